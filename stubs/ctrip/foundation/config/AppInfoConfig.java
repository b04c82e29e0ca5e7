// Stands in for the maker's foundation SDK class ctrip.foundation.config.AppInfoConfig: app identity
// from FoundationLibConfig.init, user and client ids from the app's BaseInfoProvider.
package ctrip.foundation.config;

import ctrip.foundation.FoundationLibConfig;

public class AppInfoConfig {

    public static String getAppId() {
        return FoundationLibConfig.getAppId();
    }

    public static String getAppVersionName() {
        return FoundationLibConfig.getVersionName();
    }

    public static String getAppInnerVersionCode() {
        return FoundationLibConfig.getInnerVersion();
    }

    public static String getSystemCode() {
        return FoundationLibConfig.getSystemCode();
    }

    public static String getSourceId() {
        return FoundationLibConfig.getSourceId();
    }

    public static String getClientId() {
        return FoundationLibConfig.getBaseInfoProvider().getClientID();
    }

    public static String getUserId() {
        return FoundationLibConfig.getBaseInfoProvider().getUserId();
    }

    public static String getUserAuth() {
        return FoundationLibConfig.getBaseInfoProvider().getUserAuth();
    }

    public static String getDUID() {
        return FoundationLibConfig.getBaseInfoProvider().getDUID();
    }
}
