/*
 * Enum of login types, each pairing a string name with a numeric code; getLoginTypeByName converts
 * a name back to its constant, ignoring case.
 */
package ctrip.android.login.lib.enums;

/**
 * 登录的类型
 */
public enum LoginType {
    LoginTypeAccount("account", 1),
    LoginTypeNonmember("nonmember", 2),
    LoginTypeUserInfo("userInfo", 3),
    LoginTypeOverseas("overseasMobilePhone", 4),
    LoginTypeThirdPart("thirdParty", 5),
    LoginTypeOAuth("oAuth", 6),
    /**
     * Codes are not contiguous (7 and 10 to 15 are unused), so a code must not be treated as an
     * ordinal position.
     */
    LoginTypeMobile("mobilePhone", 8),
    LoginTypeSim("sim", 9),
    LoginTypeGetPassword("getPassword", 16);

    private String name;
    private int value;

    LoginType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    public static LoginType getLoginTypeByName(String name) {
        for (LoginType loginType : LoginType.values()) {
            if (loginType.getName().equalsIgnoreCase(name)) {
                return loginType;
            }
        }
        // Any unmatched or null name falls back to LoginTypeAccount, so "SIM" gives LoginTypeSim
        // but "wechat" gives LoginTypeAccount.
        return LoginTypeAccount;
    }
}
