// Stand-in for the maker's network SDK, not in the first commit: called members only.
package ctrip.android.network;

import ctrip.android.http.HttpConfig;
import ctrip.business.comm.CommConfig;

/** Sets up SOTP (client id provider) and HTTP options at start. */
public class NetworkConfigManager {
    private static final NetworkConfigManager INSTANCE = new NetworkConfigManager();
    private SOTPConfigOption sotpConfigOption;
    private HttpConfig.HttpConfigOptions httpConfigOptions;
    private boolean nqeStarted;

    public static class SOTPConfigOption {
        private CommConfig.ClientIdProvider clientIDProvider;

        public void setClientIDProvider(CommConfig.ClientIdProvider provider) {
            clientIDProvider = provider;
        }

        public CommConfig.ClientIdProvider getClientIDProvider() {
            return clientIDProvider;
        }
    }

    public static NetworkConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(SOTPConfigOption sotp, HttpConfig.HttpConfigOptions http) {
        sotpConfigOption = sotp;
        httpConfigOptions = http;
        if (sotp != null && sotp.getClientIDProvider() != null) {
            CommConfig.getInstance().setClientIDProvider(sotp.getClientIDProvider());
        }
    }

    /** Network quality estimation; measured from real requests, so only switched on here. */
    public void initNQE() {
        nqeStarted = true;
    }

    public HttpConfig.HttpConfigOptions getHttpConfigOptions() {
        return httpConfigOptions;
    }
}
