// Stand-in for the maker's IM bridge (ctrip.android.imbridge, the host-app side of the IM library): one mobile config entry.
package ctrip.android.imbridge.model.mobileconfig;

public class ConfigModel {
    public String configCategory;
    public String configContent;
}
