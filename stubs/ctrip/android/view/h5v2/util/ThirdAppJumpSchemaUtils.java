// Stand-in for the maker's H5 container SDK v2, not in the first commit: called members only.
package ctrip.android.view.h5v2.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/** Rules for pages that open other apps; here only whether the default confirm dialog shows. */
public class ThirdAppJumpSchemaUtils {
    public static final String ignore_jump_app_alert_key = "ignore_jump_app_alert";
    private static boolean openDefaultDialog;

    public static void setOpenDefaultDialog(boolean open) {
        openDefaultDialog = open;
    }

    public static boolean isOpenDefaultDialog() {
        return openDefaultDialog;
    }

    /** Which apps a page may open without asking: system schemes, known apps by scheme, http hosts. */
    public static class ThirdAppJumpDataConfig {
        public boolean enableNative;
        public List<ThirdAppJumpDetail> systemApps = new ArrayList<>();
        public List<ThirdAppJumpDetail> apps = new ArrayList<>();
    }

    public static class ThirdAppJumpDetail {
        public String appName;
        public String schema;
        public List<String> tripSchemaKeys;
    }

    private static ThirdAppJumpDataConfig effectiveConfig;

    /** The config in force; null until one is set (then every jump is let through). */
    public static ThirdAppJumpDataConfig getEffectiveThirdAppJumpConfig() {
        return effectiveConfig;
    }

    public static void setEffectiveThirdAppJumpConfig(ThirdAppJumpDataConfig config) {
        effectiveConfig = config;
    }

    private static ThirdAppJumpDetail find(List<ThirdAppJumpDetail> list, String url) {
        if (list == null || url == null) return null;
        for (ThirdAppJumpDetail d : list) {
            if (d != null && d.schema != null && !d.schema.isEmpty() && url.startsWith(d.schema)) return d;
        }
        return null;
    }

    public static ThirdAppJumpDetail getSystemAppJumpDetails(ThirdAppJumpDataConfig config, String scheme) {
        return config == null ? null : find(config.systemApps, scheme);
    }

    public static ThirdAppJumpDetail getThirdAppJumpDetails(ThirdAppJumpDataConfig config, String url) {
        return config == null || url == null || url.startsWith("http") ? null : find(config.apps, url);
    }

    public static ThirdAppJumpDetail getHttpJumpDetails(ThirdAppJumpDataConfig config, String url) {
        return config == null || url == null || !url.startsWith("http") ? null : find(config.apps, url);
    }

    public static void thirdAppJumpLog(String url, String type, Map<String, String> data) {
        data.put("type", type);
        UBTLogUtil.logTrace("o_third_app_jump", data);
    }
}
