/*
 * Call state for an established call; the constructor marks it CLIENT_CONNECTED and calls
 * addPhoneEventListener. It overrides the in-call operations (quality and statistics queries,
 * DTMF, mute and hangup), and each one delegates to the shared common* implementation in
 * BaseCallState. A second incoming call switches the client to CLIENT_INCOMING. A disconnect goes
 * through commonDispatchDisconnectEvent.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

/**
 * 电话已经接通
 */

public class ConnectedState extends BaseCallState {

    public ConnectedState(PhoneClient client, PhoneSDK phoneSDK) {
        super(client, phoneSDK);

        this.callState = ClientCallStateEnum.CLIENT_CONNECTED;

        addPhoneEventListener();
    }


    @Override
    public CallQuality getCallQuality(String call_id) {
        return commonGetCallQuality(call_id);
    }

    @Override
    public CallStatistics getCallStatistics(String call_id) {
        return commonGetCallStatistics(call_id);
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        commonDispatchDisconnectEvent(event);
    }

    @Override
    public void handleIncomingEvent(IncomingCallEvent event) {
        // An incoming call during a connected call switches the state before the event is logged
        // and forwarded to listeners.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(21, event);

        notifyPhoneEvent(event);
    }

    @Override
    public ErrorTypeAndUUID hangup(String call_id) {
        return commonHandleHangup(call_id);
    }

    @Override
    public ErrorTypeAndUUID sendDTMF(String call_id, String digits) {
        return commonSendDTMF(call_id, digits);
    }

    @Override
    public ErrorTypeAndUUID setMute(boolean mute) {
        return commonSetMute(mute);
    }

}
