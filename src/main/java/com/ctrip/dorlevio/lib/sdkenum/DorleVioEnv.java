/*
 * Names the three deployment environments and converts an exact environment name into its
 * constant.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 环境配置
 */

public enum DorleVioEnv {
    FAT("FAT"),
    UAT("UAT"),
    PRO("PRO");

    DorleVioEnv(String s) {
        desc = s;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    final String desc;

    public static DorleVioEnv fromDesc(String desc) {
        // A hot-fix patch held in changeQuickRedirect can return its own result before the switch
        // runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{desc}, null, changeQuickRedirect, true, 5722,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (DorleVioEnv) proxyResult.result;
        }
        // The string switch compares with equals, so matching is case-sensitive and "uat" gives
        // PRO. A null desc throws NullPointerException here.
        switch (desc) {
            case "FAT":
                return FAT;
            case "UAT":
                return UAT;
            case "PRO":
                return PRO;
        }
        // Any unmatched name falls back to PRO.
        return PRO;
    }
}
