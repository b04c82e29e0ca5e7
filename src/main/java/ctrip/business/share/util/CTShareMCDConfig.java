package ctrip.business.share.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import org.json.JSONObject;

/**
 * Share configs read from mobile config
 */
public class CTShareMCDConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从mcd加载share配置
     */
    private static JSONObject loadShareConfig() {
        // If a patch handles this call, its result is returned and the config is never read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41220, new Class[0]);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            // The config is fetched and parsed again on every call, since nothing is cached here.
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager
                    .getMobileConfigModelByCategory("shareConfig");
            // A missing model or empty content yields null, so callers fall back to their
            // defaults.
            if (model != null && !TextUtils.isEmpty(model.configContent)) {
                return new JSONObject(model.configContent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否保留一个临时文件:默认保留
     */
    static boolean isKeepOneTempFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41221, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject shareConfig = loadShareConfig();
        if (shareConfig != null) {
            // A missing key keeps the default true, the same as when no config loads.
            return shareConfig.optBoolean("keepOneTempFile", true);
        }
        return true;
    }

    /**
     * 是否使用邮件分享V2:默认开启
     */
    public static boolean userShareEmailV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41222, new Class[0]);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        JSONObject shareConfig = loadShareConfig();
        if (shareConfig != null) {
            // A missing key keeps the default true, the same as when no config loads.
            return shareConfig.optBoolean("userShareEmailV2", true);
        }
        return true;
    }
}
