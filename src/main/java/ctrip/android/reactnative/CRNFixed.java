/*
 * Reads feature switches for the React Native layer from the remote mobile config category
 * "CRNFixed" and exposes them as static checks. The two MiSans font switches are decided once: the
 * config flag is read, then combined with a HyperOS check and the system setting
 * miui_layout_engine. Each result is kept in a volatile Boolean, where null means not yet decided.
 * Reading either font config also overwrites the shared fixedFactor, so getFixedFactor reports 0.5
 * until one of those checks has run. Every method except getFixedFactor first lets a Robust patch
 * supply its result.
 */
package ctrip.android.reactnative;

import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.reactnative.utils.XiaomiSystemDetector;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;

import org.json.JSONObject;

public class CRNFixed {
    /**
     * When a patch is installed here, PatchProxy can report support and return the patch's result
     * instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tri-state cache: null until enableFixedMiuiMiSansFont first runs, then the decision for the
     * rest of the process.
     */
    private static volatile Boolean enableFixedMiuiMiSansFont;
    private static volatile Boolean enableNewFixedMiuiMiSansFont;
    /**
     * Written by both font config readers as a side effect; 0.5 whenever the config or the key is
     * absent.
     */
    private static volatile double fixedFactor = 0.5d;

    private static boolean enableFixedMIUIMiSansFontByConfig() {
        boolean enabled = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21988, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("CRNFixed");
        if (mobileConfigModelByCategory != null) {
            JSONObject configJSON = mobileConfigModelByCategory.configJSON();
            if (configJSON != null) {
                // optDouble falls back to 0.5 when the key is missing or not numeric, so a config
                // without it resets any earlier value.
                fixedFactor = configJSON.optDouble("fixedFactor", 0.5d);
                enabled = configJSON.optBoolean("enableFixedMiuiMiSansFont", false);
            }
        }
        return enabled;
    }

    public static boolean enableFixedMiuiMiSansFont() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21987, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the first call reads config and settings; later calls reuse the cached value even
        // if the remote config changes.
        if (enableFixedMiuiMiSansFont == null) {
            if (enableFixedMIUIMiSansFontByConfig()) {
                try {
                    // Only applies on HyperOS when the MIUI layout engine is not switched off
                    String layoutEngine = Settings.System.getString(FoundationContextHolder.context.getContentResolver(), "miui_layout_engine");
                    // A setting that was never written comes back null, and null does not equal
                    // "0", so it counts as enabled. For example, HyperOS with a null setting gives
                    // true, while "0" gives false.
                    if (!XiaomiSystemDetector.isXiaomiHyperOS() || "0".equals(layoutEngine)) {
                        enableFixedMiuiMiSansFont = false;
                    } else {
                        enableFixedMiuiMiSansFont = true;
                    }
                } catch (Exception e) {
                    // Any failure, such as a null context, is cached as false, so the lookup is
                    // not retried.
                    enableFixedMiuiMiSansFont = false;
                }
            } else {
                enableFixedMiuiMiSansFont = false;
            }
            return enableFixedMiuiMiSansFont.booleanValue();
        }
        return enableFixedMiuiMiSansFont.booleanValue();
    }

    private static boolean enableNewFixedMIUIMiSansFontByConfig() {
        boolean enabled = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21986, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("CRNFixed");
        if (mobileConfigModelByCategory != null) {
            JSONObject configJSON = mobileConfigModelByCategory.configJSON();
            if (configJSON != null) {
                fixedFactor = configJSON.optDouble("fixedFactor", 0.5d);
                enabled = configJSON.optBoolean("enableNewFixedMiuiMiSansFont", false);
            }
        }
        return enabled;
    }

    public static boolean enableNewFixedMiuiMiSansFont() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21985, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same decision as the older font check but driven by the key enableNewFixedMiuiMiSansFont
        // and cached separately, so the two switches can differ.
        if (enableNewFixedMiuiMiSansFont == null) {
            if (enableNewFixedMIUIMiSansFontByConfig()) {
                try {
                    String layoutEngine = Settings.System.getString(FoundationContextHolder.context.getContentResolver(), "miui_layout_engine");
                    if (!XiaomiSystemDetector.isXiaomiHyperOS() || "0".equals(layoutEngine)) {
                        enableNewFixedMiuiMiSansFont = false;
                    } else {
                        enableNewFixedMiuiMiSansFont = true;
                    }
                } catch (Exception e) {
                    enableNewFixedMiuiMiSansFont = false;
                }
            } else {
                enableNewFixedMiuiMiSansFont = false;
            }
            return enableNewFixedMiuiMiSansFont.booleanValue();
        }
        return enableNewFixedMiuiMiSansFont.booleanValue();
    }

    /**
     * Unlike the font switches, this result is not cached. Each call reads the config again and
     * leaves fixedFactor untouched.
     */
    public static boolean enableUploadBundle() {
        boolean enabled = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21989, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("CRNFixed");
        if (mobileConfigModelByCategory != null) {
            JSONObject configJSON = mobileConfigModelByCategory.configJSON();
            if (configJSON != null) {
                enabled = configJSON.optBoolean("enableUploadBundle", false);
            }
        }
        return enabled;
    }

    /**
     * Returns whatever the last font config read stored; calling this does not trigger a read.
     */
    public static double getFixedFactor() {
        return fixedFactor;
    }
}
