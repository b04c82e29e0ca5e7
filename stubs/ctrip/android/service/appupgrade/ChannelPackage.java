// Stand-in for the maker's base-service SDK (ctrip.android.service.appupgrade): the package the upgrade service offers.
package ctrip.android.service.appupgrade;

public class ChannelPackage {
    public String versionCode;
    public String versionName;
    public String packageUrl;
    public String title;
    public String content;
    public boolean force;
}
