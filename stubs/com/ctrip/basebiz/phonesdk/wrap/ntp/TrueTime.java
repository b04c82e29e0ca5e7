// Stand-in for the TrueTime NTP client bundled with the maker's phone SDK (com.ctrip.basebiz.phonesdk.wrap.ntp).
// The NTP host the code names is never contacted here: getTimeNow answers with the device clock.
package com.ctrip.basebiz.phonesdk.wrap.ntp;

public class TrueTime {
    private String ntpHost;
    private int connectionTimeout;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public TrueTime withConnectionTimeout(int timeoutMs) {
        this.connectionTimeout = timeoutMs;
        return this;
    }

    public long getTimeNow() {
        return System.currentTimeMillis();
    }
}
