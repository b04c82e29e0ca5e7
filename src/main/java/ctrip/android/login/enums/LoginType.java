/*
 * Defines login types, each pairing a name string with a numeric value. The numbers are not
 * contiguous, so ordinal and value differ: LoginTypeMobile has ordinal 6 but value 8.
 */
package ctrip.android.login.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LoginType {
    LoginTypeAccount("account", 1),
    LoginTypeNonmember("nonmember", 2),
    LoginTypeUserInfo("userInfo", 3),
    LoginTypeOverseas("overseasMobilePhone", 4),
    LoginTypeThirdPart("thirdParty", 5),
    LoginTypeOAuth("oAuth", 6),
    LoginTypeMobile("mobilePhone", 8),
    LoginTypeSim("sim", 9),
    LoginTypeGetPassword("getPassword", 16);
    private String name;
    private int value;

    public static ChangeQuickRedirect changeQuickRedirect;
    private LoginType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Compares the name case-insensitively against each constant in declaration order, so "SIM"
     * gives LoginTypeSim. A null or unknown name matches nothing and falls back to
     * LoginTypeAccount. If a Robust patch handles the call, its result is returned instead.
     */
    public static LoginType getLoginTypeByName(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 16311, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginType) proxyResult.result;
        }
        for (LoginType loginType : values()) {
            if (loginType.getName().equalsIgnoreCase(name)) {
                return loginType;
            }
        }
        return LoginTypeAccount;
    }
}
