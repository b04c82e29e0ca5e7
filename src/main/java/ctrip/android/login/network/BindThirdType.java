/*
 * Lists third-party account types, each paired with a lowercase key and a Chinese display name.
 * getThirdType maps a key back to its constant case-insensitively and falls back to None.
 */
package ctrip.android.login.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum BindThirdType {None("none", "未知"), BindQQ("qq", "QQ"), BindWechat("wechat", "微信"), BindSina("sina", "微博"), BindBaidu("baidu", "百度"),
    /**
     * UnBindBaidu shares the key baidu with BindBaidu, so a lookup by key can never return it.
     */
    UnBindBaidu("baidu", "百度"), BindQunar("qunar_both", "去哪儿"), UnBindWechat("wechat_union", "微信"), BindWo("wo", "联通"),
    BindMeizu("meizu", "魅族"), Boshitong("boShiTong", "博士通一键登录"), BindAlipay("alipay", "支付宝"), BindAlipayRealName("alipay_realname", "支付宝"),;

    public static ChangeQuickRedirect changeQuickRedirect;

    private BindThirdType(String name, String nameCn) {
        this.name = name;
        this.nameCn = nameCn;
    }

    private String name;
    private String nameCn;

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public static BindThirdType getThirdType(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 16927, new Class[]{String.class});
        if (proxy.isSupported) return (BindThirdType) proxy.result;
        // The scan follows declaration order and returns the first match, so "BAIDU" resolves to
        // BindBaidu.
        for (BindThirdType thirdType : BindThirdType.values()) {
            if (thirdType.getName().equalsIgnoreCase(type)) {
                return thirdType;
            }
        }
        // Reached for unknown keys and for null, since equalsIgnoreCase(null) is false.
        return None;
    }
}
