/*
 * Enum of login scenes, one per login method or third-party provider, each holding a name string
 * identical to its constant name; there is no reverse lookup, so callers read getName().
 */
package ctrip.android.login.lib.enums;

/**
 * 登录时的场景枚举
 */
public enum LoginSceneV2 {
    mobileSimLogin("mobileSimLogin"),
    mobileSmsLogin("mobileSmsLogin"),
    accountPwdLogin("accountPwdLogin"),
    overseaPwdLogin("overseaPwdLogin"),
    forgetPwdLogin("forgetPwdLogin"),
    weChatThirdLogin("weChatThirdLogin"),
    qqThirdLogin("qqThirdLogin"),
    alipayThirdLogin("alipayThirdLogin"),
    weiboThirdLogin("weiboThirdLogin"),
    baiduThirdLogin("baiduThirdLogin"),
    meizuThirdLogin("meizuThirdLogin");

    private String name;

    LoginSceneV2(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
