/*
 * Call state for a login in progress: on an incoming call it first switches the client to the
 * incoming state, then writes a trace log entry, then passes the event on through
 * notifyPhoneEvent.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class UnderwayLoginState extends BaseCallState {

    public UnderwayLoginState(PhoneClient client, PhoneSDK sdk) {
        super(client, sdk);
        callState = ClientCallStateEnum.CLIENT_LOGIN_UNDERWAY;
        addPhoneEventListener();
    }

    @Override
    public void handleIncomingEvent(IncomingCallEvent event) {

        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));

        LogTraceUtils.commonLogEvent(21, event);

        notifyPhoneEvent(event);
    }
}
