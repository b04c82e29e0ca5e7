/*
 * Header block sent with account requests: platform, slider version, token, business site and an
 * rmsToken extension.
 */
package ctrip.android.ctbloginlib.network;

public class AccountHeadModel {
    public String Platform;// 默认：app
    public String SliderVersion;// 默认：2.2
    public String Token;
    public String BusinessSite;
    public Extension Extension;

    public static class Extension {
        public String rmsToken;
    }
}
