/*
 * Identifies a phone's system skin with an integer code and an upper-case name. It converts either
 * form back into a constant, and both lookups fall back to UNKNOW, which has code -1.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 手机系统类型
 * <p>
 * 0-MIUI
 * 1-EMUI
 * 2-FLYME
 */

public enum OSType {

    // 0MIUI 1-EMUI 2FLYME
    UNKNOW(-1, "UNKNOW"),
    MIUI(0, "MIUI"),
    EMUI(1, "EMUI"),
    FLYME(2, "FLYME"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    final int nativeInt;
    final String value;

    OSType(int i, String s) {
        this.nativeInt = i;
        this.value = s;
    }

    public static OSType fromType(int number) {
        // Only 0 to 2 are matched. Passing -1 reaches the default and gives UNKNOW, as does any
        // other unlisted code.
        switch (number) {
            case 0:
                return MIUI;
            case 1:
                return EMUI;
            case 2:
                return FLYME;
            default:
                return UNKNOW;

        }
    }

    // 标准字符串
    public static OSType fromValue(String state) {
        // A hot-fix patch held in changeQuickRedirect may supply the result, and then the
        // comparisons are skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state}, null, changeQuickRedirect, true, 5743,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (OSType) proxyResult.result;
        }
        // Matching ignores case, and the literal is the receiver, so "miui" gives MIUI and null
        // gives UNKNOW. The string "UNKNOW" has no branch of its own but still lands on UNKNOW
        // through the else branch.
        if("MIUI".equalsIgnoreCase(state)) {
            return MIUI;
        } else if("EMUI".equalsIgnoreCase(state)) {
            return EMUI;
        } else if("FLYME".equalsIgnoreCase(state)) {
            return FLYME;
        } else{
            return UNKNOW;
        }
    }

    public int getType() {
        return this.nativeInt;
    }

    public String getValue() {
        return this.value;
    }
}
