// Stand-in for the maker's retry setting for poor networks (ctrip.android.httpv2.badnetwork):
// when enabled, a request that fails on the network is sent again retryCount times, retryDelay ms apart.
package ctrip.android.httpv2.badnetwork;

public class BadNetworkConfig {
    public boolean enable;
    public int retryCount = 1;
    public long retryDelay = 1000;
    public boolean sendWhenAppIsBackground;

    public BadNetworkConfig() {
    }

    public BadNetworkConfig(boolean enable) {
        this.enable = enable;
    }
}
