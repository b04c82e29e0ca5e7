/*
 * Encodes whether the SIM login entry was shown or hidden after a number fetch, pairing each label
 * with an integer code where GetNoneAndHide is -1. getByName lets the patch redirect answer first,
 * then compares labels case-insensitively; a null or unknown name returns GetNoneAndHide.
 */
package ctrip.android.ctbloginlib.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum SimLoginReason {
    GetSuccAndShow("GetSuccAndShow", 0),  // 获取成功并且展示
    GetSuccAndHide("GetSuccAndHide", 1),  // 获取成功但是没有展示
    GetFailAndHide("GetFailAndHide", 2),  // 获取失败
    GetLoadAndHide("GetLoadAndHide", 3),  // 正在获取
    GetNoneAndHide("GetNoneAndHide", -1);  // 未获取

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private int value;

    private SimLoginReason(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** 按名称（忽略大小写）查找, 找不到时返回 GetNoneAndHide */
    public static SimLoginReason getByName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 12620, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (SimLoginReason) proxyResult.result;
        }

        SimLoginReason[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            SimLoginReason type = types[i];
            // Labels equal the constant identifiers, so "getsuccandshow" resolves to
            // GetSuccAndShow.
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }

        return GetNoneAndHide;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
