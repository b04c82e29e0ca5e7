/*
 * Models one client call state as an object. PhoneClient holds the current state, and each
 * subclass stands for one ClientCallStateEnum value. The public operations reject the action with
 * ILLEGAL_OPERATION unless a subclass overrides them. Subclasses can use the common* helpers,
 * which talk to PhoneSDK under a per-state lock. While an SDK call runs, the helpers park the
 * client in UnderwayState, then pick the next state from the SDK result or from the SDK's live
 * call list. Incoming SDK events arrive through handleEvent once the state is registered as a
 * listener, and registration and removal are queued asynchronously on the inner callback executor.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phoneclient.PhoneSDKInitResult;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话SDK各个状态的抽象类
 *
 */
public abstract class BaseCallState implements InnerPhoneEventListener {

    /**
     * Static, so one redirect hook is shared by every instance of every state subclass; each
     * PatchProxy.proxy call below consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Identity of this state object; checkState and updateCallState compare it with the client's
     * current state, and the illegal-operation logs print it.
     */
    protected ClientCallStateEnum callState;

    /**
     * Owner of the current state; state changes are made by handing a new BaseCallState to it.
     */
    protected PhoneClient mPhoneClient;

    protected PhoneSDK phoneSDK;

    /**
     * Created per instance, so it only serialises SDK actions issued through the same state
     * object, not across different state objects.
     */
    protected Object lock;

    protected CountDownLatch countDownLatch;

    /**
     * No callState is assigned here, so it stays null unless a subclass sets it.
     */
    public BaseCallState(PhoneClient phoneClient, PhoneSDK sdk) {
        this.mPhoneClient = phoneClient;
        this.phoneSDK = sdk;
        lock = new Object();
    }

    public ClientCallStateEnum getCallState() {
        return callState;
    }

    /**
     * 获取TimeZone offset
     */
    private String getTimeZoneOffset() {
        // Each method first asks PatchProxy whether a replacement implementation is registered for
        // this method index; if isSupported is true, that result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            GregorianCalendar cal = new GregorianCalendar();
            TimeZone timeZone = cal.getTimeZone();
            // The DST saving is added only while daylight saving is in effect at the current date.
            // For a raw offset of +1 h with 1 h DST in effect, 3600000 + 3600000 ms gives "7200".
            // For UTC+8 without DST it gives "28800".
            int offset = timeZone.getRawOffset();
            // inDaylightTime is evaluated for the calendar's current instant, so the result
            // reflects the offset now, not a fixed standard offset.
            int dstSavings = timeZone.inDaylightTime(cal.getTime()) ? timeZone.getDSTSavings() : 0; // milliseconds
            if (dstSavings > 0) {
                offset = offset + dstSavings;
            }
            // Integer division turns milliseconds into whole seconds; a raw offset of -18000000 ms
            // yields "-18000".
            return String.valueOf(offset / 1000); // seconds
        } catch (Exception e) {

        }
        // Any exception while reading the zone yields an empty string, which commonMakeCall treats
        // as "omit the t= parameter".
        return "";
    }

    /**
     * Installs newCallState as the client's current state and, when leaving for a settled state
     * different from this one, queues removal of this state's event listener.
     */
    public void updateCallState(BaseCallState newCallState) {
        if (PatchProxy.proxy(new Object[]{newCallState}, this, changeQuickRedirect, false, 4, new Class[]{BaseCallState.class}).isSupported) {
            return;
        }
        LogWriter.i("handleEvent enter updateCallState method; lastCallState = " + mPhoneClient.getCallState().getCallState() + ", new call state = " + newCallState.getCallState());
        // The client state is switched before the listener removal is queued, so events arriving
        // meanwhile go to a client that already reports the new state.
        mPhoneClient.setCallState(newCallState);

        //新状态不是进行中状态且与当前状态不同时移除监听
        if (newCallState.getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY && newCallState.getCallState() != callState && newCallState.getCallState() != ClientCallStateEnum.CLIENT_LOGIN_UNDERWAY) {
            // Underway and login-underway are transient, so the old state keeps listening through
            // them; moving to the same enum value also keeps the listener. Example: CONNECTED to
            // LOGGED removes it, CONNECTED to UNDERWAY does not.
            removePhoneEventListener();
        }
    }

    /**
     * 更新客户端状态为当前状态
     */
    public void updateCallStateToCurrent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3, new Class[0]).isSupported) {
            return;
        }
        // Used after a failed SDK action. If the client is still parked in an underway state, this
        // state is reinstated via updateCallState(this); otherwise the client has already moved
        // on, and this state only drops its listener. Example: commonMakeCall sets UNDERWAY, the
        // call fails, the client is still UNDERWAY, so this state is restored.
        if (mPhoneClient.getCallState().getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY && mPhoneClient.getCallState().getCallState() != ClientCallStateEnum.CLIENT_LOGIN_UNDERWAY) {
            removePhoneEventListener();
        } else {
            updateCallState(this);
        }
    }

    /**
     * 根据传入的状态创建对应的ClientState
     */
    public BaseCallState createCallState(ClientCallStateEnum callState) {
        // Always builds a fresh instance wired to the same client and SDK; the caller must pass it
        // to updateCallState for it to take effect.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callState}, this, changeQuickRedirect, false, 2,
                new Class[]{ClientCallStateEnum.class});
        if (result.isSupported) {
            return (BaseCallState) result.result;
        }
        switch (callState) {
            case CLIENT_NOLOGIN:
                return new NoLoginState(mPhoneClient, phoneSDK);
            case CLIENT_LOGGED:
                return new LoggedState(mPhoneClient, phoneSDK);
            case CLIENT_INCOMING:
                return new IncommingState(mPhoneClient, phoneSDK);
            case CLIENT_CALLING:
                return new CallingState(mPhoneClient, phoneSDK);
            case CLIENT_CONNECTED:
                return new ConnectedState(mPhoneClient, phoneSDK);
            case CLIENT_UNDERWAY:
                return new UnderwayState(mPhoneClient, phoneSDK);
            case CLIENT_LOGIN_UNDERWAY:
                return new UnderwayLoginState(mPhoneClient, phoneSDK);
            case CLIENT_DISCONNECT:
                return new DisconnectState(mPhoneClient, phoneSDK);
            // Any enum value not listed falls back to a not-logged-in state.
            default:
                return new NoLoginState(mPhoneClient, phoneSDK);
        }
    }

    /**
     * 检查当前状态是否相符
     */
    public synchronized boolean checkState() {
        // Synchronised on this object, which is a different monitor from lock.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5, new Class[0]);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the client's active state has the same enum value as this one, so a stale
        // state object whose client has moved on fails the check.
        if (mPhoneClient.getCallState().getCallState() == getCallState()) {
            return true;
        }
        return false;
    }

    /**
     * Maps the boolean to MuteType and forwards it to the SDK without changing the client state.
     */
    public ErrorTypeAndUUID commonSetMute(boolean isMute) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 21, new Class[]{boolean.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        // Every SDK call in this class is preceded by registerThread on the calling thread.
        phoneSDK.registerThread();
        MuteType muteType = MuteType.NOT_MUTE;
        if (isMute) {
            muteType = MuteType.MUTE;
        }
        LogWriter.i("action setMute start");
        // The returned result is dereferenced for logging, so this path expects a non-null result
        // from the SDK.
        ErrorTypeAndUUID errorCodeType = phoneSDK.setMuteUCID(muteType);
        LogWriter.i("action setMute end; errorCodeType = " + errorCodeType.getErrorCodeType());
        return errorCodeType;
    }

    /**
     * Forwards only DTMFValue to the SDK; no state change or locking is done.
     */
    public ErrorTypeAndUUID commonSendDTMF(String cUUID, String DTMFValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cUUID, DTMFValue}, this, changeQuickRedirect, false, 20,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        phoneSDK.registerThread();
        LogWriter.i("action sendDTMF start");
        return phoneSDK.sendDTMFUCID(DTMFValue);
    }

    /**
     * Reconciles the client state with the calls the SDK still reports, after a local or remote
     * hang-up.
     */
    public void commonHandleDisconnectEvent(HangupCallEvent disconnectEvent) {
        if (PatchProxy.proxy(new Object[]{disconnectEvent}, this, changeQuickRedirect, false, 19,
                new Class[]{HangupCallEvent.class}).isSupported) {
            return;
        }
        // A null vector is handled the same as an empty one.
        PhoneCallInfoVector vector = this.phoneSDK.getAllCallInfo();
        int size = 0;
        if (vector != null) {
            size = vector.size();
        }
        LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = " + size);
        BaseCallState currentCallState = mPhoneClient.getCallState();
        // With no calls left, the connection timer and stored statistics are cleared, and the
        // client falls back to logged-in.
        if (vector == null || vector.size() == 0) {
            //顶层的电话已经挂断
            //停止开始通话时的定时器
            TimerManager.getInstance().stopTimer();
            //重置位空
            CallInfoUtils.setCurrentCallStatistics(null);

            // The transition is skipped when already LOGGED, so the current state object and its
            // listener stay in place.
            if (currentCallState.callState != ClientCallStateEnum.CLIENT_LOGGED) {
                //更新状态为未通话状态
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            }

        } else if (vector.size() >= 1) {
            //SDK中还存在其他通话，但不一定是当前状态，所以需要更新当前状态到实际的状态
            if (CallInfoUtils.hasConnecttedCall(vector)) {
                // Priorities go connected, then alerting, then incoming, so a remaining answered
                // call wins over a ringing one. Each branch only replaces the state when the enum
                // actually differs.
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_CONNECTED) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                }
            } else if (CallInfoUtils.hasAlertCall(vector)) {
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_CALLING) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                }
            } else if (CallInfoUtils.hasIncommingCall(vector)) {
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_INCOMING) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
                }
            } else {
                // Remaining calls in some other SDK state leave the client state untouched; only
                // the first call's state is logged.
                LogWriter.i("enter other case = " + vector.get(0).getCallState());
            }
        }
    }

    /**
     * Ends callId with a status argument of 0 and an empty reason, then recomputes the client
     * state from the SDK's remaining calls.
     */
    public ErrorTypeAndUUID commonHandleHangup(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 17,
                new Class[]{String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        LogWriter.i("enter commonHandleHangup method; callId = " + callId);
        // Holding lock keeps another action on this state object from interleaving between the
        // underway switch and the final reconcile.
        synchronized (lock) {
            //更新电话状态为电话行为进行中
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            phoneSDK.registerThread();
            LogWriter.i("action hangup start");
            // The result is dereferenced for logging, so a null return from the SDK would not
            // reach the reconcile step.
            ErrorTypeAndUUID errorType = phoneSDK.hangupUCID(callId, 0, "");
            LogWriter.i("action hangup end; errorCodeType = " + errorType.getErrorCodeType());
            //还需要主动发起本地的挂断事件
            commonHandleDisconnectEvent(null);
            // The SDK result is returned as is, even if the hang-up failed, because the state was
            // already recomputed from the live call list.
            return errorType;
        }
    }

    /**
     * Handles a hang-up reported by the SDK, as opposed to commonHandleHangup, which starts one
     * locally.
     */
    public void commonDispatchDisconnectEvent(HangupCallEvent disconnectEvent) {
        if (PatchProxy.proxy(new Object[]{disconnectEvent}, this, changeQuickRedirect, false, 18,
                new Class[]{HangupCallEvent.class}).isSupported) {
            return;
        }
        LogWriter.i("enter commonDispatchDisconnectEvent method");
        // State is reconciled first so that listeners notified below observe the post-hang-up
        // client state.
        commonHandleDisconnectEvent(disconnectEvent);
        LogTraceUtils.commonLogEvent(22, disconnectEvent);
        // notifyPhoneEvent stamps the HANGUP client state onto the event's call info before
        // forwarding it.
        notifyPhoneEvent(disconnectEvent);
    }


    /**
     * Starts an outgoing call only if this state is still the client's active state; otherwise it
     * returns RSN_CALL_STATE_ERROR and the SDK is never touched.
     */
    public ErrorTypeAndUUID commonMakeCall(String call, String callId, String sessionId, String notifyUrl, String businessType, String version, String locationName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call, callId, sessionId, notifyUrl, businessType, version, locationName}, this, changeQuickRedirect,
                false, 15,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        ErrorTypeAndUUID outMakeCall;
        synchronized (lock) {
            // The check runs inside lock, so two makeCall requests on the same state object cannot
            // both pass before the first parks the client in UNDERWAY.
            if (checkState()) {
                //更新电话状态为电话行为进行中
                updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

                phoneSDK.registerThread();

                LogWriter.i("action makeCall start");
                // A null sessionId makes JSONObject.put remove the key, giving "{}" rather than
                // failing; the string is then Base64-encoded as the call's user data.
                JSONObject jsonMap = new JSONObject();
                try {
                    jsonMap.put("callSessionId", sessionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // JSONObject.toString yields at least "{}", so the isEmpty test below always
                // passes for this value.
                String callSessionId = jsonMap.toString();
                String userdata_encode = "";
                String param = "";
                // The extra parameters form an ampersand-joined query string. With version "a",
                // location "b" and offset "28800" it becomes "v=a&l=b&t=28800". With no version it
                // becomes "l=b&t=28800", and the leading separator is skipped by the isEmpty
                // check.
                if (!TextUtils.isEmpty(version)) {
                    param = "v=" + version;
                }
                if (!TextUtils.isEmpty(locationName)) {
                    param += (TextUtils.isEmpty(param) ? "" : "&") + "l=" + locationName;
                }
                // An empty offset (lookup failed) omits the t= parameter entirely.
                String timeZoneOffset = getTimeZoneOffset();
                if (!TextUtils.isEmpty(timeZoneOffset)) {
                    param += (TextUtils.isEmpty(param) ? "" : "&") + "t=" + timeZoneOffset;
                }
                if (!TextUtils.isEmpty(callSessionId)) {
                    userdata_encode = CommonUtils.encodeBase64(callSessionId);
                }

                // A null notifyUrl or businessType is sent as an empty string.
                outMakeCall = phoneSDK.call(call, callId, userdata_encode, TextUtils.isEmpty(notifyUrl) ? "" : notifyUrl, TextUtils.isEmpty(businessType) ? "" : businessType, param);
                LogWriter.i("action makeCall end; errorCodeType = " + (outMakeCall == null ? "null" : outMakeCall.getErrorCodeType()));
                // Only SUCCESS moves the client to CALLING; any other code, or a null result,
                // restores this state through updateCallStateToCurrent.
                if (outMakeCall != null) {
                    if (outMakeCall.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                        //更新客户端状态为通话中
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                    } else {
                        //更新电话状态为当前状态
                        updateCallStateToCurrent();
                    }
                } else {
                    //更新电话状态为当前状态
                    updateCallStateToCurrent();
                    // A null SDK result is replaced by RSN_SEND_EVENT_ERROR, so callers never
                    // receive null from this path.
                    outMakeCall = new ErrorTypeAndUUID();
                    outMakeCall.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
                    outMakeCall.setStatusCodeByPjsip(0);
                }
            } else {
                //错误的状态
                outMakeCall = new ErrorTypeAndUUID();
                // The client state is left untouched here, since this object is not the active
                // state.
                outMakeCall.setErrorCodeType(ErrorCodeType.RSN_CALL_STATE_ERROR);
                outMakeCall.setStatusCodeByPjsip(0);
            }
        }
        return outMakeCall;
    }

    /**
     * Reads the SDK's stream statistics for callId and converts them; no lock or state check is
     * applied.
     */
    public CallStatistics commonGetCallStatistics(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 23,
                new Class[]{String.class});
        if (result.isSupported) {
            return (CallStatistics) result.result;
        }
        phoneSDK.registerThread();

        LogWriter.i("action getCallDump start");
        // The same getCallStreamStat data is converted differently in commonGetCallQuality.
        return ConvertUtils.callStreamSat2CallSummary(phoneSDK.getCallStreamStat(callId));
    }

    public CallQuality commonGetCallQuality(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 22,
                new Class[]{String.class});
        if (result.isSupported) {
            return (CallQuality) result.result;
        }
        phoneSDK.registerThread();

        LogWriter.i("action getCallDump start");
        // Shares its raw source with commonGetCallStatistics; only the conversion differs, and the
        // log line is identical in both.
        return ConvertUtils.callStreamSat2CallQuality(phoneSDK.getCallStreamStat(callId));
    }

    /**
     * 呼叫之前状态，不能使用answer方法
     */
    public ErrorTypeAndUUID answer() {
        // Default for any state that does not override it: logs the attempt and returns
        // ILLEGAL_OPERATION without calling the SDK.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9, new Class[0]);
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        LogWriter.e(callState + " 状态下不能执行 answer 操作");
        //非法的操作行为打日志
        LogTraceUtils.logIllgealOperation(callState, "answer");

        ErrorTypeAndUUID illegalOperationError = new ErrorTypeAndUUID();
        illegalOperationError.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        illegalOperationError.setStatusCodeByPjsip(0);
        return illegalOperationError;
    }

    /**
     * Answers the incoming call while optionally dropping another one. A non-empty callId is hung
     * up first, and the hang-up result is ignored.
     */
    public ErrorTypeAndUUID answerDuringCalling(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 10,
                new Class[]{String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        // The whole sequence holds lock; the client sits in UNDERWAY until the answer result picks
        // CONNECTED or LOGGED.
        synchronized (lock) {
            //更新电话状态为电话行为进行中
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            phoneSDK.registerThread();
            LogWriter.i("action answer during call start");
            if (!TextUtils.isEmpty(callId)) {
                phoneSDK.hangupUCID(callId, 0, "");
            }
            // answer takes no call id, so the SDK chooses which call is answered.
            ErrorTypeAndUUID errorCodeType = phoneSDK.answer();
            LogWriter.i("action answer end; errorCodeType = " + errorCodeType);
            if (errorCodeType != null) {
                ErrorCodeType code = errorCodeType.getErrorCodeType();
                LogWriter.i("errorCodeType real = " + code);
                //启动开始接通的定时器
                TimerManager.getInstance().startTimer();

                // The connection timer is started whenever the SDK returned a result, including
                // failure codes; only SUCCESS leads to CONNECTED, anything else to LOGGED.
                if (errorCodeType.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                    //状态更新为接通
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                } else {
                    //状态更新为注册成功,但未通话
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
                }
            } else {
                //状态更新为注册成功,但未通话
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
                // A null answer result also leaves the client LOGGED, and RSN_SEND_EVENT_ERROR is
                // returned instead of null.
                errorCodeType = new ErrorTypeAndUUID();
                errorCodeType.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
                errorCodeType.setStatusCodeByPjsip(0);
            }
            return errorCodeType;
        }
    }


    /**
     * Default refusal, identical in shape to answer: logs the attempt and returns
     * ILLEGAL_OPERATION without any SDK call.
     */
    public ErrorTypeAndUUID hangup(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 11,
                new Class[]{String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        LogWriter.e(callState + " 状态下不能执行 hangup 操作");
        //非法的操作行为打日志
        LogTraceUtils.logIllgealOperation(callState, "hangup");

        ErrorTypeAndUUID illegalOperationError = new ErrorTypeAndUUID();
        illegalOperationError.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        illegalOperationError.setStatusCodeByPjsip(0);
        return illegalOperationError;
    }

    /**
     * Same sequence as commonHandleHangup, except that the SDK hang-up gets status 486 instead of
     * 0.
     */
    public ErrorTypeAndUUID hangupWhenBusy(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 12,
                new Class[]{String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        synchronized (lock) {
            //更新电话状态为电话行为进行中
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            phoneSDK.registerThread();
            LogWriter.i("action hangup start");
            // Unlike answerDuringCalling, callId is passed through even if null or empty.
            ErrorTypeAndUUID errorType = phoneSDK.hangupUCID(callId, 486, "");
            LogWriter.i("action hangup end; errorCodeType = " + errorType.getErrorCodeType());
            //还需要主动发起本地的挂断事件
            commonHandleDisconnectEvent(null);
            return errorType;
        }
    }

    /**
     * Default refusal of DTMF; commonSendDTMF holds the working SDK path.
     */
    public ErrorTypeAndUUID sendDTMF(String cUUID, String DTMFValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cUUID, DTMFValue}, this, changeQuickRedirect, false, 13,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        LogWriter.e(callState + " 状态下不能执行 sendDTMF 操作");
        //非法的操作行为打日志
        LogTraceUtils.logIllgealOperation(callState, "dtmf");

        ErrorTypeAndUUID operationError = new ErrorTypeAndUUID();
        operationError.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        operationError.setStatusCodeByPjsip(0);
        return operationError;
    }

    /**
     * Default refusal of mute; commonSetMute holds the working SDK path.
     */
    public ErrorTypeAndUUID setMute(boolean isMute) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14, new Class[]{boolean.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        LogWriter.e(callState + " 状态下不能执行 setMute 操作");
        //非法的操作行为打日志
        LogTraceUtils.logIllgealOperation(callState, "mute");

        ErrorTypeAndUUID setMuteErrorType = new ErrorTypeAndUUID();
        setMuteErrorType.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        setMuteErrorType.setStatusCodeByPjsip(0);
        return setMuteErrorType;
    }

    /**
     * No proxy hook and no logging here: the default simply reports no statistics.
     */
    public CallStatistics getCallStatistics(String callId) {
        return null;
    }

    /**
     * Default reports no quality data, matching getCallStatistics.
     */
    public CallQuality getCallQuality(String callId) {
        return null;
    }

    /**
     * Default refusal of login, returned as a PhoneSDKInitResult with SIP error code 0 instead of
     * an ErrorTypeAndUUID.
     */
    public PhoneSDKInitResult login(PhoneInfo info, boolean isReLogin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, new Byte(isReLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6, new Class[]{PhoneInfo.class, boolean.class});
        if (result.isSupported) {
            return (PhoneSDKInitResult) result.result;
        }
        LogWriter.e(callState + " 状态下不能执行 login 操作");
        LogTraceUtils.logIllgealOperation(callState, "login");

        PhoneSDKInitResult phoneSDKInitResult = new PhoneSDKInitResult();
        phoneSDKInitResult.setErrorCode(ErrorCodeType.ILLEGAL_OPERATION);
        phoneSDKInitResult.setSipErrorCode(0);
        //客户端内部的error code
        return phoneSDKInitResult;
    }

    /**
     * 登出处理
     */
    public ErrorCodeType logout() {
        // Returns the bare ErrorCodeType rather than a result object, unlike the other refusals.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7, new Class[0]);
        if (result.isSupported) {
            return (ErrorCodeType) result.result;
        }
        LogWriter.e(callState + " 状态下不能执行 logout 操作");
        //非法的操作行为打日志
        LogTraceUtils.logIllgealOperation(callState, "logout");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * Default refusal of makeCall; commonMakeCall holds the working SDK path.
     */
    public ErrorTypeAndUUID makeCall(String call, String callId, String sessionId, String notifyUrl, String businessType, String version, String locationName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call, callId, sessionId, notifyUrl, businessType, version, locationName}, this, changeQuickRedirect,
                false, 8,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,
                String.class});
        if (result.isSupported) {
            return (ErrorTypeAndUUID) result.result;
        }
        ErrorTypeAndUUID illegalOperationError = new ErrorTypeAndUUID();
        illegalOperationError.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        illegalOperationError.setStatusCodeByPjsip(0);
        LogWriter.e(callState + " 状态下不能执行 makeCall 操作");
        //非法的操作行为打日志
        LogTraceUtils.logIllgealOperation(callState, "makeCall");
        return illegalOperationError;
    }

    /**
     * Every outgoing event passes through here so that its call info carries the client-level
     * state matching the event kind.
     */
    public void notifyPhoneEvent(IPhoneEvent phoneEvent) {
        if (PatchProxy.proxy(new Object[]{phoneEvent}, this, changeQuickRedirect, false, 26, new Class[]{IPhoneEvent.class}).isSupported) {
            return;
        }
        LogWriter.i("enter notifyPhoneEvent method");
        // Only the three known event types are stamped; any other IPhoneEvent is forwarded
        // unchanged.
        if (phoneEvent instanceof IncomingCallEvent) {
            ((IncomingCallEvent) phoneEvent).getPhoneCallInfo().setCallState(ClientCallState.INCOMING);
        } else if (phoneEvent instanceof AnswerCallEvent) {
            ((AnswerCallEvent) phoneEvent).getPhoneCallInfo().setCallState(ClientCallState.ANSWERED);
        } else if (phoneEvent instanceof HangupCallEvent) {
            ((HangupCallEvent) phoneEvent).getPhoneCallInfo().setCallState(ClientCallState.HANGUP);
        }
        // Forwarding happens after stamping, so receivers see the updated call state.
        mPhoneClient.notifyPhoneEvent(phoneEvent);
    }

    /**
     * Entry point for SDK events while this state is a registered listener; it dispatches by event
     * type to the overridable hooks below.
     */
    @Override
    public void handleEvent(final IPhoneEvent phoneEvent) {
        if (PatchProxy.proxy(new Object[]{phoneEvent}, this, changeQuickRedirect, false, 27, new Class[]{IPhoneEvent.class}).isSupported) {
            return;
        }
        // A null event is logged and dropped before getEventType is touched.
        if (phoneEvent == null) {
            LogWriter.i("enter handleEvent method; event is null");
            return;
        }

        LogWriter.i("enter handleEvent method; current state = " + callState + ", phoneEvent = " + phoneEvent.getEventType());

        // The casts rely on getEventType matching the concrete event class; event types other than
        // these three are ignored.
        switch (phoneEvent.getEventType()) {
            case INCOMING_CALL:
                // Trace logging is wrapped so that any exception while reading the call info
                // cannot stop handleIncomingEvent from running.
                try {
                    PhoneCallInfo incomingPhoneInfo = ((IncomingCallEvent) phoneEvent).getPhoneCallInfo();
                    if (incomingPhoneInfo != null) {
                        String cUUID = incomingPhoneInfo.getCallId();
                        String calledNumber = incomingPhoneInfo.getCalledNumber();
                        String callingNumber = incomingPhoneInfo.getCallingNumber();

                        //SDK收到电话的上行
                        LogTraceUtils.logIncomingEvent(cUUID, calledNumber, callingNumber,
                                callState.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dispatches even when the call info was null and nothing was traced.
                handleIncomingEvent((IncomingCallEvent) phoneEvent);
                break;
            case ANSWER_CALL:
                handleConnectedEvent((AnswerCallEvent) phoneEvent);
                break;
            case HANGUP_CALL:
                handleDisconnectedEvent((HangupCallEvent) phoneEvent);
                break;
        }
    }

    /**
     * Empty hook; subclasses can override it to react to an incoming call in their state.
     */
    public void handleIncomingEvent(IncomingCallEvent phoneEvent) {
    }

    /**
     * Empty hook for an answered call.
     */
    public void handleConnectedEvent(AnswerCallEvent anCallEvent) {
    }

    /**
     * Empty hook for a hang-up; commonDispatchDisconnectEvent is the shared implementation a
     * subclass can route to.
     */
    public void handleDisconnectedEvent(HangupCallEvent disconnectEvent) {
    }


    /**
     * 添加通话监听
     */
    public void addPhoneEventListener() {
        // Registration is queued, not immediate, so events raised before the executor runs the
        // task are not delivered to this state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24, new Class[0]).isSupported) {
            return;
        }
        LogWriter.i("enter addPhoneEventListener method, state = " + this);
        // Add and remove go through the same executor, which keeps a removal queued after an add
        // from racing ahead of it.
        ThreadPoolHandler.getInnerCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28, new Class[0]).isSupported) {
                    return;
                }
                if (mPhoneClient != null) {
                    // BaseCallState.this is needed because plain this inside the Runnable refers
                    // to the Runnable itself.
                    mPhoneClient.addPhoneEventListener(BaseCallState.this);
                }
            }
        });
    }

    /**
     * 移除通话监听
     */
    public void removePhoneEventListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25, new Class[0]).isSupported) {
            return;
        }

        LogWriter.i("enter removePhoneEventListener method, state = " + this);
        // Like addPhoneEventListener, the removal is deferred to the inner callback executor.
        ThreadPoolHandler.getInnerCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29, new Class[0]).isSupported) {
                    return;
                }
                if (phoneSDK != null) {
                    // The listener passed is the outer state object, the same one registered in
                    // addPhoneEventListener.
                    mPhoneClient.removePhoneEventListener(BaseCallState.this);
                }
            }
        });
    }
}
