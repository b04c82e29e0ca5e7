// Stand-in for the maker's phone SDK type com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener
// (its package is not in the tree): what the app hears from PhoneClient.
package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PBXASRInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;

public interface IPhoneEventListener {
    void handleEvent(IPhoneEvent event);

    void onConnectStatusChanged(ConnectionStatus status);

    void onAudioStreamTimeout();

    void onPBXInfo(PBXASRInfo info);

    void onPoorNetwork();

    void onPoorNetworkRestore();

    void reportCallQuality(CallQuality callQuality);

    void reportCallStatistics(CallStatistics callStatistics);
}
