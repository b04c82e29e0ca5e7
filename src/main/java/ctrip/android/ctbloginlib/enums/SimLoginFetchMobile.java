/*
 * Tracks the state of fetching the SIM mobile number as a string label plus an integer code, with
 * None (-1) for not started. getByName lets the patch redirect answer first, then matches labels
 * case-insensitively in declaration order; unknown text and null both give None.
 */
package ctrip.android.ctbloginlib.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum SimLoginFetchMobile {
    Fetched("fetched", 0),  // 已经获取到手机号
    Failed("failed", 1),  // 获取失败
    Fetching("fetching", 2),  // 获取中
    None("none", -1);  // 未获取

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private int value;

    private SimLoginFetchMobile(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** 按名称（忽略大小写）查找, 找不到时返回 None */
    public static SimLoginFetchMobile getByName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 12617, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (SimLoginFetchMobile) proxyResult.result;
        }

        SimLoginFetchMobile[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            SimLoginFetchMobile type = types[i];
            // The four labels are distinct, so at most one constant can match.
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }

        return None;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
