/*
 * Call state while an outgoing call is being placed; the constructor marks it CLIENT_CALLING and
 * calls addPhoneEventListener. When the call is answered, it queries all call info, starts the
 * call timer, switches to CLIENT_CONNECTED, logs the event and forwards it. A new incoming call
 * switches the state to CLIENT_INCOMING. Disconnects and hangups go to the shared handlers in
 * BaseCallState.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

/**
 * 拨打电话，外呼
 */

public class CallingState extends BaseCallState {

    public CallingState(PhoneClient client, PhoneSDK phoneSDK) {
        super(client, phoneSDK);

        this.callState = ClientCallStateEnum.CLIENT_CALLING;

        addPhoneEventListener();
    }


    @Override
    public void handleConnectedEvent(AnswerCallEvent event) {
        phoneSDK.getAllCallInfo();
        TimerManager.getInstance().startTimer();

        // The state is switched before notifyPhoneEvent runs, so the event is forwarded only after
        // the transition to connected.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
        LogTraceUtils.commonLogEvent(20, event);

        notifyPhoneEvent(event);
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        commonDispatchDisconnectEvent(event);
    }

    @Override
    public void handleIncomingEvent(IncomingCallEvent event) {
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(21, event);

        notifyPhoneEvent(event);
    }

    @Override
    public ErrorTypeAndUUID hangup(String call_id) {
        return commonHandleHangup(call_id);
    }

}
