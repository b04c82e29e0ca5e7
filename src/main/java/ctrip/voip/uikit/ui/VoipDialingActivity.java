/*
 * Runs the full-screen page for a VoIP call. It reads its launch extras, then listens to the
 * shared VoipCallEngine for call-state, call-info and ASR events and redraws the status text,
 * avatar, name, and the mute, speaker and keypad controls to match. The content swaps between a
 * normal scene and an ASR scene, and initContentView re-binds every view field after each swap so
 * the handlers touch the scene on screen. Headset and Bluetooth receivers steer audio through
 * CallSoundPlayer and grey out the speaker button. Hiding, back or onStop hands a running call to
 * a floating view; a hangup ends in a notification prompt, feedback or finish.
 */
package ctrip.voip.uikit.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.FloatViewController;
import ctrip.voip.uikit.plugin.AsrListener;
import ctrip.voip.uikit.plugin.CallEventListener;
import ctrip.voip.uikit.plugin.CallSoundPlayer;
import ctrip.voip.uikit.plugin.ProximityScreenController;
import ctrip.voip.uikit.plugin.TickTimer;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipDialingPageUIStyle;
import ctrip.voip.uikit.service.VoIPNotificationService;
import ctrip.voip.uikit.ui.component.CircleImageView;
import ctrip.voip.uikit.ui.component.VoipWaveView;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.font.FontInitializer;
import app.image.callback.ImageLoadCallback;
import app.image.callback.ImageLoadRequester;
import app.ui.DialogUtil;
import app.ui.DisplayUtil;
import app.ui.OverlayPermissionHelper;
import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.TextFormatUtils;
import app.ui.ThreadUtils2;
import app.ui.ToastUtils2;

import model.CallInfo;
import click.ViewClickListener;
import analytics.AnalyticsHub;
import callkit.api.DialingPresenter;

/**
 * Most methods and callbacks below first hand their arguments to PatchProxy.proxy with
 * changeQuickRedirect; when the result reports isSupported, the body is skipped, and methods that
 * return a value return the proxied result instead. Button taps from several controls arrive in
 * onClick, which dispatches on the view id. State lives partly in this class's fields and partly
 * in singletons (VoipCallEngine, CallSoundPlayer, TickTimer, AnalyticsHub), so many checks re-read
 * live engine state rather than trusting cached flags.
 */
public class VoipDialingActivity extends VoipBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. Both static getIntent factories write them and init() reads them back.
     * EXTRA_HAS_IVR holds a boolean and the rest hold strings. Only the first factory sets
     * EXTRA_HAS_IVR and only the second sets EXTRA_SHOW_FLOAT_PERMISSION, so each launch path
     * leaves one of the two absent, and init() then falls back to false or null.
     */
    public static final String EXTRA_SIPID = "extra_sipid";
    public static final String EXTRA_AVATAR = "extra_avatar";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_UI_STYLE = "ui_style";
    public static final String EXTRA_HAS_NOTIFICATION = "has_notification";
    public static final String EXTRA_SHOW_FLOAT_PERMISSION = "show_float_permission";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_HAS_IVR = "extra_has_ivr";

    /**
     * Static hook handed to every PatchProxy.proxy call in this class, including those in
     * anonymous inner classes and the two static getIntent factories, where the instance argument
     * is null and the static flag is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Presenter that receives traces, mute state and lifecycle callbacks. init() takes it from
     * AnalyticsHub, every onResume takes it again, and getAppName() fetches it lazily. It may be
     * null, so each use here is null-checked; isCallMute() and useDefaultAvatar read AnalyticsHub
     * directly instead of this field.
     */
    private DialingPresenter iVoipDialingPresenter;
    /**
     * The three exit flags decide how the page ends. hangupClicked is set by hangup() and cleared
     * when the call reaches TALKING. showFloatView is set by the hide button and the back key.
     * hangupByPeer is set when FINISHED arrives with no local hangup. onDestroy resets the call
     * only if all three are false, and showFloatView() offers a floating view only while
     * hangupClicked is false.
     */
    private boolean hangupClicked = false;
    private boolean showFloatView = false;
    private boolean hangupByPeer = false;
    private String sipId;
    private String avatarString;
    /**
     * The value -1 means that no avatar resource is known, and useDefaultAvatar then falls through
     * to the presenter's default or to the built-in drawables. refreshUI copies only values other
     * than -1 from CallInfo, but onCallInfoUpdated copies whatever CallInfo holds, so a later
     * update can turn a known resource back into -1.
     */
    private int avatarResId = -1;
    private String nameString;
    private String uiStyle;
    /**
     * These defaults hold only until init() reads the extras. getStringExtra then overwrites each
     * field, with null when the extra is absent. hasNotification() and the float-permission check
     * accept only the exact string "1", so null or empty counts as off, and onResume tests from
     * with TextUtils.isEmpty before comparing it.
     */
    private String hasNotification = "1";
    private String showFloatPermissionAlert = "0";
    private String from = "";
    /**
     * Set in init() only when uiStyle equals UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK, ignoring case.
     * Both hangup paths also need call info, no accessibility touch exploration and a normal font
     * scale before they show the feedback fragment instead of finishing.
     */
    private boolean showFeedbackDialog = false;

    private CircleImageView iv_avatar;
    private TextView tv_name, tv_call_status, tv_call_network_status, tv_mute, tv_dialing_menu, tv_voice_suggest_tip_text,
            tv_speaker_switch, tv_hangup, tv_transfer_to_human, tv_show_order_list, tv_speaker_switch_tip_text, tv_reload_asr, tv_mute_switch_tip_text;
    private View iv_network_poor_slash;
    private ImageView im_mute, im_dialing_menu, im_speaker_switch, iv_hide_dialing_page,
            im_hangup, iv_network_poor, iv_transfer_to_human, iv_show_order_list, iv_speaker_switch_tip_arrow, iv_mute_switch_tip_close, iv_mute_switch_tip_arrow, iv_mute_switch_tip_alert;
    private VoipWaveView im_wave;
    private RelativeLayout ll_speaker_switch_tip,ll_mute_switch_tip, rl_call_status, rl_transfer_to_human, rl_show_order_list, rl_loading, rl_asr_question_con, rl_load_failed;

    private LinearLayout ll_dialing_menu, ll_mute, ll_speaker_switch;

    private AudioManager audioManager;

    /**
     * The keypad fragment. showDtmfInputFragment looks it up by its class-name tag and adds it to
     * R.id.content_view. Entering the ASR scene removes it, and the back key closes it through
     * onBackPress.
     */
    private VoipDialingFragment dialingFragment;

    private VoipFeedbackFragmentV2 feedbackFragment;

    /**
     * init() fills these from StringResolver2, with the local string resource as the fallback
     * text. They are static, so every instance shares the most recent values. onKeyDown compares
     * the live status text against TRYING_TEXT to tell whether the call is still ringing out.
     */
    private static String WATING_TEXT, TRYING_TEXT, CONNECTING_TEXT, SPEAKER_SWITCH_TIP_TEXT, VOICE_SUGGEST_TIP_TEXT, SWITCH_TO_AGENT_TEXT, FINISHED_TEXT, INTERRUPT_TEXT, CALL_TIMEOUT_TEXT, CALL_REFUSE_TEXT;

    private ViewGroup rootView;
    private View view_background, view_header_bg;
    private RelativeLayout rl_order_content, rl_order_con;
    private ScrollView rl_asr_question_content;
    /**
     * Both scenes inflate into rootView. Entering one replaces rootView's children, so every view
     * field bound earlier then points at views that are no longer attached. For that reason
     * initContentView runs after every enter() or TransitionManager.go(), and transitionMgr
     * animates the swaps.
     */
    private Scene normalScene, asrScene;
    private Transition transitionMgr;
    /**
     * Request code passed to the overlay-permission dialog and matched in onActivityResult. It
     * must stay different from ACCESS_NOTIFICATION_PERMISSION (2) so the two results are handled
     * on separate branches.
     */
    private final int FLOAT_WINDOW_PERMISSION_ACTIVITY = 1;
    /**
     * Created lazily by startVoIPNotificationService or onServiceConnected and reused afterwards.
     * onServiceConnected sets the CALL_CONNECTED action on this same object, so any later start
     * that reuses it carries that action as well.
     */
    private Intent voipServiceIntent;

    /**
     * Last known headset states. init() seeds them from AudioManager and CallSoundPlayer. The
     * headset receiver uses wiredHeadset to tell a real unplug from a repeated state.
     * onCallEventCode compares bluetoothHeadSet with the live A2DP state, so that it reacts only
     * when the state changes during TALKING.
     */
    private boolean wiredHeadset = false;
    private BroadcastReceiver headSetBroadcast;
    private BroadcastReceiver bluetoothBroadcast;
    /**
     * Each SCO CONNECTING broadcast creates a new daemon Timer here, which calls startBluetoothSco
     * once after 1000 ms. The field keeps only the most recent timer.
     */
    private Timer bluetoochCheck;
    private boolean bluetoothHeadSet = false;
    /**
     * Becomes true when the launch extra says so or when a CallInfo update reports the role "ivr".
     * Nothing here sets it back to false. The value is passed on to showFloatDialingView, so the
     * floating view keeps it.
     */
    private boolean hasIVR = false;

    /**
     * Request code for the notification permission request and the app settings page.
     */
    private final int ACCESS_NOTIFICATION_PERMISSION = 2;
    /**
     * Stamped with System.currentTimeMillis() just before POST_NOTIFICATIONS is requested. For
     * example, a request at 10,000 ms followed by a denial at 10,250 ms gives 250 ms, which is
     * under the 600 ms threshold, so the settings page opens instead of the explanation dialog.
     */
    private long requestNotificationPermissionStartTime = 0;

    /**
     * ASR listener, registered in init() and removed in onDestroy. Each callback shows or hides
     * the loading, load-failed, question and order panels. It also controls waitAnswerCountDown:
     * loading and started restart the 8 s wait, while question-shown, load-failed and finished
     * cancel it.
     */
    private final AsrListener asrObserver = new AsrListener() {
        @Override
        public void onAsrLoading() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43750, new Class[0]).isSupported) {
                return;
            }
            // The failed and question panels are hidden before the loading panel is shown, so that
            // only one panel is visible. Cancelling before starting makes the countdown begin
            // again from the full 8000 ms instead of keeping an earlier run's deadline.
            hideASRLoadFailed();
            hideASRQuestionView();
            showASRLoading();
            waitAnswerCountDown.cancel();
            waitAnswerCountDown.start();
        }

        @Override
        public void onAsrStarted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43749, new Class[0]).isSupported) {
                return;
            }
            // The scene swap runs first because it re-binds rl_loading and rl_load_failed.
            // Toggling them before the swap would change views that are about to be detached.
            diveInASRScene();
            hideASRLoadFailed();
            showASRLoading();
            waitAnswerCountDown.cancel();
            waitAnswerCountDown.start();
        }

        @Override
        public void onAsrOrderHidden() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43753, new Class[0]).isSupported) {
                return;
            }
            hideASROrderView();
        }

        @Override
        public void onAsrQuestionShown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43754, new Class[0]).isSupported) {
                return;
            }
            // The answer view has arrived, so the wait is stopped and not restarted; otherwise the
            // countdown's onFinish would ask the engine to show the answer a second time.
            showASRQuestionView();
            waitAnswerCountDown.cancel();
        }

        @Override
        public void onAsrLoadFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43755, new Class[0]).isSupported) {
                return;
            }
            // A failed load shows only the failed panel and stops the countdown. The retry button
            // bound in initContentView calls retryLoad, which leads back to onAsrLoading.
            hideASRLoading();
            showASRLoadFailed();
            waitAnswerCountDown.cancel();
        }

        @Override
        public void onAsrOrderShown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43751, new Class[0]).isSupported) {
                return;
            }
            showASROrderView();
        }

        @Override
        public void onAsrFinished() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43757, new Class[0]).isSupported) {
                return;
            }
            // Returning to the normal scene rebuilds and refreshes every control. If the call is
            // still muted, the mute tip is shown again and voice is flagged enabled;
            // onCallInfoUpdated and diveInASRScene repeat the same pattern.
            diveInNormalScene();
            waitAnswerCountDown.cancel();
            if (isCallMute()) {
                muteTipToggle(true);
                VoipCallEngine.getInstance().setVoiceEnabled(true);
            }
        }
    };

    private final CallEventListener actionAdapter = new CallEventListener() {
        @Override
        public void onCallStatusChanged(VoipCallStatus.CallStatus callStatus, VoipCallStatus.CallEndReason callEndReason) {
            if (PatchProxy.proxy(new Object[]{callStatus, callEndReason}, this, changeQuickRedirect, false, 43758, new Class[]{VoipCallStatus.CallStatus.class, VoipCallStatus.CallEndReason.class}).isSupported) {
                return;
            }
            // The end reason passed in is not used here; for FINISHED, updateUIByCallState reads
            // it again from the engine.
            updateUIByCallState(callStatus);
        }

        @Override
        public void onCallInfoUpdated(CallInfo callInfo) {
            if (PatchProxy.proxy(new Object[]{callInfo}, this, changeQuickRedirect, false, 43760, new Class[]{CallInfo.class}).isSupported) {
                return;
            }
            // A role of "ivr" latches hasIVR, and a role of "agent" clears the suggestion tip. Any
            // other role, including an empty one, changes neither.
            String role = callInfo.getRole();
            if (!TextUtils.isEmpty(role)) {
                if (role.equalsIgnoreCase("ivr")) {
                    hasIVR = true;
                } else if (role.equalsIgnoreCase("agent")) {
                    if (tv_voice_suggest_tip_text != null) {
                        tv_voice_suggest_tip_text.setText("");
                    }
                }
            }
            // Unlike refreshUI, these fields are overwritten even with empty values. An empty name
            // combined with the empty phone passed below falls back to the robot label in
            // updateName.
            avatarResId = callInfo.getAvatarResId();
            avatarString = callInfo.getAvatarUrl();
            nameString = callInfo.getName();
            updateAvatar(avatarString, role);
            updateName(nameString, "");
            if (isCallMute()) {
                muteTipToggle(true);
                VoipCallEngine.getInstance().setVoiceEnabled(true);
            }
        }

        @Override
        public void onCallEventCode(int event_code) {
            if (PatchProxy.proxy(new Object[]{event_code}, this, changeQuickRedirect, false, 43759, new Class[]{int.class}).isSupported) {
                return;
            }
            // Bluetooth is checked only while TALKING, and the route changes only on a transition.
            // For example, if A2DP is on while bluetoothHeadSet is false, the flag is set and
            // bluetoothConnected() starts SCO. If A2DP is off while the flag is true, the reverse
            // runs. Repeated events with no change do nothing.
            if (VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.TALKING) {
                if (CallSoundPlayer.getInstance().isBluetoothA2dpOn() && !bluetoothHeadSet) {
                    bluetoothHeadSet = true;
                    bluetoothConnected();
                } else if (!CallSoundPlayer.getInstance().isBluetoothA2dpOn() && bluetoothHeadSet) {
                    bluetoothHeadSet = false;
                    bluetoothDisconnected();
                }
            }
            // Every event code also refreshes the elapsed-time text, so event traffic drives the
            // clock on screen; updateTimeText itself does nothing outside TALKING.
            updateTimeText();
        }

        @Override
        public void onHoldChanged(boolean isHold) {
            if (PatchProxy.proxy(new Object[]{new Byte(isHold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43761, new Class[]{boolean.class}).isSupported) {
                return;
            }
            // true makes the poor-network icon, its text and the slash visible, and false hides
            // them.
            setNetworkTip(isHold);
        }
    };

    /**
     * A one-shot wait of 8000 ms. The tick interval equals the total, so onTick is left empty and
     * only onFinish matters. initView starts it when the page opens during ASR LOADING. The ASR
     * callbacks restart or cancel it, and onDestroy cancels it so it cannot fire after the page
     * has gone.
     */
    private final CountDownTimer waitAnswerCountDown = new CountDownTimer(8000, 8000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43763, new Class[0]).isSupported) {
                return;
            }
            // When it fires, the engine is told to show the ASR answer, which is expected to lead
            // to onAsrQuestionShown.
            VoipCallEngine.getInstance().logMessage("VoipDialingActivity, CountDownTimer onFinish");
            VoipCallEngine.getInstance().onAsrAnswerShown();
        }
    };

    /**
     * Used only by startVoIPNotificationService when the navigation bar is not supported. On
     * connection it gets the service from the LocalBinder. On API 26 and above, if the app is in
     * the foreground and has record permission, it sets CALL_CONNECTED and starts the service in
     * the foreground.
     */
    private final ServiceConnection voipServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 43765, new Class[]{ComponentName.class, IBinder.class}).isSupported) {
                return;
            }
            Service voIPNotificationService = ((VoIPNotificationService.LocalBinder) service).getService();
            // Starting a foreground service from the background is restricted on newer Android
            // versions, which is why isRunningForeground() and the record-permission check gate
            // the start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (voipServiceIntent == null)
                    voipServiceIntent = new Intent(VoipDialingActivity.this, VoIPNotificationService.class);
                if (isRunningForeground() && hasRecordPermission()) {
                    voipServiceIntent.setAction(VoIPNotificationService.CALL_CONNECTED);
                    voIPNotificationService.startForegroundService(voipServiceIntent);
                    startForegroundService(voipServiceIntent);
                }
            }
            // Unbinding happens whatever the checks above decided, so the binding lasts only until
            // the first connection.
            unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    };

    /**
     * Posted on tv_call_status with a 2000 ms delay when the headset hook is pressed while the
     * call is still ringing out, so FINISHED_TEXT is visible before the page closes.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43766, new Class[0]).isSupported) {
                return;
            }
            finish();
        }
    };

    /**
     * The order of steps matters. setContentView must come before initView, which looks up views.
     * initView binds tv_call_status before init(), which writes status text through
     * updateUIByCallState. refreshUI comes last because its mute icon depends on the presenter
     * that init() fetches.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 43642, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        FontInitializer.init(this);
        VoipCallEngine.getInstance().logMessage("VoipDialingActivity, onCreate");
        setContentView(R.layout.uikit_activity_dialing);
        initView();
        init();
        refreshUI();
        // The notification service starts here only when the navigation bar is not supported and
        // floating windows are enabled. When the navigation bar is supported, onResume starts it
        // instead, so each device takes one of the two paths.
        if (!SystemHelper.isNavigationBarSupported() && SystemHelper.isFloatingWindowEnabled()) {
            startVoIPNotificationService();
        }
        ProximityScreenController.getInstance().startListening();
        // Makes the page visible above the lock screen, so an incoming or ongoing call can be
        // shown without unlocking.
        SystemHelper.setShowOnLockScreen(this);
    }

    /**
     * Only TALKING shows a clock, formatted by TextFormatUtils from TickTimer's tick count; the
     * keypad fragment's own clock is updated at the same time. In any other state the status
     * string set by updateUIByCallState stays on screen.
     */
    private void updateTimeText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43674, new Class[0]).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.TALKING) {
            tv_call_status.setText(TextFormatUtils.formatDuration(TickTimer.getInstance().getTicks()));
            if (dialingFragment != null) {
                dialingFragment.updateCallTime();
            }
        }
    }

    /**
     * Resolves the status strings, gets audio and presenter handles, registers the receivers and
     * engine listeners, reads the launch extras, then draws the first status. The strings must be
     * resolved before the final updateUIByCallState, which writes them into tv_call_status.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43643, new Class[0]).isSupported) {
            return;
        }
        // StringResolver2.resolve takes a lookup key plus the local string, which is used as the
        // fallback. The same pattern recurs for every user-visible string on this page.
        WATING_TEXT = StringResolver2.resolve(R.string.uikit_key_im_voip_suspension_wait, getString(R.string.uikit_im_voip_suspension_wait));
        TRYING_TEXT = StringResolver2.resolve(R.string.uikit_key_voip_state_calling, getString(R.string.uikit_try_calling));
        CONNECTING_TEXT = StringResolver2.resolve(R.string.uikit_key_voip_label_connecting, getString(R.string.uikit_try_connecting));
        FINISHED_TEXT = StringResolver2.resolve(R.string.uikit_key_voip_state_call_finished, getString(R.string.uikit_call_finished));
        INTERRUPT_TEXT = StringResolver2.resolve(R.string.uikit_key_voip_state_call_interrupted, getString(R.string.uikit_call_interrupted));
        CALL_TIMEOUT_TEXT = StringResolver2.resolve(R.string.uikit_key_voip_call_timeout, getString(R.string.uikit_call_timeout));
        CALL_REFUSE_TEXT = StringResolver2.resolve(R.string.uikit_key_voip_call_busy, getString(R.string.uikit_call_refused));
        SPEAKER_SWITCH_TIP_TEXT = StringResolver2.resolve(R.string.uikit_key_VoIP_tip_Speaker, getString(R.string.uikit_VoIP_tip_Speaker));
        VOICE_SUGGEST_TIP_TEXT = StringResolver2.resolve(R.string.uikit_key_VoIP_tip_Ctrip_F, getString(R.string.uikit_VoIP_tip_Ctrip_F));
        SWITCH_TO_AGENT_TEXT = StringResolver2.resolve(R.string.uikit_key_VoIP_tip_toagent, getString(R.string.uikit_VoIP_tip_toagent));
        // audioManager must be set here because onKeyDown uses it without a null check.
        // speakerSwitch and updateSpeakerIcon fetch it again if it is null.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        iVoipDialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        // Seeding wiredHeadset before registering means the sticky ACTION_HEADSET_PLUG broadcast
        // delivered at registration finds the state already known. A headset plugged in before the
        // call then produces no "1"/"wired" trace, because that trace requires wiredHeadset to be
        // false.
        wiredHeadset = audioManager.isWiredHeadsetOn();
        startHeadSetBroadcastReceiver();
        bluetoothHeadSet = CallSoundPlayer.getInstance().isBluetoothA2dpOn();
        startBluetoothBroadcastReceiver();

        // Listeners are registered before the extras are read, so call events that arrive while
        // the page is still initialising are not missed. onDestroy removes both listeners.
        VoipCallEngine.getInstance().addCallListener(actionAdapter);
        VoipCallEngine.getInstance().addAsrListener(asrObserver);

        // With extras present, sipId, avatar, name and style come from the launcher. refreshUI
        // later overrides them with any non-empty values from the engine's CallInfo.
        Intent intent = getIntent();
        if (intent != null) {
            sipId = intent.getStringExtra(EXTRA_SIPID);
            avatarString = intent.getStringExtra(EXTRA_AVATAR);
            nameString = intent.getStringExtra(EXTRA_NAME);
            uiStyle = intent.getStringExtra(EXTRA_UI_STYLE);
            hasNotification = intent.getStringExtra(EXTRA_HAS_NOTIFICATION);
            showFloatPermissionAlert = intent.getStringExtra(EXTRA_SHOW_FLOAT_PERMISSION);
            from = intent.getStringExtra(EXTRA_FROM);
            if (intent.getBooleanExtra(EXTRA_HAS_IVR, false)) {
                hasIVR = true;
            }
            if (!TextUtils.isEmpty(uiStyle) && uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value)) {
                showFeedbackDialog = true;
            }
            // When the float-permission alert is requested, the overlay dialog opens with request
            // code FLOAT_WINDOW_PERMISSION_ACTIVITY and the status shows the waiting text (NONE),
            // whatever the engine's real state is. The real state is drawn on the next status
            // change or refresh.
            if (!TextUtils.isEmpty(showFloatPermissionAlert) && showFloatPermissionAlert.equals("1")) {
                OverlayPermissionHelper.showOverlayPermissionDialog(this, getAppName(), FLOAT_WINDOW_PERMISSION_ACTIVITY);
                updateUIByCallState(VoipCallStatus.CallStatus.NONE);
            } else {
                updateUIByCallState(VoipCallEngine.getInstance().getCallStatus());
            }
        } else {
            updateUIByCallState(VoipCallEngine.getInstance().getCallStatus());
        }
    }

    /**
     * Used when A2DP becomes active during a call. It greys the speaker button and turns the
     * speaker off, routes voice over Bluetooth SCO, and traces "1"/"bluetooth".
     */
    private void bluetoothConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43706, new Class[0]).isSupported) {
            return;
        }
        setSpeakerDisable();
        CallSoundPlayer.getInstance().startBluetoothSco();
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.traceHeadset("1", "bluetooth");
        }
        bluetoothHeadSet = true;
    }

    /**
     * Also called from the Bluetooth STATE_OFF broadcast, in any call state. After SCO stops, a
     * wired headset that is still plugged in keeps the speaker button disabled; otherwise the
     * button returns to its normal off look.
     */
    private void bluetoothDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43707, new Class[0]).isSupported) {
            return;
        }
        CallSoundPlayer.getInstance().stopBluetoothSco();
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.traceHeadset("0", "bluetooth");
        }
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            setSpeakerDisable();
        } else {
            setSpeakerOff();
        }
        bluetoothHeadSet = false;
    }

    /**
     * Builds both scenes and the transition, sets up edge-to-edge layout, tints the system bars,
     * enters the scene that matches the engine's ASR state, and then binds the controls from that
     * scene.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43651, new Class[0]).isSupported) {
            return;
        }
        rootView = (ViewGroup) findViewById(R.id.content_root);

        view_background = (View) findViewById(R.id.view_background);
        view_header_bg = (View) findViewById(R.id.view_header_bg);

        // getSceneForLayout returns a cached Scene for the same root and layout, so repeated
        // lookups share one Scene object.
        normalScene = Scene.getSceneForLayout(rootView, R.layout.uikit_dialing_content_normal, this);
        asrScene = Scene.getSceneForLayout(rootView, R.layout.uikit_dialing_content_asr, this);
        transitionMgr = TransitionInflater.from(this).inflateTransition(R.transition.uikit_asr);

        FrameLayout views = findViewById(R.id.root_frame_layout);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw behind the status bar. The
        // insets listener below then pushes rootView back down.
        views.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ViewCompat.setOnApplyWindowInsetsListener(views, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                PatchProxyResult r = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 43745, new Class[]{View.class, WindowInsetsCompat.class});
                if (r.isSupported) {
                    return (WindowInsetsCompat) r.result;
                }
                // Only the top inset is applied, as padding on rootView. For example, a 72 px
                // status bar gives a top padding of 72 px and zero on the other sides. The insets
                // are returned unconsumed, so child views still receive them.
                if (insets != null) {
                    rootView.setPadding(0, insets.getSystemWindowInsetTop(), 0,0);
                }
                return insets;
            }
        });

        // The bar colour matches the page background colour that adaptTripUiStyle later applies to
        // view_background, so each app variant's bar blends with its page.
        if (SystemHelper.isTripApp()) {
            SystemHelper.setTransparentSystemBars(this, getColor(R.color.uikit_trip_main_content_background));
        } else {
            SystemHelper.setTransparentSystemBars(this, getColor(R.color.uikit_ctrip_main_background_color));
        }

        // A page that opens during ASR enters the ASR scene directly, without the animation used
        // by diveInASRScene. If ASR is still LOADING, the 8 s wait starts now, because
        // onAsrLoading has already fired before this page existed.
        if (!VoipCallEngine.getInstance().isAsrActive()) {
            normalScene.enter();
        } else {
            asrScene.enter();
            if (VoipCallEngine.getInstance().getAsrStatus() == VoipCallStatus.ASRStatus.LOADING) {
                waitAnswerCountDown.start();
            }
        }
        initContentView(rootView);
    }

    /**
     * Animates back to the normal layout, re-binds every view field to it, and then redraws all
     * state, because the new views start with their layout defaults.
     */
    private void diveInNormalScene() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43650, new Class[0]).isSupported) {
            return;
        }
        TransitionManager.go(normalScene, transitionMgr);
        initContentView(rootView);
        refreshUI();
    }

    /**
     * Animates into the ASR layout and re-binds the controls. It then shows at most one tip,
     * removes an open keypad and redraws everything.
     */
    private void diveInASRScene() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43648, new Class[0]).isSupported) {
            return;
        }
        TransitionManager.go(asrScene, transitionMgr);
        initContentView(rootView);
        // The mute tip takes priority over the speaker tip. The speaker tip appears only when no
        // wired headset, no A2DP and no speakerphone is active, which means the voice plays
        // through the earpiece.
        if (ll_mute_switch_tip != null && isCallMute()) {
            muteTipToggle(true);
            VoipCallEngine.getInstance().setVoiceEnabled(true);
        } else if (ll_speaker_switch_tip != null) {
            if (!audioManager.isWiredHeadsetOn() && !CallSoundPlayer.getInstance().isBluetoothA2dpOn() && !CallSoundPlayer.getInstance().isSpeakerOn()) {
                ll_speaker_switch_tip.setVisibility(View.VISIBLE);
                // The tip hides after 3600 ms. The Timer runs on its own thread, so the hide is
                // posted back with runOnUiThread before it touches the view. Each pass creates a
                // fresh Timer.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43743, new Class[0]).isSupported) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43744, new Class[0]).isSupported) {
                                    return;
                                }
                                hideSpeakerSwitchTip();
                            }
                        });
                    }
                }, 3600);
            } else {
                hideSpeakerSwitchTip();
            }
        }
        // Removing the keypad makes its earlier setAccessibilityIReachable(false) obsolete, so the
        // main controls are made reachable by accessibility services again.
        if (dialingFragment != null && dialingFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(dialingFragment).commitAllowingStateLoss();
            setAccessibilityIReachable(true);
        }
        refreshUI();
    }

    /**
     * Each panel view is null-checked because findViewById returns null when the current scene has
     * no such view, and these helpers can run in either scene.
     */
    private void hideASROrderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43653, new Class[0]).isSupported) {
            return;
        }
        if (rl_order_content != null) {
            rl_order_content.setVisibility(View.GONE);
        }
        if (rl_order_con != null) {
            rl_order_con.setVisibility(View.GONE);
        }
    }

    private void hideSpeakerSwitchTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43649, new Class[0]).isSupported) {
            return;
        }
        if (ll_speaker_switch_tip != null) {
            ll_speaker_switch_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the current scene has no mute tip, so callers can toggle it without
     * checking which scene is showing.
     */
    private void muteTipToggle(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43702, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (ll_mute_switch_tip == null) {
            return;
        }
        if (enable) {
            ll_mute_switch_tip.setVisibility(View.VISIBLE);
        } else {
            ll_mute_switch_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Places the engine's order view into the order panel and labels the button "other order".
     * When no view or no panel is available, the panel is hidden and the button is labelled
     * "order".
     */
    private void showASROrderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43652, new Class[0]).isSupported) {
            return;
        }
        View container = VoipCallEngine.getInstance().getAsrOrderView(this);
        if (rl_order_content != null && rl_order_con != null && container != null) {
            rl_order_content.removeAllViews();
            // A View can have only one parent, and addView throws if it already has one. The
            // engine may return the same view object on each call, so it is detached from its old
            // parent first.
            if (container.getParent() != null && (container.getParent() instanceof ViewGroup)) {
                ((ViewGroup) (container.getParent())).removeView(container);
            }
            rl_order_content.addView(container);
            rl_order_content.setVisibility(View.VISIBLE);
            rl_order_con.setVisibility(View.VISIBLE);
            if (tv_show_order_list != null) {
                tv_show_order_list.setText(StringResolver2.resolve(R.string.uikit_key_im_voip_other_order,
                        getString(R.string.uikit_im_voip_other_order)));
            }
        } else {
            hideASROrderView();
            if (tv_show_order_list != null) {
                tv_show_order_list.setText(StringResolver2.resolve(R.string.uikit_key_im_voip_order,
                        getString(R.string.uikit_im_voip_order)));
            }
        }
    }

    private void hideASRQuestionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43655, new Class[0]).isSupported) {
            return;
        }
        if (rl_asr_question_con != null) {
            rl_asr_question_con.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the transfer button, then puts the engine's answer view into the question panel and
     * hides the loading panel. A null answer view is reported back through onAsrLoadFailed. If the
     * scene has no question panel, nothing happens.
     */
    private void showASRQuestionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43654, new Class[0]).isSupported) {
            return;
        }
        hideTransferToHuman();
        View container = VoipCallEngine.getInstance().getAsrAnswerView(this);
        if (rl_asr_question_con != null && rl_asr_question_content != null) {
            if (container != null) {
                rl_asr_question_content.removeAllViews();
                if (container.getParent() != null && (container.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) (container.getParent())).removeView(container);
                }
                rl_asr_question_content.addView(container);
                rl_asr_question_con.setVisibility(View.VISIBLE);
                hideASRLoading();
            } else {
                // No panel is shown here; what happens next depends on how the engine reacts to
                // the reported failure.
                VoipCallEngine.getInstance().onAsrLoadFailed();
            }
        }
    }

    private void showTransferToHuman() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43657, new Class[0]).isSupported) {
            return;
        }
        if (rl_transfer_to_human != null) {
            traceUIClick("visualization", "switch_to_agent_exposure", "");
            rl_transfer_to_human.setVisibility(View.VISIBLE);
        }
    }

    private void hideTransferToHuman() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43658, new Class[0]).isSupported) {
            return;
        }
        if (rl_transfer_to_human != null) {
            rl_transfer_to_human.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the speakerphone. With a wired headset or A2DP active, it shows a "no speaker" toast
     * and forces the disabled state instead of toggling. Otherwise it flips according to
     * CallSoundPlayer's current speaker state.
     */
    private void speakerSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43680, new Class[0]).isSupported) {
            return;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.isWiredHeadsetOn() || CallSoundPlayer.getInstance().isBluetoothA2dpOn()) {
            ToastUtils2.showToast(this, StringResolver2.resolve(R.string.uikit_key_voip_no_speaker, getString(R.string.uikit_voip_no_speaker)));
            setSpeakerDisable();
        } else {
            if (CallSoundPlayer.getInstance().isSpeakerOn()) {
                setSpeakerOff();
            } else {
                setSpeakerOn();
            }
        }
    }

    /**
     * The trace fires only if the speaker was actually on, so the many redraws that pass through
     * here produce no duplicate "off" events. The icon, background and text colour are always set
     * to the off look.
     */
    private void setSpeakerOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43698, new Class[0]).isSupported) {
            return;
        }
        if (CallSoundPlayer.getInstance().isSpeakerOn()) {
            CallSoundPlayer.getInstance().turnSpeakerOff();
            traceSpeakerChange(false);
        }
        if (SystemHelper.isTripApp()) {
            im_speaker_switch.setImageResource(R.drawable.uikit_trip_voip_speaker_off_new);
            im_speaker_switch.setBackground(getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            tv_speaker_switch.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
        } else {
            im_speaker_switch.setImageResource(R.drawable.uikit_ctrip_voip_speaker_off_new);
            im_speaker_switch.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_normal));
            tv_speaker_switch.setTextColor(getColor(R.color.uikit_call_opt_text_normal));
        }
    }

    /**
     * The trace fires only when CallSoundPlayer reported the speaker off beforehand. The active
     * look and the hiding of the speaker tip always run.
     */
    private void setSpeakerOn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43697, new Class[0]).isSupported) {
            return;
        }
        if (!CallSoundPlayer.getInstance().isSpeakerOn()) {
            CallSoundPlayer.getInstance().stopRinging();
            traceSpeakerChange(true);
        }
        if (SystemHelper.isTripApp()) {
            im_speaker_switch.setImageResource(R.drawable.uikit_trip_voip_speaker_on);
            im_speaker_switch.setBackground(getDrawable(R.drawable.uikit_trip_call_opt_bg_active));
            tv_speaker_switch.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
        } else {
            im_speaker_switch.setImageResource(R.drawable.uikit_ctrip_voip_speaker_on);
            im_speaker_switch.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_active));
            tv_speaker_switch.setTextColor(getColor(R.color.uikit_call_opt_text_normal));
        }
        hideSpeakerSwitchTip();
    }

    /**
     * The speaker is always turned off, but the trace fires only if it was on, so a repeated
     * disable records nothing. The button then takes the disabled look for the current app
     * variant.
     */
    private void setSpeakerDisable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43699, new Class[0]).isSupported) {
            return;
        }
        if (CallSoundPlayer.getInstance().isSpeakerOn()) {
            traceSpeakerChange(false);
        }
        CallSoundPlayer.getInstance().turnSpeakerOff();
        if (SystemHelper.isTripApp()) {
            im_speaker_switch.setImageResource(R.drawable.uikit_trip_voip_speaker_disable_new);
            im_speaker_switch.setBackground(getDrawable(R.drawable.uikit_trip_call_opt_bg_disable));
            tv_speaker_switch.setTextColor(getColor(R.color.uikit_trip_call_opt_text_disable));
        } else {
            im_speaker_switch.setImageResource(R.drawable.uikit_ctrip_voip_speaker_disable_new);
            im_speaker_switch.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_disable));
            tv_speaker_switch.setTextColor(getColor(R.color.uikit_call_opt_text_disable));
        }
    }

    /**
     * Redraws mute and speaker, merges the engine's CallInfo into the cached name, avatar, sipId
     * and resource, and redraws the status and ASR panels. Fields change only when CallInfo holds
     * a non-empty value, or a value other than -1, so launch extras act as fallbacks.
     */
    private void refreshUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43686, new Class[0]).isSupported) {
            return;
        }
        updateMuteIcon();
        updateSpeakerIcon();
        CallInfo callInfo = VoipCallEngine.getInstance().getCallInfo();
        if (callInfo != null) {
            if (!TextUtils.isEmpty(callInfo.getAvatarUrl())) {
                avatarString = callInfo.getAvatarUrl();
            }
            if (!TextUtils.isEmpty(callInfo.getName())) {
                nameString = callInfo.getName();
            }
            if (!TextUtils.isEmpty(callInfo.getSipId())) {
                sipId = callInfo.getSipId();
            }
            if (callInfo.getAvatarResId() != -1) {
                avatarResId = callInfo.getAvatarResId();
            }
        }
        // sipId is passed as the phone, so a call without a name shows a masked sipId rather than
        // the robot label. The avatar role is fixed to "ivr" here, which selects the IVR default
        // avatar when no image can be shown.
        updateName(nameString, sipId);
        updateAvatar(avatarString, "ivr");
        updateUIByCallState(VoipCallEngine.getInstance().getCallStatus());
        refreshASRUI();
    }

    /**
     * Draws the ASR panels only while ASR is active. LOADED shows the question, LOADING shows the
     * spinner, and any other status shows the failed panel. In each of the three cases exactly one
     * of question, loading and failed is visible.
     */
    private void refreshASRUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43687, new Class[0]).isSupported) {
            return;
        }
        VoipCallStatus.ASRStatus asrStatus = VoipCallEngine.getInstance().getAsrStatus();
        if (VoipCallEngine.getInstance().isAsrActive()) {
            showASROrderView();
            if (asrStatus == VoipCallStatus.ASRStatus.LOADED) {
                showASRQuestionView();
            } else {
                hideASRQuestionView();
                if (asrStatus == VoipCallStatus.ASRStatus.LOADING) {
                    showASRLoading();
                    hideASRLoadFailed();
                } else {
                    hideASRLoading();
                    showASRLoadFailed();
                }
            }
        }
    }

    private void hideASRLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43659, new Class[0]).isSupported) {
            return;
        }
        if (rl_loading != null) {
            rl_loading.setVisibility(View.GONE);
        }
    }

    private void showASRLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43656, new Class[0]).isSupported) {
            return;
        }
        if (rl_loading != null) {
            rl_loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideASRLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43661, new Class[0]).isSupported) {
            return;
        }
        if (rl_load_failed != null) {
            rl_load_failed.setVisibility(View.GONE);
        }
    }

    private void showASRLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43660, new Class[0]).isSupported) {
            return;
        }
        if (rl_load_failed != null) {
            rl_load_failed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the ASR controller that the page is back in view. onResume calls it, and it is a no-op
     * when ASR is inactive or no controller is registered.
     */
    private void sendASRComeback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43663, new Class[0]).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().isAsrActive()) {
            if (AnalyticsHub.getInstance().getAsrController() != null) {
                AnalyticsHub.getInstance().getAsrController().sendComeback();
            }
        }
    }

    /**
     * Tells the ASR controller that the page is being shrunk away. The hide button and the back
     * key call it just before finish(), under the same guards as sendASRComeback.
     */
    private void sendASRMoveOutShrink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43664, new Class[0]).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().isAsrActive()) {
            if (AnalyticsHub.getInstance().getAsrController() != null) {
                AnalyticsHub.getInstance().getAsrController().sendMoveOutShrink();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initContentView(final ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 43644, new Class[]{ViewGroup.class}).isSupported) {
            return;
        }
        // Every field is overwritten with a view from the current scene, and views the scene lacks
        // become null, which is why many uses are guarded. im_mute, tv_mute, im_dialing_menu,
        // tv_dialing_menu, im_speaker_switch, tv_speaker_switch, im_hangup, tv_hangup and
        // iv_hide_dialing_page are used unguarded, so both scene layouts must contain them.
        im_mute = container.findViewById(R.id.im_mute);
        im_dialing_menu = container.findViewById(R.id.im_dialing_menu);
        im_speaker_switch = container.findViewById(R.id.im_speaker_switch);
        im_hangup = container.findViewById(R.id.im_hangup);
        iv_hide_dialing_page = container.findViewById(R.id.iv_hide_dialing_page);
        tv_call_status = container.findViewById(R.id.tv_call_status);
        tv_name = container.findViewById(R.id.tv_name);
        iv_avatar = container.findViewById(R.id.iv_avatar);
        ll_mute = container.findViewById(R.id.ll_mute);
        ll_speaker_switch = container.findViewById(R.id.ll_speaker_switch);
        ll_dialing_menu = container.findViewById(R.id.ll_dialing_menu);
        im_wave = container.findViewById(R.id.im_wave);
        tv_call_network_status = container.findViewById(R.id.tv_call_network_status);
        iv_network_poor = container.findViewById(R.id.iv_network_poor);
        iv_network_poor_slash = container.findViewById(R.id.iv_network_poor_slash);
        // The poor-network text is set once per bind. Its visibility is controlled separately by
        // setNetworkTip.
        if (tv_call_network_status != null) {
            tv_call_network_status.setText(StringResolver2.resolve(R.string.uikit_key_im_voip_poornetwork, getString(R.string.uikit_im_voip_poornetwork)));
        }
        tv_mute = container.findViewById(R.id.tv_mute);
        tv_dialing_menu = container.findViewById(R.id.tv_dialing_menu);
        tv_mute.setText(StringResolver2.resolve(R.string.uikit_key_voip_button_mute, getString(R.string.uikit_mute)));
        tv_speaker_switch = container.findViewById(R.id.tv_speaker_switch);
        tv_hangup = container.findViewById(R.id.tv_hangup);
        ll_speaker_switch_tip = container.findViewById(R.id.ll_speaker_switch_tip);
        rl_call_status = container.findViewById(R.id.rl_call_status);
        tv_speaker_switch_tip_text = container.findViewById(R.id.tv_speaker_switch_tip_text);
        ll_mute_switch_tip = container.findViewById(R.id.ll_mute_switch_tip);
        // The tip is shown only when muted and voice is flagged enabled. Closing the tip clears
        // that flag, so a dismissed tip stays hidden across scene swaps.
        if (isCallMute() && VoipCallEngine.getInstance().isVoiceEnabled()) {
            muteTipToggle(true);
        }
        if (ll_mute_switch_tip != null) {
            tv_mute_switch_tip_text = container.findViewById(R.id.tv_mute_switch_tip_text);
            tv_mute_switch_tip_text.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_mute_notes, getString(R.string.uikit_voip_record_mute_notes)));
            iv_mute_switch_tip_close = container.findViewById(R.id.iv_mute_switch_tip_close);
            iv_mute_switch_tip_close.setOnClickListener(this);
            iv_mute_switch_tip_alert = container.findViewById(R.id.iv_mute_switch_tip_alert);
        }
        tv_voice_suggest_tip_text = container.findViewById(R.id.tv_voice_suggest_tip_text);
        iv_speaker_switch_tip_arrow = container.findViewById(R.id.iv_speaker_switch_tip_arrow);
        tv_dialing_menu.setText(StringResolver2.resolve(R.string.uikit_key_voip_button_keypad, getString(R.string.uikit_dialing_menu)));
        tv_speaker_switch.setText(StringResolver2.resolve(R.string.uikit_key_voip_button_speaker, getString(R.string.uikit_speaker_switch)));
        iv_mute_switch_tip_arrow = container.findViewById(R.id.iv_mute_switch_tip_arrow);
        tv_hangup.setText(StringResolver2.resolve(R.string.uikit_key_voip_hang_up, getString(R.string.uikit_hangup)));
        if (tv_speaker_switch_tip_text != null) {
            tv_speaker_switch_tip_text.setText(SPEAKER_SWITCH_TIP_TEXT);
        }
        // Picks the suggestion line. An active ASR shows the voice suggestion. A call that is not
        // an agent call and whose ASR has finished shows the switch-to-agent hint. Everything else
        // shows blank.
        if (tv_voice_suggest_tip_text != null) {
            if (VoipCallEngine.getInstance().isAsrActive()) {
                tv_voice_suggest_tip_text.setText(VOICE_SUGGEST_TIP_TEXT);
            } else {
                if (!VoipCallEngine.getInstance().isAgentCall() && VoipCallEngine.getInstance().isAsrFinished()) {
                    tv_voice_suggest_tip_text.setText(SWITCH_TO_AGENT_TEXT);
                } else {
                    tv_voice_suggest_tip_text.setText("");
                }
            }
        }

        im_mute.setOnClickListener(this);
        im_dialing_menu.setOnClickListener(this);
        im_speaker_switch.setOnClickListener(this);
        // Hangup goes through ViewClickListener rather than this class's onClick. It ends the call
        // with hangup() and traces "hangup".
        im_hangup.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43740, new Class[]{View.class}).isSupported) {
                    return;
                }
                hangup();
                traceUIClick("hangup", "");
            }
        });
        // Mirrors the speaker icon horizontally in right-to-left layouts.
        if (SystemHelper.isRtlLayout()) {
            im_speaker_switch.setScaleX(-1);
        }


        iv_hide_dialing_page.setOnClickListener(this);
        // The next sibling must exist in both scene layouts; it forwards taps through
        // performClick, so both views reach the hide branch of onClick.
        ViewGroup hideRow = (ViewGroup) iv_hide_dialing_page.getParent(); // a tap on the word beside it
        hideRow.getChildAt(hideRow.indexOfChild(iv_hide_dialing_page) + 1).setOnClickListener(v -> iv_hide_dialing_page.performClick());

        rl_order_content = container.findViewById(R.id.order_view_content);
        rl_order_con = container.findViewById(R.id.order_view_con);
        rl_asr_question_con = container.findViewById(R.id.asr_question_view);
        rl_asr_question_content = container.findViewById(R.id.asr_question_view_content);
        rl_loading = container.findViewById(R.id.asr_loading_view);
        rl_load_failed = container.findViewById(R.id.asr_loading_failed_view);
        if (rl_load_failed != null) {
            TextView load_failed_title = rl_load_failed.findViewById(R.id.load_failed_title);
            if (load_failed_title != null) {
                load_failed_title.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_loading_fail, getString(R.string.uikit_voip_record_loading_fail)));
                if (SystemHelper.isTripApp()) {
                    load_failed_title.setTextColor(getColor(R.color.uikit_trip_call_title));
                }
            }
            TextView load_failed_subtitle = rl_load_failed.findViewById(R.id.load_failed_subtitle);
            if (load_failed_subtitle != null) {
                load_failed_subtitle.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_loading_fail_asr_subtitle,
                getString(R.string.uikit_voip_record_loading_fail_asr_subtitle)));
                load_failed_subtitle.setTextColor(getColor(R.color.uikit_trip_call_tip));
            }
            TextView failed_retry_btn = rl_load_failed.findViewById(R.id.failed_retry_btn);
            if (failed_retry_btn != null) {
                failed_retry_btn.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_loading_retry, getString(R.string.uikit_voip_record_loading_retry)));
                if (SystemHelper.isTripApp()) {
                    failed_retry_btn.setTextColor(getColor(R.color.uikit_trip_call_button_text));
                    failed_retry_btn.setBackground(getDrawable(R.drawable.uikit_trip_voip_feedback_submit_button_background));
                }
            }
            ImageView load_failed_img = rl_load_failed.findViewById(R.id.load_failed_img);
            if (load_failed_img != null) {
                if (SystemHelper.isTripApp()) {
                    load_failed_img.setImageResource(R.drawable.uikit_trip_load_failed);
                }
            }
        }

        // This is the same failed_retry_btn view found above. Its listener asks the ASR controller
        // to load again, and that does nothing when no controller is registered.
        tv_reload_asr = container.findViewById(R.id.failed_retry_btn);

        rl_transfer_to_human = container.findViewById(R.id.rl_transfer_to_human);
        rl_show_order_list = container.findViewById(R.id.rl_show_order_list);
        iv_transfer_to_human = container.findViewById(R.id.iv_transfer_to_human);
        tv_transfer_to_human = container.findViewById(R.id.tv_transfer_to_human);
        iv_show_order_list = container.findViewById(R.id.iv_show_order_list);
        tv_show_order_list = container.findViewById(R.id.tv_show_order_list);
        if (tv_transfer_to_human != null) {
            tv_transfer_to_human.setOnClickListener(this);
            tv_transfer_to_human.setText(StringResolver2.resolve(R.string.uikit_key_voip_transfer_to_human, getString(R.string.uikit_transfer_to_human)));
        }
        if (tv_show_order_list != null) {
            // Opens the engine's order list, then traces whether the call already had an order id,
            // so the two cases are counted separately.
            tv_show_order_list.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43764, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    VoipCallEngine.getInstance().showOrderList(VoipDialingActivity.this, true);
                    if (TextUtils.isEmpty(VoipCallEngine.getInstance().getOrderId())) {
                        traceUIClick("visualization", "switch_order_mannuly_inbound_without_order", "");
                    } else {
                        traceUIClick("visualization", "switch_order_mannuly_inbound_with_order", "");
                    }
                }
            });
            // The initial label follows the engine's order id. showASROrderView may change it
            // later, depending on whether an order view was placed.
            if (TextUtils.isEmpty(VoipCallEngine.getInstance().getOrderId())) {
                tv_show_order_list.setText(StringResolver2.resolve(R.string.uikit_key_im_voip_order, getString(R.string.uikit_im_voip_order)));
            } else {
                tv_show_order_list.setText(StringResolver2.resolve(R.string.uikit_key_im_voip_other_order, getString(R.string.uikit_im_voip_other_order)));
            }
        }
        if (tv_reload_asr != null) {
            tv_reload_asr.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43776, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (AnalyticsHub.getInstance().getAsrController() != null) {
                        AnalyticsHub.getInstance().getAsrController().retryLoad();
                    }
                }
            });
        }

        // These run last because they style, show or describe views that must all be bound first.
        // The network tip's initial visibility comes from the engine's isMuted() value.
        adaptTripUiStyle();
        setNetworkTip(VoipCallEngine.getInstance().isMuted());
        setAccessibilityInfo();
    }

    /**
     * Applies one of two colour and icon sets, depending on SystemHelper.isTripApp(). Only the
     * first branch restyles the ASR panels, tips, transfer and order buttons, and name and status
     * colours. With the second branch those keep the styling from their layout.
     */
    private void adaptTripUiStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43685, new Class[0]).isSupported) {
            return;
        }
        if (SystemHelper.isTripApp()) {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_trip_voip_hide_dialing_page);
            im_hangup.setImageResource(R.drawable.uikit_trip_voip_hangup_new);
            im_hangup.setBackground(getDrawable(R.drawable.uikit_trip_voip_hangup_background));
            view_background.setBackgroundColor(getColor(R.color.uikit_trip_main_content_background));
            view_header_bg.setBackground(getDrawable(R.drawable.uikit_trip_voip_dailing_background));
            im_dialing_menu.setImageResource(R.drawable.uikit_trip_voip_dialing_menu);
            im_dialing_menu.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_normal));
            if (rl_order_con != null) {
                rl_order_con.setBackground(getDrawable(R.drawable.uikit_asr_content_trip_bg));
            }
            if (rl_asr_question_content != null) {
                rl_asr_question_content.setBackground(getDrawable(R.drawable.uikit_asr_content_trip_bg_none_border));
            }
            if (rl_load_failed != null) {
                rl_load_failed.setBackground(getDrawable(R.drawable.uikit_asr_content_trip_bg));
            }
            if (rl_loading != null) {
                rl_loading.setBackground(getDrawable(R.drawable.uikit_asr_content_trip_bg));
            }

            tv_name.setTextColor(getColor(R.color.uikit_trip_call_title));
            // Typeface.create with a numeric weight exists only from API 28. Older devices keep
            // the layout's typeface, while the colour change above applies on all versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                tv_name.setTypeface(Typeface.create((Typeface) null, 500, false));
            }
            tv_call_status.setTextColor(getColor(R.color.uikit_trip_call_subtitle));
            if (tv_voice_suggest_tip_text != null) {
                tv_voice_suggest_tip_text.setTextColor(getColor(R.color.uikit_trip_call_tip));
            }
            tv_hangup.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
            if (tv_transfer_to_human != null) {
                tv_transfer_to_human.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
                tv_transfer_to_human.setBackground(getDrawable(R.drawable.uikit_trip_asr_transfer_button));
            }
            if (tv_show_order_list != null) {
                tv_show_order_list.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
                tv_show_order_list.setBackground(getDrawable(R.drawable.uikit_trip_asr_transfer_button));
            }
            if (iv_transfer_to_human != null) {
                iv_transfer_to_human.setImageResource(R.drawable.uikit_trip_transfer_agent);
            }
            if (iv_show_order_list != null) {
                iv_show_order_list.setImageResource(R.drawable.uikit_trip_order_icon);
            }

            if (tv_speaker_switch_tip_text != null) {
                tv_speaker_switch_tip_text.setTextColor(getColor(R.color.uikit_trip_call_tip_text));
                tv_speaker_switch_tip_text.setBackground(getDrawable(R.drawable.uikit_trip_tip_background));
            }

            if (iv_speaker_switch_tip_arrow != null) {
                iv_speaker_switch_tip_arrow.setBackground(getDrawable(R.drawable.uikit_trip_arrow_down));
            }

            if (tv_mute_switch_tip_text != null) {
                tv_mute_switch_tip_text.setTextColor(getColor(R.color.uikit_trip_call_tip_text));
                tv_mute_switch_tip_text.setBackground(getDrawable(R.drawable.uikit_trip_tip_background));
            }

            if (iv_mute_switch_tip_close != null) {
                iv_mute_switch_tip_close.setBackground(getDrawable(R.drawable.uikit_trip_tip_close));
            }

            if (iv_mute_switch_tip_alert != null) {
                iv_mute_switch_tip_alert.setBackground(getDrawable(R.drawable.uikit_trip_warn_icon_new));
            }

            if (iv_mute_switch_tip_arrow != null) {
                iv_mute_switch_tip_arrow.setBackground(getDrawable(R.drawable.uikit_trip_arrow_down));
            }

            if (iv_network_poor != null) {
                iv_network_poor.setImageResource(R.drawable.uikit_trip_poor_singal);
                tv_call_network_status.setTextColor(getColor(R.color.uikit_trip_network_poor_icon));
            }
        } else {
            // The poor-network text gets a background only in this branch, and only when the scene
            // contains the network icon.
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_ctrip_voip_hide_dialing_page);
            im_hangup.setImageResource(R.drawable.uikit_ctrip_voip_hangup_new);
            im_hangup.setBackground(getDrawable(R.drawable.uikit_ctrip_voip_hangup_background));
            view_background.setBackgroundColor(getColor(R.color.uikit_ctrip_main_background_color));
            view_header_bg.setBackground(getDrawable(R.drawable.uikit_ctrip_voip_dailing_background));
            im_dialing_menu.setImageResource(R.drawable.uikit_ctrip_voip_dialing_menu);
            im_dialing_menu.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_normal));

            if (iv_network_poor != null) {
                iv_network_poor.setImageResource(R.drawable.uikit_ctrip_poor_singal);
                tv_call_network_status.setTextColor(getColor(R.color.uikit_ctrip_network_poor_icon));
                tv_call_network_status.setBackground(getDrawable(R.drawable.uikit_ctrip_network_poor_text_bg));
            }
        }
    }

    /**
     * iv_network_poor and tv_call_network_status are used without null checks, so both scene
     * layouts must contain them. Only the slash view may be missing.
     */
    private void setNetworkTip(boolean isHoldOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHoldOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43647, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (isHoldOn) {
            iv_network_poor.setVisibility(View.VISIBLE);
            tv_call_network_status.setVisibility(View.VISIBLE);
            if (iv_network_poor_slash != null) {
                iv_network_poor_slash.setVisibility(View.VISIBLE);
            }
        } else {
            iv_network_poor.setVisibility(View.GONE);
            tv_call_network_status.setVisibility(View.GONE);
            if (iv_network_poor_slash != null) {
                iv_network_poor_slash.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches clicks on the mute, keypad, speaker, hangup, hide, transfer and tip-close
     * buttons. Each trace is sent after the action, so the value recorded is the new state.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43672, new Class[]{View.class}).isSupported) {
            return;
        }
        int id = view.getId();
        // The mute trace reads the presenter after muteChange, so it records the state the call
        // ended up in, which is also the right value when muteChange returned early.
        if (id == R.id.im_mute) {
            muteChange();
            if (iVoipDialingPresenter != null) {
                traceUIClick("mute", iVoipDialingPresenter.isMuted() ? "mute" : "unmute");
            }
        } else if (id == R.id.im_dialing_menu) {
            showDtmfInputFragment();
            traceUIClick("show_dtmf", "");
        } else if (id == R.id.im_speaker_switch) {
            speakerSwitch();
            traceUIClick("change_speaker", CallSoundPlayer.getInstance().isSpeakerOn() ? "on" : "off");
        } else if (id == R.id.im_hangup) {
            hangup();
            traceUIClick("hangup", "");
        } else if (id == R.id.iv_hide_dialing_page) {
            showFloatView = true;
            sendASRMoveOutShrink();
            finish();
        } else if (id == R.id.tv_transfer_to_human) {
            traceUIClick("visualization", "switch_to_agent", "");
            VoipCallEngine.getInstance().stopRinging();
        } else if (id == R.id.iv_mute_switch_tip_close) {
            muteTipToggle(false);
            VoipCallEngine.getInstance().setVoiceEnabled(false);
        }
    }

    /**
     * Ends the call from this side and decides how the page closes.
     */
    private void hangup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43694, new Class[0]).isSupported) {
            return;
        }
        // The flag is raised before the presenter hangs up, so the FINISHED status that follows
        // skips the peer-hangup branch of updateUIByCallState and does not open feedback or a
        // prompt a second time.
        hangupClicked = true;
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.onHangup();
        }
        tv_call_status.setText(FINISHED_TEXT);
        // A pending notification-permission prompt takes priority over feedback. When neither
        // applies, finish is delayed 1000 ms so the finished text stays visible briefly.
        if (SystemHelper.shouldRequestNotificationPermission(this)) {
            showNotificationPermissionAlert();
        } else {
            if (showFeedbackDialog && VoipCallEngine.getInstance().hasCallInfo() && !SystemHelper.isAccessibilityTouchEnabled(this) && !SystemHelper.isLargeFontScale(this)) {
                showFeedbackFragment();
            } else {
                ThreadUtils2.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43770, new Class[0]).isSupported) {
                            return;
                        }
                        finish();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Shows the feedback fragment, reusing one that is already added; otherwise it builds one from
     * the engine's CallInfo. The presenter is told afterwards.
     */
    private void showFeedbackFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43692, new Class[0]).isSupported) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Commits made with commitAllowingStateLoss run asynchronously. Executing pending ones
        // first lets findFragmentByTag see a fragment added moments ago by the other hangup path,
        // so the fragment is not added twice.
        supportFragmentManager.executePendingTransactions();
        feedbackFragment = (VoipFeedbackFragmentV2) supportFragmentManager.findFragmentByTag(VoipFeedbackFragmentV2.class.getName());
        if (feedbackFragment != null && feedbackFragment.isAdded()) {
            supportFragmentManager.beginTransaction().show(feedbackFragment).commitAllowingStateLoss();
        } else {
            CallInfo callInfo = VoipCallEngine.getInstance().getCallInfo();
            if (callInfo != null) {
                feedbackFragment = new VoipFeedbackFragmentV2(callInfo.getTraceId(), callInfo.getUserId(), callInfo.getPhone(), callInfo.getAgentName());
            }
            supportFragmentManager.beginTransaction().add(R.id.content_view, feedbackFragment, VoipFeedbackFragmentV2.class.getName()).commitAllowingStateLoss();
        }

        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.onFeedbackShown();
        }
    }

    /**
     * Offers the floating call view when the page stops. It applies only without a local hangup
     * and while the call is TALKING, CALLING or CONNECTING.
     */
    private void showFloatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43675, new Class[0]).isSupported) {
            return;
        }
        if (!hangupClicked) {
            traceUIClick("show_float_view", "");
            // The engine status is read fresh here, because the page may stop long after the last
            // status callback.
            if (VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.TALKING
                    || VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.CALLING
                    || VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.CONNECTING) {
                // Posted to the main thread, so the floating view is created after onStop has
                // returned.
                ThreadUtils2.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43762, new Class[0]).isSupported) {
                            return;
                        }
                        VoipCallEngine.getInstance().showFloatDialingView(VoipDialingActivity.this, sipId,
                                nameString, avatarString, uiStyle, hasNotification, hasIVR);
                    }
                });
            }
        }
    }

    /**
     * Ends the page-view trace, offers the floating view and releases the keep-screen-on flag that
     * onResume set.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43671, new Class[0]).isSupported) {
            return;
        }
        VoipCallEngine.getInstance().logMessage("VoipDialingActivity, onStop");
        super.onStop();
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.endPageView();
        }
        showFloatView();
        // Paired with the addFlags in onResume, so the screen stays on only while this page is in
        // front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stops the countdown, removes both engine listeners and unregisters the two receivers
     * registered in init(). A call is reset only when the page closes without hiding, local hangup
     * or peer hangup.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43684, new Class[0]).isSupported) {
            return;
        }
        VoipCallEngine.getInstance().logMessage("VoipDialingActivity, onDestroy");
        super.onDestroy();
        waitAnswerCountDown.cancel();
        VoipCallEngine.getInstance().removeCallListener(actionAdapter);
        VoipCallEngine.getInstance().removeAsrListener(asrObserver);
        unregisterReceiver(headSetBroadcast);
        unregisterReceiver(bluetoothBroadcast);
        if (!showFloatView && !hangupClicked && !hangupByPeer) {
            if (iVoipDialingPresenter != null) {
                // The reset runs before the isCallActive() check, so the value reported to
                // onDestroyed describes the state after the reset.
                VoipCallEngine.getInstance().resetCallState();
                iVoipDialingPresenter.onDestroyed(VoipCallEngine.getInstance().isCallActive() ? "Calling" : "notCalling");
            }
        }
    }

    /**
     * Only the exact string "1" counts; null, empty or any other value disables the notification
     * service.
     */
    private boolean hasNotification() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43676, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(hasNotification) && hasNotification.equals("1");
    }

    /**
     * Reports true only when one of the running app processes carries this package's name and
     * IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
     */
    private boolean isRunningForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43678, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = ActivityManagerProxy.getRunningAppProcesses(activityManager);
        if (runningAppProcessInfoList == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
            if (info.processName.equals(getPackageName()) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the notification service before super.onResume, restarts the page-view trace with the
     * call type as "stage", shows the keep-in-app tip when it applies, and refreshes the ASR,
     * call-type and float state. It also keeps the screen on.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43662, new Class[0]).isSupported) {
            return;
        }
        VoipCallEngine.getInstance().logMessage("VoipDialingActivity, onResume");
        // On devices that support the navigation bar, the service starts on every resume, but only
        // with record permission; onCreate covers the other devices.
        if (SystemHelper.isFloatingWindowEnabled() && SystemHelper.isNavigationBarSupported() && hasRecordPermission()) {
            startVoIPNotificationService();
        }
        super.onResume();
        iVoipDialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        if (iVoipDialingPresenter != null) {
            HashMap<String, Object> customerProperties = new HashMap<>();
            customerProperties.put("stage", VoipCallEngine.getInstance().getCallType());
            iVoipDialingPresenter.startPageView("voipOutBound", customerProperties);
        }
        // After this first pass, from is always "resume". So only the first resume honours an
        // empty or "float" origin; later resumes show the tip whenever the call is active without
        // overlay permission. For example, launched with from "float": first resume no tip, second
        // resume tip.
        if (VoipCallEngine.getInstance().isCallActive() && !SystemHelper.hasOverlayPermission() && !TextUtils.isEmpty(from)) {
            if (!from.equals("float")) {
                ToastUtils2.showKeepInAppTip(this, getAppName());
            }
        }
        from = "resume";
        sendASRComeback();
        updateUIByCallType();
        FloatViewController.getInstance().onResume();
        checkRecordPermission();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With touch exploration on, the name receives focus after 400 ms and a focus event is
        // announced, so a screen reader starts at the caller's name.
        if (SystemHelper.isAccessibilityTouchEnabled(this) && tv_name != null) {
            tv_name.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43746, new Class[0]).isSupported) {
                        return;
                    }
                    tv_name.setFocusable(true);
                    tv_name.requestFocus();
                    tv_name.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, 400);
        }
    }

    private void checkRecordPermission() {
    }

    /**
     * Checks whether RECORD_AUDIO is granted. Starting the notification service depends on it,
     * both here and in the service connection.
     */
    private boolean hasRecordPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43670, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Consumes back, headset hook and volume keys; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 43683, new Class[]{int.class, KeyEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back first closes an open keypad and makes the main controls reachable again. Otherwise
        // it minimises the call exactly like the hide button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            VoipDialingFragment dialingFragment = (VoipDialingFragment) getSupportFragmentManager().findFragmentByTag(VoipDialingFragment.class.getName());
            if (dialingFragment != null) {
                dialingFragment.onBackPress();
                setAccessibilityIReachable(true);
            } else {
                showFloatView = true;
                sendASRMoveOutShrink();
                finish();
            }
            return true;
        }
        // While the status still reads TRYING_TEXT, the hook shows the finished text and closes
        // the page after 2000 ms. In any other state it only turns the speaker off.
        if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
            if (tv_call_status.getText().toString().equals(TRYING_TEXT)) {
                tv_call_status.setText(FINISHED_TEXT);
                tv_call_status.postDelayed(finishRunnable, 2000);
            } else {
                CallSoundPlayer.getInstance().turnSpeakerOff();
            }
            return true;
        }
        // The volume keys always adjust the voice-call stream, showing the system volume UI and
        // playing a sound. Consuming the key stops the default handling from changing another
        // stream.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the overlay-permission screen and the app settings page opened for notifications.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 43667, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay result closes the call activity through the engine and traces the result. A
        // denial also shows the keep-in-app tip.
        if (requestCode == FLOAT_WINDOW_PERMISSION_ACTIVITY) {
            VoipCallEngine.getInstance().closeCallActivity(this);
            if (!SystemHelper.hasOverlayPermission()) {
                ToastUtils2.showKeepInAppTip(this, getAppName());
                traceFloatPermissionResult("FAILED");
            } else {
                traceFloatPermissionResult("SUCCESS");
            }
        } else if (requestCode == ACCESS_NOTIFICATION_PERMISSION) {
            // Returning from the settings page traces whether notifications are now enabled, then
            // finishes, since the call itself has already ended.
            traceUIClick(SystemHelper.isNotificationEnabled(this) ? "notification_setting_success" : "notification_setting_failed", "");
            finish();
        }
    }


    /**
     * Handles the POST_NOTIFICATIONS request result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 43668, new Class[]{int.class, String[].class, int[].class}).isSupported) {
            return;
        }
        if (requestCode == ACCESS_NOTIFICATION_PERMISSION) {
            // Only a grant finishes straight away. An empty grantResults array, which Android
            // returns when the request is interrupted, falls into the denial branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                traceUIClick("notification_app_success", "");
                finish();
            } else {
                traceUIClick("notification_app_failed", "");
                // A denial this fast means the system did not show the prompt, so open the settings page instead
                if ((System.currentTimeMillis() - requestNotificationPermissionStartTime) < 600L) {
                    goSettingForNotification();
                } else {
                    OverlayPermissionHelper.showNoticeDialog(this,
                            new DialogUtil.DialogCallback() {
                                @Override
                                public void onPositiveClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43747, new Class[0]).isSupported) {
                                        return;
                                    }
                                    goSettingForNotification();
                                }

                                @Override
                                public void onNegativeClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43748, new Class[0]).isSupported) {
                                        return;
                                    }
                                    finish();
                                }
                            });
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings. The result returns to onActivityResult
     * under ACCESS_NOTIFICATION_PERMISSION, where the page finishes.
     */
    private void goSettingForNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43669, new Class[0]).isSupported) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, ACCESS_NOTIFICATION_PERMISSION);
        traceUIClick("notification_setting_start", "");
    }

    /**
     * Shows the keypad fragment, but only while the engine reports a call in progress.
     */
    private void showDtmfInputFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43691, new Class[0]).isSupported) {
            return;
        }
        if (!VoipCallEngine.getInstance().isInCall()) {// 通话不存在或已结束
            return;
        }
        // A visible keypad is removed and the same instance is added again in the same pass, so
        // the fragment is not duplicated. A new fragment is created only when none carries the
        // tag.
        dialingFragment = (VoipDialingFragment) getSupportFragmentManager().findFragmentByTag(VoipDialingFragment.class.getName());
        if (dialingFragment != null && dialingFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(dialingFragment).commitAllowingStateLoss();
        }
        if (dialingFragment == null) {
            dialingFragment = new VoipDialingFragment();
        }
        im_dialing_menu.clearFocus();
        getSupportFragmentManager().beginTransaction().add(R.id.content_view, dialingFragment,
                VoipDialingFragment.class.getName()).commitAllowingStateLoss();
        // The main controls are taken out of accessibility while the keypad covers them. Closing
        // it with back or entering the ASR scene restores them.
        setAccessibilityIReachable(false);
    }

    public void setDTMFFlag() {
    }

    private void updateAvatar(String url, final String role) {
        if (PatchProxy.proxy(new Object[]{url, role}, this, changeQuickRedirect, false, 43689, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        ImageLoadRequester mImageLoader = SystemHelper.getImageLoader();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("drawable://")) {
                try {
                    String resId = url.substring(11);
                    int id = Integer.valueOf(resId);
                    iv_avatar.setImageResource(id);
                } catch (Exception e) {
                    useDefaultAvatar(role);
                }
            } else if (mImageLoader != null && url.startsWith("http")) {
                // The load is asynchronous and the callbacks use whatever iv_avatar is bound at
                // that moment. A URL with any other scheme, or no image loader, leaves the avatar
                // unchanged.
                mImageLoader.loadImage(url, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 43767, new Class[]{Bitmap.class}).isSupported) {
                            return;
                        }
                        iv_avatar.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadError(String error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 43768, new Class[]{String.class}).isSupported) {
                            return;
                        }
                        useDefaultAvatar(role);
                    }
                });
            }
        } else {
            useDefaultAvatar(role);
        }
    }

    /**
     * Picks the name to show. A non-empty name is shown as it is. An empty name with a phone shows
     * the phone masked by TextFormatUtils, and with neither the robot label is shown.
     */
    private void updateName(String name, String phone) {
        if (PatchProxy.proxy(new Object[]{name, phone}, this, changeQuickRedirect, false, 43688, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(phone)) {
                name = StringResolver2.resolve(R.string.uikit_key_im_voip_robot, getString(R.string.uikit_im_voip_robot));
            } else {
                name = TextFormatUtils.maskPhoneNumber(phone);
            }
        }
        tv_name.setText(name);
    }

    /**
     * Picks the avatar fallback in order: a known avatarResId, then the presenter's default
     * resource (if not -1), then a built-in drawable. The built-in choice depends on the app
     * variant and on whether role equals "ivr", ignoring case; any other role, or none, gets the
     * agent image.
     */
    private void useDefaultAvatar(String role) {
        if (PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 43690, new Class[]{String.class}).isSupported) {
            return;
        }
        if (avatarResId != -1) {
            iv_avatar.setImageResource(avatarResId);
        } else if (AnalyticsHub.getInstance().getDialingPresenter() != null && AnalyticsHub.getInstance().getDialingPresenter().getDefaultAvatarResId() != -1) {
            iv_avatar.setImageResource(AnalyticsHub.getInstance().getDialingPresenter().getDefaultAvatarResId());
        } else {
            if (SystemHelper.isTripApp()) {
                if (!TextUtils.isEmpty(role) && role.equalsIgnoreCase("ivr")) {
                    iv_avatar.setImageResource(R.drawable.uikit_trip_voip_avatar);
                } else {
                    iv_avatar.setImageResource(R.drawable.uikit_trip_agent);
                }
            } else {
                if (!TextUtils.isEmpty(role) && role.equalsIgnoreCase("ivr")) {
                    iv_avatar.setImageResource(R.drawable.uikit_ctrip_voip_avatar);
                } else {
                    iv_avatar.setImageResource(R.drawable.uikit_ctrip_agent);
                }
            }
        }
    }

    /**
     * Outside TALKING, the mute button takes the disabled look and the tip hides. During TALKING
     * it reflects the presenter's mute state, and the tip is hidden when unmuted. With no
     * presenter during TALKING nothing changes.
     */
    public void updateMuteIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43701, new Class[0]).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.TALKING) {
            if (SystemHelper.isTripApp()) {
                im_mute.setImageResource(R.drawable.uikit_trip_mic_on_disable);
                im_mute.setBackground(getDrawable(R.drawable.uikit_trip_call_opt_bg_disable));
                tv_mute.setTextColor(getColor(R.color.uikit_trip_call_opt_text_disable));
            } else {
                im_mute.setImageResource(R.drawable.uikit_ctrip_mic_disable);
                im_mute.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_disable));
                tv_mute.setTextColor(getColor(R.color.uikit_call_opt_text_disable));
            }
            muteTipToggle(false);
        } else if (iVoipDialingPresenter != null) {
            // Muted shows the no-mute icon on the active background, and unmuted shows the mic
            // icon on the normal background. The text colour is reset to normal in both cases.
            if (iVoipDialingPresenter.isMuted()) {
                if (SystemHelper.isTripApp()) {
                    im_mute.setImageResource(R.drawable.uikit_trip_voip_no_mute);
                    im_mute.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_active));
                } else {
                    im_mute.setImageResource(R.drawable.uikit_ctrip_voip_no_mute);
                    im_mute.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_active));
                }
            } else {
                if (SystemHelper.isTripApp()) {
                    im_mute.setImageResource(R.drawable.uikit_trip_mic_on);
                    im_mute.setBackground(getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
                } else {
                    im_mute.setImageResource(R.drawable.uikit_ctrip_mic_on);
                    im_mute.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_normal));
                }
                muteTipToggle(false);
            }
            if (SystemHelper.isTripApp()) {
                tv_mute.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
            } else {
                tv_mute.setTextColor(getColor(R.color.uikit_call_opt_text_normal));
            }
        }
    }

    /**
     * Makes the same headset decision as speakerSwitch but never toggles anything. It only redraws
     * the button to match the current route and speaker state.
     */
    public void updateSpeakerIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43696, new Class[0]).isSupported) {
            return;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.isWiredHeadsetOn() || CallSoundPlayer.getInstance().isBluetoothA2dpOn()) {
            setSpeakerDisable();
        } else {
            if (CallSoundPlayer.getInstance().isSpeakerOn()) {
                setSpeakerOn();
            } else {
                setSpeakerOff();
            }
        }
    }

    /**
     * Sets the control layout for the current status and uiStyle. During TALKING it removes a
     * visible feedback fragment, lays out mute and speaker, and hides the wave. Otherwise it only
     * redraws the buttons and shows the wave.
     */
    private void updateUIByCallType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43709, new Class[0]).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.TALKING) {
            // A feedback fragment left over from an earlier call is removed once a new call is
            // talking.
            if (feedbackFragment != null && feedbackFragment.isAdded() && feedbackFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().remove(feedbackFragment).commitAllowingStateLoss();
            }
            // An empty style or either DTMF-menu style puts mute and speaker directly below the
            // wave with no top margin, and shows the keypad button. Any uiStyle not matched on
            // either branch leaves the layout untouched.
            if (TextUtils.isEmpty(uiStyle) || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU.value)
                    || uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_SHOW_DTMF_MENU_WITH_FEEDBACK.value)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_mute.getLayoutParams();
                params.topMargin = 0;
                params.addRule(RelativeLayout.BELOW, R.id.im_wave);
                ll_mute.setLayoutParams(params);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ll_speaker_switch.getLayoutParams();
                params1.topMargin = 0;
                params1.addRule(RelativeLayout.BELOW, R.id.im_wave);
                ll_speaker_switch.setLayoutParams(params1);
                ll_mute.setVisibility(View.VISIBLE);
                ll_speaker_switch.setVisibility(View.VISIBLE);
                ll_dialing_menu.setVisibility(View.VISIBLE);
            } else if (uiStyle.equalsIgnoreCase(VoipDialingPageUIStyle.UI_STYLE_HIDE_DTMF_MENU.value)) {
                // When the DTMF menu is hidden, mute and speaker go 20 dp below ll_dialing_menu.
                // The menu is made INVISIBLE rather than GONE, so it keeps its space and still
                // works as the anchor.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ll_mute.getLayoutParams();
                params2.topMargin = DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 20.0F);
                params2.addRule(RelativeLayout.BELOW, R.id.ll_dialing_menu);
                ll_mute.setLayoutParams(params2);
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) ll_speaker_switch.getLayoutParams();
                params3.topMargin = DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 20.0F);
                params3.addRule(RelativeLayout.BELOW, R.id.ll_dialing_menu);
                ll_speaker_switch.setLayoutParams(params3);
                ll_dialing_menu.setVisibility(View.INVISIBLE);
                ll_mute.setVisibility(View.VISIBLE);
                ll_speaker_switch.setVisibility(View.VISIBLE);
            }
            // The wave is hidden once talking begins and shown while dialing.
            im_wave.setVisibility(View.INVISIBLE);
            setDialingMenuEnable();
            updateMuteIcon();
        } else {
            // The speaker icon is redrawn only on this branch, while the call is not yet talking.
            setDialingMenuEnable();
            updateMuteIcon();
            updateSpeakerIcon();
            im_wave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always applies the enabled look of the keypad button for the current app variant. Taps are
     * gated separately by showDtmfInputFragment.
     */
    public void setDialingMenuEnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43703, new Class[0]).isSupported) {
            return;
        }
        if (SystemHelper.isTripApp()) {
            im_dialing_menu.setImageResource(R.drawable.uikit_trip_voip_dialing_menu);
            im_dialing_menu.setBackground(getDrawable(R.drawable.uikit_trip_call_opt_bg_normal));
            tv_dialing_menu.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
        } else {
            im_dialing_menu.setImageResource(R.drawable.uikit_ctrip_voip_dialing_menu);
            im_dialing_menu.setBackground(getDrawable(R.drawable.uikit_call_opt_bg_normal));
            tv_dialing_menu.setTextColor(getColor(R.color.uikit_call_opt_text_normal));
        }
    }

    /**
     * Ignored outside TALKING or when the presenter disallows muting. Otherwise the mute state is
     * flipped through the presenter. When muted with voice flagged enabled, the tip is shown; when
     * not muted, voice is flagged disabled. The icon is redrawn either way.
     */
    private void muteChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43693, new Class[0]).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.TALKING) {
            return;
        }
        if (iVoipDialingPresenter == null || !iVoipDialingPresenter.isMuteEnabled()) {
            return;
        }
        // isCallMute() is read twice: before setMute it chooses the new value, and after setMute
        // it reads the state the presenter actually applied. That second value decides whether the
        // tip shows.
        iVoipDialingPresenter.setMute(!isCallMute());
        if (isCallMute()) {
            if (VoipCallEngine.getInstance().isVoiceEnabled()) {
                muteTipToggle(true);
                if (SystemHelper.isAccessibilityTouchEnabled(this)) {
                    tv_mute_switch_tip_text.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43769, new Class[0]).isSupported) {
                                return;
                            }
                            tv_mute_switch_tip_text.setFocusable(true);
                            tv_mute_switch_tip_text.requestFocus();
                            tv_mute_switch_tip_text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 300);
                }
            }
        } else {
            VoipCallEngine.getInstance().setVoiceEnabled(false);
        }
        updateMuteIcon();
    }

    /**
     * Reads the presenter fresh from AnalyticsHub on every call, and returns false when none is
     * registered.
     */
    private boolean isCallMute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43673, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AnalyticsHub.getInstance().getDialingPresenter() != null && AnalyticsHub.getInstance().getDialingPresenter().isMuted();
    }

    /**
     * Falls back to "App" when no presenter exists. The name is used in the keep-in-app tip and
     * the overlay permission dialog.
     */
    private String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43665, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String appName = "App";
        if (iVoipDialingPresenter == null) {
            iVoipDialingPresenter = AnalyticsHub.getInstance().getDialingPresenter();
        }
        if (iVoipDialingPresenter != null) {
            appName = iVoipDialingPresenter.getAppName();
        }
        return appName;
    }

    /**
     * Maps each call status to status text and page actions. TALKING is where the exit flags are
     * reset and the call clock is drawn. FINISHED decides how the page closes when the other side
     * ended the call.
     */
    private void updateUIByCallState(VoipCallStatus.CallStatus callState) {
        if (PatchProxy.proxy(new Object[]{callState}, this, changeQuickRedirect, false, 43708, new Class[]{VoipCallStatus.CallStatus.class}).isSupported) {
            return;
        }
        switch (callState) {
            case NONE:
                tv_call_status.setText(WATING_TEXT);
                break;
            case CALLING:
                tv_call_status.setText(TRYING_TEXT);
                // CALLING starts TickTimer with a 1000 ms period, unless the engine reports the
                // call as handled. The listener is empty, and the tick count is read later by
                // updateTimeText.
                if (!VoipCallEngine.getInstance().isCallHandled()) {
                    TickTimer.getInstance().start(new TickTimer.TickListener() {
                        @Override
                        public void onTick(int ticks) {
                            // nothing,now
                        }
                    }, 1000);
                }
                break;
            // CONNECTING stops TickTimer, again unless the call is handled, and lays the controls
            // out for the call type.
            case CONNECTING:
                tv_call_status.setText(CONNECTING_TEXT);
                if (!VoipCallEngine.getInstance().isCallHandled()) {
                    TickTimer.getInstance().stop();
                }
                updateUIByCallType();
                break;
            case TALKING:
                // Clearing the flag here means a hangup flag from an earlier attempt cannot
                // suppress FINISHED handling or the floating view for this call.
                hangupClicked = false;// reset
                updateUIByCallType();
                updateTimeText();
                break;
            // COMMING closes this page at once.
            case COMMING:
                finish();
                break;
            case FINISHED:
                // The end reason is read from the engine, not from the listener argument. It
                // selects the text for timeout, interrupt, busy or decline, and any other reason
                // shows the plain finished text.
                VoipCallStatus.CallEndReason callEndReason = VoipCallEngine.getInstance().getCallEndReason();
                if (callEndReason == VoipCallStatus.CallEndReason.CALL_TIMEOUT) {
                    // timeout
                    tv_call_status.setText(CALL_TIMEOUT_TEXT);
                } else if (callEndReason == VoipCallStatus.CallEndReason.INTERRUPT) {
                    // interrupt
                    tv_call_status.setText(INTERRUPT_TEXT);
                } else if (callEndReason == VoipCallStatus.CallEndReason.BUSY) {
                    // busy
                    tv_call_status.setText(CALL_REFUSE_TEXT);
                } else if (callEndReason == VoipCallStatus.CallEndReason.DECLINE) {
                    // decline
                    tv_call_status.setText(FINISHED_TEXT);
                } else if (callEndReason == VoipCallStatus.CallEndReason.CANCEL_WHEN_NET_ERROR) {
                    // CANCEL_WHEN_NET_ERROR returns at once. It leaves the current text, sets no
                    // flags and keeps the page open.
                    return;
                } else if (callEndReason == VoipCallStatus.CallEndReason.MAKE_NEW_CALL) {
                    // MAKE_NEW_CALL finishes the page immediately without setting hangupByPeer, so
                    // onDestroy may still reset the call if no other flag is set.
                    finish();
                    return;
                } else {
                    tv_call_status.setText(FINISHED_TEXT);
                }
                // Without a local hangup, the ending counts as a peer hangup. It follows the same
                // order as hangup(): notification prompt, then feedback, then finish. Here the
                // finish happens immediately, without the 1000 ms delay.
                if (!hangupClicked) {
                    hangupByPeer = true;
                    if (SystemHelper.shouldRequestNotificationPermission(this)) {
                        showNotificationPermissionAlert();
                    } else {
                        if (showFeedbackDialog && VoipCallEngine.getInstance().hasCallInfo() && !SystemHelper.isAccessibilityTouchEnabled(this) && !SystemHelper.isLargeFontScale(this)) {
                            showFeedbackFragment();
                        } else {
                            this.finish();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the launch intent with the IVR flag. This variant never sets
     * EXTRA_SHOW_FLOAT_PERMISSION, so init() does not show the overlay dialog.
     */
    public static Intent getIntent(Context context, String sipId, String avatar, String name, String uiStyle, String hasNotification, boolean hasIvr, String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sipId, avatar, name, uiStyle, hasNotification, new Byte(hasIvr ? (byte) 1 : (byte) 0), from}, null, changeQuickRedirect, true, 43640, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, boolean.class, String.class});
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, VoipDialingActivity.class);
        intent.putExtra(EXTRA_SIPID, sipId);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_UI_STYLE, uiStyle);
        intent.putExtra(EXTRA_HAS_NOTIFICATION, hasNotification);
        intent.putExtra(EXTRA_HAS_IVR, hasIvr);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    /**
     * Builds the launch intent with a float-permission string. Only "1" triggers the overlay
     * dialog in init(). This variant never sets EXTRA_HAS_IVR, so hasIVR starts false.
     */
    public static Intent getIntent(Context context, String sipId, String avatar, String name, String uiStyle, String hasNotification, String showFloatPermissionAlert, String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sipId, avatar, name, uiStyle, hasNotification, showFloatPermissionAlert, from}, null, changeQuickRedirect, true, 43641, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class});
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, VoipDialingActivity.class);
        intent.putExtra(EXTRA_SIPID, sipId);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_UI_STYLE, uiStyle);
        intent.putExtra(EXTRA_HAS_NOTIFICATION, hasNotification);
        intent.putExtra(EXTRA_SHOW_FLOAT_PERMISSION, showFloatPermissionAlert);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    /**
     * Shows the notification explanation dialog. Accepting requests POST_NOTIFICATIONS and
     * declining finishes the page.
     */
    private void showNotificationPermissionAlert() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43695, new Class[0]).isSupported) {
            return;
        }
        OverlayPermissionHelper.showNoticeDialog(this,
                new DialogUtil.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43771, new Class[0]).isSupported) {
                            return;
                        }
                        // Stamped just before the request, so onRequestPermissionsResult can
                        // measure how fast the answer came.
                        requestNotificationPermissionStartTime = System.currentTimeMillis();
                        traceUIClick("notification_app_start", "");
                        String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
                        requestPermissions(permission, ACCESS_NOTIFICATION_PERMISSION);
                    }

                    @Override
                    public void onNegativeClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43772, new Class[0]).isSupported) {
                            return;
                        }
                        finish();
                    }
                });
        // The request is recorded as soon as the dialog is shown, whichever button the user later
        // presses.
        SystemHelper.recordNotificationPermissionRequest(this);
    }

    /**
     * Creates and registers the wired-headset receiver. On API 33 and above it is registered as
     * not exported.
     */
    private void startHeadSetBroadcastReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43704, new Class[0]).isSupported) {
            return;
        }
        headSetBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 43773, new Class[]{Context.class, Intent.class}).isSupported) {
                    return;
                }
                // Only intents that carry "state" are handled. A value of 0 means unplugged and 1
                // means plugged; any other value changes nothing.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (wiredHeadset && !bluetoothHeadSet) {
                            ToastUtils2.showToast(context, StringResolver2.resolve(R.string.uikit_key_voip_label_earphoneUnplugin, getString(R.string.uikit_play_sound_by_phone_when_head_set_off)));
                            setSpeakerOff();
                            if (iVoipDialingPresenter != null) {
                                iVoipDialingPresenter.traceHeadset("0", "wired");
                            }
                        } else {
                            if (CallSoundPlayer.getInstance().isBluetoothA2dpOn()) {
                                setSpeakerDisable();
                            }
                        }
                        wiredHeadset = false;
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        // Plugging in always disables the speaker. The trace fires only on a real
                        // change, so a repeated plug broadcast with wiredHeadset already true
                        // records nothing.
                        setSpeakerDisable();
                        if (iVoipDialingPresenter != null && !wiredHeadset) {
                            iVoipDialingPresenter.traceHeadset("1", "wired");
                        }
                        wiredHeadset = true;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // RECEIVER_NOT_EXPORTED applies from API 33 (TIRAMISU), where receivers registered at
        // runtime must declare whether they are exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(headSetBroadcast, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(headSetBroadcast, filter);
        }
    }

    /**
     * Creates one receiver and registers it twice, once for Bluetooth adapter state and once for
     * SCO audio state. Both registrations share one object, so the single unregisterReceiver in
     * onDestroy removes both.
     */
    private void startBluetoothBroadcastReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43705, new Class[0]).isSupported) {
            return;
        }
        bluetoothBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 43774, new Class[]{Context.class, Intent.class}).isSupported) {
                    return;
                }
                String action = intent.getAction();
                // Adapter STATE_OFF runs bluetoothDisconnected; all other adapter states are
                // ignored.
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (state) {
                            case BluetoothAdapter.STATE_OFF:
                                bluetoothDisconnected();
                                break;
                        }
                        break;
                    case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                        int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                        // When SCO reports CONNECTING, startBluetoothSco is called once more after
                        // 1000 ms on a daemon Timer thread. The -1 default leaves intents without
                        // a SCO state ignored.
                        if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                            bluetoochCheck = new Timer(true);
                            bluetoochCheck.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43775, new Class[0]).isSupported) {
                                        return;
                                    }
                                    CallSoundPlayer.getInstance().startBluetoothSco();
                                }
                            }, 1000);
                        }
                        break;
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothBroadcast, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), RECEIVER_NOT_EXPORTED);
            registerReceiver(bluetoothBroadcast, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bluetoothBroadcast, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            registerReceiver(bluetoothBroadcast, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        }
    }

    /**
     * Starts the notification service when notifications are wanted and floating windows are
     * enabled. Below API 26 it simply starts the service.
     */
    private void startVoIPNotificationService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43677, new Class[0]).isSupported) {
            return;
        }
        if (hasNotification() && SystemHelper.isFloatingWindowEnabled()) {
            if (voipServiceIntent == null) {
                voipServiceIntent = new Intent(this, VoIPNotificationService.class);
            }
            // From API 26 it needs record permission and an active call. Without navigation-bar
            // support the service is bound and voipServiceConnection finishes the start; otherwise
            // it is started in the foreground directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    if (hasRecordPermission() && VoipCallEngine.getInstance().isCallActive()) {
                        if (!SystemHelper.isNavigationBarSupported()) {
                            bindService(voipServiceIntent, voipServiceConnection, Context.BIND_AUTO_CREATE);
                        } else {
                            startForegroundService(voipServiceIntent);
                        }
                    }
                } catch (RuntimeException e) {
                    // If binding or starting throws a RuntimeException, a direct foreground start
                    // is tried once more under the same conditions. That retry is not caught, so a
                    // second failure propagates.
                    if (hasRecordPermission() && VoipCallEngine.getInstance().isCallActive()) {
                        startForegroundService(voipServiceIntent);
                    }
                }
            } else {
                startService(voipServiceIntent);

            }
        }
    }

    private void stopVoIPNotificationService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43679, new Class[0]).isSupported) {
            return;
        }
        if (hasNotification()) {
            stopService(new Intent(VoipDialingActivity.this, VoIPNotificationService.class));
        }
    }

    /**
     * Traces under the fixed category "dialing", and only when a presenter exists.
     */
    private void traceUIClick(String eventName, String eventValue) {
        if (PatchProxy.proxy(new Object[]{eventName, eventValue}, this, changeQuickRedirect, false, 43681, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.trace("dialing", eventName, eventValue);
        }
    }

    /**
     * Traces under a category the caller chooses, such as "visualization" for the ASR transfer and
     * order events.
     */
    private void traceUIClick(String category, String eventName, String eventValue) {
        if (PatchProxy.proxy(new Object[]{category, eventName, eventValue}, this, changeQuickRedirect, false, 43682, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.trace(category, eventName, eventValue);
        }
    }

    /**
     * Reports a speaker change. Callers invoke it only when CallSoundPlayer's state actually
     * flips.
     */
    private void traceSpeakerChange(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43700, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.traceSpeaker(isOpen);
        }
    }

    /**
     * Records the overlay-permission result as "SUCCESS" or "FAILED".
     */
    private void traceFloatPermissionResult(String state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 43666, new Class[]{String.class}).isSupported) {
            return;
        }
        if (iVoipDialingPresenter != null) {
            iVoipDialingPresenter.traceFloatPermission(state);
        }
    }

    /**
     * Switches the main controls between IMPORTANT_FOR_ACCESSIBILITY_YES and NO. false hides them
     * from accessibility services while the keypad covers them. Views missing from the current
     * scene are skipped.
     */
    public void setAccessibilityIReachable(boolean iReachable) {
        if (PatchProxy.proxy(new Object[]{new Byte(iReachable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43646, new Class[]{boolean.class}).isSupported) {
            return;
        }
        int isReachable;
        if (iReachable) {
            isReachable = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        } else {
            isReachable = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
        }
        if (tv_name != null) {
            tv_name.setImportantForAccessibility(isReachable);
        }
        if (rl_call_status != null) {
            rl_call_status.setImportantForAccessibility(isReachable);
        }
        if (im_mute != null) {
            im_mute.setImportantForAccessibility(isReachable);
        }
        if (im_dialing_menu != null) {
            im_dialing_menu.setImportantForAccessibility(isReachable);
        }
        if (im_speaker_switch != null) {
            im_speaker_switch.setImportantForAccessibility(isReachable);
        }
        if (iv_mute_switch_tip_close != null) {
            iv_mute_switch_tip_close.setImportantForAccessibility(isReachable);
        }
        if (im_hangup != null) {
            im_hangup.setImportantForAccessibility(isReachable);
        }
        if (iv_hide_dialing_page != null) {
            iv_hide_dialing_page.setImportantForAccessibility(isReachable);
        }
    }

    /**
     * Attaches delegates that build descriptions each time a node is initialised. The mute and
     * speaker labels therefore follow the live state, not the state at bind time. initContentView
     * reattaches them after every scene swap.
     */
    private void setAccessibilityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43645, new Class[0]).isSupported) {
            return;
        }
        if (tv_name != null) {
            ViewCompat.setAccessibilityDelegate(tv_name, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43777, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setTraversalBefore(tv_name);
                }
            });
        }
        if (rl_call_status != null) {
            ViewCompat.setAccessibilityDelegate(rl_call_status, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43778, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    // The description is set before super so that the node info built by super
                    // already carries it.
                    host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phoning,
                            getString(R.string.uikit_voip_eaa_voice_phoning)));
                    super.onInitializeAccessibilityNodeInfo(host, info);
                }
            });
        }
        if (im_mute != null) {
            ViewCompat.setAccessibilityDelegate(im_mute, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43779, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    // The mute label is read from the presenter each time accessibility asks, so
                    // it switches between on and off without rebinding.
                    if (isCallMute()) {
                        host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_mute_on,
                                getString(R.string.uikit_voip_eaa_voice_mute_on)));
                    } else {
                        host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_mute_off,
                                getString(R.string.uikit_voip_eaa_voice_mute_off)));
                    }
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                            getString(R.string.uikit_voip_eaa_voice_button_operation)));
                }
            });
        }
        if (im_dialing_menu != null) {
            ViewCompat.setAccessibilityDelegate(im_dialing_menu, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43780, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_button_keypad, getString(R.string.uikit_dialing_menu)));
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                            getString(R.string.uikit_voip_eaa_voice_button_operation)));
                }
            });
        }
        if (im_speaker_switch != null) {
            ViewCompat.setAccessibilityDelegate(im_speaker_switch, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43781, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    // The speaker label follows CallSoundPlayer's state at the moment
                    // accessibility queries the node.
                    if (CallSoundPlayer.getInstance().isSpeakerOn()) {
                        host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_speaker_on,
                                getString(R.string.uikit_voip_eaa_voice_speaker_on)));
                    } else {
                        host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_speaker_off,
                                getString(R.string.uikit_voip_eaa_voice_speaker_off)));
                    }
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                            getString(R.string.uikit_voip_eaa_voice_button_operation)));
                }
            });
        }
        if (iv_mute_switch_tip_close != null) {
            ViewCompat.setAccessibilityDelegate(iv_mute_switch_tip_close, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43782, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_floating_close, getString(R.string.uikit_voip_eaa_voice_floating_close)));
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                            getString(R.string.uikit_voip_eaa_voice_button_operation)));
                }
            });
        }
        if (im_hangup != null) {
            ViewCompat.setAccessibilityDelegate(im_hangup, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43741, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phone_hangup,
                            getString(R.string.uikit_voip_eaa_voice_phone_hangup)));
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                            getString(R.string.uikit_voip_eaa_voice_button_operation)));
                }
            });
        }
        if (iv_hide_dialing_page != null) {
            ViewCompat.setAccessibilityDelegate(iv_hide_dialing_page, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43742, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                        return;
                    }
                    host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_miniz,
                            getString(R.string.uikit_voip_eaa_voice_miniz)));
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                            getString(R.string.uikit_voip_eaa_voice_button_operation)));
                }
            });
        }
    }
}
