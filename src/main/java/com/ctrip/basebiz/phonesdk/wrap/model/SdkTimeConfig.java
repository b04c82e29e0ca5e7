// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.model.SdkTimeConfig (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * SIP timers the SBC list gives for one server (seconds).
 */
public class SdkTimeConfig {
    private int registerExpire;
    private int tcpKeepAliveInterval;
    private int registerSignalTimeout;

    public int getRegisterExpire() {
        return registerExpire;
    }

    public void setRegisterExpire(int registerExpire) {
        this.registerExpire = registerExpire;
    }

    public int getTcpKeepAliveInterval() {
        return tcpKeepAliveInterval;
    }

    public void setTcpKeepAliveInterval(int tcpKeepAliveInterval) {
        this.tcpKeepAliveInterval = tcpKeepAliveInterval;
    }

    public int getRegisterSignalTimeout() {
        return registerSignalTimeout;
    }

    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        this.registerSignalTimeout = registerSignalTimeout;
    }
}
