/*
 * Enumerates login scenes as constants that each carry a fixed string label, set once by the
 * constructor and read through getName. Unlike the other enums in this package, it offers no
 * lookup from a label back to a constant.
 */
package ctrip.android.ctbloginlib.enums;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 登录/注册业务中的登录场景.
 */
public enum LoginScene {

    // 一键登录
    /** 流量手机号一键登录 */
    mobileOneTapLogin("mobileOneTapLogin"),

    /** sim卡一键登录 */
    simOneTapLogin("simOneTapLogin"),

    /** sim卡一键登录_预存 */
    simOneTapLogin_prestore("simOneTapLogin_prestore"),

    // 短信验证码登录
    /** 流量手机号动态密码登录 */
    mobileDynamicLogin("mobileDynamicLogin"),

    /** 流量手机号动态密码登录 发送验证码 */
    mobileDynamicLogin_sendMessageCode("mobileDynamicLogin_sendMessageCode"),

    // 账号登录
    /** 账号动态密码登录*/
    accountPasswordLogin("accountPasswordLogin"),

    /** 账号+密码登录*/
    accountPwdLogin("accountPwdLogin"),

    // 海外登录
    /** 海外登录 验证码登录方式 */
    overseaLogin("overseaLogin"),

    /** 海外登录 密码登录方式 */
    overseaPwdLogin("overseaPwdLogin"),

    /** 二次认证登录 */
    doubleAuthenticationLogin("doubleAuthenticationLogin"),

    // 第三方登录
    /** 第三方登录 */
    thirdLogin("thirdLogin"),

    /** 微信登录 */
    thirdparty_wechat("thirdparty_wechat"),

    /** QQ登录 */
    thirdparty_qq("thirdparty_qq"),

    /** 支付宝登录 */
    thirdparty_alipay("thirdparty_alipay"),

    /** 新浪微博登录 */
    thirdparty_sina("thirdparty_sina"),

    /** 百度登录 */
    thirdparty_baidu("thirdparty_baidu"),

    /** 魅族登录 */
    thirdparty_meizu("thirdparty_meizu"),

    // 订单搜索登录
    /** 订单搜索登录 */
    orderSearchLogin("orderSearchLogin"),

    /** 账号快捷登录 */
    accountQuickLogin("accountQuickLogin"),


    // 扫描二维码登录
    scanCodeLogin("scanCodeLogin");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Label passed by each constant; for every constant declared here it is spelled exactly like
     * the constant identifier, so getName and the built-in name() currently return the same text.
     */
    private String name;

    LoginScene(String name) {
        this.name = name;
    }

    /**
     * Returns the stored label rather than name(), so callers of getName depend on the label, not
     * on the identifier.
     */
    public String getName() {
        return this.name;
    }
}
