/*
 * Call state for a ringing incoming call within the BaseCallState machine. It reports the incoming
 * event, lets the user answer, and passes hang-up, DTMF, mute and statistics requests to the
 * shared helpers in the base class. answer() swaps in an UnderwayState before calling
 * phoneSDK.answer. It then records CLIENT_CONNECTED on success or calls updateCallStateToCurrent
 * on failure, all under the shared lock.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class IncommingState extends BaseCallState {
    @Override
    public void handleIncomingEvent(IncomingCallEvent event) {
        // Sets CLIENT_INCOMING before logging event code 21 and passing the event on to listeners.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(21, event);
        notifyPhoneEvent(event);
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        commonDispatchDisconnectEvent(event);
    }

    @Override
    public ErrorTypeAndUUID answer() {
        // The lock keeps the state swap, the answer call and the follow-up state update together,
        // so no other locked call runs between them.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            phoneSDK.registerThread();
            LogWriter.i("action answer start");
            ErrorTypeAndUUID retError = phoneSDK.answer();

            LogWriter.i("action answer end; errorCodeType = " + retError);
            if (retError != null) {
                LogWriter.i("errorCodeType real = " + retError.getErrorCodeType());
                // The timer starts for any non-null result, including one that carries an error
                // code.
                TimerManager.getInstance().startTimer();
                if (retError.getErrorCodeType() != ErrorCodeType.SUCCESS) {
                    updateCallStateToCurrent();
                } else {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                }
            } else {
                // On this null path no timer is started, and a fresh error object is built for the
                // caller.
                updateCallStateToCurrent();
                //answer 返回空时按发送事件失败处理
                retError = new ErrorTypeAndUUID();
                retError.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
                retError.setStatusCodeByPjsip(0);
                return retError;
            }
            return retError;
        }
    }

    @Override
    public ErrorTypeAndUUID hangup(String digserverid) {
        return commonHandleHangup(digserverid);
    }

    @Override
    public ErrorTypeAndUUID sendDTMF(String conId, String key) {
        return commonSendDTMF(conId, key);
    }

    @Override
    public ErrorTypeAndUUID setMute(boolean isMute) {
        return commonSetMute(isMute);
    }

    @Override
    public CallStatistics getCallStatistics(String callId) {
        return commonGetCallStatistics(callId);
    }

    @Override
    public CallQuality getCallQuality(String callId) {
        return commonGetCallQuality(callId);
    }

    /**
     * Each new instance starts as CLIENT_INCOMING and calls addPhoneEventListener during
     * construction.
     */
    public IncommingState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);

        this.callState = ClientCallStateEnum.CLIENT_INCOMING;

        addPhoneEventListener();
    }
}
