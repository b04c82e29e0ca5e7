// Stand-in for the maker's ctrip.foundation.util.UBTLogPrivateUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ctrip.foundation.FoundationContextHolder;

/**
 * UBT calls of the app's own layers. No analytics server here: monitors and JS logs record
 * nothing beyond the debug log; page info is the front activity and its page id.
 */
public class UBTLogPrivateUtil {
    private static final String VID = UUID.randomUUID().toString();
    private static final Map<String, String> mappedPageIDs = new HashMap<>();

    public static void logMonitor(String key, Number value, Map<String, ?> data) {
        UBTLogUtil.logMetric(key, value, data);
    }

    /** Logs a JS trace; returns the interception answer (none here: empty). */
    public static Map<String, String> trackJSLog(String code, Map<String, ?> tags) {
        UBTLogUtil.logTrace(code, tags);
        return new HashMap<>();
    }

    public static Map<String, String> trackJSLogV2(String code, Map<String, ?> tags, String rawTags) {
        UBTLogUtil.logTrace(code, tags);
        return new HashMap<>();
    }

    /** The user info with the remarketing fields added (none known here). */
    public static Map<String, Object> appendRemarketingParams(Map<String, Object> userInfo) {
        return userInfo == null ? new HashMap<String, Object>() : new HashMap<>(userInfo);
    }

    public static Map<String, String> getCurrentPageInfo() {
        return getCurrentPageInfo(false);
    }

    /** "page" (page id) and "activity" (class name) of the front activity. */
    public static Map<String, String> getCurrentPageInfo(boolean withActivity) {
        Map<String, String> map = new HashMap<>();
        Activity activity = FoundationContextHolder.getCurrentActivity();
        String pageId = activity == null ? null : FoundationContextHolder.getPageIDForActivity(activity);
        map.put("page", pageId == null ? "" : pageId);
        if (withActivity || activity != null) {
            map.put("activity", activity == null ? "" : activity.getClass().getName());
        }
        return map;
    }

    public static Map<String, String> getPageMetaInfo() {
        return getCurrentPageInfo(true);
    }

    public static String getUBTLatestPageID() {
        return getCurrentPageInfo(false).get("page");
    }

    /** The page id configured for a page reference, or null. */
    public static String getMappedPageID(String pageRef) {
        synchronized (mappedPageIDs) {
            return pageRef == null ? null : mappedPageIDs.get(pageRef);
        }
    }

    /** Visitor id of this process. */
    public static String getUBTVid() {
        return VID;
    }
}
