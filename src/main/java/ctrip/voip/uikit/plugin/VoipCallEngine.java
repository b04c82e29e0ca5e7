/*
 * Holds the state of one VoIP call as a lazily created singleton: status, current and pending peer
 * info, ASR progress, and mute, translate and IVR flags. It passes events to registered call and
 * ASR listeners by posting to the main thread. Float views for dialing and incoming calls are
 * shown by Runnable tasks posted to the main thread. Their click and action listeners copy pending
 * peer info, set the call to CONNECTING and start the dialing or receive activity through the
 * application context. finishCall resets state at once, then cleans up audio, floats and listeners
 * 500 ms later. UI hooks, the logger and the ASR view all come from CallManager and are
 * null-checked before each use.
 */
package ctrip.voip.uikit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.floatview.FloatViewController;
import ctrip.voip.uikit.floatview.VoIPDialingFloatView;
import ctrip.voip.uikit.floatview.VoIPRecieveNotificationFloatView;
import ctrip.voip.uikit.plugin.VoipCallStatus.ASRStatus;
import ctrip.voip.uikit.plugin.VoipCallStatus.CallEndReason;
import ctrip.voip.uikit.plugin.VoipCallStatus.CallStatus;
import ctrip.voip.uikit.plugin.VoipCallStatus.HangupType;
import ctrip.voip.uikit.service.VoIPNotificationService;
import ctrip.voip.uikit.ui.VoipDialingActivity;
import ctrip.voip.uikit.ui.VoipReceiveActivity;

import delegate.CallUi;
import manager.CallManager;
import model.CallInfo;
import model.OrderTip;
import app.ui.StringResolver2;
import app.ui.SystemHelper;
import app.ui.ThreadUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoipCallEngine implements TickTimer.TickListener {
    private static final String TAG = "e";

    /**
     * Listeners for call info, hold, tick and status events; each is called inside a runnable
     * posted to the main thread, and finishCall clears the list unless the app is in background.
     */
    private Vector<CallEventListener> callListeners = new Vector<>();

    /**
     * Listeners for ASR progress events; unlike callListeners, finishCall never clears this list,
     * so owners must remove themselves.
     */
    private Vector<AsrListener> asrListeners = new Vector<>();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * engine.
     */
    private static volatile VoipCallEngine instance;

    private static final Object instanceLock = new Object();

    /**
     * Package-private so the nested float tasks can read it directly; starts at NONE, and
     * resetCallState moves it to FINISHED rather than back to NONE.
     */
    volatile CallStatus callStatus;

    /**
     * Written by finishCall after resetCallState, so it reports the reason of the last finished
     * call until the next finish.
     */
    private volatile CallEndReason callEndReason;

    /**
     * Peer of the current call; answering from a receive float replaces it with floatInfo by
     * reference.
     */
    volatile CallInfo callInfo;

    /**
     * Peer of a pending incoming call shown in a receive float; endCall sets it to null.
     */
    volatile CallInfo floatInfo;

    /**
     * While true, finishCall leaves floats, sounds and call listeners in place, and resetCallState
     * keeps callHandled.
     */
    volatile boolean inBackground;

    /**
     * Set when the user answers through startCallingActivity; while true, endCall clears flags but
     * skips finishCall. resetCallState sets it back to false.
     */
    private volatile boolean answering;

    /**
     * Moves NONE to LOADING on onAsrStart, then to LOADED or LOAD_FAILD, and to FINISHED on
     * onAsrFinish.
     */
    private volatile ASRStatus asrStatus;

    private volatile String orderId;

    private volatile String locale;

    private boolean callHandled;

    private boolean muted;

    /**
     * Set by setPeerInfo for "ivr" calls; cleared by finishCall and by answering from the quiet
     * float.
     */
    private boolean ivrMode;

    /**
     * Package-private so the quiet float answer can clear it; set by setTranslateEnabled and
     * updateTranslateInfo only while in a call.
     */
    boolean translating;

    /**
     * The peer id that was passed with the last "ivr" call type in setPeerInfo.
     */
    private String ivrCallerId;

    /**
     * Defaults to true and is set back to true by each resetCallState.
     */
    private boolean voiceEnabled;

    /**
     * Both peer infos start as empty CallInfo objects rather than null, so the peer getters return
     * values before any call arrives.
     */
    private VoipCallEngine() {
        callStatus = CallStatus.NONE;
        callEndReason = CallEndReason.NORMAL;
        callInfo = new CallInfo("", "", "");
        floatInfo = new CallInfo("", "", "");
        inBackground = false;
        answering = false;
        asrStatus = ASRStatus.NONE;
        callHandled = false;
        muted = false;
        ivrMode = false;
        translating = false;
        voiceEnabled = true;
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check under instanceLock stops two threads from both creating an engine.
     */
    public static VoipCallEngine getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new VoipCallEngine();
                }
            }
        }
        return instance;
    }

    private CallUi callUi;

    /**
     * Asks CallManager for the CallUi on each call instead of using the cached callUi field, and
     * does nothing when none is registered.
     */
    final void showCallUi() {
        CallUi callUi = CallManager.getInstance().getCallUi();
        if (callUi != null) {
            callUi.sendEvent("show");
        }
    }

    /**
     * A null info is dropped; otherwise listeners receive the same object on the main thread, so
     * later changes to it are visible to them.
     */
    final void notifyCallInfo(final CallInfo finalCallInfo) {
        if (finalCallInfo != null) {
            ThreadUtils2.postOnMain(new Runnable() {
                @Override
                public void run() {
                    for (CallEventListener item : callListeners) {
                        item.onCallInfoUpdated(finalCallInfo);
                    }
                }
            });
        }
    }

    /**
     * Exceptions are logged and swallowed so the rest of finishCall's cleanup still runs.
     */
    private void clearTimeout() {
        try {
            TickTimer.getInstance().cancelTimer();
        } catch (Exception e) {
            Log.e(TAG, "clear time out error", e);
        }

    }

    /**
     * Null listeners are ignored; a listener added twice is stored twice and gets each event
     * twice.
     */
    public void addCallListener(CallEventListener eventListener) {
        if (callListeners != null && eventListener != null) {
            callListeners.add(eventListener);
        }
    }

    public void removeCallListener(CallEventListener eventListener) {
        if (callListeners != null && eventListener != null) {
            callListeners.remove(eventListener);
        }
    }

    public void addAsrListener(AsrListener eventListener) {
        if (asrListeners != null && eventListener != null) {
            asrListeners.add(eventListener);
        }
    }

    public void removeAsrListener(AsrListener eventListener) {
        if (asrListeners != null && eventListener != null) {
            asrListeners.remove(eventListener);
        }
    }

    public Vector<CallEventListener> getCallListeners() {
        return callListeners;
    }

    /**
     * Remaining ticks as counted by the shared TickTimer, the same value that onTick passes to
     * listeners.
     */
    public int getCountdown() {
        return TickTimer.getInstance().getTicks();
    }

    /**
     * Makes callInfo and floatInfo the same object, so later changes through either field show in
     * both.
     */
    public void promoteFloatInfo() {
        callInfo = floatInfo;
    }

    public ASRStatus getAsrStatus() {
        return asrStatus;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public CallEndReason getCallEndReason() {
        return callEndReason;
    }

    /**
     * False both for a null callInfo and for the empty placeholder if CallInfo.isValid rejects it.
     */
    public boolean hasCallInfo() {
        return callInfo != null && callInfo.isValid();
    }

    public CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Clears per-call state at once; finishCall calls it before scheduling its delayed cleanup.
     * Status ends as FINISHED, not NONE.
     */
    public void resetCallState() {
        answering = false;
        voiceEnabled = true;
        if (!inBackground)
            callHandled = false;
        callStatus = CallStatus.FINISHED;
        // A valid callInfo is kept for the UI after the call; a null or invalid one is swapped for
        // a new empty CallInfo.
        callInfo = !hasCallInfo() ? new CallInfo() : callInfo;
        asrStatus = ASRStatus.NONE;
        orderId = null;
        locale = null;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public void setFloatInfo(CallInfo floatInfo) {
        this.floatInfo = floatInfo;
    }

    public void setCallStatus(CallStatus callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * Does nothing when CallManager has no ASR view.
     */
    public void showOrderList(Activity activity, boolean ivrTagEnabled) {
        logMessage("VoipCallEngine, showOrderList");
        if (CallManager.getInstance().getAsrView() != null) {
            CallManager.getInstance().getAsrView().showOrderList(activity, ivrTagEnabled);
        }
    }

    /**
     * Goes through showFloatDialingView with locale "1" and needToken false; agentCode becomes the
     * task's peer number, agentId its peer id, locale its call type and needToken its auto-answer
     * flag.
     */
    public void startCall(Context context, String agentCode, String agentName, String agentId, String orderId) {
        showFloatDialingView(context, agentCode, agentName, agentId, orderId, "1", false);
    }

    public CallInfo getFloatInfo() {
        return floatInfo;
    }

    public void showFloatDialingView(final Context context, final String agentCode, final String agentName, final String agentId, final String orderId, final String locale, final boolean needToken) {
        ThreadUtils2.postOnMain(new FloatDialingTask(this, context, agentCode, agentId, agentName, orderId, locale, needToken));
    }

    // 启动语音接收界面
    public void showReceiveActivityDefault() {
        showReceiveActivity(AppContextHolder.appContext);
    }

    /**
     * The passed context is replaced by the application context, so the activity needs
     * FLAG_ACTIVITY_NEW_TASK to start outside an activity.
     */
    public void showReceiveActivity(Context context) {
        // the application context is always used
        context = AppContextHolder.appContext;
        if (context != null) {
            Intent intent = VoipReceiveActivity.getIntent(context, getPeerNumber(), getPeerId(), getPeerName());
            logMessage("VoipCallEngine, showReceiveActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.appContext.startActivity(intent);
        }
    }

    /**
     * The work runs on the main thread because ReceiveFloatTask adds a view to the window.
     */
    public void showReceiveFloatView(final Context context) {
        ThreadUtils2.postOnMain(new ReceiveFloatTask(this, context));
    }

    /**
     * Like showReceiveFloatView, but uses the quiet task, which never falls back to the full
     * receive activity.
     */
    public void showQuietReceiveFloatView(final Context context) {
        ThreadUtils2.postOnMain(new QuietReceiveFloatTask(this, context));
    }

    public String getPeerName() {
        if (callInfo != null) {
            return callInfo.getPeerName();
        }
        return "";
    }

    public String getPeerNumber() {
        if (callInfo != null) {
            return callInfo.getPeerNumber();
        }
        return "";
    }

    public String getPeerId() {
        if (callInfo != null) {
            return callInfo.getPeerId();
        }
        return "";
    }

    /**
     * ASR takes precedence: an active ASR session reports "vvac" even for an agent call; anything
     * that is neither is "ivr".
     */
    public String getCallType() {
        if (isAsrActive()) {
            return "vvac";
        } else if (isAgentCall()) {
            return "agent";
        } else return "ivr";
    }

    /**
     * Any ASR status other than NONE and FINISHED counts as active, e.g. LOADING, LOADED or
     * LOAD_FAILD.
     */
    public boolean isAsrActive() {
        return asrStatus != ASRStatus.NONE && asrStatus != ASRStatus.FINISHED;
    }

    public boolean isAsrFinished() {
        return asrStatus == ASRStatus.FINISHED;
    }

    public boolean isAgentCall() {
        // Exact, case-sensitive match, unlike the "ivr" check in setPeerInfo.
        return callInfo != null && "agent".equals(callInfo.getCallType());
    }

    public boolean isIncoming() {
        return callStatus == CallStatus.COMMING;
    }

    /**
     * Incoming states COMMING and COMING_PUSH are not counted as in a call.
     */
    public boolean isInCall() {
        return callStatus == CallStatus.TALKING || callStatus == CallStatus.CONNECTING || callStatus == CallStatus.CALLING;
    }

    public boolean isConnecting() {
        return callStatus == CallStatus.CONNECTING;
    }

    public boolean isComingPush() {
        return callStatus == CallStatus.COMING_PUSH;
    }

    /**
     * Incoming and push states count as active here, unlike in isInCall.
     */
    public boolean isCallActive() {
        return callStatus != CallStatus.FINISHED && callStatus != CallStatus.NONE;
    }

    /** No SIP call going on or coming in: no call, or only a push ringing (its SIP call not yet here). */
    public boolean isIdle() {
        return !isCallActive() || isComingPush();
    }

    /** The kind of call for the logs: "vvac", "agent" or "ivr" (as getCallType). */
    public String getCallScene() {
        return getCallType();
    }

    public void setCalling() {
        callStatus = CallStatus.CALLING;
    }

    public void setCallHandled(boolean callHandled) {
        this.callHandled = callHandled;
    }

    public boolean isCallHandled() {
        return callHandled;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /**
     * Ignored when no call is active, so the flag cannot be set ahead of a call; listeners get
     * onHoldChanged on the main thread.
     */
    public void setMuted(final boolean isMuted) {
        if (isCallActive()) {
            muted = isMuted;
            ThreadUtils2.postOnMain(new Runnable() {
                @Override
                public void run() {
                    for (CallEventListener item : callListeners) {
                        item.onHoldChanged(isMuted);
                    }
                }
            });
        }
    }

    /**
     * Dropped when CallManager has no CallUi.
     */
    public void reportCallEvent(String category, String action, String label) {
        if (CallManager.getInstance().getCallUi() != null) {
                   CallManager.getInstance().getCallUi().reportEvent(category, action, label);
        }
    }

    // 开启语音来电界面，用户接听
    public void startCallingActivity(Activity context) {
        answering = true;
        setCallStatus(CallStatus.CONNECTING);
        Intent intent = VoipDialingActivity.getIntent(context, getPeerNumber(), getPeerId(), getPeerName(), SystemHelper.getAppName(), "1", false, "receive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Zero enter and exit animations, so the switch to the dialing screen is not animated.
        context.overridePendingTransition(0, 0);
    }

    // 关闭语音接听界面
    public void closeCallActivity(Activity context) {
        // Caches CallUi from CallManager on first use; without one, the given activity finishes
        // itself.
        if (callUi == null) {
            callUi = CallManager.getInstance().getCallUi();
        }
        if (callUi != null) {
            callUi.closeActivity(true);
        } else {
            context.finish();
        }
    }

    /**
     * State is reset and the reason stored synchronously; device and UI cleanup runs 500 ms later
     * on the main thread. Listeners get the callStatus current at that time, normally FINISHED
     * from resetCallState.
     */
    public void finishCall(final CallEndReason reason) {
        logMessage("VoipCallEngine, finishCall");

        ThreadUtils2.postOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops the countdown before audio teardown so no further onTick events reach
                // listeners.
                TickTimer.getInstance().stop();
                CallSoundPlayer.getInstance().setNormalMode();
                CallSoundPlayer.getInstance().stopBluetoothSco();
                CallSoundPlayer.getInstance().resetAudioRoute();
                ProximityScreenController.getInstance().stopListening();
                // In background the floats and sounds stay, since they may belong to a call still
                // being presented there.
                if (!inBackground) {
                    FloatViewController.getInstance().hideAll();
                    CallSoundPlayer.getInstance().stopAll();
                }
                // The notification service is stopped only when floating windows are enabled on
                // the device.
                if (SystemHelper.isFloatingWindowEnabled()) {
                    AppContextHolder.appContext.stopService(new Intent(AppContextHolder.appContext, VoIPNotificationService.class));
                }
                clearTimeout();

                // Null entries are skipped; each listener gets the status and the reason passed to
                // finishCall.
                Iterator<CallEventListener> iterator = callListeners.iterator();
                while (iterator.hasNext()) {
                    CallEventListener o = iterator.next();
                    if (o != null)
                        o.onCallStatusChanged(callStatus, reason);
                }
                ivrMode = false;
                translating = false;
                muted = false;
                // Listeners are cleared after notification, so each screen must register again for
                // the next call; in background they are kept.
                if (!inBackground) callListeners.clear();
            }
        }, 500);
        resetCallState();
        callEndReason = reason;
    }

    /**
     * Floats and sounds are hidden after 500 ms in all cases, even if answering skips finishCall.
     */
    public void endCall(CallEndReason reason) {
        ThreadUtils2.postOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                FloatViewController.getInstance().hideAll();
                CallSoundPlayer.getInstance().stopAll();
            }
        }, 500);
        inBackground = false;
        callHandled = false;
        floatInfo = null;
        // Example: when the user has answered (answering true), only inBackground, callHandled and
        // floatInfo are reset and the call keeps its status.
        if (!answering) finishCall(reason);
    }

    public void setAnswering(boolean isAnswering) {
        this.answering = isAnswering;
    }

    public void setLocale(String locale) {
        logMessage("VoipCallEngine, setLocale");
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setIvrMode(boolean isIvrMode) {
        this.ivrMode = isIvrMode;
    }

    /**
     * Ignored outside TALKING, CONNECTING or CALLING; turning translation off clears the flag but
     * leaves the source type as it was.
     */
    public void setTranslateEnabled(boolean enabled) {
        if (isInCall()) {
            translating = enabled;
            if (callInfo != null) {
                callInfo.setTranslated(enabled);
                if (enabled) {
                    callInfo.setSourceType("translate");
                }
            }
        }
    }

    /**
     * translating becomes true for any call in progress, but callInfo's source fields are written
     * only when needToken is true.
     */
    public void updateTranslateInfo(boolean isTranslated, String srcId, String srcName, String srcNum, boolean needToken, String srcOrderId) {
        if (isInCall()) {
            translating = true;
            if (callInfo != null && needToken) {
                callInfo.setTranslated(true);
                callInfo.setSourceId(srcId);
                callInfo.setSourceName(srcName);
                callInfo.setSourceNumber(srcNum);
                callInfo.setSourceOrderId(srcOrderId);
                callInfo.setSourceType("translate");
            }
        }
    }

    public void setOrderId(String orderId) {
        logMessage("VoipCallEngine, setOrderId");
        this.orderId = orderId;
    }

    /**
     * Fills callInfo from the peer data, falling back to a default name, and notifies call
     * listeners with the result.
     */
    public void setPeerInfo(String agentId, String agentName, String callType, String agentCode, boolean needToken, String orderId) {
        // Empty agentName: callType exactly "agent" uses the agent string pair, any other type,
        // null included, uses the robot pair; a non-empty agentName is used as given.
        String name = TextUtils.isEmpty(agentName) ? (!TextUtils.isEmpty(callType) && callType.equals("agent") ?
                StringResolver2.resolve(R.string.uikit_key_im_voip_agent, AppContextHolder.appContext.getString(R.string.uikit_im_voip_agent)) : StringResolver2.resolve(R.string.uikit_key_im_voip_robot, AppContextHolder.appContext.getString(R.string.uikit_im_voip_robot)))
                : agentName;
        // Creates callInfo if missing so the setters below always have a target.
        callInfo =  (callInfo == null? new CallInfo() : callInfo);
        callInfo.setDisplayName(name);
        callInfo.setPeerId(agentId);
        callInfo.setCallType(callType);
        callInfo.setPriority(-1);
        // With needToken the peer is also recorded as the translation source; without it only the
        // translated flag is cleared and old source fields stay.
        if (needToken) {
            callInfo.setTranslated(true);
            callInfo.setSourceId(agentId);
            callInfo.setSourceName(name);
            callInfo.setSourceOrderId(orderId);
            callInfo.setSourceType(callType);
        } else {
            callInfo.setTranslated(false);
        }
        // A null callType does not enable IVR mode. The match is
        // case-insensitive, so "IVR" also enables IVR mode. ivrMode is cleared only by finishCall
        // or a quiet-float answer.
        if ("ivr".equalsIgnoreCase(callType)) {
            ivrMode = true;
            ivrCallerId = agentId;
        }
        notifyCallInfo(callInfo);
    }

    /**
     * Ringing is stopped through the ASR view's stopAsr; with no ASR view nothing happens.
     */
    public void stopRinging() {
        if (CallManager.getInstance().getAsrView() != null) {
            CallManager.getInstance().getAsrView().stopAsr();
        }
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns without calling back when no CallUi is registered or callInfo is null, so the
     * callback may never fire.
     */
    public void queryOrderList(String peerId, final OrderListCallback callback) {
        if (callUi == null) {
            callUi = CallManager.getInstance().getCallUi();
        }
        if (callUi == null) {
            return;
        }
        if (callInfo != null) {
            // The query uses agent id, app id and token from the current callInfo, not the peerId
            // argument.
            callUi.queryOrders(callInfo.getAgentId(), callInfo.getAppId(), callInfo.getToken(), new CallUi.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    // An empty or null response calls neither onOrderListLoaded nor onFailed.
                    if (!TextUtils.isEmpty(response)) {
                        List<OrderTip> tips = new ArrayList<>();
                        try {
                            JSONArray arr = new JSONArray(response);
                            List<OrderTip> orders = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                // A missing key or wrong type in any element throws, and the whole
                                // list is reported as failed with code -1 instead of a partial
                                // list.
                                JSONObject json = (JSONObject) arr.get(i);
                                OrderTip tip = new OrderTip();
                                tip.explanation = json.getString("explanation");
                                tip.explanationKey = json.getString("explanationKey");
                                tip.title = json.getString("title");
                                tip.titleKey = json.getString("titleKey");
                                tip.tags = new ArrayList<>();
                                JSONArray tagsArr = json.getJSONArray("tagDataList");
                                for (int j = 0; j < tagsArr.length(); j++) {
                                    JSONObject tagJson = (JSONObject) tagsArr.get(j);
                                    OrderTip.OrderTag tag = new OrderTip.OrderTag();
                                    tag.name = tagJson.getString("name");
                                    tag.localizationKey = tagJson.getString("localizationKey");
                                    tip.tags.add(tag);
                                }
                                orders.add(tip);
                            }
                            callback.onOrderListLoaded(orders);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(-1, "parse data failed");
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    callback.onFailed(code, msg);
                }
            });
        }
    }

    public View getAsrAnswerView(Activity activity) {
        logMessage("VoipCallEngine, getAsrAnswerView");
        if (CallManager.getInstance().getAsrView() != null) {
            return CallManager.getInstance().getAsrView().getAnswerView(activity);
        }
        return null;
    }

    public View getAsrOrderView(Activity activity) {
        logMessage("VoipCallEngine, getAsrOrderView");
        if (CallManager.getInstance().getAsrView() != null) {
            return CallManager.getInstance().getAsrView().getOrderView(activity);
        }
        return null;
    }

    /**
     * Status moves to LOADED only from an active state; a NONE or FINISHED session stays put, but
     * listeners are still told.
     */
    public void onAsrAnswerShown() {
        logMessage("VoipCallEngine, onASRAnswerView");
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                if (asrStatus != ASRStatus.FINISHED && asrStatus != ASRStatus.NONE) {
                    asrStatus = ASRStatus.LOADED;
                }
                for (AsrListener item : asrListeners) {
                    item.onAsrAnswerShown();
                }
            }
        });
    }

    public void onAsrOrderShown() {
        logMessage("VoipCallEngine, onASROrderView");
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                for (AsrListener item : asrListeners) {
                    item.onAsrOrderShown();
                }
            }
        });
    }

    /**
     * The logged status is read at call time; the real check runs later on the main thread.
     */
    public void onAsrStart() {
        logMessage("VoipCallEngine, onASRStart, current status: " + asrStatus);
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                // Repeat starts while loading are dropped without notifying listeners.
                if (asrStatus != null && asrStatus == ASRStatus.LOADING) {
                    return;
                }
                // Example: NONE leads to onAsrStart; LOADED, LOAD_FAILD or FINISHED lead to
                // onAsrContinue; either way the status ends as LOADING.
                if (asrStatus != null && asrStatus == ASRStatus.NONE) {
                    asrStatus = ASRStatus.LOADING;
                    for (AsrListener item : asrListeners) {
                        item.onAsrStart();
                    }
                } else {
                    for (AsrListener item : asrListeners) {
                        item.onAsrContinue();
                    }
                }
                asrStatus = ASRStatus.LOADING;
            }
        });
    }

    /**
     * Sets FINISHED whatever the earlier status, so later onAsrAnswerShown and onAsrLoadFailed
     * leave it unchanged.
     */
    public void onAsrFinish() {
        logMessage("VoipCallEngine, onASRFinish");
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                asrStatus = ASRStatus.FINISHED;
                for (AsrListener item : asrListeners) {
                    item.onAsrFinish();
                }
            }
        });
    }

    /**
     * Like onAsrAnswerShown, only an active session changes status, while listeners are always
     * told.
     */
    public void onAsrLoadFailed() {
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                if (asrStatus != ASRStatus.FINISHED && asrStatus != ASRStatus.NONE) {
                    asrStatus = ASRStatus.LOAD_FAILD;
                }
                for (AsrListener item : asrListeners) {
                    item.onAsrLoadFailed();
                }
            }
        });
    }

    public void onAsrStopped() {
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                for (AsrListener item : asrListeners) {
                    item.onAsrStopped();
                }
            }
        });
    }

    /**
     * Called by TickTimer; each tick count is passed to listeners as onCallEventCode on the main
     * thread.
     */
    @Override
    public void onTick(final int ticks) {
        ThreadUtils2.postOnMain(new Runnable() {
            @Override
            public void run() {
                for (CallEventListener item : callListeners) {
                    item.onCallEventCode(ticks);
                }
            }
        });
    }

    /**
     * Messages are dropped when CallManager has no logger.
     */
    public void logMessage(String msg) {
        if (CallManager.getInstance().getLogger() != null) {
                    CallManager.getInstance().getLogger().log(msg);
        }
    }

    /**
     * Results of queryOrderList; onFailed gets -1 with "parse data failed" for a response that
     * cannot be parsed.
     */
    public interface OrderListCallback {
        void onOrderListLoaded(List<OrderTip> orders);

        void onFailed(int code, String msg);
    }

    /**
     * Carries the dialing parameters until the main thread runs it, and again until the float is
     * clicked.
     */
    static class FloatDialingTask implements Runnable {
        final VoipCallEngine engine;
        final Context context;
        final String peerNumber;
        final String peerId;
        final String peerName;
        final String orderId;
        final String callType;
        final boolean autoAnswer;

        FloatDialingTask(VoipCallEngine engine, Context context, String peerNumber, String peerId, String peerName, String orderId, String callType, boolean autoAnswer) {
            this.engine = engine;
            this.context = context;
            this.peerNumber = peerNumber;
            this.peerId = peerId;
            this.peerName = peerName;
            this.orderId = orderId;
            this.callType = callType;
            this.autoAnswer = autoAnswer;
        }

        @Override
        public void run() {
            // The click listener is set before the attached check, so an already attached view
            // also gets this task's listener.
            VoIPDialingFloatView floatView = VoIPDialingFloatView.getFloatView(context);
            floatView.setOnClickListener(new FloatDialingClickListener(this));
            if (ViewCompat.isAttachedToWindow(floatView)) {
                return;
            }
            // The CallUi "show" event is sent only when a new dialing float is added.
            engine.showCallUi();
            FloatViewController.getInstance().addDialingFloat(floatView);
        }

        static class FloatDialingClickListener implements View.OnClickListener {
            final FloatDialingTask task;

            FloatDialingClickListener(FloatDialingTask task) {
                this.task = task;
            }

            @Override
            public void onClick(View v) {
                FloatViewController.getInstance().hideFloat();


                Intent intent;
                // A pending incoming call, whether SIP or push, opens the receive screen; any
                // other status reopens the dialing screen with origin "float".
                if (task.engine.callStatus == CallStatus.COMMING || task.engine.callStatus == CallStatus.COMING_PUSH) {
                    intent = VoipReceiveActivity.getIntent(task.context, task.peerNumber, task.peerId, task.peerName);
                } else {
                    intent = VoipDialingActivity.getIntent(task.context, task.peerNumber, task.peerId, task.peerName, task.orderId, task.callType, task.autoAnswer, "float");
                }

                // A failed activity start is only printed; the float is already hidden.
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.appContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the incoming-call float over the top activity, falling back to the full receive
     * activity when there is no top activity or the float cannot be added.
     */
    static class ReceiveFloatTask implements Runnable {
        final VoipCallEngine engine;
        final Context context;

        ReceiveFloatTask(VoipCallEngine engine, Context context) {
            this.engine = engine;
            this.context = context;
        }

        @Override
        public void run() {
            engine.logMessage("VoipCallEngine, showReceiveFloatView: start");
            Activity currentActivity = SystemHelper.getTopActivity();
            if (currentActivity == null) {
                engine.logMessage("VoipCallEngine, showReceiveFloatView: get currentActivity null, showReceiveActivity");
                engine.showReceiveActivity(context);
                return;
            }
            VoIPRecieveNotificationFloatView floatView = VoIPRecieveNotificationFloatView.getFloatView(context);
            floatView.setOnActionListener(new ReceiveFloatActionListener(this));
            if (ViewCompat.isAttachedToWindow(floatView)) {
                engine.logMessage("VoipCallEngine, showReceiveFloatView: isAttachedToWindow");
                return;
            }
            FloatViewController.getInstance().attachActivity(currentActivity);
            // Ringing plays unless the logger reports another active call; with no logger it
            // always plays.
            if (FloatViewController.getInstance().addReceiveFloat(floatView, true)) {
                if (CallManager.getInstance().getLogger() != null) {
                        CallManager.getInstance().getLogger().onIncoming();
                        CallManager.getInstance().getLogger().onFloatShown();
                        if (!CallManager.getInstance().getLogger().hasActiveCall()) {
                            CallSoundPlayer.getInstance().playIncomingRing();
                        }
                } else {
                    CallSoundPlayer.getInstance().playIncomingRing();
                }
            } else {
                engine.showReceiveActivity(context);
                engine.logMessage("VoipCallEngine, showReceiveFloatView: error, addReceiveFloatView false");
            }
        }

        static class ReceiveFloatActionListener implements VoIPRecieveNotificationFloatView.ActionListener {
            final ReceiveFloatTask task;

            ReceiveFloatActionListener(ReceiveFloatTask task) {
                this.task = task;
            }

            /**
             * Stops sound and hides floats; the hangup is reported as a user click only when a
             * logger exists.
             */
            @Override
            public void onHangup() {
                CallSoundPlayer.getInstance().stopAll();
                FloatViewController.getInstance().hideAll();
                if (CallManager.getInstance().getLogger() != null) {
                        CallManager.getInstance().getLogger().reportHangup(HangupType.USER_CLICK);
                        CallManager.getInstance().getLogger().trackEvent("receiveFloat", "reject", "");
                }
            }

            /**
             * With no logger the float is hidden and callInfo replaced, but no screen opens and
             * the call is not answered.
             */
            @Override
            public void onAnswer() {
                FloatViewController.getInstance().hideAll();
                task.engine.callInfo = task.engine.floatInfo;
                VoipCallEngine.getInstance().notifyCallInfo(task.engine.callInfo);
                FloatViewController.getInstance().hideAll();
                if (CallManager.getInstance().getLogger() != null) {
                    // When the logger refuses to answer from here, the full receive screen opens
                    // so the user can answer there.
                    if (!CallManager.getInstance().getLogger().checkCanAnswer(task.context)) {
                        task.engine.showReceiveActivity(task.context);
                        return;
                    }
                        CallManager.getInstance().getLogger().answerCall();
                        CallManager.getInstance().getLogger().trackEvent("receiveFloat", "answer", "");
                        // CONNECTING is set before the dialing activity starts, so it sees an
                        // in-call status.
                        task.engine.setCallStatus(CallStatus.CONNECTING);
                        Intent intent = VoipDialingActivity.getIntent(AppContextHolder.appContext, task.engine.getPeerNumber(), task.engine.getPeerId(), task.engine.getPeerName(), SystemHelper.getAppName(), "1", false, "receive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.appContext.startActivity(intent);
                }
            }

            /**
             * Tapping the float body opens the full receive screen without answering.
             */
            @Override
            public void onContainerClick(VoIPRecieveNotificationFloatView floatView) {
                FloatViewController.getInstance().hideAll();
                if (CallManager.getInstance().getLogger() != null) {
                    CallManager.getInstance().getLogger().trackEvent("receiveFloat", "show_receive_view", "");
                }

                Intent intent = VoipReceiveActivity.getIntent(AppContextHolder.appContext, task.engine.getPeerNumber(), task.engine.getPeerId(), task.engine.getPeerName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.appContext.startActivity(intent);
            }
        }
    }

    /**
     * Quiet version of ReceiveFloatTask: passes false to addReceiveFloat, plays playRingtone
     * instead of the incoming ring, and has no activity fallback on failure.
     */
    static class QuietReceiveFloatTask implements Runnable {
        final VoipCallEngine engine;
        final Context context;

        QuietReceiveFloatTask(VoipCallEngine engine, Context context) {
            this.engine = engine;
            this.context = context;
        }

        @Override
        public void run() {
            engine.logMessage("VoipCallEngine, showReceiveFloatView: start");
            Activity currentActivity = SystemHelper.getTopActivity();
            // Unlike ReceiveFloatTask, a missing top activity only logs, so no incoming UI is
            // shown.
            if (currentActivity == null) {
                engine.logMessage("VoipCallEngine, showReceiveFloatView: get currentActivity null, showReceiveActivity");
                return;
            }
            VoIPRecieveNotificationFloatView floatView = VoIPRecieveNotificationFloatView.getFloatView(context);
            floatView.setOnActionListener(new QuietReceiveFloatActionListener(this));
            if (ViewCompat.isAttachedToWindow(floatView)) {
                engine.logMessage("VoipCallEngine, showReceiveFloatView: isAttachedToWindow");
                return;
            }
            FloatViewController.getInstance().attachActivity(currentActivity);
            if (FloatViewController.getInstance().addReceiveFloat(floatView, false)) {
                if (CallManager.getInstance().getLogger() != null) {
                        CallManager.getInstance().getLogger().onIncoming();
                        CallManager.getInstance().getLogger().onFloatShown();
                        if (!CallManager.getInstance().getLogger().hasActiveCall()) {
                            CallSoundPlayer.getInstance().playRingtone();
                        }
                } else {
                    CallSoundPlayer.getInstance().playRingtone();
                }
            } else {
                engine.logMessage("VoipCallEngine, showReceiveFloatView: error, addReceiveFloatView false");
            }
        }

        static class QuietReceiveFloatActionListener implements VoIPRecieveNotificationFloatView.ActionListener {
            final QuietReceiveFloatTask task;

            QuietReceiveFloatActionListener(QuietReceiveFloatTask task) {
                this.task = task;
            }

            /**
             * Leaves background mode and rejects through the logger, where the normal float only
             * reports a hangup.
             */
            @Override
            public void onHangup() {
                task.engine.inBackground = false;
                CallSoundPlayer.getInstance().stopAll();
                FloatViewController.getInstance().hideAll();
                if (CallManager.getInstance().getLogger() != null) {
                        CallManager.getInstance().getLogger().rejectCall();
                        CallManager.getInstance().getLogger().trackEvent("receiveFloat", "reject", "");
                }
            }

            /**
             * Clears background, IVR and translate state carried from the earlier call, and
             * finishes any active ASR before switching to the answered call.
             */
            @Override
            public void onAnswer() {
                task.engine.callInfo = task.engine.floatInfo;
                task.engine.inBackground = false;
                task.engine.setIvrMode(false);
                task.engine.translating = false;
                task.engine.notifyCallInfo(task.engine.callInfo);
                FloatViewController.getInstance().hideAll();
                if (task.engine.isAsrActive()) {
                    task.engine.onAsrFinish();
                }
                if (CallManager.getInstance().getLogger() != null) {
                    if (!CallManager.getInstance().getLogger().checkCanAnswer(task.context)) {
                        task.engine.showReceiveActivity(task.context);
                        return;
                    }
                        // prepareAnswer is used here where the normal float calls answerCall; the
                        // dialing screen is opened right after.
                        CallManager.getInstance().getLogger().prepareAnswer();
                        task.engine.setCallStatus(CallStatus.CONNECTING);
                        Intent intent = VoipDialingActivity.getIntent(AppContextHolder.appContext, task.engine.getPeerNumber(), task.engine.getPeerId(), task.engine.getPeerName(), SystemHelper.getAppName(), "1", false, "receive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.appContext.startActivity(intent);
                }
            }

            /**
             * Tapping the body expands the float in place instead of opening an activity.
             */
            @Override
            public void onContainerClick(VoIPRecieveNotificationFloatView floatView) {
                if (floatView != null)
                    floatView.expandToDetail();
            }
        }
    }
}
