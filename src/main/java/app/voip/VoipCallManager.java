/*
 * Manages one SIP phone client for the app: it logs in and out, places, answers, rejects and ends
 * calls, and turns client events into call-engine status changes, sound changes, listener
 * callbacks and log entries. Client events arrive in handleEvent, are reposted to the main thread
 * and routed by dispatchPhoneEvent; handleIncomingCall then takes an incoming call as current,
 * parks it as waitingCall, refuses it, or hangs it up as busy. startCall and makeCall set the
 * caller and tracking fields that most log calls read; when a call ends they are copied into last*
 * fields and cleared by resetCallFields. A main-looper handler drives the single pending ring or
 * answer timeout, and TickTimer sends one tick per second to the engine while talking. Most
 * methods first ask PatchProxy whether a patch takes over the call and return early with its
 * result if so.
 */
package app.voip;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PBXASRInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallInfoType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.EchoType;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.callkit.R;
import ctrip.voip.callkit.bean.VoipState;
import ctrip.voip.callkit.plugin.NotificationUtils;
import ctrip.voip.callkit.result.VoipCallResult;
import ctrip.voip.callkit.util.CallConfig;
import ctrip.voip.callkit.util.VoipLogUtil;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.plugin.CallEventListener;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.CallSoundPlayer;
import ctrip.voip.uikit.plugin.TickTimer;

import app.ui.ThreadUtils2;
import app.ui.ToastUtils2;
import app.ui.StringResolver2;
import app.ui.BackgroundTasks;
import app.obrolix.CallKitManager;
import app.listener.CallStateListener;

import java.util.HashMap;
import java.util.List;

/**
 * SDK 管理类，封装 PhoneClient 的常用能力。
 * <p>
 * 单例模式，通过 {@link #getInstance()} 获取实例。
 * </p>
 */
public class VoipCallManager implements IPhoneEventListener, TickTimer.TickListener {
    /**
     * Patch redirect hook that every PatchProxy.proxy call in this class reads; when a patch
     * supplies one, the proxied method may return the patched result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guards creation of the singleton and the timeoutHandler reference, which the timer methods
     * and the timeout runnable touch from different places.
     */
    private static final Object LOCK = new Object();
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile VoipCallManager instance;

    /**
     * Called once terminateCall has finished its cleanup: from the hangup result when a current
     * call exists, or right away when none does. It is not called on the reject-by-xcid path,
     * which returns before cleanup.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Creates the manager lazily on first use. The constructor throws IllegalArgumentException
     * when AppContextHolder.appContext is still null, so the app context must be set before the
     * first call. The method is synchronized and also locks LOCK around creation.
     */
    public synchronized static VoipCallManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43092, new Class[0]);
        if (proxy.isSupported) {
            return (VoipCallManager) proxy.result;
        }
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new VoipCallManager();
                }
            }
        }
        return instance;
    }

    private CallKitManager pbxManager;
    private PhoneClient phoneClient;
    private CallStateListener callListener;
    /**
     * The call this manager treats as active; set by handleIncomingCall, setCurrentCall and
     * hangupAndAnswerNewCall. finishCall and resetCallFields do not clear it, so currentCallId
     * keeps returning its id after a call ends.
     */
    private PhoneCallInfo currentCall;
    /**
     * A second incoming call parked while another call is in progress; hangupAndAnswerNewCall
     * promotes it and rejectWaitingCall refuses it.
     */
    private PhoneCallInfo waitingCall;
    /**
     * Xcid to refuse on arrival: an incoming call whose xcid equals it is taken and hung up by
     * handleIncomingCall without the usual teardown.
     */
    private String rejectXcid;
    /**
     * Set by setHeldXcid. While it is non-empty and the engine is idle, answerCall defers the
     * answer through autoAnswer and terminateCall copies it into rejectXcid. finishCall and the
     * incoming-call paths reset it to empty.
     */
    private String heldXcid;
    /**
     * True after an answer was requested before the matching incoming call arrived;
     * handleIncomingCall then answers that call at once if the engine is connecting.
     */
    private boolean autoAnswer = false;
    /**
     * Main-looper handler that holds at most one pending timeout runnable; created lazily by
     * startTimeoutTimer and dropped to null after the runnable fires.
     */
    private Handler timeoutHandler;
    /**
     * Digits sent through sendDtmf are appended here; the ANSWER_CALL event resends a non-empty
     * buffer and then empties it.
     */
    private String dtmfBuffer = "";
    private boolean muted = false;
    /**
     * Clamped by startCall into 1..60 seconds, with 30 for zero, negative or unparsable input.
     */
    private int callTimeoutSec = 30;
    private long callStartTime = 0L;
    /**
     * Set to the negation of the call-kit flag by login and reLogin; while true, logout does
     * nothing unless forced.
     */
    private boolean keepAliveDisabled = false;
    private boolean busyFlag = false;
    private boolean handled = false;
    /**
     * Delay in milliseconds used by startRingTimer; 55000 unless setRingTimeoutMs changes it.
     */
    private int ringTimeoutMs = 55000;
    /**
     * When true, a new incoming call during a call is always hung up as busy rather than parked as
     * waitingCall.
     */
    private boolean suppressIncoming = false;
    /**
     * callerNumber, callerKey, calleeNumber, businessId, trackingId and trackingCode are the live
     * identity of the call; resetCallFields nulls them, while the snapshot* and last* fields keep
     * values for reporting after the reset.
     */
    private String callerNumber;
    private String callerKey;
    private String calleeNumber;
    private String snapshotCallerNumber;
    private String snapshotCallerKey;
    private String businessId;
    private String lastBusinessId;
    private String lastCallId;
    private String calleeTag;
    private String lastTrackingId;
    private String lastTrackingCode;
    private boolean recordEnabled;
    private ResultCallBack<PhoneCallInfo> pendingCallback;
    private String trackingId;
    private String trackingCode;

    /**
     * Builds the SDK client on the application context and registers this object as its event
     * listener, so handleEvent and the other IPhoneEventListener methods receive the client's
     * events; call quality reporting is switched on here.
     */
    private VoipCallManager() {
        if (AppContextHolder.appContext == null)
            throw new IllegalArgumentException("SDKManager Init Failed!");
        phoneClient = PhoneClient.create(AppContextHolder.appContext);
        phoneClient.addEventListener(this);
        phoneClient.setCallQualityEnable(true);
        pbxManager = CallKitManager.getInstance();
    }

    /**
     * User-initiated answer; passing false lets answerCall defer when the real incoming call has
     * not arrived yet.
     */
    public void answer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43109, new Class[0]).isSupported) {
            return;
        }
        answerCall(false);
    }

    /**
     * isAutoAnswer is true only when handleIncomingCall answers a call for which an answer was
     * already requested, which skips the deferral check below.
     */
    private void answerCall(boolean isAutoAnswer) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAutoAnswer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43108, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Ringing and other sounds are stopped and the audio is put into communication mode before
        // the SDK answer, so the call starts on the talking route.
        CallSoundPlayer.getInstance().stopAll();
        CallSoundPlayer.getInstance().resetAudioRoute();
        CallSoundPlayer.getInstance().setCommunicationMode();
        VoipCallEngine.getInstance().promoteFloatInfo();
        // An idle engine with a pending held xcid means the call being answered has not reached
        // the client yet. The answer is remembered in autoAnswer and a 16000 ms timer with
        // isCallTimeout true is started; if no matching call arrives within 16 s, the timer ends
        // the attempt as CALL_TIMEOUT through terminateCall's no-call branch.
        if (VoipCallEngine.getInstance().isIdle() && !TextUtils.isEmpty(this.heldXcid) && !isAutoAnswer) {
            this.autoAnswer = true;
            startTimeoutTimer(16000, true);
            return;
        }
        // Cancels any ring timeout so it cannot end the call that is now being answered.
        cancelTimeoutTimer();
        // Records the xcid as the talking call; sendVoipState reads it back to fill the xcid
        // element of the state messages.
        if (this.currentCall != null) {
            String xcid = this.currentCall.getXcid();
            if (!TextUtils.isEmpty(xcid)) {
                CallInfoUtils.setCurrentTalkingCallXCID(xcid);
            }
        }
        // The engine shows CONNECTING while the SDK answers; only a SUCCESS result below moves it
        // to TALKING.
        VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.CONNECTING);
        // The SDK answer runs off the calling thread; startStatusPolling and notifyStateChanged
        // post their own work to the main thread, so the result callback may run on any thread.
        BackgroundTasks.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43158, new Class[0]).isSupported) {
                    return;
                }
                try {
                    VoipCallManager.this.phoneClient.answer(new ResultCallBack("voipManager") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                            if (PatchProxy.proxy(new Object[]{tag, clientResultCode, retValue, retMessage}, this, changeQuickRedirect, false, 43160, new Class[]{Object.class, ClientResultCode.class, Object.class, String.class}).isSupported) {
                                return;
                            }
                            handleAnswerResult(tag, clientResultCode, (PhoneCallInfo) retValue, retMessage);
                        }

                        private void handleAnswerResult(Object tag, ClientResultCode clientResultCode, PhoneCallInfo phoneCallInfo, String retMessage) {
                            if (PatchProxy.proxy(new Object[]{tag, clientResultCode, phoneCallInfo, retMessage}, this, changeQuickRedirect, false, 43159, new Class[]{Object.class, ClientResultCode.class, PhoneCallInfo.class, String.class}).isSupported) {
                                return;
                            }
                            // On any other result code the status is left as CONNECTING and only
                            // the log records the code.
                            if (clientResultCode == ClientResultCode.SUCCESS) {
                                VoipCallManager.this.startStatusPolling();
                                VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.TALKING);
                                VoipCallManager.this.notifyStateChanged();
                            }
                            // On success the entry carries "SUCCESS" and "ANSWER"; otherwise
                            // "FAILED" and the code's string. The call id is empty when the SDK
                            // returned no call info.
                            VoipLogUtil.logAnswer(
                                    clientResultCode == ClientResultCode.SUCCESS ? "SUCCESS" : "FAILED",
                                    clientResultCode == ClientResultCode.SUCCESS ? "ANSWER" : String.valueOf(clientResultCode),
                                    phoneCallInfo == null ? "" : phoneCallInfo.getCallId());
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Removes every pending callback from the handler but keeps the handler itself for reuse; does
     * nothing when no timer was ever started.
     */
    public void cancelTimeoutTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43127, new Class[0]).isSupported) {
            return;
        }
        synchronized (LOCK) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The SDK reports that audio stopped flowing. The work is reposted to the main thread and
     * applies only when there is a current call: the call is ended as AUDIO_STREAM_TIMEOUT only
     * when CallConfig reports SIP enabled, and the timeout is logged in both cases, with the
     * record flag sent as "1" or "0".
     */
    @Override
    public void onAudioStreamTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43137, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils2.postOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43165, new Class[0]).isSupported) {
                    return;
                }
                if (VoipCallManager.this.currentCall != null) {
                    if (CallConfig.isSipEnabled()) {
                        VoipCallManager.this.endCallWithReason(VoipCallStatus.CallEndReason.AUDIO_STREAM_TIMEOUT, VoipCallStatus.HangupType.USER_CLICK);
                    }
                    VoipLogUtil.logAudioTimeout(VoipCallManager.this.callerNumber, VoipCallManager.this.callerKey,
                            VoipCallManager.this.businessId, VoipCallManager.this.currentCall.getCallId(),
                            VoipCallManager.this.recordEnabled ? "1" : "0",
                            VoipCallManager.this.trackingId, VoipCallManager.this.trackingCode);
                }
            }
        });
    }

    /**
     * Connection status changes are not acted on here.
     */
    @Override
    public void onConnectStatusChanged(ConnectionStatus connectionStatus) {
    }

    /**
     * Non-null ASR info from the PBX is handed to CallKitManager; null is dropped.
     */
    @Override
    public void onPBXInfo(PBXASRInfo pBXASRInfo) {
        if (PatchProxy.proxy(new Object[]{pBXASRInfo}, this, changeQuickRedirect, false, 43140, new Class[]{PBXASRInfo.class}).isSupported) {
            return;
        }
        if (pBXASRInfo != null) {
            this.pbxManager.handlePbxInfo(pBXASRInfo);
        }
    }

    /**
     * Tells the remote side through a voipState INFO message that the network is poor, then mutes
     * through the engine; onPoorNetworkRestore sends the opposite state and unmutes.
     */
    @Override
    public void onPoorNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43138, new Class[0]).isSupported) {
            return;
        }
        sendVoipState(VoipState.POORNETWORK);
        VoipCallEngine.getInstance().setMuted(true);
    }

    @Override
    public void onPoorNetworkRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43139, new Class[0]).isSupported) {
            return;
        }
        sendVoipState(VoipState.POORNETWORKRESTORE);
        VoipCallEngine.getInstance().setMuted(false);
    }

    /**
     * Logged against currentCallId, so after a call has ended and currentCall is null the last
     * ended call's id is used.
     */
    public void reportCallStatus(boolean active) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43149, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        VoipLogUtil.logCallStatus(currentCallId(), active);
    }

    /**
     * The signal is only logged with the current or last call id; nothing is sent to the SDK.
     */
    public void sendCallSignal(String signal) {
        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 43144, new Class[]{String.class}).isSupported) {
            return;
        }
        VoipLogUtil.logCallSignal(signal, currentCallId());
    }

    /**
     * Both flags are only logged against the current or last call id.
     */
    public void sendCallFlags(boolean fullScreenEnabled, boolean havePermission) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fullScreenEnabled ? (byte) 1 : (byte) 0), Byte.valueOf(havePermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43147, new Class[]{Boolean.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        VoipLogUtil.logCallFlags(currentCallId(), fullScreenEnabled, havePermission);
    }

    @Override
    public void reportCallQuality(CallQuality callQuality) {
    }

    /**
     * Only statistics with a positive duration produce a summary broadcast, tagged with the end
     * reason the engine holds at that moment; for example a duration of 0 sends nothing.
     */
    @Override
    public void reportCallStatistics(CallStatistics callStatistics) {
        if (PatchProxy.proxy(new Object[]{callStatistics}, this, changeQuickRedirect, false, 43136, new Class[]{CallStatistics.class}).isSupported) {
            return;
        }
        if (callStatistics != null && callStatistics.getDuration() > 0) {
            sendCallSummary(callStatistics.getCallId(), callStatistics.getDuration(), VoipCallEngine.getInstance().getCallEndReason().value);
        }
    }

    /**
     * Reads the snapshot and last* fields, so it still has data after resetCallFields has cleared
     * the live ones.
     */
    public void reportCallInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43132, new Class[0]).isSupported) {
            return;
        }
        VoipLogUtil.logCallInfo(this.snapshotCallerNumber, this.snapshotCallerKey, this.lastBusinessId, this.lastCallId,
                this.lastTrackingId, this.lastTrackingCode);
    }

    /**
     * Reads the live fields, so after a call has ended and been reset the caller, business and
     * tracking values are null.
     */
    public void reportCallEvent(boolean event) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(event ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43122, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        VoipLogUtil.logCallEvent(this.callerNumber, this.callerKey, this.businessId,
                this.currentCall == null ? null : this.currentCall.getCallId(), event, this.trackingId, this.trackingCode);
    }

    public void reportCallDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43141, new Class[0]).isSupported) {
            return;
        }
        VoipLogUtil.logCallDisplay(currentCallId());
    }

    /**
     * The feedback is logged together with the engine's current call scene and the current or last
     * call id.
     */
    public void reportCallFeedback(String type, String content, String ext) {
        if (PatchProxy.proxy(new Object[]{type, content, ext}, this, changeQuickRedirect, false, 43145, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        VoipLogUtil.logCallFeedback(type, content, ext, currentCallId(), VoipCallEngine.getInstance().getCallScene());
    }

    public void reportCallDetail(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 43142, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        VoipLogUtil.logCallDetail(key, value, currentCallId());
    }

    /**
     * Falls back to lastCallId when there is no current call. For example, after terminateCall's
     * no-call branch lastCallId is "", so that empty string is returned.
     */
    private String currentCallId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43150, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.currentCall != null ? this.currentCall.getCallId() : this.lastCallId;
    }

    /**
     * Passed straight to the SDK; finishCall sets it back to false at the end of each call.
     */
    public void setMakingCallState(boolean isMakingCall) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isMakingCall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43093, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        this.phoneClient.setMakingCallState(isMakingCall);
    }

    /**
     * Ends the current call and switches to the parked waitingCall in one SDK request. The old
     * call's ticking, timeout, DTMF digits and mute flag are cleared first, since they belong to
     * the call being dropped.
     */
    public void hangupAndAnswerNewCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43110, new Class[0]).isSupported) {
            return;
        }
        CallSoundPlayer.getInstance().stopAll();
        CallSoundPlayer.getInstance().resetAudioRoute();
        CallSoundPlayer.getInstance().setCommunicationMode();
        TickTimer.getInstance().stop();
        VoipCallEngine.getInstance().promoteFloatInfo();
        cancelTimeoutTimer();
        clearDtmfBuffer();
        clearMuteState();
        // The previous id must be captured before currentCall is replaced, because the SDK needs
        // it to hang up the old call; with no current call an empty string is passed.
        final String previousCallId = this.currentCall != null ? this.currentCall.getCallId() : "";
        // 等待中的来电成为当前通话
        this.currentCall = this.waitingCall;
        // If waitingCall is null, currentCall becomes null here and no xcid is recorded;
        // waitingCall itself is not cleared by this method.
        if (this.currentCall != null) {
            String xcid = this.currentCall.getXcid();
            if (!TextUtils.isEmpty(xcid)) {
                CallInfoUtils.setCurrentTalkingCallXCID(xcid);
            }
        }
        // The notification is posted to the main thread, so when this method runs on the main
        // thread listeners read the status after CONNECTING is set on the next line.
        notifyStateChanged();
        VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.CONNECTING);
        BackgroundTasks.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43166, new Class[0]).isSupported) {
                    return;
                }
                try {
                    // The result is handled the same way as a normal answer: SUCCESS starts
                    // ticking, sets TALKING and notifies, and any other code leaves the status as
                    // CONNECTING.
                    VoipCallManager.this.phoneClient.hangupVoIPCallAndAcceptNewCall(previousCallId, new ResultCallBack("voipManager") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                            if (PatchProxy.proxy(new Object[]{tag, clientResultCode, retValue, retMessage}, this, changeQuickRedirect, false, 43168, new Class[]{Object.class, ClientResultCode.class, Object.class, String.class}).isSupported) {
                                return;
                            }
                            handleAnswerResult(tag, clientResultCode, (PhoneCallInfo) retValue, retMessage);
                        }

                        private void handleAnswerResult(Object tag, ClientResultCode clientResultCode, PhoneCallInfo phoneCallInfo, String retMessage) {
                            if (PatchProxy.proxy(new Object[]{tag, clientResultCode, phoneCallInfo, retMessage}, this, changeQuickRedirect, false, 43167, new Class[]{Object.class, ClientResultCode.class, PhoneCallInfo.class, String.class}).isSupported) {
                                return;
                            }
                            if (clientResultCode == ClientResultCode.SUCCESS) {
                                VoipCallManager.this.startStatusPolling();
                                VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.TALKING);
                                VoipCallManager.this.notifyStateChanged();
                            }
                            // Logged with the tag "ANSWER_DURING_CALLING" on success, which
                            // separates this path from a plain answer in the logs.
                            VoipLogUtil.logAnswer(
                                    clientResultCode == ClientResultCode.SUCCESS ? "SUCCESS" : "FAILED",
                                    clientResultCode == ClientResultCode.SUCCESS ? "ANSWER_DURING_CALLING" : String.valueOf(clientResultCode),
                                    phoneCallInfo == null ? "" : phoneCallInfo.getCallId());
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Ends the call without a completion callback.
     */
    public void endCallWithReason(VoipCallStatus.CallEndReason callEndReason, VoipCallStatus.HangupType hangupType) {
        if (PatchProxy.proxy(new Object[]{callEndReason, hangupType}, this, changeQuickRedirect, false, 43111, new Class[]{VoipCallStatus.CallEndReason.class, VoipCallStatus.HangupType.class}).isSupported) {
            return;
        }
        endCallWithCallback(callEndReason, hangupType, null);
    }

    /**
     * Ends the call and runs successCallback once cleanup is done; rejectedByXcid is false here,
     * so the full teardown and logging always run.
     */
    public void endCallWithCallback(VoipCallStatus.CallEndReason callEndReason, VoipCallStatus.HangupType hangupType, final SuccessCallback successCallback) {
        if (PatchProxy.proxy(new Object[]{callEndReason, hangupType, successCallback}, this, changeQuickRedirect, false, 43112, new Class[]{VoipCallStatus.CallEndReason.class, VoipCallStatus.HangupType.class, SuccessCallback.class}).isSupported) {
            return;
        }
        terminateCall(callEndReason, hangupType, successCallback, false);
    }

    /**
     * Shared hangup path. With a current call, cleanup happens in the SDK hangup result; without
     * one, it happens right away. rejectedByXcid is true only when handleIncomingCall refuses a
     * call that matched rejectXcid.
     */
    private void terminateCall(final VoipCallStatus.CallEndReason callEndReason, final VoipCallStatus.HangupType hangupType, final SuccessCallback successCallback, final boolean rejectedByXcid) {
        if (PatchProxy.proxy(new Object[]{callEndReason, hangupType, successCallback, Byte.valueOf(rejectedByXcid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43113, new Class[]{VoipCallStatus.CallEndReason.class, VoipCallStatus.HangupType.class, SuccessCallback.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // Sounds are stopped only when the engine reports the app in the foreground.
        if (!VoipCallEngine.getInstance().isInBackground()) {
            CallSoundPlayer.getInstance().stopAll();
        }
        TickTimer.getInstance().stop();
        clearMuteState();
        // An idle engine with a pending held xcid means the call to be ended has not arrived yet,
        // so its xcid is stored as rejectXcid and handleIncomingCall refuses it on arrival. When
        // this call itself comes from such a refusal, rejectXcid is emptied instead.
        if (VoipCallEngine.getInstance().isIdle() && !TextUtils.isEmpty(this.heldXcid) && !rejectedByXcid) {
            this.rejectXcid = this.heldXcid;
        } else if (rejectedByXcid) {
            this.rejectXcid = "";
        }
        if (this.currentCall != null) {
            // The result code is not checked; any result from the SDK runs the cleanup below.
            this.phoneClient.hangup(this.currentCall.getCallId(), new ResultCallBack("SDKManager") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                    if (PatchProxy.proxy(new Object[]{tag, clientResultCode, retValue, retMessage}, this, changeQuickRedirect, false, 43169, new Class[]{Object.class, ClientResultCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }
                    // The refusal of a call matched by xcid stops after the SDK hangup: no
                    // finishCall, logging, field reset or success callback.
                    if (rejectedByXcid) {
                        return;
                    }
                    // businessId is captured before the branches below, because reportCallResult
                    // in the cancel branch resets the live fields and would leave it null.
                    final String endedBusinessId = VoipCallManager.this.businessId;
                    // A call still CONNECTING or CALLING never reached talking, so it is finished
                    // as CANCEL and reported to the listener as USER_CANCEL whatever reason was
                    // asked for, while the log keeps the requested reason. For example, ending a
                    // CALLING call with NORMAL gives finishCall(CANCEL), a log with NORMAL's
                    // value, onCallFailed with USER_CANCEL, and no toast.
                    if (VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.CONNECTING
                            || VoipCallEngine.getInstance().getCallStatus() == VoipCallStatus.CallStatus.CALLING) {
                        VoipCallManager.this.finishCall(VoipCallStatus.CallEndReason.CANCEL);
                        VoipLogUtil.logCallHangup(VoipCallManager.this.callerNumber, VoipCallManager.this.callerKey,
                                VoipCallManager.this.businessId, VoipCallManager.this.currentCall.getCallId(), "SUCCESS",
                                callEndReason.value, hangupType.value, "0", VoipCallManager.this.trackingId, VoipCallManager.this.trackingCode);
                        VoipCallManager.this.reportCallResult(VoipCallManager.this.currentCall, VoipCallResult.VOIP_CALL_USER_CANCEL);
                    } else {
                        VoipCallManager.this.finishCall(callEndReason);
                        VoipLogUtil.logCallHangup(VoipCallManager.this.callerNumber, VoipCallManager.this.callerKey,
                                VoipCallManager.this.businessId, VoipCallManager.this.currentCall.getCallId(), "SUCCESS",
                                callEndReason.value, hangupType.value, "0", VoipCallManager.this.trackingId, VoipCallManager.this.trackingCode);
                        // The "call ended" toast is shown only for a NORMAL end of a call that had
                        // got past CALLING, and only when an app context exists.
                        if (callEndReason == VoipCallStatus.CallEndReason.NORMAL) {
                            Context context = AppContextHolder.appContext;
                            if (context != null) {
                                ToastUtils2.showToastWithAppContext(
                                        StringResolver2.resolve(R.string.callkit_key_im_voip_endcall2,
                                                context.getString(R.string.callkit_im_voip_endcall2)));
                            }
                        }
                    }
                    // last* fields are written after the branches so reporting methods can still
                    // refer to the ended call once resetCallFields below has cleared the live
                    // fields.
                    VoipCallManager.this.lastBusinessId = endedBusinessId;
                    VoipCallManager.this.lastCallId = VoipCallManager.this.currentCall.getCallId();
                    VoipCallManager.this.resetCallFields();
                    if (successCallback != null) {
                        successCallback.onSuccess();
                    }
                }
            });
        } else {
            // With no current call there is nothing to hang up, so teardown runs at once. The
            // listener gets a null call id and REG_FAILED when the reason is CALL_TIMEOUT, as when
            // answerCall's 16 s wait fires with no call, and USER_CANCEL for any other reason.
            finishCall(callEndReason);
            if (this.callListener != null) {
                this.callListener.onCallFailed(null,
                        callEndReason == VoipCallStatus.CallEndReason.CALL_TIMEOUT
                                ? VoipCallResult.VOIP_CALL_RESPONSE_REG_FAILED
                                : VoipCallResult.VOIP_CALL_USER_CANCEL);
            }
            VoipLogUtil.logCallHangup(this.callerNumber, this.callerKey, this.businessId, null, "Success",
                    callEndReason.value, hangupType.value, this.recordEnabled ? "1" : "0", this.trackingId, this.trackingCode);
            // No call id exists on this path, so lastCallId is set to an empty string.
            this.lastBusinessId = this.businessId;
            this.lastCallId = "";
            resetCallFields();
            if (successCallback != null) {
                successCallback.onSuccess();
            }
        }
    }

    /**
     * Common local teardown after a call ends: clears the making-call flag, cancels the call
     * notification, lets the engine finish with the given reason, stops the timeout, clears mute
     * and DTMF state and CallKitManager state, and drops the held xcid and pending auto-answer.
     */
    private void finishCall(VoipCallStatus.CallEndReason callEndReason) {
        if (PatchProxy.proxy(new Object[]{callEndReason}, this, changeQuickRedirect, false, 43130, new Class[]{VoipCallStatus.CallEndReason.class}).isSupported) {
            return;
        }
        setMakingCallState(false);
        NotificationUtils.cancelCallNotification();
        VoipCallEngine.getInstance().finishCall(callEndReason);
        cancelTimeoutTimer();
        clearMuteState();
        clearDtmfBuffer();
        CallKitManager.getInstance().clearState();
        this.heldXcid = "";
        this.autoAnswer = false;
        // In PSTN mode the client is logged out with force set, so keepAliveDisabled cannot block
        // it; the logout itself still waits for the SDK to report no remaining calls.
        if (CallConfig.isPstnEnabled()) {
            logout(true);
        }
    }

    /**
     * Hangs up the current call only when the engine reports an active call and currentCall is
     * set, ignores the SDK result and logs the termination with the given string; no local
     * teardown happens here.
     */
    public void terminateRegistration(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 43114, new Class[]{String.class}).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().isCallActive() && this.currentCall != null) {
            this.phoneClient.hangup(this.currentCall.getCallId(), new ResultCallBack("SDKManager") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                }
            });
            VoipLogUtil.logRegistration("terminate", "Reg", str);
        }
    }

    /**
     * Refuses the parked call with a busy hangup. Its calling number and id are captured first for
     * the log, which runs in the result together with the engine's REFUSE end; the log passes
     * empty caller key and business id, and waitingCall is left set.
     */
    public void rejectWaitingCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43115, new Class[0]).isSupported) {
            return;
        }
        if (this.waitingCall != null) {
            final String callingNumber = this.waitingCall.getCallingNumber();
            final String callId = this.waitingCall.getCallId();
            this.phoneClient.hangupWhenBusy(this.waitingCall.getCallId(), new ResultCallBack("voipManager") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                    if (PatchProxy.proxy(new Object[]{tag, clientResultCode, retValue, retMessage}, this, changeQuickRedirect, false, 43170, new Class[]{Object.class, ClientResultCode.class, Object.class, String.class}).isSupported) {
                        return;
                    }
                    VoipCallEngine.getInstance().endCall(VoipCallStatus.CallEndReason.REFUSE);
                    VoipLogUtil.logCallHangup(callingNumber, "", "", callId, "SUCCESS",
                            VoipCallStatus.CallEndReason.REFUSE.value, VoipCallStatus.HangupType.USER_CLICK.value,
                            "0", VoipCallManager.this.trackingId, VoipCallManager.this.trackingCode);
                }
            });
        }
    }

    public boolean isMuted() {
        return this.muted;
    }

    /** A call of the SIP client is current and the engine is calling, connecting or talking. */
    public boolean isInCall() {
        return this.currentCall != null && VoipCallEngine.getInstance().isInCall();
    }

    /**
     * The local flag is flipped before the SDK call and stays flipped even if setMute fails; the
     * new state is sent to the remote side either way, and the return value only reports whether
     * the SDK accepted it.
     */
    public boolean toggleMute() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43120, new Class[0]);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        this.muted = !this.muted;
        ClientResultCode mute = this.phoneClient.setMute(this.muted);
        sendVoipState(this.muted ? VoipState.MUTE : VoipState.UNMUTE);
        return mute == ClientResultCode.SUCCESS;
    }

    /**
     * Resets only the local flag; the SDK mute state is not changed here.
     */
    private void clearMuteState() {
        this.muted = false;
    }

    public ClientResultCode reLogin(AccountInfo accountInfo, ConfigInfo configInfo, String clientAppId, String clientSecret, EchoType echoType, boolean isForceCallKit, boolean isWithoutRegister, String usercode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accountInfo, configInfo, clientAppId, clientSecret, echoType, Byte.valueOf(isForceCallKit ? (byte) 1 : (byte) 0), Byte.valueOf(isWithoutRegister ? (byte) 1 : (byte) 0), usercode}, this, changeQuickRedirect, false, 43094, new Class[]{AccountInfo.class, ConfigInfo.class, String.class, String.class, EchoType.class, Boolean.TYPE, Boolean.TYPE, String.class});
        if (proxy.isSupported) {
            return (ClientResultCode) proxy.result;
        }
        // Either credential missing returns PARAM_ERROR without touching keepAliveDisabled or the
        // SDK.
        if (TextUtils.isEmpty(clientAppId) || TextUtils.isEmpty(clientSecret)) {
            return ClientResultCode.PARAM_ERROR;
        }
        // A false isForceCallKit disables keep-alive. The SDK is then also told to use its VoIP-only mode,
        // which is on as well when the config is VoIP-only.
        this.keepAliveDisabled = !isForceCallKit;
        return this.phoneClient.reLogin(accountInfo, configInfo, clientAppId, clientSecret, echoType, isForceCallKit, isWithoutRegister, CallConfig.isVoipOnly() || !isForceCallKit, CallConfig.getAppKey(), usercode);
    }

    /**
     * force bypasses keepAliveDisabled. SUCCESS means a logout check was scheduled in the
     * background, not that logout happened: the SDK is logged out only if it reports no calls at
     * that moment. For example, keepAliveDisabled true with force false returns OTHER_FAILED and
     * does nothing.
     */
    public ClientResultCode logout(boolean force) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43118, new Class[]{Boolean.TYPE});
        if (proxy.isSupported) {
            return (ClientResultCode) proxy.result;
        }
        if (this.phoneClient != null && (!this.keepAliveDisabled || force)) {
            ThreadUtils2.runInBackground(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43171, new Class[0]).isSupported) {
                        return;
                    }
                    List<PhoneCallInfo> callInfos = VoipCallManager.this.phoneClient.getCallInfos();
                    if (callInfos == null || callInfos.isEmpty()) {
                        VoipCallManager.this.phoneClient.logout();
                    }
                }
            });
            return ClientResultCode.SUCCESS;
        }
        return ClientResultCode.OTHER_FAILED;
    }

    /**
     * Same checks as reLogin. The VoIP-only argument is true when the config is VoIP-only or
     * enableCallKit is false; for example enableCallKit true in a non-VoIP-only config passes
     * false and leaves keepAliveDisabled false.
     */
    public ClientResultCode login(AccountInfo accountInfo, ConfigInfo configInfo, String clientAppId, String clientSecret, EchoType echoType, boolean enableCallKit, boolean isRequestBasicPackage, String usercode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accountInfo, configInfo, clientAppId, clientSecret, echoType, Byte.valueOf(enableCallKit ? (byte) 1 : (byte) 0), Byte.valueOf(isRequestBasicPackage ? (byte) 1 : (byte) 0), usercode}, this, changeQuickRedirect, false, 43095, new Class[]{AccountInfo.class, ConfigInfo.class, String.class, String.class, EchoType.class, Boolean.TYPE, Boolean.TYPE, String.class});
        if (proxy.isSupported) {
            return (ClientResultCode) proxy.result;
        }
        if (TextUtils.isEmpty(clientAppId) || TextUtils.isEmpty(clientSecret)) {
            return ClientResultCode.PARAM_ERROR;
        }
        this.keepAliveDisabled = !enableCallKit;
        return this.phoneClient.login(accountInfo, configInfo, clientAppId, clientSecret, echoType, enableCallKit, isRequestBasicPackage, CallConfig.isVoipOnly() || !enableCallKit, CallConfig.getAppKey(), usercode);
    }

    /**
     * Stores the caller, callee, business and tag fields and the caller snapshots before dialling.
     * The caller key reaches the SDK only when z3 is true; otherwise an empty string is sent. The
     * SDK result goes straight to resultCallBack.
     */
    public void makeCall(String str, String str2, String str3, boolean z, boolean z2, String str4, String str5, boolean z3, String str6, String str7, ResultCallBack<PhoneCallInfo> resultCallBack) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, Byte.valueOf(z ? (byte) 1 : (byte) 0), Byte.valueOf(z2 ? (byte) 1 : (byte) 0), str4, str5, Byte.valueOf(z3 ? (byte) 1 : (byte) 0), str6, str7, resultCallBack}, this, changeQuickRedirect, false, 43103, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Boolean.TYPE, String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        this.callerNumber = str;
        this.snapshotCallerNumber = str;
        this.callerKey = str2;
        this.snapshotCallerKey = str2;
        this.calleeNumber = str3;
        this.pendingCallback = resultCallBack;
        this.businessId = str4;
        this.calleeTag = str5;
        this.phoneClient.makeCall(str, str3, z, z2, str4, str5, z3 ? str2 : "", str6, str7, resultCallBack);
    }

    /**
     * Sets the record flag, start time, timeout and tracking fields (live and last* copies), then
     * delegates to makeCall with str8 as the callee tag and z4 as its caller-key flag.
     */
    public void startCall(String str, String str2, String str3, boolean z, boolean z2, String str4, boolean z3, String str5, String str6, String str7, String str8, boolean z4, String str9, String str10, ResultCallBack<PhoneCallInfo> resultCallBack) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3, Byte.valueOf(z ? (byte) 1 : (byte) 0), Byte.valueOf(z2 ? (byte) 1 : (byte) 0), str4, Byte.valueOf(z3 ? (byte) 1 : (byte) 0), str5, str6, str7, str8, Byte.valueOf(z4 ? (byte) 1 : (byte) 0), str9, str10, resultCallBack}, this, changeQuickRedirect, false, 43101, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, ResultCallBack.class}).isSupported) {
            return;
        }
        this.recordEnabled = z3;
        this.callStartTime = System.currentTimeMillis();
        // Timeout clamping: "0" or "-5" gives 30, "45" gives 45, "90" gives 60 and "abc" gives 30
        // through the catch; an empty string leaves the previous value in place.
        if (!TextUtils.isEmpty(str5)) {
            try {
                int intValue = Integer.valueOf(str5).intValue();
                if (intValue <= 0) {
                    this.callTimeoutSec = 30;
                } else if (intValue > 60) {
                    this.callTimeoutSec = 60;
                } else {
                    this.callTimeoutSec = intValue;
                }
            } catch (Exception e) {
                this.callTimeoutSec = 30;
            }
        }
        this.trackingId = str6;
        this.lastTrackingId = str6;
        this.trackingCode = str7;
        this.lastTrackingCode = str7;
        makeCall(str, str2, str3, z, z2, str4, str8, z4, str9, str10, resultCallBack);
    }

    /**
     * Uses only snapshot and last* fields, so metrics can be reported after the call's live fields
     * were reset; the metric number is sent as its decimal string.
     */
    public void reportCallMetrics(int metric, String v1, String v2, String v3) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(metric), v1, v2, v3}, this, changeQuickRedirect, false, 43131, new Class[]{Integer.TYPE, String.class, String.class, String.class}).isSupported) {
            return;
        }
        VoipLogUtil.logCallMetrics(this.snapshotCallerNumber, this.snapshotCallerKey, this.lastBusinessId,
                this.lastCallId, String.valueOf(metric), v1, v2, v3, this.lastTrackingId, this.lastTrackingCode);
    }

    /**
     * In the background the call is treated as a parked call and refused through
     * rejectWaitingCall. In the foreground a REFUSE summary with an empty call id and zero
     * duration is broadcast, the call is ended, and finishCall runs at once; with a current call,
     * terminateCall runs finishCall again later from its hangup result.
     */
    public void rejectIncomingCall(VoipCallStatus.HangupType hangupType) {
        if (PatchProxy.proxy(new Object[]{hangupType}, this, changeQuickRedirect, false, 43104, new Class[]{VoipCallStatus.HangupType.class}).isSupported) {
            return;
        }
        if (VoipCallEngine.getInstance().isInBackground()) {
            rejectWaitingCall();
        } else {
            sendCallSummary("", 0L, VoipCallStatus.CallEndReason.REFUSE.value);
            endCallWithReason(VoipCallStatus.CallEndReason.REFUSE, hangupType);
            finishCall(VoipCallStatus.CallEndReason.REFUSE);
        }
    }

    /**
     * Ignores a null call, a null result or an empty call id. Otherwise records last* from the
     * live fields, then either reports success to the listener and logs the response, keeping the
     * live fields for the ongoing call, or reports the failure, logs it and resets the live
     * fields.
     */
    private void reportCallResult(PhoneCallInfo phoneCallInfo, VoipCallResult voipCallResult) {
        if (PatchProxy.proxy(new Object[]{phoneCallInfo, voipCallResult}, this, changeQuickRedirect, false, 43129, new Class[]{PhoneCallInfo.class, VoipCallResult.class}).isSupported) {
            return;
        }
        if (phoneCallInfo == null || voipCallResult == null) {
            return;
        }
        String callId = phoneCallInfo.getCallId();
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        this.lastBusinessId = this.businessId;
        this.lastCallId = callId;
        if (voipCallResult == VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS) {
            if (this.callListener != null) {
                this.callListener.onCallSucceeded(callId, voipCallResult);
            }
            VoipLogUtil.logCallResponse(this.callerNumber, this.callerKey, this.businessId, callId,
                    VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS.message, this.calleeNumber, this.recordEnabled ? "1" : "0", this.trackingId, this.trackingCode);
        } else {
            if (this.callListener != null) {
                this.callListener.onCallFailed(callId, voipCallResult);
            }
            VoipLogUtil.logCallFailure(this.callerNumber, this.callerKey, this.businessId, callId,
                    voipCallResult.message, this.calleeNumber, this.recordEnabled ? "1" : "0", this.trackingId, this.trackingCode);
            resetCallFields();
        }
    }

    /**
     * Clears only the live identity of the call; snapshot* and last* values, currentCall,
     * waitingCall and the xcid fields are kept.
     */
    private void resetCallFields() {
        this.callerNumber = null;
        this.callerKey = null;
        this.calleeNumber = null;
        this.businessId = null;
        this.pendingCallback = null;
        this.recordEnabled = false;
        this.trackingId = null;
        this.trackingCode = null;
    }

    public void setCallListener(CallStateListener callStateListener) {
        this.callListener = callStateListener;
    }

    /**
     * With a current call the digits go to that call. Without one they go to every call the SDK
     * reports, and are appended to the buffer once; with no calls nothing is sent and the buffer
     * is unchanged. For example, a buffer of "12" and digits "3" gives "123".
     */
    public void sendDtmf(String digits) {
        if (PatchProxy.proxy(new Object[]{digits}, this, changeQuickRedirect, false, 43107, new Class[]{String.class}).isSupported) {
            return;
        }
        if (this.currentCall == null) {
            List<PhoneCallInfo> callInfos = this.phoneClient.getCallInfos();
            if (callInfos != null && !callInfos.isEmpty()) {
                this.dtmfBuffer += digits;
                for (PhoneCallInfo phoneCallInfo : callInfos) {
                    this.phoneClient.sendDTMF(phoneCallInfo.getCallId(), digits);
                    VoipLogUtil.logDtmf(this.callerNumber, this.callerKey, this.businessId,
                            phoneCallInfo.getCallId(), digits, this.trackingId, this.trackingCode);
                }
                return;
            }
            return;
        }
        this.dtmfBuffer += digits;
        this.phoneClient.sendDTMF(this.currentCall.getCallId(), digits);
        VoipLogUtil.logDtmf(this.callerNumber, this.callerKey, this.businessId,
                this.currentCall.getCallId(), digits, this.trackingId, this.trackingCode);
    }

    public void clearDtmfBuffer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43119, new Class[0]).isSupported) {
            return;
        }
        // Only a non-empty buffer is replaced; null or "" is left as it is.
        if (!TextUtils.isEmpty(this.dtmfBuffer)) {
            this.dtmfBuffer = "";
        }
    }

    public String getDtmfBuffer() {
        return this.dtmfBuffer;
    }

    /**
     * Sends a SIP INFO on the current call; without one the message is dropped silently.
     */
    public void sendCallInfo(CallInfoType callInfoType, String info) {
        if (PatchProxy.proxy(new Object[]{callInfoType, info}, this, changeQuickRedirect, false, 43106, new Class[]{CallInfoType.class, String.class}).isSupported) {
            return;
        }
        if (this.currentCall != null) {
            this.phoneClient.sendINFO(this.currentCall.getCallId(), callInfoType, info);
        }
    }

    /**
     * Builds a voipState XML event with the talking-call xcid, the channel id, the current time in
     * milliseconds and the state value; a missing xcid or channel id becomes an empty element, so
     * the message shape stays the same. It is sent through sendCallInfo, so nothing goes out
     * without a current call.
     */
    public void sendVoipState(VoipState voipState) {
        if (PatchProxy.proxy(new Object[]{voipState}, this, changeQuickRedirect, false, 43121, new Class[]{VoipState.class}).isSupported) {
            return;
        }
        sendCallInfo(CallInfoType.XML, "<?xml version=\"1.0\" ?><event type=\"voipState\">"
                + String.format("<xcid>%s</xcid>", !TextUtils.isEmpty(CallInfoUtils.getCurrentTalkingCallXCID())
                ? CallInfoUtils.getCurrentTalkingCallXCID() : "")
                + String.format("<sipId>%s</sipId>", !TextUtils.isEmpty(CallConfig.getChannelId())
                ? CallConfig.getChannelId() : "")
                + String.format("<timestamp>%s</timestamp>", String.valueOf(System.currentTimeMillis()))
                + String.format("<state>%s</state>", voipState.value) + "</event>");
    }

    /**
     * Asks the SDK whether the current registration needs refreshing; updateRegistration performs
     * the refresh.
     */
    public boolean checkShouldUpdateRegister() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43098, new Class[0]);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.phoneClient.shouldUpdateRegister();
    }

    /**
     * Asks the SDK whether the given value requires a full re-login instead of a registration
     * update.
     */
    public boolean checkShouldReLogin(String udl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{udl}, this, changeQuickRedirect, false, 43099, new Class[]{String.class});
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.phoneClient.shouldReLogin(udl);
    }

    public boolean updateRegistration(String udl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{udl}, this, changeQuickRedirect, false, 43096, new Class[]{String.class});
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.phoneClient.updateRegisterAccount(udl);
    }

    public void setRingTimeoutMs(int timeoutMs) {
        this.ringTimeoutMs = timeoutMs;
    }

    public void setCurrentCall(PhoneCallInfo phoneCallInfo) {
        this.currentCall = phoneCallInfo;
    }

    /**
     * Uses ringTimeoutMs as the delay; isCallTimeout picks the end reason when it fires.
     */
    public void startRingTimer(boolean isCallTimeout) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCallTimeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43125, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        startTimeoutTimer(this.ringTimeoutMs, isCallTimeout);
    }

    /**
     * Keeps at most one timeout pending: any earlier runnable is removed before the new one is
     * posted. A delay of 0 returns without clearing or posting, so an earlier timer keeps running.
     * The runnable runs on the main thread because the handler uses the main looper.
     */
    public void startTimeoutTimer(int timeoutMs, final boolean isCallTimeout) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(timeoutMs), Byte.valueOf(isCallTimeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43126, new Class[]{Integer.TYPE, Boolean.TYPE}).isSupported) {
            return;
        }
        if (timeoutMs == 0) {
            return;
        }
        synchronized (LOCK) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            if (timeoutHandler == null) {
                timeoutHandler = new Handler(Looper.getMainLooper());
            }
        }
        timeoutHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43161, new Class[0]).isSupported) {
                    return;
                }
                // With isCallTimeout true the call ends as CALL_TIMEOUT. With isCallTimeout false it ends as NO_ANSWER,
                // and the hangup type follows the same choice.
                if (isCallTimeout) {
                    VoipCallManager.this.endCallWithReason(VoipCallStatus.CallEndReason.CALL_TIMEOUT, VoipCallStatus.HangupType.CALL_TIMEOUT);
                } else {
                    VoipCallManager.this.endCallWithReason(VoipCallStatus.CallEndReason.NO_ANSWER, VoipCallStatus.HangupType.NO_ANSWER);
                }
                // After firing, the handler is cleared and set to null so the next start builds a
                // fresh one; a later cancelTimeoutTimer then does nothing.
                if (VoipCallManager.this.timeoutHandler != null) {
                    VoipCallManager.this.timeoutHandler.removeCallbacksAndMessages(null);
                }
                synchronized (VoipCallManager.LOCK) {
                    VoipCallManager.this.timeoutHandler = null;
                }
            }
        }, timeoutMs);
    }

    /**
     * Starts the TickTimer on the main thread with a 1000 ms period and this object as listener;
     * terminateCall and hangupAndAnswerNewCall stop it.
     */
    private void startStatusPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43134, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils2.postOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43163, new Class[0]).isSupported) {
                    return;
                }
                TickTimer.getInstance().start(VoipCallManager.this, 1000L);
            }
        });
    }

    /**
     * Forwards each tick count to the engine, which uses it for the talking state.
     */
    @Override
    public void onTick(int tick) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tick)}, this, changeQuickRedirect, false, 43151, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        VoipCallEngine.getInstance().onTick(tick);
    }

    public void setSuppressIncoming(boolean suppress) {
        this.suppressIncoming = suppress;
    }

    public void setDtmfBuffer(String buffer) {
        this.dtmfBuffer = buffer;
    }

    public void reportCallStatusAuto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43148, new Class[0]).isSupported) {
            return;
        }
        reportCallStatus(false);
    }

    /**
     * A new held xcid also clears rejectXcid, so a refusal pending from an earlier held call
     * cannot hit the next incoming call.
     */
    public void setHeldXcid(String xcid) {
        this.heldXcid = xcid;
        this.rejectXcid = "";
    }

    public long getRingTimeoutMs() {
        return this.ringTimeoutMs;
    }

    /**
     * SDK events arrive on the SDK's thread; reposting them means dispatchPhoneEvent and the state
     * it changes run on the main thread.
     */
    @Override
    public void handleEvent(final IPhoneEvent iPhoneEvent) {
        if (PatchProxy.proxy(new Object[]{iPhoneEvent}, this, changeQuickRedirect, false, 43123, new Class[]{IPhoneEvent.class}).isSupported) {
            return;
        }
        ThreadUtils2.postOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43172, new Class[0]).isSupported) {
                    return;
                }
                VoipCallManager.this.dispatchPhoneEvent(iPhoneEvent);
            }
        });
    }

    /**
     * Routes SDK events by type. Early returns skip the listener notification at the end; every
     * other path, including unhandled event types, notifies listeners.
     */
    private void dispatchPhoneEvent(IPhoneEvent iPhoneEvent) {
        if (PatchProxy.proxy(new Object[]{iPhoneEvent}, this, changeQuickRedirect, false, 43128, new Class[]{IPhoneEvent.class}).isSupported) {
            return;
        }
        switch (iPhoneEvent.getEventType()) {
            case INCOMING_CALL:
                IncomingCallEvent incomingCallEvent = (IncomingCallEvent) iPhoneEvent;
                // An incoming event without call info is dropped without notifying listeners.
                if (incomingCallEvent.getPhoneCallInfo() == null) {
                    return;
                }
                handleIncomingCall(incomingCallEvent);
                break;
            case ANSWER_CALL:
                // If the engine no longer reports an active call, the answered call is hung up as
                // CANCEL instead of being connected.
                if (!VoipCallEngine.getInstance().isCallActive()) {
                    endCallWithReason(VoipCallStatus.CallEndReason.CANCEL, VoipCallStatus.HangupType.USER_CLICK);
                    break;
                }
                // The remote side answered: the ring timeout is cancelled, the engine moves to
                // TALKING, ticking starts and ringback stops.
                cancelTimeoutTimer();
                AnswerCallEvent answerCallEvent = (AnswerCallEvent) iPhoneEvent;
                VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.TALKING);
                startStatusPolling();
                CallSoundPlayer.getInstance().stopAll();
                CallSoundPlayer.getInstance().setCommunicationMode();
                // Digits typed before the answer are sent now; sendDtmf appends them to the buffer
                // again, so the buffer is emptied right after.
                if (!TextUtils.isEmpty(this.dtmfBuffer)) {
                    sendDtmf(this.dtmfBuffer);
                    setDtmfBuffer("");
                }
                reportCallResult(answerCallEvent.getPhoneCallInfo(), VoipCallResult.VOIP_CALL_RESPONSE_CALL_SUCCESS);
                // The remote side is told the app is in the background when it is not running in
                // the foreground.
                if (!CommonUtils.isRunningForeground(AppContextHolder.appContext)) {
                    VoipCallManager.getInstance().sendVoipState(VoipState.BACKGROUND);
                }
                break;
            case HANGUP_CALL:
                // A hangup matching the current call is mapped to an end reason and a result,
                // first by the hangup status and then by SIP code; all of those branches return,
                // and only the 404 branch notifies listeners itself.
                HangupCallEvent hangupCallEvent = (HangupCallEvent) iPhoneEvent;
                PhoneCallInfo phoneCallInfo = hangupCallEvent.getPhoneCallInfo();
                if (phoneCallInfo == null) {
                    return;
                }
                if (this.currentCall != null && phoneCallInfo.getCallId().equals(this.currentCall.getCallId())) {
                    CallSoundPlayer.getInstance().stopRinging();
                    // The callee rejected: DECLINE end, CALLEE_REJECT result, and since that
                    // result is a failure reportCallResult also resets the live fields.
                    if (hangupCallEvent.getHangupStatus() == CallHangupReason.REJECT) {
                        finishCall(VoipCallStatus.CallEndReason.DECLINE);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_REJECT);
                        return;
                    } else if (hangupCallEvent.getHangupStatus() == CallHangupReason.CANCEL) {
                        // The remote side cancelled: a summary with zero duration is broadcast,
                        // the end is logged as a user cancel, last* fields are saved, the live
                        // fields are reset and a toast is shown.
                        VoipCallStatus.CallEndReason callEndReason = VoipCallStatus.CallEndReason.THERE_CANCEL;
                        finishCall(callEndReason);
                        sendCallSummary(phoneCallInfo.getCallId(), 0L, callEndReason.value);
                        VoipLogUtil.logCallEnd(this.callerNumber, this.callerKey, this.businessId, phoneCallInfo.getCallId(),
                                VoipCallResult.VOIP_CALL_USER_CANCEL.message, this.recordEnabled ? "1" : "0", this.trackingId, this.trackingCode);
                        this.lastBusinessId = this.businessId;
                        this.lastCallId = phoneCallInfo.getCallId();
                        resetCallFields();
                        ToastUtils2.showToastWithAppContext(
                                StringResolver2.resolve(R.string.callkit_key_voip_there_cancel,
                                        AppContextHolder.appContext.getString(R.string.callkit_there_cancel)));
                        return;
                    } else if (hangupCallEvent.getHangupStatus() == CallHangupReason.NOANSWER
                            || hangupCallEvent.getHangupStatus() == CallHangupReason.REQUEST_TIMEOUT) {
                        // Both statuses end the engine as CALL_TIMEOUT but report different
                        // results: NOANSWER gives CALLEE_NO_ANSWER and REQUEST_TIMEOUT gives
                        // CALL_TIMEOUT.
                        finishCall(VoipCallStatus.CallEndReason.CALL_TIMEOUT);
                        if (hangupCallEvent.getHangupStatus() == CallHangupReason.NOANSWER) {
                            reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_NO_ANSWER);
                            return;
                        } else {
                            reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALL_TIMEOUT);
                            return;
                        }
                    } else if (hangupCallEvent.getHangupStatus() == CallHangupReason.NORMAL) {
                        // A normal hang-up by the remote side is logged as a normal clear, saved
                        // to last* fields, reset and shown as a toast.
                        finishCall(VoipCallStatus.CallEndReason.THERE_HANGUP);
                        VoipLogUtil.logCallEnd(this.callerNumber, this.callerKey, this.businessId, phoneCallInfo.getCallId(),
                                VoipCallResult.VOIP_CALL_NORMAL_CLEAR.message, this.recordEnabled ? "1" : "0", this.trackingId, this.trackingCode);
                        this.lastBusinessId = this.businessId;
                        this.lastCallId = phoneCallInfo.getCallId();
                        resetCallFields();
                        ToastUtils2.showToastWithAppContext(
                                StringResolver2.resolve(R.string.callkit_key_voip_there_hangup,
                                        AppContextHolder.appContext.getString(R.string.callkit_there_hangup)));
                        return;
                    } else if (hangupCallEvent.getHangupCode() == 404) {
                        finishCall(VoipCallStatus.CallEndReason.NOT_FOUND);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_OFF_LINE);
                        notifyStateChanged();
                        return;
                    } else if (hangupCallEvent.getHangupCode() == 486) {
                        finishCall(VoipCallStatus.CallEndReason.BUSY);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALLEE_BUSY);
                        return;
                    } else if (hangupCallEvent.getHangupCode() == 403) {
                        finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALL_FORBIDDEN);
                        return;
                    } else if (hangupCallEvent.getHangupCode() == 481) {
                        finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_SERVER_NOSESSION);
                        return;
                    } else if (hangupCallEvent.getHangupCode() >= 400 && hangupCallEvent.getHangupCode() < 500) {
                        finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CLIENT_RESPONSES_FAILURE);
                        return;
                    } else if (hangupCallEvent.getHangupCode() >= 500 && hangupCallEvent.getHangupCode() < 600) {
                        finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_SERVER_RESPONSES_FAILURE);
                        return;
                    } else if (hangupCallEvent.getHangupCode() >= 600 && hangupCallEvent.getHangupCode() < 700) {
                        finishCall(VoipCallStatus.CallEndReason.CALL_FAILED);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_DESTINATION_RESPONSES_FAILURE);
                        return;
                    } else {
                        finishCall(VoipCallStatus.CallEndReason.NORMAL);
                        reportCallResult(phoneCallInfo, VoipCallResult.VOIP_CALL_RESPONSE_CALL_FAILED);
                        return;
                    }
                } else if (this.waitingCall != null && this.waitingCall.getCallId().equals(phoneCallInfo.getCallId())) {
                    VoipCallEngine.getInstance().endCall(VoipCallStatus.CallEndReason.THERE_CANCEL);
                    return;
                }
                break;
            default:
                break;
        }
        // 未提前返回的事件都需要通知状态变化
        notifyStateChanged();
    }

    /**
     * Decides what to do with an incoming call in a fixed order: refuse by xcid, auto-answer, take
     * it when idle, or, when busy, park it, replace the current ringing call, hang it up, or take
     * it as current.
     */
    private void handleIncomingCall(IncomingCallEvent incomingCallEvent) {
        if (PatchProxy.proxy(new Object[]{incomingCallEvent}, this, changeQuickRedirect, false, 43124, new Class[]{IncomingCallEvent.class}).isSupported) {
            return;
        }
        PhoneCallInfo phoneCallInfo = incomingCallEvent.getPhoneCallInfo();
        if (phoneCallInfo == null) {
            return;
        }
        // An xcid matching rejectXcid marks the call that was ended before it arrived; it becomes
        // current only so terminateCall can hang it up, with rejectedByXcid true so no teardown or
        // logging follows.
        if (!TextUtils.isEmpty(this.rejectXcid) && this.rejectXcid.equals(phoneCallInfo.getXcid())) {
            this.currentCall = phoneCallInfo;
            this.rejectXcid = "";
            terminateCall(VoipCallStatus.CallEndReason.REFUSE, VoipCallStatus.HangupType.USER_CLICK, null, true);
        } else if (this.autoAnswer && VoipCallEngine.getInstance().isConnecting()) {
            this.currentCall = phoneCallInfo;
            this.heldXcid = "";
            answerCall(true);
        } else if (VoipCallEngine.getInstance().isIdle()) {
            this.currentCall = phoneCallInfo;
            VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.COMMING);
            this.heldXcid = "";
        } else {
            boolean isDoNotDisturbOn = NotificationUtils.isDoNotDisturbOn(AppContextHolder.appContext);
            // During a call the new call is parked as waitingCall, and the listener told the line
            // is busy, only when suppressIncoming is false and either the current call is neither
            // an agent call nor handled, or the SDK timeout count is at least 3. For example, an
            // agent call with 1 timeout is hung up as busy, and with 3 timeouts it is parked.
            if (VoipCallEngine.getInstance().isInCall()) {
                if (!this.suppressIncoming && (!VoipCallEngine.getInstance().isAgentCall() && !VoipCallEngine.getInstance().isCallHandled()
                        || this.phoneClient.getTimeoutTimes() >= 3)) {
                    this.waitingCall = phoneCallInfo;
                    if (this.callListener != null) {
                        this.callListener.onIncomingBusy(phoneCallInfo.getCallingNumber(), null, null, null);
                    }
                    VoipLogUtil.logIncomingCall(this.waitingCall.getUui(), this.waitingCall.getCallingNumber(),
                            this.waitingCall.getCallId(), isDoNotDisturbOn);
                    return;
                }
                // The busy hangup is logged with the current call's id and live fields, not the
                // refused call's id.
                this.phoneClient.hangupWhenBusy(phoneCallInfo.getCallId(), new ResultCallBack("voipManager") {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                        if (PatchProxy.proxy(new Object[]{tag, clientResultCode, retValue, retMessage}, this, changeQuickRedirect, false, 43173, new Class[]{Object.class, ClientResultCode.class, Object.class, String.class}).isSupported) {
                            return;
                        }
                        VoipLogUtil.logCallHangup(VoipCallManager.this.callerNumber, VoipCallManager.this.callerKey,
                                VoipCallManager.this.businessId, VoipCallManager.this.currentCall.getCallId(), "SUCCESS",
                                VoipCallStatus.CallEndReason.USER_BUSY.value, VoipCallStatus.HangupType.USER_BUSY.value,
                                VoipCallManager.this.recordEnabled ? "1" : "0", VoipCallManager.this.trackingId, VoipCallManager.this.trackingCode);
                    }
                });
            } else if (VoipCallEngine.getInstance().isIncoming()) {
                PhoneCallInfo phoneCallInfo2 = incomingCallEvent.getPhoneCallInfo();
                String callingNumber = phoneCallInfo2.getCallingNumber();
                if (!TextUtils.isEmpty(callingNumber) && callingNumber.equals(this.currentCall.getCallingNumber())) {
                    this.currentCall = phoneCallInfo2;
                } else {
                    this.phoneClient.hangupWhenBusy(phoneCallInfo2.getCallId(), new ResultCallBack("voipManager") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object tag, ClientResultCode clientResultCode, Object retValue, String retMessage) {
                            if (PatchProxy.proxy(new Object[]{tag, clientResultCode, retValue, retMessage}, this, changeQuickRedirect, false, 43174, new Class[]{Object.class, ClientResultCode.class, Object.class, String.class}).isSupported) {
                                return;
                            }
                            VoipLogUtil.logCallHangup(VoipCallManager.this.callerNumber, VoipCallManager.this.callerKey,
                                    VoipCallManager.this.businessId, VoipCallManager.this.currentCall.getCallId(), "SUCCESS",
                                    VoipCallStatus.CallEndReason.USER_BUSY.value, VoipCallStatus.HangupType.USER_BUSY.value,
                                    VoipCallManager.this.recordEnabled ? "1" : "0", VoipCallManager.this.trackingId, VoipCallManager.this.trackingCode);
                        }
                    });
                }
            } else {
                // Any other engine state takes the call as current, moves to COMMING, tells the
                // listener and logs it with the do-not-disturb flag.
                this.currentCall = phoneCallInfo;
                String uui = this.currentCall.getUui();
                String callingNumber2 = this.currentCall.getCallingNumber();
                VoipCallEngine.getInstance().setCallStatus(VoipCallStatus.CallStatus.COMMING);
                if (this.callListener != null) {
                    this.callListener.onIncomingCall(callingNumber2, null, null, null);
                }
                VoipLogUtil.logIncomingCall(uui, callingNumber2, this.currentCall.getCallId(), isDoNotDisturbOn);
            }
        }
    }

    /**
     * Broadcasts the call summary 500 ms later on the main thread as a VOIP_SUMMARY_NOTIFICATION
     * intent whose "value" extra is a HashMap with callId, duration as a Long and callEndReason.
     * Nothing is scheduled when no app context exists at call time.
     */
    private void sendCallSummary(final String callId, final long duration, final String callEndReason) {
        if (PatchProxy.proxy(new Object[]{callId, Long.valueOf(duration), callEndReason}, this, changeQuickRedirect, false, 43135, new Class[]{String.class, Long.TYPE, String.class}).isSupported) {
            return;
        }
        if (AppContextHolder.appContext != null) {
            ThreadUtils2.postOnMainDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43164, new Class[0]).isSupported) {
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("callId", callId);
                    hashMap.put("duration", Long.valueOf(duration));
                    hashMap.put("callEndReason", callEndReason);
                    Intent intent = new Intent("VOIP_SUMMARY_NOTIFICATION");
                    intent.putExtra("value", hashMap);
                    AppContextHolder.appContext.sendBroadcast(intent);
                }
            }, 500L);
        }
    }

    /**
     * Posts to the main thread and reads the engine status when the runnable runs, not when this
     * method is called, so listeners see the latest status; the second argument is always null.
     */
    private void notifyStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43133, new Class[0]).isSupported) {
            return;
        }
        ThreadUtils2.postOnMain(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43162, new Class[0]).isSupported) {
                    return;
                }
                for (CallEventListener callEventListener : VoipCallEngine.getInstance().getCallListeners()) {
                    callEventListener.onCallStatusChanged(VoipCallEngine.getInstance().getCallStatus(), null);
                }
            }
        });
    }
}
