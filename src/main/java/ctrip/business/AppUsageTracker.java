/*
 * Records app usage metrics through UBTLogUtil.logMetric from a single shared tracker: a launch
 * metric, a usage-duration metric for the last page, and a cid metric. logAppLaunch stores the
 * launch type, url and source in instance fields via setLaunchInfo, and logAppUsageDuration later
 * re-sends those fields as tags, so a launch must be logged first or those tags go out as empty
 * strings. parseReferrer separately derives the package name of the app that opened an activity.
 * Each method guarded by PatchProxy first offers the call to the patch layer and, when that layer
 * reports it supported, returns its result without running the body.
 */
package ctrip.business;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppUsageTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three fields are written only by setLaunchInfo and are read as tags by
     * logAppUsageDuration; before any launch is recorded they hold empty strings.
     */
    private String launchType = "";
    private String url = "";
    private String source = "";

    private String sourceType = "undefine";
    private String channelType = "undefine";
    private long startTime = -1;
    private long endTime = -1;
    private String pageType = "undefine";

    public static AppUsageTracker getInstance() {
        return AppUsageTrackerHolder.getInstance();
    }

    /**
     * 获取来源包名
     */
    public String parseReferrer(Activity activity) {
        // A supported patch result replaces the whole method body, including the fallback to the
        // default package name.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35798, new Class[]{Activity.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returned unchanged when there is no activity or no referrer to read.
        String from = "ctrip.android.view";
        if (activity == null) {
            return from;
        }
        try {
            if (activity.getReferrer() == null) {
                return from;
            }
            from = activity.getReferrer().toString();
            if (TextUtils.isEmpty(activity.getPackageName())) {
                return from;
            }
            // Only a referrer that does not contain this app's own package name is trimmed; one
            // that does is returned whole.
            if (from.indexOf(activity.getPackageName()) == -1) {
                // android-app://{sourcePackageName}
                if (from.indexOf("//") != -1) {
                    String[] split = from.split("//");
                    if (split != null && split.length >= 2) {
                        return split[1];
                    }
                }
            }
        } catch (Exception e) {
        }

        return from;
    }

    // 记录最后一个页面
    public void logAppUsageDuration(long startTime, long endTime, String source, boolean isHybirdWebView) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the argument array the patch proxy
        // expects.
        if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime), source, new Byte(isHybirdWebView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35793, new Class[]{long.class, long.class, String.class, boolean.class}).isSupported) {
            return;
        }
        try {
            Map<String, String> tags = new HashMap<>();
            // The caller's source stays the last page for hybrid web views, or when no current
            // page info is available.
            String lastPage = source;
            if (!isHybirdWebView) {
                // sdk_enter_background 时使用上一个页面
                Map<String, String> ctripPage = UBTLogPrivateUtil.getCurrentPageInfo(true);
                if (ctripPage != null) {
                    String tempPageId = ctripPage.get("page");
                    // When the current page is the background marker, the page before it is
                    // reported instead.
                    if ("sdk_enter_background".equals(tempPageId)) {
                        lastPage = ctripPage.get("prevpage");
                    } else {
                        lastPage = tempPageId;
                    }
                }
            }
            tags.put("last_page", lastPage);
            tags.put("birthTime", startTime + "");
            tags.put("endTime", endTime + "");
            tags.put("launchType", launchType);
            tags.put("url", url);
            // This tag takes the source stored at launch, not the source parameter, which went
            // into last_page.
            tags.put("source", this.source);
            double loading = -1;
            if (startTime > 0 && endTime > 0) {
                // The duration is in seconds, computed in float and then widened: start 1000 and
                // end 4500 give 3.5. It stays -1 unless both times are positive.
                loading = (endTime - startTime) / 1000.0f;
            }
            UBTLogUtil.logMetric(
                    "app_usage_duration",
                    loading,
                    tags
            );
        }catch (Exception e){
            // Errors are printed and swallowed, so a logging failure never reaches the caller.
            e.printStackTrace();
        }
    }

    public void logAppLaunch(String launchType, String url, String source) {
        if (PatchProxy.proxy(new Object[]{launchType, url, source}, this, changeQuickRedirect, false, 35792, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        // Saved first, so a later logAppUsageDuration can attach the same launch tags.
        setLaunchInfo(launchType, url, source);
        Map<String, String> tags = new HashMap<>();
        // The version stored at the previous launch; on a first run the empty default never
        // matches, so upgrade is reported as "1".
        String lastVersion = CTKVStorage.getInstance().getString("ConfigSetting", "app_version", "");
        tags.put("upgrade", AppInfoConfig.getAppInnerVersionCode().equals(lastVersion) ? "0" : "1");
        tags.put("lastVersion", lastVersion);
        tags.put("currentVersion", AppInfoConfig.getAppInnerVersionCode());
        tags.put("launchType", launchType);
        tags.put("url", url);
        tags.put("source", source);
        UBTLogUtil.logMetric(
                "app_usage_launch",
                1,
                tags
        );
        // The stored version is rewritten only when it changed, so the next launch of the same
        // version reports upgrade "0".
        if (!AppInfoConfig.getAppInnerVersionCode().equals(lastVersion)) {
            CTKVStorage.getInstance().setString("ConfigSetting", "app_version", AppInfoConfig.getAppInnerVersionCode());
        }
    }

    public void logCidMetric(double startTimeScend, Map tags) {
        if (PatchProxy.proxy(new Object[]{new Double(startTimeScend), tags}, this, changeQuickRedirect, false, 35794, new Class[]{double.class, Map.class}).isSupported) {
            return;
        }
        // The seconds value and the tags map are passed through as given.
        UBTLogUtil.logMetric(
                "app_usage_cid",
                startTimeScend,
                tags
        );
    }

    public void setLaunchInfo(String launchType, String url, String stourceInfo) {
        this.launchType = launchType;
        this.url = url;
        this.source = stourceInfo;
    }

    public static class AppUsageTrackerHolder {
        /**
         * Created eagerly when the holder class loads, giving one tracker per process.
         */
        private static final AppUsageTracker instance = new AppUsageTracker();

        static AppUsageTracker getInstance() {
            return instance;
        }
    }
}
