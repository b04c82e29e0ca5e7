/*
 * Keeps SDK-wide settings in static fields: the environment, which starts as PRO, and a debug
 * flag, which starts as false. The setters write the values and the getters and isProductEnv read
 * them back, and a null environment is never stored or returned.
 */
package com.ctrip.dorlevio.lib.utils;

import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DorleVioEnvUtils {
    /**
     * Each method passes this to PatchProxy.proxy first; when the proxy reports isSupported, its
     * result is returned in place of the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static DorleVioEnv environment = DorleVioEnv.PRO;
    private static boolean isDebugEnable = false;

    public static DorleVioEnv getEnvType() {
        // Falls back to PRO if the field is somehow null, so callers comparing against enum
        // constants never see null.
        if (environment == null) {
            environment = DorleVioEnv.PRO;
        }
        return environment;
    }

    public static boolean isDebugEnable() {
        return isDebugEnable;
    }

    public static boolean isProductEnv() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5814, new Class[0]);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getEnvType() == DorleVioEnv.PRO;
    }

    public static void setDebugEnable(boolean isDebugEnable) {
        DorleVioEnvUtils.isDebugEnable = isDebugEnable;
    }

    /**
     * A null argument is ignored and the previous environment is kept, so setEnvType(null) after
     * setEnvType(FAT) still leaves FAT.
     */
    public static void setEnvType(DorleVioEnv environment) {
        if (environment != null) {
            DorleVioEnvUtils.environment = environment;
        }
    }
}
