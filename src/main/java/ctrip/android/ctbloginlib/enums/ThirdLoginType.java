/*
 * Lists third-party account actions, each with a lookup key and a Chinese display name returned by
 * getNameCn. getThirdType resolves a key back to a constant, deferring first to the patch redirect
 * and then scanning values() in declaration order. Null or unknown keys give None.
 */
package ctrip.android.ctbloginlib.enums;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum ThirdLoginType {
    None("none","未知"),  // 未知类型
    LoginWechat("wechat","微信"),  // 微信登录
    BindQQ("qq","QQ"),  // 绑定 QQ 帐号
    /**
     * Shares the key "wechat" with LoginWechat, declared earlier, so getThirdType("wechat")
     * returns LoginWechat and never this constant.
     */
    BindWechat("wechat","微信"),  // 绑定微信
    BindSina("sina","微博"),  // 绑定 微博帐号
    BindBaidu("baidu","百度"),  // 绑定 百度帐号
    /**
     * Same key as BindBaidu, so lookups by "baidu" return BindBaidu; this constant is reachable
     * only by direct reference.
     */
    UnBindBaidu("baidu","百度"),  // 解绑 百度帐号
    BindQunar("qunar_both","去哪儿"),  // 绑定 去哪儿帐号
    UnBindWechat("wechat_union","微信"),  // 解绑 wechat_union
    BindWo("wo","联通"),  // 绑定 联通帐号
    BindMeizu("meizu","魅族"),  // 绑定 魅族帐号
    Boshitong("boShiTong","博士通一键登录"), // 博士通一键登录
    CMCC("cmcc","移动一键登录"),// 移动一键登录
    BindAlipay("alipay","支付宝"),  // 绑定 支付宝帐号
    BindAlipayRealName("alipay_realname","支付宝");  // 绑定 支付宝帐号（带实名信息）

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String nameCn;

    private ThirdLoginType(String name, String nameCn) {
        this.name = name;
        this.nameCn = nameCn;
    }

    /** 按名称（忽略大小写）查找, 找不到时返回 None */
    public static ThirdLoginType getThirdType(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 12623, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (ThirdLoginType) proxyResult.result;
        }

        ThirdLoginType[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            ThirdLoginType type = types[i];
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }

        return None;
    }

    public String getName() {
        return this.name;
    }

    public String getNameCn() {
        return this.nameCn;
    }
}
