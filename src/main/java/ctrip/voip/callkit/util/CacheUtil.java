/*
 * Caches mappings from a user id and type to a SIP id, either in a bounded in-memory map or in the
 * app's private shared preferences, and keeps per-key timestamps that expire after 24 hours.
 * saveUserSipId and getUserSipId build the same key, so a value is only found through the same
 * useMemoryCache choice it was saved with. recordTimestamp and isExpired work as a pair on the
 * timestamp map.
 */
package ctrip.voip.callkit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.voip.uikit.plugin.AppContextHolder;

import h5.CacheCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheUtil {
    private static String userId;
    private static CacheCallback callback;

    // 内存中的用户SipId缓存，最多保留50条
    private static final LinkedHashMap<String, String> memoryCache = new LinkedHashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 50;
        }
    };

    // 按key记录的时间戳缓存，最多保留10条
    private static final LinkedHashMap<String, String> timestampCache = new LinkedHashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 10;
        }
    };

    public static String getUserId() {
        return userId;
    }

    public static String getUserSipId(String id, String type, boolean useMemoryCache) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // A null type becomes the text null; for example, type uid and id 42 give
        // user-sip-id-uid-42.
        String key = "user-sip-id-" + type + "-" + id;
        if (useMemoryCache) {
            return memoryCache.get(key);
        } else {
            try {
                // Any exception, including a NullPointerException while
                // AppContextHolder.appContext is unset, is printed and the method returns null.
                return getPreferences().getString(key, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static SharedPreferences getPreferences() {
        return AppContextHolder.appContext.getSharedPreferences("voip-shared-preference-data", Context.MODE_PRIVATE);
    }

    public static boolean isExpired(String key) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        String timestamp = timestampCache.get(key);
        if (TextUtils.isEmpty(timestamp)) {
            return true;
        }
        try {
            // Elapsed milliseconds are compared against 86,400,000, so exactly 24 hours still
            // counts as fresh; an unparseable stored value counts as expired.
            long release = System.currentTimeMillis() - Long.parseLong(timestamp);
            return release > 24 * 60 * 60 * 1000; // 24小时
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void setUserId(String userId) {
        CacheUtil.userId = userId;
    }

    // 保存用户和SipId的对应关系，useMemoryCache为true时存入内存，否则存入共享存储
    public static void saveUserSipId(String id, String type, String sipId, boolean useMemoryCache) {
        // Empty ids or SIP ids are ignored, so a stored mapping is never overwritten with an empty
        // value.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sipId)) {
            return;
        }
        String key = "user-sip-id-" + type + "-" + id;
        if (useMemoryCache) {
            memoryCache.put(key, sipId);
        } else {
            try {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putString(key, sipId);
                // apply writes to disk asynchronously, but the in-memory preferences update at
                // once, so an immediate read sees the new value.
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 记录当前时间戳，超过24小时视为失效
    public static void recordTimestamp(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        timestampCache.put(key, String.valueOf(System.currentTimeMillis()));
    }

    public static void setCallback(CacheCallback cb) {
        callback = cb;
    }
}
