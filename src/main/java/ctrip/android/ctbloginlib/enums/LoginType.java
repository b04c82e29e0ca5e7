/*
 * Maps login kinds to a string label and an integer code, and turns a label back into a constant.
 * getLoginTypeByName first lets the patch redirect supply a result, then scans values() in
 * declaration order and falls back to LoginTypeAccount. Unless a patch returns null, callers
 * always get a non-null constant.
 */
package ctrip.android.ctbloginlib.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LoginType {
    /**
     * 常规登录 Account + Password
     */
    LoginTypeAccount("account", 1),

    /**
     * 非会员
     */
    LoginTypeNonmember("nonmember", 2),

    /**
     * 用户信息授权
     */
    LoginTypeUserInfo("userInfo", 3),

    /**
     * 海外手机号登录
     */
    LoginTypeOverseas("overseasMobilePhone", 4),

    /**
     * 授权登录（第三方帐号登录）
     */
    LoginTypeThirdPart("thirdParty", 5),

    /**
     * oauth登录
     */
    LoginTypeOAuth("oAuth", 6),

    /**
     * 手机号登录
     */
    LoginTypeMobile("mobilePhone", 8),

    /**
     * sim 卡登录
     */
    LoginTypeSim("sim", 9),

    /**
     * 忘记密码
     */
    LoginTypeGetPassword("getPassword", 16);

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    /**
     * Integer code per constant; the codes are not consecutive (7 and 10 to 15 are absent), so
     * they cannot stand in for an ordinal or array index.
     */
    private int value;

    private LoginType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** 按名称（忽略大小写）查找, 找不到时返回 LoginTypeAccount */
    public static LoginType getLoginTypeByName(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12614, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginType) proxyResult.result;
        }

        LoginType[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            LoginType type = types[i];
            // A null source matches nothing because equalsIgnoreCase(null) is false, so null
            // yields LoginTypeAccount, while "MOBILEPHONE" yields LoginTypeMobile.
            if (type.getName().equalsIgnoreCase(source)) {
                return type;
            }
        }

        return LoginTypeAccount;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
