// Stand-in for the maker's com.example.vbookingk.model.ndt.NdtModel (not in the first commit), written by this project.
package com.example.vbookingk.model.ndt;

import com.example.vbookingk.interfaces.ndt.NdtHttpCallback;
import com.example.vbookingk.sender.vbkNdt.NdtInfoSender;
import com.example.vbookingk.sender.vbkNdt.NdtTipSender;

/** The network diagnosis' data: the task (key, public IP, local DNS), then where that IP and that DNS are. */
public class NdtModel {

    private final NdtTipSender tipSender = new NdtTipSender();
    private final NdtInfoSender infoSender = new NdtInfoSender();

    public void requestNdtTip(NdtHttpCallback callback) {
        tipSender.send(callback);
    }

    public void requestNdtIpInfo(NdtHttpCallback callback, String ip) {
        infoSender.sendIp(callback, ip);
    }

    public void requestNdtDnsInfo(NdtHttpCallback callback, String dns) {
        infoSender.sendDns(callback, dns);
    }
}
