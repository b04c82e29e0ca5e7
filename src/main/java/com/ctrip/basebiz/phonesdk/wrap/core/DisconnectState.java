/*
 * State after a hangup. Its disconnect handling asks the native SDK for the calls that remain. If
 * none remain, it stops the call timer, returns the client to CLIENT_LOGGED and requests an
 * asynchronous logout. Otherwise the client stays in CLIENT_DISCONNECT. Hangup requests still use
 * the shared handler.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

/**
 * 已经挂机
 */

public class DisconnectState extends BaseCallState {

    public DisconnectState(PhoneClient client, PhoneSDK phoneSDK) {
        super(client, phoneSDK);

        this.callState = ClientCallStateEnum.CLIENT_DISCONNECT;

        addPhoneEventListener();
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        commonDispatchDisconnectEvent(event);
    }

    @Override
    public void commonHandleDisconnectEvent(HangupCallEvent event) {
        // A null vector is treated the same as an empty one, both in the log line and in the
        // branch below.
        PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();

        LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = " + (vector == null ? 0 : vector.size()));

        if (vector == null || vector.size() == 0) { //已经无通话
            TimerManager.getInstance().stopTimer();
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            // The state is already CLIENT_LOGGED when the asynchronous logout is requested.
            mPhoneClient.asyncLogout(); //自动注销
        } else {
            // Other calls are still present, so the client stays disconnected instead of returning
            // to the logged state.
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_DISCONNECT));
        }
    }

    @Override
    public ErrorTypeAndUUID hangup(String call_id) {
        return commonHandleHangup(call_id);
    }

}
