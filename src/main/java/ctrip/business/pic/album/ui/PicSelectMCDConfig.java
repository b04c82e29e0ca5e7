/*
 * Reads album and media-picker switches and limits from the JSON content of the AlbumOrder mobile
 * config category. Each method fetches the config model, parses its configContent with fastjson
 * and reads one key. It returns a fixed default when the model is missing, the key is absent, or
 * any exception is thrown while parsing or reading. Nothing is cached, so every call fetches and
 * parses the config again, and a changed config shows up on the next call. Each method first lets
 * the PatchProxy redirect supply the result when it reports the call as supported.
 */
package ctrip.business.pic.album.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.mediatools.externalapi.CTMediaToolsExternalApiProvider;

public class PicSelectMCDConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static int getCompressVideoTimeOut() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39153, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Default when the key is missing or reading fails. A key that is present with a null or
        // non-numeric value throws inside the try, and the 10 stays in place.
        int timeOut = 10;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                // Unlike the location and path switches, this method has no null check on the
                // parse result; a null result throws, and the catch returns the default.
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject.containsKey("compressVideoTimeOut_S")) {
                    timeOut = parseObject.getInteger("compressVideoTimeOut_S").intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeOut;
    }

    static boolean isCompressVideoForTXVideoEditer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39152, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                // getBooleanValue yields false for a missing key, so false comes back when the key
                // is absent, when it is set to false, or when the config is missing.
                return JSON.parseObject(mobileConfigModelByCategory.configContent).getBooleanValue("isCompressVideoForTXVideoEditer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean needAdapterWidescreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39155, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The default follows whether the international SDK is in use; the config overrides it
        // only when it names the key explicitly.
        boolean internationalSDK = CTMediaToolsExternalApiProvider.isInternationalSDK();
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject.containsKey("needAdapterWidescreen")) {
                    // An explicit false in the config wins over an international-SDK default of
                    // true.
                    return parseObject.getBooleanValue("needAdapterWidescreen");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return internationalSDK;
    }

    static boolean needRequestMediaLocationPermissions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39149, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Defaults to true, so location permission is requested unless the config sets the key to
        // false.
        boolean value = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject != null && parseObject.containsKey("requestMediaLocationPermissions")) {
                    value = parseObject.getBooleanValue("requestMediaLocationPermissions");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean needSaveLocationToExif() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39150, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Defaults to true; only a present key set to false turns it off.
        boolean value = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject != null && parseObject.containsKey("saveLocationToExif")) {
                    value = parseObject.getBooleanValue("saveLocationToExif");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean onlyReturnOriginalPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39151, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Defaults to false; only an explicit true in the config changes it.
        boolean value = false;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject != null && parseObject.containsKey("onlyReturnOriginalPath")) {
                    value = parseObject.getBooleanValue("onlyReturnOriginalPath");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int recordVideoTimeMaxLimitFromMCD() {
        // 0 is the result when the model or key is missing or reading fails; getIntValue also
        // gives 0 for a null value.
        int limit = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39157, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject.containsKey("recordVideoTimeMaxLimit")) {
                    limit = parseObject.getIntValue("recordVideoTimeMaxLimit");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return limit;
    }

    public static int selectVideoTimeMaxLimitFromMCD() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39156, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Follows the same rules as the record limit: 0 for a missing model, a missing key, a null
        // value or any exception, and the catch here returns it directly.
        int limit = 0;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject.containsKey("selectVideoTimeMaxLimit")) {
                    limit = parseObject.getIntValue("selectVideoTimeMaxLimit");
                }
                return limit;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean useTXSDKCut() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39154, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Defaults to true; only a present key can turn it off, and a missing model or an
        // exception also returns true.
        boolean value = true;
        try {
            CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
            if (mobileConfigModelByCategory != null) {
                JSONObject parseObject = JSON.parseObject(mobileConfigModelByCategory.configContent);
                if (parseObject.containsKey("useTXSDKCut")) {
                    value = parseObject.getBooleanValue("useTXSDKCut");
                }
                return value;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
