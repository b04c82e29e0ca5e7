/*
 * Reads the WebXContainerSwitch mobile config to decide two things for a page URL: whether to
 * rewrite the WebView user agent, and whether to open the page in the webx container or the old
 * one. Every public and rule method fetches the config again through mobileConfigForWebXContainer,
 * so a config change applies on the next call. URL rules are case-insensitive substring matches
 * against arrays in the config.
 */
package com.example.vbookingk.util;

import android.net.Uri;
import android.text.TextUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebxUtil {

    /**
     * The rewrite happens only when the replace flag is true and the URL matches no
     * replaceUAUrlList entry. For example, with replace true and an unlisted URL, the marker
     * between underscores in the user agent collapses to a single underscore.
     */
    public static String customUserAgentWithOriginalUA(String webviewUserAgent, String url) {
        if (!isNeedReplaceCtripWirelessContent()) {
            return webviewUserAgent;
        }

        if (isHitUnReplaceCtripUARule(url)) {
            return webviewUserAgent;
        }

        if (!TextUtils.isEmpty(webviewUserAgent)){
            webviewUserAgent = webviewUserAgent.replace("_CtripWireless_", "_");
        }
        return webviewUserAgent;
    }

    /**
     * Matches the lower-cased host against blackHostList entries by substring, so an entry b.com
     * matches the host shop.b.com; a URL with no host never matches.
     */
    private static boolean isHitBlackHostListRule(String currentUrl, JSONObject configJSONObject){
        if (TextUtils.isEmpty(currentUrl) || configJSONObject == null) return false;
        Uri uri = Uri.parse(currentUrl.toLowerCase());
        String currentUrlHost = uri.getHost();
        JSONArray unWebxHostArray = configJSONObject.optJSONArray("blackHostList");
        if (currentUrlHost != null && unWebxHostArray != null && unWebxHostArray.length() > 0) {
            for (int i = 0; i < unWebxHostArray.length(); i++) {
                if (currentUrlHost.contains(unWebxHostArray.optString(i).toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same substring test to the URL path against blackURLPathList, so an entry /pay
     * matches the path /pay/detail.
     */
    private static boolean isHitBlackPathListRule(String currentUrl, JSONObject configJSONObject){
        if (TextUtils.isEmpty(currentUrl) || configJSONObject == null) return false;
        Uri uri = Uri.parse(currentUrl.toLowerCase());
        String currentUrlPath = uri.getPath();
        JSONArray unWebxPathArray = configJSONObject.optJSONArray("blackURLPathList");
        if (currentUrlPath != null && unWebxPathArray != null && unWebxPathArray.length() > 0) {
            for (int i = 0; i < unWebxPathArray.length(); i++) {
                if (currentUrlPath.contains(unWebxPathArray.optString(i).toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests the whole URL by substring against replaceUAUrlList; an empty URL or a missing config
     * counts as no match, so the rewrite goes ahead.
     */
    private static boolean isHitUnReplaceCtripUARule(String currentUrl){
        if (TextUtils.isEmpty(currentUrl)) return false;

        JSONObject webxObject = mobileConfigForWebXContainer();
        if (webxObject != null) {
            JSONArray unWebxUaArray = webxObject.optJSONArray("replaceUAUrlList");
            if (unWebxUaArray != null && unWebxUaArray.length() > 0) {
                for (int i = 0; i < unWebxUaArray.length(); i++) {
                    if (currentUrl.toLowerCase().contains(unWebxUaArray.optString(i).toLowerCase())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A missing config or a missing replace key both yield false.
     */
    public static boolean isNeedReplaceCtripWirelessContent(){
        JSONObject webxObject = mobileConfigForWebXContainer();
        if (webxObject != null)
            return webxObject.optBoolean("replace", false);
        return false;
    }

    /**
     * 1、URL 中包含 “usewebx=0” 使用老容器
     * 2、配置 useOldWebOpenInIm 打开且 URL 中包含 “showloadingbar=1” 使用老容器
     * 3、其余情况由配置开关及 host、path 黑名单决定
     * @return true:使用 webx 容器，false:使用老容器
     */
    public static boolean isWebxContainerSwitchEnable(String currentUrl) {
        // The old-container rules are checked first and take priority over the config switch.
        if (isUseOldWebviewContainer(currentUrl)) return false;
        return switchStatusCtrlByMobileConfig(currentUrl);
    }

    private static boolean isUseOldWebviewContainer(String currentUrl) {
        if (TextUtils.isEmpty(currentUrl)) return false;

        // usewebx=0 anywhere in the URL forces the old container, whatever the config says.
        if (currentUrl.toLowerCase().contains("usewebx=0")) return true;
        JSONObject webxObject = mobileConfigForWebXContainer();
        boolean useOldOpen = false;
        if (webxObject != null) {
            useOldOpen = webxObject.optBoolean("useOldWebOpenInIm", false);
        }
        // Example: a URL containing showLoadingBar=1 uses the old container only when
        // useOldWebOpenInIm is true.
        return currentUrl.toLowerCase().contains("showloadingbar=1") && useOldOpen;
    }

    private static JSONObject mobileConfigForWebXContainer() {
        JSONObject webxContainerConfig = null;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("WebXContainerSwitch");
        if (mobileConfigModel != null) {
            webxContainerConfig = mobileConfigModel.configJSON();
        }

        return webxContainerConfig;
    }

    /**
     * The defaults favour webx: a missing config, a missing enable key or an empty URL all return
     * true. Only enable=false, or a hit on the host or path blacklist, returns false.
     */
    private static boolean switchStatusCtrlByMobileConfig(String currentUrl) {
        JSONObject webxObject = mobileConfigForWebXContainer();
        if (webxObject != null) {
            boolean enable = webxObject.optBoolean("enable", true);
            if (!enable) {
                return enable;
            } else if (StringUtil.isEmpty(currentUrl)) {
                return true;
            }

            if (isHitBlackHostListRule(currentUrl, webxObject)){
                return false;
            }

            if (isHitBlackPathListRule(currentUrl, webxObject)){
                return false;
            }
        }
        return true;
    }
}
