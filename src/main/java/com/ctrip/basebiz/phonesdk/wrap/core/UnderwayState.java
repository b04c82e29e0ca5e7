// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.core.UnderwayState (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

/**
 * The state while a blocking SDK operation (call, answer, hang-up, retrieve) is under way: it takes
 * no new operation, and events arriving meanwhile are handled by the base state.
 */
public class UnderwayState extends BaseCallState {

    public UnderwayState(PhoneClient client, PhoneSDK sdk) {
        super(client, sdk);
        callState = ClientCallStateEnum.CLIENT_UNDERWAY;
        addPhoneEventListener();
    }
}
