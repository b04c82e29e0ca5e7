// Stand-in for the maker's request-control setting (ctrip.android.httpv2.control.CTNetworkControlConfig):
// no request-control experiment runs here, so its A/B version is empty.
package ctrip.android.httpv2.control;

public class CTNetworkControlConfig {
    private static final CTNetworkControlConfig INSTANCE = new CTNetworkControlConfig();

    public static CTNetworkControlConfig getInstance() {
        return INSTANCE;
    }

    public String getABVersion() {
        return "";
    }
}
