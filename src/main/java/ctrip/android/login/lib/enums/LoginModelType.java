/*
 * Enum of login-page tab kinds, each with a string name and a numeric code in steps of ten, from
 * None at 0 to forgetPwd at 60; several names are the same strings used by LoginType.
 */
package ctrip.android.login.lib.enums;

/**
 * 登录页面的tab类型
 */
public enum LoginModelType {
    None("none", 0),//无tab
    MobileSim("sim", 10),//本机号码登录
    MobileSms("mobilePhone", 20),//短信验证码登录
    ThirdParty("thirdParty", 30),//第三方登录
    AccountPwd("account", 40),//账号密码登录
    overseaPwd("overseasMobilePhone", 50),//海外手机号密码登录
    forgetPwd("getPassword", 60);//忘记密码

    private String name;
    private int value;

    LoginModelType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }

    public static LoginModelType getLoginTypeByName(String name) {
        for (LoginModelType loginType : LoginModelType.values()) {
            if (loginType.getName().equalsIgnoreCase(name)) {
                return loginType;
            }
        }
        // A name that matches no tab ignoring case, or a null name, yields None; e.g. "SIM"
        // resolves to MobileSim and "foo" to None.
        return None;
    }
}
