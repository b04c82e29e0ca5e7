/*
 * Shows the full-screen page for an incoming VoIP call, with the caller's name and avatar, answer
 * and hang-up buttons, and a button that hides the page. Caller details come from the launching
 * Intent's extras, and any non-empty values in VoipCallEngine's float info replace them. Answering
 * and rejecting go through the presenter taken from AnalyticsHub, which may be null, so each use
 * checks it. The engine listener closes the page when the call reaches FINISHED. When the page
 * stops while the call is still ringing and no button was pressed, control passes to the engine's
 * floating view. The headset receiver and the call listener are registered in initData and removed
 * in onDestroy, so those two methods must stay paired.
 */
package ctrip.voip.uikit.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.FloatViewController;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.plugin.CallEventListener;
import ctrip.voip.uikit.plugin.CallSoundPlayer;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.service.VoIPNotificationService;
import ctrip.voip.uikit.ui.component.CircleImageView;

import app.font.FontInitializer;
import app.image.callback.ImageLoadCallback;
import app.image.callback.ImageLoadRequester;
import app.ui.DialogUtil;
import app.ui.DisplayUtil;
import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.TextFormatUtils;
import app.ui.ThreadUtils2;
import app.ui.ToastUtils2;

import model.CallInfo;

import click.ViewClickListener;

import analytics.AnalyticsHub;

import presenter.ContactManager;

/**
 * Acts as the View.OnClickListener only for the hide-page button; the answer and hang-up buttons
 * get their own listeners in initView.
 */
public class VoipReceiveActivity extends VoipBaseActivity implements View.OnClickListener {

    /**
     * Checked by the PatchProxy.proxy call at the start of the methods below. When a patch for
     * that method is loaded, proxy reports isSupported, and the method returns the patched result
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code matched in onActivityResult to log whether audio recording was granted when a
     * settings screen returns.
     */
    public static final int RECORD_PERMISSION_ACTIVITY = 0x02;
    /**
     * Request code used when the dialog's positive button opens the overlay-permission settings
     * screen.
     */
    private final int FLOAT_WINDOW_PERMISSION_ACTIVITY = 0x01;
    /**
     * Set in initData from SystemHelper.getAppName() and handed to startCall when the page stops
     * during a ringing call.
     */
    private String uiStyle;

    private ImageView im_incoming_content_answer;
    private ImageView im_incoming_content_hangup;
    private ImageView iv_hide_dialing_page;
    private CircleImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_answer;
    private TextView tv_hangup;
    private TextView tv_call_status;
    private View view_background;
    private View view_header_bg;

    /**
     * Set by both answer and hangup. Once true, showFloatView does nothing, and onDestroy may stop
     * the call sounds.
     */
    private boolean hangupClicked = false;
    private boolean answerClicked = false;
    private String sipId;
    private String nameString;
    private String avatarString;
    /**
     * A value of -1 means no resource id. It is replaced only from float info, and
     * useDefaultAvatar prefers it over the app's default avatar drawable.
     */
    private int avatarResId = -1;
    /**
     * Filled only from float info. When it is non-empty, it replaces the invitation text in the
     * status line.
     */
    private String subNameString;
    /**
     * Compared in initData with FROM_NOTIFICATION to decide whether to log that the page was
     * opened from the notification.
     */
    private String from;
    /**
     * Extra keys written by the getIntent factories and read back in initData.
     */
    public static final String EXTRA_SIPID = "extra_sipid";
    public static final String EXTRA_AVATAR = "extra_avatar";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_FROM = "extra_from";
    public static final String FROM_NOTIFICATION = "from_notification";

    /**
     * Seeded from AudioManager in initData and then kept current by headSetBroadcast. The unplug
     * toast needs this earlier value.
     */
    private boolean isWiredHeadsetOn;
    /**
     * Fetched again from AnalyticsHub in initData, onCreate and onResume, and lazily in
     * getAppName. It can be null at any of these points.
     */
    private ContactManager iVoipReceivePresenter;

    /**
     * Leaves EXTRA_FROM unset, so initData reads a null origin and logs no notification event.
     */
    public static Intent getIntent(Context context, String sipID, String avatar, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, sipID, avatar, name}, null, changeQuickRedirect, true, 43910, new Class[]{Context.class, String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, VoipReceiveActivity.class);
        intent.putExtra(EXTRA_SIPID, sipID);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    /**
     * Passing FROM_NOTIFICATION as fromNotification makes initData log "show_receive_view" under
     * "incallNotification". Any other value is stored in the Intent but has no effect.
     */
    public static Intent getIntent(Context context, String sipID, String avatar, String name,
                                   String fromNotification) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, sipID, avatar, name, fromNotification}, null, changeQuickRedirect, true, 43911, new Class[]{Context.class, String.class, String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, VoipReceiveActivity.class);
        intent.putExtra(EXTRA_SIPID, sipID);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_FROM, fromNotification);
        return intent;
    }

    /**
     * Added to the engine in initData and removed in onDestroy. Only status changes trigger
     * anything; the other callbacks are empty.
     */
    private final CallEventListener adapter = new CallEventListener() {

        @Override
        public void onHoldChanged(boolean hold) {

        }

        @Override
        public void onCallStatusChanged(VoipCallStatus.CallStatus status, VoipCallStatus.CallEndReason reason) {
            if (PatchProxy.proxy(new Object[] { status, reason }, this, changeQuickRedirect, false, 43938, new Class[] { VoipCallStatus.CallStatus.class, VoipCallStatus.CallEndReason.class }).isSupported) {
                return;
            }

            // Closes the page when the engine reports the call finished, whoever ended it. The end
            // reason is not read.
            if (status == VoipCallStatus.CallStatus.FINISHED) {
                finish();
            }
        }

        @Override
        public void onCallInfoUpdated(CallInfo callContactInfo) {

        }

        @Override
        public void onCallEventCode(int code) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because initView looks up views in that
        // layout. initView must come before initData, because initData writes caller text and
        // avatar into those views.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 43912, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        FontInitializer.init(this);

        setContentView(R.layout.uikit_activity_incoming);
        initView();
        initData();

        SystemHelper.setShowOnLockScreen(this);
        SystemHelper.acquireWakeLock(this);

        // initData has already fetched the presenter. This second fetch is what init(this) is
        // called on.
        iVoipReceivePresenter = AnalyticsHub.getInstance().getPresenter();
        if (iVoipReceivePresenter != null) {
            iVoipReceivePresenter.init(this);
        }

        // Passing zero for both animation resources switches off the transition animation when
        // this page opens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        // Fetches the presenter again, so a presenter that appeared after onCreate is still used
        // here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43914, new Class[0]).isSupported) {
            return;
        }
        super.onResume();

        iVoipReceivePresenter = AnalyticsHub.getInstance().getPresenter();

        // The float view is shown first. When a presenter exists, the hide call at the end of the
        // branch below takes it away again during the same resume.
        if (!VoipCallEngine.getInstance().isInBackground()) {
            FloatViewController.getInstance().show();
        }

        if (iVoipReceivePresenter != null) {
            // The notification service starts only if all three checks pass: status bar support,
            // audio-record permission already granted, and floating windows enabled.
            if (SystemHelper.isStatusBarSupported() && hasRecordPermission() && SystemHelper.isFloatingWindowEnabled()) {
                Intent intent = new Intent(AppContextHolder.appContext, VoIPNotificationService.class);
                intent.setAction(VoIPNotificationService.ACTION_RECEIVE_CALL);
                // From Android 8.0, a service that will run in the foreground must be started with
                // startForegroundService; older versions use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
            iVoipReceivePresenter.resume();
            // Starts a page view under this fixed page id; onStop ends it with endPageView.
            iVoipReceivePresenter.startPageView("10650141692");
            FloatViewController.getInstance().hide();
        }

    }

    @Override
    public void onStop() {
        // Ends the page view, then lets showFloatView decide whether the still-ringing call needs
        // a floating entry once this page is hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43913, new Class[0]).isSupported) {
            return;
        }
        super.onStop();

        if (iVoipReceivePresenter != null) {
            iVoipReceivePresenter.endPageView();
        }

        showFloatView();
    }

    private void showFloatView() {
        // Returns at once after answer or hangup has set its flag. Otherwise the two checks below
        // are independent, and both Runnables are posted when the call is ringing and the engine
        // is in background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43923, new Class[0]).isSupported) {
            return;
        }

        if (hangupClicked || answerClicked) {
            return;
        }

        // COMMING and COMING_PUSH are treated as ringing. For either one, the call is handed back
        // to the engine with the caller fields resolved in initData.
        if (VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.COMMING ||
                VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.COMING_PUSH) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43952, new Class[0]).isSupported) {
                        return;
                    }

                    if (iVoipReceivePresenter != null) {
                        iVoipReceivePresenter.trackEvent("receive", "show_float_view", "");
                    }
                    VoipCallEngine.getInstance().startCall(VoipReceiveActivity.this, sipId, nameString, avatarString, uiStyle);
                }
            });
        }

        // Shows the quiet receive float view instead when the engine reports it is in background,
        // whatever the call status is.
        if (VoipCallEngine.getInstance().isInBackground()) {
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43939, new Class[0]).isSupported) {
                        return;
                    }

                    if (iVoipReceivePresenter != null) {
                        iVoipReceivePresenter.trackEvent("receive", "show_float_view", "");
                    }
                    VoipCallEngine.getInstance().showQuietReceiveFloatView(VoipReceiveActivity.this);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43927, new Class[]{View.class}).isSupported) {
            return;
        }

        // Reacts only to the hide-page button; the other buttons have their own listeners.
        if (view.getId() == R.id.iv_hide_dialing_page) {
            // Finishing is allowed without asking when overlay permission exists or when this page
            // is not the task's root. Finishing a root activity leaves no activity of the task
            // behind it, so in that case the overlay permission is requested first. Finishing
            // leads to onStop, and from there to showFloatView.
            if (SystemHelper.hasOverlayPermission() || !isTaskRoot()) {
                finish();
            } else {
                showFloatWindowPermissionAlert();
            }
        }
    }

    private String getAppName() {
        // Falls back to the literal "App" when no presenter can be found. The result fills the
        // placeholder in the permission dialog message.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43929, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (iVoipReceivePresenter == null) {
            iVoipReceivePresenter = AnalyticsHub.getInstance().getPresenter();
        }
        if (iVoipReceivePresenter != null) {
            return iVoipReceivePresenter.getAppName();
        } else {
            return "App";
        }
    }

    private void traceShowFlatPermissionAlert() {

    }

    private void traceFloatPermissionAlertClick(String eventCode) {

    }

    /**
     * ACTION_MANAGE_OVERLAY_PERMISSION exists only from Android 6.0 (API 23), which is why this
     * method carries the M requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showFloatWindowPermissionAlert() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43928, new Class[0]).isSupported) {
            return;
        }

        String appName = getAppName();
        // Each text goes through StringResolver2.resolve, with a resource id as the first argument
        // and the string loaded from local resources as the second.
        String title = StringResolver2.resolve(R.string.uikit_im_voip_suspension_title, getString(R.string.uikit_im_voip_suspension_title));
        String message = StringResolver2.resolve(R.string.uikit_im_voip_suspension_script, getString(R.string.uikit_im_voip_suspension_script));
        // A literal replace of "%1$s" is used instead of String.format, so any other format
        // markers in the text stay as they are. For example, "Allow %1$s to float" becomes "Allow
        // App to float" when no presenter exists.
        message = message.replace("%1$s", appName);
        String ok = StringResolver2.resolve(R.string.uikit_key_voip_suspension_allow, getString(R.string.uikit_voip_suspension_allow));
        String cancel = StringResolver2.resolve(R.string.uikit_key_voip_suspension_later, getString(R.string.uikit_voip_suspension_later));

        DialogUtil.showConfirmDialog(this, title, message, ok, cancel, new DialogUtil.DialogCallback() {
            @Override
            public void onPositiveClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43941, new Class[0]).isSupported) {
                    return;
                }

                // The "package:" URI limits the settings screen to this app's own overlay switch.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, FLOAT_WINDOW_PERMISSION_ACTIVITY);
                traceFloatPermissionAlertClick("float_permission_goto_setting");
            }

            @Override
            public void onNegativeClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43942, new Class[0]).isSupported) {
                    return;
                }

                traceFloatPermissionAlertClick("float_permission_later");
            }
        });
        traceShowFlatPermissionAlert();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Runs before initData and must look up every view field first, because the listener
        // setup, adaptTripUiStyle and setAccessibilityInfo below all dereference those fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43916, new Class[0]).isSupported) {
            return;
        }
        im_incoming_content_answer = findViewById(R.id.im_incoming_content_answer);
        im_incoming_content_hangup = findViewById(R.id.im_incoming_content_hangup);
        iv_hide_dialing_page = findViewById(R.id.iv_hide_dialing_page);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_answer = findViewById(R.id.tv_answer);
        tv_hangup = findViewById(R.id.tv_hangup);
        tv_call_status = findViewById(R.id.tv_call_status);
        view_background = findViewById(R.id.view_background);
        view_header_bg = findViewById(R.id.view_header_bg);
        im_incoming_content_answer.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43944, new Class[]{View.class}).isSupported) {
                    return;
                }

                answer();
            }
        });
        im_incoming_content_hangup.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43945, new Class[]{View.class}).isSupported) {
                    return;
                }

                hangup();
            }
        });

        ((View) im_incoming_content_answer.getParent()).setOnClickListener(v -> im_incoming_content_answer.performClick()); // a tap on its word
        ((View) im_incoming_content_hangup.getParent()).setOnClickListener(v -> im_incoming_content_hangup.performClick());

        // The button itself is wired to this activity's onClick. Its parent forwards taps to it,
        // as the answer and hang-up parents do above.
        iv_hide_dialing_page.setOnClickListener(this);
        ((View) iv_hide_dialing_page.getParent()).setOnClickListener(v -> iv_hide_dialing_page.performClick()); // a tap on the word beside it

        final FrameLayout rootLayout = (FrameLayout) findViewById(R.id.root_frame_layout);
        final FrameLayout rootView = (FrameLayout) findViewById(R.id.root_view);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout draw under the status bar. The
        // insets listener below then pushes the content back down.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 43946, new Class[]{View.class, WindowInsetsCompat.class});
                if (proxyResult.isSupported) {
                    return (WindowInsetsCompat) proxyResult.result;
                }

                if (insets != null) {
                    // Only the top inset is applied, as padding on rootView. If the status bar
                    // inset is 72 px, rootView gets 72 px of top padding and no padding on the
                    // other sides.
                    rootView.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                }
                // Returns the insets unconsumed, so child views can still see them.
                return insets;
            }
        });
        // Picks the system bar colour for the two app styles that SystemHelper.isTripApp()
        // distinguishes.
        if (SystemHelper.isTripApp()) {
            SystemHelper.setTransparentSystemBars(this, getResources().getColor(R.color.uikit_trip_calling_back));
        } else {
            SystemHelper.setTransparentSystemBars(this, getResources().getColor(R.color.uikit_ctrip_main_background_color));
        }

        FlexboxLayout fl_receive_con = (FlexboxLayout) findViewById(R.id.fl_receive_con);
        if (fl_receive_con != null) {
            // Sets the button row's direction explicitly from SystemHelper.isRtlLayout(), in both
            // directions, so the answer and hang-up order follows that check.
            if (SystemHelper.isRtlLayout()) {
                fl_receive_con.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                fl_receive_con.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        adaptTripUiStyle();
        setAccessibilityInfo();
    }


    private void adaptTripUiStyle() {
        // In the non-trip branch, text colours are not set, so they keep the values from the
        // layout. Only images and backgrounds change in that branch.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43918, new Class[0]).isSupported) {
            return;
        }

        if (SystemHelper.isTripApp()) {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_trip_voip_hide_dialing_page);
            view_background.setBackgroundColor(getColor(R.color.uikit_trip_main_content_background));
            view_header_bg.setBackground(getDrawable(R.drawable.uikit_trip_voip_dailing_background));
            tv_name.setTextColor(getColor(R.color.uikit_trip_call_title));
            tv_call_status.setTextColor(getColor(R.color.uikit_trip_call_title));
            tv_hangup.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
            tv_answer.setTextColor(getColor(R.color.uikit_trip_call_opt_text_normal));
            im_incoming_content_hangup.setImageResource(R.drawable.uikit_trip_voip_hangup_new);
            im_incoming_content_hangup.setBackground(getDrawable(R.drawable.uikit_trip_voip_hangup_background));
            im_incoming_content_answer.setImageResource(R.drawable.uikit_trip_voip_answer);
            im_incoming_content_answer.setBackground(getDrawable(R.drawable.uikit_trip_voip_answer_background));
        } else {
            iv_hide_dialing_page.setImageResource(R.drawable.uikit_ctrip_voip_hide_dialing_page);
            view_background.setBackgroundColor(getColor(R.color.uikit_ctrip_main_background_color));
            view_header_bg.setBackground(getDrawable(R.drawable.uikit_ctrip_voip_dailing_background));
            im_incoming_content_hangup.setImageResource(R.drawable.uikit_ctrip_voip_hangup_new);
            im_incoming_content_hangup.setBackground(getDrawable(R.drawable.uikit_ctrip_voip_hangup_background));
            im_incoming_content_answer.setImageResource(R.drawable.uikit_ctrip_voip_answer);
            im_incoming_content_answer.setBackground(getDrawable(R.drawable.uikit_ctrip_voip_answer_background));
        }
    }

    private void initSharkString() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43920, new Class[0]).isSupported) {
            return;
        }

        // Fills the button labels and the status line. The status line uses subNameString when it
        // is non-empty and the invitation text otherwise, followed by "...". For example, a
        // sub-name of "Hotel" shows as "Hotel...".
        tv_answer.setText(StringResolver2.resolve(R.string.uikit_key_voip_answer, getString(R.string.uikit_answer)));
        tv_hangup.setText(StringResolver2.resolve(R.string.uikit_key_voip_hang_up, getString(R.string.uikit_hangup)));
        String tv_call_status_string = StringResolver2.resolve(R.string.uikit_key_voip_incall_invite_title, getString(R.string.uikit_incall_invite_title));
        String callStatus = tv_call_status_string;
        if (!TextUtils.isEmpty(subNameString)) {
            callStatus = subNameString;
        }

        tv_call_status.setText(String.format("%s...", callStatus));
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43919, new Class[0]).isSupported) {
            return;
        }

        // The presenter is fetched before updateState, because updateState checks it to decide
        // whether to play a ring.
        iVoipReceivePresenter = AnalyticsHub.getInstance().getPresenter();
        VoipCallEngine.getInstance().addCallListener(adapter);
        // Runs before the Intent is read, so it depends only on engine state. If it calls finish,
        // the rest of this method still runs, because finish only schedules the close.
        updateState();

        Intent intent = getIntent();
        if (intent != null) {
            sipId = intent.getStringExtra(EXTRA_SIPID);
            avatarString = intent.getStringExtra(EXTRA_AVATAR);
            nameString = intent.getStringExtra(EXTRA_NAME);
            from = intent.getStringExtra(EXTRA_FROM);
            // The emptiness check comes first so that equals is never called on a null origin.
            if (!TextUtils.isEmpty(from) && from.equals(FROM_NOTIFICATION)) {
                if (iVoipReceivePresenter != null) {
                    iVoipReceivePresenter.trackEvent("incallNotification", "show_receive_view", "");
                }
            }
        }

        uiStyle = SystemHelper.getAppName();
        // Float info overrides the Intent field by field, and only with non-empty values. For
        // example, an Intent name of "A" stays when the float name is empty, and becomes "B" when
        // the float name is "B".
        CallInfo floatInfo = VoipCallEngine.getInstance().getFloatInfo();
        if (floatInfo != null) {
            if (!TextUtils.isEmpty(floatInfo.getAvatar())) {
                avatarString = floatInfo.getAvatar();
            }
            if (!TextUtils.isEmpty(floatInfo.getName())) {
                nameString = floatInfo.getName();
            }
            if (!TextUtils.isEmpty(floatInfo.getSipId())) {
                sipId = floatInfo.getSipId();
            }
            // avatarResId is copied only when float info holds something other than -1, so -1
            // keeps the app's default avatar path in useDefaultAvatar.
            if (floatInfo.getAvatarResId() != -1) {
                avatarResId = floatInfo.getAvatarResId();
            }
            if (!TextUtils.isEmpty(floatInfo.getSubName())) {
                subNameString = floatInfo.getSubName();
            }
        }
        updateUserInfo(sipId, avatarString, nameString);
        initSharkString();

        // Records whether a headset is plugged in now, so the first unplug broadcast can tell
        // whether one was actually in before.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        startHeadSetBroadcastReceiver();
    }

    /**
     * Reads the "state" extra of HEADSET_PLUG, where 0 means unplugged and 1 means plugged. The
     * toast appears only on a change from plugged to unplugged. A state-0 broadcast when no
     * headset was in shows nothing, and broadcasts without the extra are ignored.
     */
    private final BroadcastReceiver headSetBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 43943, new Class[]{Context.class, Intent.class}).isSupported) {
                return;
            }

            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    if (isWiredHeadsetOn) {
                        ToastUtils2.showToast(VoipReceiveActivity.this, StringResolver2.resolve(R.string.uikit_key_voip_label_earphoneUnplugin, getString(R.string.uikit_play_sound_by_phone_when_head_set_off)));
                    }
                    isWiredHeadsetOn = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    isWiredHeadsetOn = true;
                }
            }
        }
    };

    private void startHeadSetBroadcastReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43933, new Class[0]).isSupported) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        // From Android 13, registerReceiver accepts an export flag. RECEIVER_NOT_EXPORTED blocks
        // other apps from sending to this receiver, while system broadcasts such as HEADSET_PLUG
        // still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(headSetBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(headSetBroadcast, filter);
        }
    }

    private void updateState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43924, new Class[0]).isSupported) {
            return;
        }

        // The page counts as stale only if the status is none of CALLING, COMMING and COMING_PUSH,
        // and the engine is neither incoming nor in background. In that case the toast uses the
        // application context so it outlives this finishing page.
        if (VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.CALLING
                && VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.COMMING
                && VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.COMING_PUSH
                && !VoipCallEngine.getInstance().isIncoming() && !VoipCallEngine.getInstance().isInBackground()) {
            ToastUtils2.showToastWithAppContext(StringResolver2.resolve(R.string.uikit_key_voip_state_call_finished, getString(R.string.uikit_call_finished)));
            finish();
        } else {
            // A ring plays only when a presenter exists and reports it is not alive. The engine's
            // background flag then chooses between playRingtone and playIncomingRing. With a null
            // presenter, no sound starts here.
            if (iVoipReceivePresenter != null && !iVoipReceivePresenter.isAlive()) {
                if (VoipCallEngine.getInstance().isInBackground()) {
                    CallSoundPlayer.getInstance().playRingtone();
                } else {
                    CallSoundPlayer.getInstance().playIncomingRing();
                }
            }
        }
    }

    private void updateUserInfo(String uid, String avatarURL, String name) {
        if (PatchProxy.proxy(new Object[]{uid, avatarURL, name}, this, changeQuickRedirect, false, 43921, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        // Resolves the name to show. An empty name and empty uid show the customer-service title.
        // An empty name with a uid shows the uid passed through maskPhoneNumber.
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(uid)) {
                name = StringResolver2.resolve(R.string.uikit_key_voip_title_customerService, getString(R.string.uikit_ctrip_customer_name));
            } else {
                name = TextFormatUtils.maskPhoneNumber(uid);
            }
        }
        tv_name.setText(name);
        ImageLoadRequester imageLoaderAdapter = SystemHelper.getImageLoader();
        // With an empty avatar or no image loader, the default avatar is used. A non-empty avatar
        // is then handled by its prefix.
        if (!TextUtils.isEmpty(avatarURL) && null != imageLoaderAdapter) {
            if (avatarURL.startsWith("drawable://")) {
                try {
                    int resID = Integer.parseInt(avatarURL.substring("drawable://".length()));
                    iv_avatar.setBackgroundResource(resID);
                } catch (Exception e) {
                    useDefaultAvatar();
                    e.printStackTrace();
                }
            } else if (avatarURL.startsWith("http")) {

                // Any avatar starting with "http", which includes "https", is loaded through the
                // loader. The callbacks set the bitmap or fall back to the default avatar.
                imageLoaderAdapter.loadImage(avatarURL, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(final Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 43950, new Class[]{Bitmap.class}).isSupported) {
                            return;
                        }

                        iv_avatar.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadError(String reason) {
                        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 43951, new Class[]{String.class}).isSupported) {
                            return;
                        }

                        useDefaultAvatar();
                    }
                });
            }
        } else {
            useDefaultAvatar();
        }
    }

    private void useDefaultAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43922, new Class[0]).isSupported) {
            return;
        }

        // A resource id from float info wins over the app's default drawable; otherwise the choice
        // follows isTripApp.
        if (avatarResId != -1) {
            iv_avatar.setImageResource(avatarResId);
        } else {
            if (SystemHelper.isTripApp()) {
                iv_avatar.setImageResource(R.drawable.uikit_trip_voip_avatar);
            } else {
                iv_avatar.setImageResource(R.drawable.uikit_ctrip_voip_avatar);
            }
        }
    }

    private void answer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43925, new Class[0]).isSupported) {
            return;
        }

        // Setting this flag makes showFloatView skip the floating handoff when the page stops. The
        // page itself does not answer; it attaches itself to the presenter and logs the answer
        // event.
        hangupClicked = true;
        FloatViewController.getInstance().hide();
        if (iVoipReceivePresenter != null) {
            iVoipReceivePresenter.attachView(this);
            iVoipReceivePresenter.trackEvent("receive", "answer", "");
        }
    }

    private void hangup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43926, new Class[0]).isSupported) {
            return;
        }

        // The presenter hangs up with USER_CLICK, and the page finishes 1000 ms later on the main
        // handler. The engine's FINISHED status may close the page sooner through adapter.
        hangupClicked = true;
        FloatViewController.getInstance().hide();
        if (iVoipReceivePresenter != null) {
            iVoipReceivePresenter.hangup(VoipCallStatus.HangupType.USER_CLICK);
            iVoipReceivePresenter.trackEvent("receive", "reject", "");
        }
        ThreadUtils2.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43940, new Class[0]).isSupported) {
                    return;
                }

                finish();
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 43930, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }

        // Only RECORD_PERMISSION_ACTIVITY is handled. The presenter is re-attached, the permission
        // is checked again, and success or failure is logged. Other request codes reach only the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_PERMISSION_ACTIVITY) {
            if (iVoipReceivePresenter != null) {
                iVoipReceivePresenter.attachView(this);
                if (iVoipReceivePresenter.checkRecordPermission(this)) {
                    iVoipReceivePresenter.trackEvent("receive", "record_permission_setting_success", "");
                } else {
                    iVoipReceivePresenter.trackEvent("receive", "record_permission_setting_failed", "");
                }
            }
        }
    }

    private boolean hasRecordPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43915, new Class[0]);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Checks the live RECORD_AUDIO grant; onResume requires it before starting the
        // notification service.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 43932, new Class[]{int.class, KeyEvent.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume keys adjust the voice-call stream instead of the default stream,
                // showing the volume UI and playing a feedback sound. Returning true consumes the
                // key.
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            // The mute key is consumed and does nothing.
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return true;
            // Back finishes the page, which then stops and may hand the ringing call to the
            // floating view.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43931, new Class[0]).isSupported) {
            return;
        }

        super.onDestroy();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Call sounds are stopped only after answer or hangup set hangupClicked. For a model other
        // than "mx5", they stop only while the screen is on. For "mx5", they stop only when the
        // engine status is not CALLING.
        boolean isScreenOn = pm.isScreenOn();
        if (hangupClicked) {
            if (!"mx5".equalsIgnoreCase(DisplayUtil.getDeviceModel()) && isScreenOn) {
                CallSoundPlayer.getInstance().stopAll();
            } else if ("mx5".equalsIgnoreCase(DisplayUtil.getDeviceModel())
                    && VoipCallEngine.getInstance().getCallStatus() != VoipCallStatus.CallStatus.CALLING) {
                CallSoundPlayer.getInstance().stopAll();
            }
        }

        // Undoes the two registrations from initData. Skipping either would leave this destroyed
        // page receiving callbacks.
        VoipCallEngine.getInstance().removeCallListener(adapter);
        unregisterReceiver(headSetBroadcast);
    }

    private void setAccessibilityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43917, new Class[0]).isSupported) {
            return;
        }

        // The content description is set before calling super, so super copies it into the node
        // info. The hint text is added afterwards. All three buttons share the same hint text and
        // differ only in description.
        ViewCompat.setAccessibilityDelegate(im_incoming_content_hangup, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{v, info}, this, changeQuickRedirect, false, 43947, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }

                v.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phone_hangup, getString(R.string.uikit_voip_eaa_voice_phone_hangup)));
                super.onInitializeAccessibilityNodeInfo(v, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(im_incoming_content_answer, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{v, info}, this, changeQuickRedirect, false, 43948, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }

                v.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_listen, getString(R.string.uikit_voip_eaa_voice_button_listen)));
                super.onInitializeAccessibilityNodeInfo(v, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                        getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
        ViewCompat.setAccessibilityDelegate(iv_hide_dialing_page, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43949, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }

                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_miniz, getString(R.string.uikit_voip_eaa_voice_miniz)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation,
                        getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
    }
}
