/*
 * Reads video upload limits and switches from the remote mobile config category
 * ctVideoUploadBaseConfig, with a hard-coded default for each value. Bitrate and size lookups take
 * a business type and prefer a per-business entry in the buVideoUploadBitrateConfigs array,
 * matched case-insensitively, over the top-level key. Every method fetches the config fresh on
 * each call and keeps no state, and none depends on another's result. When the config model or its
 * JSON is missing, the method returns its default.
 */
package app.upload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.config.AppInfoConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoUploadConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    //基础配置，可以支持业务独立配置上行码率
    public static int getBitrate720p(String bizType) {
        // As in every method here, a patch redirect that reports the call as supported supplies
        // the return value, and the rest of the body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizType}, null, changeQuickRedirect, true, 41612,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                JSONArray buVideoCompressConfigs =  configJSON.optJSONArray("buVideoUploadBitrateConfigs");
                // An empty bizType skips the per-business entries and goes straight to the
                // top-level value.
                if (buVideoCompressConfigs != null && !TextUtils.isEmpty(bizType)) {
                    for (int i = 0; i < buVideoCompressConfigs.length(); i++) {
                        JSONObject buConfig = buVideoCompressConfigs.optJSONObject(i);
                        // The first matching entry wins; e.g. bizType "hotel" against
                        // [{"bizType":"HOTEL","720pMaxVideoUploadBitrate":4000}] returns 4000.
                        if (buConfig != null && bizType.equalsIgnoreCase(buConfig.optString("bizType",""))) {
                            // A matching entry that lacks the key yields 5000, not the top-level
                            // value, so per-business entries must carry every key they need.
                            return buConfig.optInt("720pMaxVideoUploadBitrate",5000);
                        }
                    }
                }
                // Reached when no entry matches; e.g. a top-level 6000 gives 6000 for "flight" in
                // the example above, and a missing top-level key gives 5000. A configured 0 or
                // negative value is returned as it stands.
                return configJSON.optInt("720pMaxVideoUploadBitrate",5000);
            }
        }
        return 5000;
    }

    /**
     * Same lookup as the 720p variant, with key 1080pMaxVideoUploadBitrate and default 7000. Here
     * too, a matching entry without the key yields 7000 rather than the top-level value.
     */
    public static int getBitrate1080p(String bizType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizType}, null, changeQuickRedirect, true, 41613,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                JSONArray buVideoCompressConfigs =  configJSON.optJSONArray("buVideoUploadBitrateConfigs");
                if (buVideoCompressConfigs != null && !TextUtils.isEmpty(bizType)) {
                    for (int i = 0; i < buVideoCompressConfigs.length(); i++) {
                        JSONObject buConfig = buVideoCompressConfigs.optJSONObject(i);
                        if (buConfig != null && bizType.equalsIgnoreCase(buConfig.optString("bizType",""))) {
                            return buConfig.optInt("1080pMaxVideoUploadBitrate",7000);
                        }
                    }
                }
                return configJSON.optInt("1080pMaxVideoUploadBitrate",7000);
            }
        }
        return 7000;
    }

    public static int getBitrate540p() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41615, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Starts at 0, so a missing model, JSON or key all fall through to the default below.
        int bitrate = 0;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                bitrate = configJSON.optInt("540pMaxVideoUploadBitrate");
            }
        }
        // Unlike the 720p and 1080p lookups, non-positive values are rejected: a configured 0 or
        // -1 both return 2000, while 1800 returns 1800.
        return bitrate > 0 ? bitrate : 2000;
    }

    /**
     * Global value only, with no per-business override; it uses the same zero-or-negative rule as
     * 540p but with a default of 1500.
     */
    public static int getBitrate480p() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41614, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int bitrate = 0;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                bitrate = configJSON.optInt("480pMaxVideoUploadBitrate");
            }
        }
        return bitrate > 0 ? bitrate : 1500;
    }

    public static boolean isWithoutCompress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41616, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                // Defaults to false at every level: no model, no JSON, or no withoutCompress key.
                result = configJSON.optBoolean("withoutCompress");
            }
        }
        return result;
    }

    public static boolean isNewWriteToLogEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41619, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = true;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                // Defaults to true at every level, so the result is false only when the config
                // sets isUseNewWriteToLogic to false.
                result = configJSON.optBoolean("isUseNewWriteToLogic", true);
            }
        }
        return result;
    }


    //不压缩用户
    public static boolean isWithoutCompressUser(String bizType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizType}, null, changeQuickRedirect, true, 41617,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                JSONArray userList = configJSON.optJSONArray("buUserWithoutCompressConfigs");
                // Returns true if the current client ID or user ID appears in the userList of any
                // entry whose bizType matches case-insensitively. Unlike the bitrate lookups, the
                // scan continues past a matching entry that has no hit.
                if (userList != null && !TextUtils.isEmpty(bizType)) {
                    String _cid = ClientID.getClientID();
                    String _uid = AppInfoConfig.getUserId();
                    for (int i = 0; i < userList.length(); i++) {
                        JSONObject user = userList.optJSONObject(i);
                        if (user != null && bizType.equalsIgnoreCase(user.optString("bizType",""))) {
                            JSONArray buUserList = user.optJSONArray("userList");
                            if (buUserList != null) {
                                for (int j = 0; j < buUserList.length(); j++) {
                                    JSONObject buUser = buUserList.optJSONObject(j);
                                    if (buUser != null) {
                                        // The emptiness checks keep a missing ID from matching
                                        // entries that lack cid or uid, since optString falls back
                                        // to an empty string; e.g. client ID "abc" matches
                                        // {"cid":"ABC"}, but an empty client ID matches nothing.
                                        if (!TextUtils.isEmpty(_cid) && _cid.equalsIgnoreCase(buUser.optString("cid",""))) {
                                            return true;
                                        } else if (!TextUtils.isEmpty(_uid) && _uid.equalsIgnoreCase(buUser.optString("uid",""))) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A missing user array or an empty bizType means no exemption.
                    return false;
                }
            }
        }
        return false;
    }

    //获取最大压缩size
    public static int getMaxCompressSize(String bizType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizType}, null, changeQuickRedirect, true, 41618,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Default limit used when the config model or its JSON is missing; the per-business and
        // top-level lookups below also fall back to 20.
        int result = 20;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ctVideoUploadBaseConfig");
        if (mobileConfigModel != null) {
            JSONObject configJSON = mobileConfigModel.configJSON();
            if (configJSON != null) {
                JSONArray buVideoCompressConfigs =  configJSON.optJSONArray("buVideoUploadBitrateConfigs");
                if (buVideoCompressConfigs != null && !TextUtils.isEmpty(bizType)) {
                    for (int i = 0; i < buVideoCompressConfigs.length(); i++) {
                        JSONObject buConfig = buVideoCompressConfigs.optJSONObject(i);
                        if (buConfig != null && bizType.equalsIgnoreCase(buConfig.optString("bizType",""))) {
                            // E.g. an entry {"bizType":"video","maxVideoUploadCompressSize":50}
                            // gives 50 for bizType "VIDEO"; the same entry without the key gives
                            // 20.
                            return buConfig.optInt("maxVideoUploadCompressSize",20);
                        }
                    }
                }
                return configJSON.optInt("maxVideoUploadCompressSize",20);
            }
        }
        return result;
    }
}
