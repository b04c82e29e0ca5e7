/*
 * Enum of third-party login providers, each with a lowercase key used for lookup and a Chinese
 * display label returned by getNameCn().
 */
package ctrip.android.login.lib.enums;

/**
 * 第三方登录的类型
 */
public enum  ThirdPartyType {
    None("none", "未知"),
    QQ("qq", "QQ"),
    Wechat("wechat", "微信"),
    Sina("sina", "微博"),
    Baidu("baidu", "百度"),
    Meizu("meizu", "魅族"),
    Alipay("alipay", "支付宝");

    private String name;
    private String nameCn;

    ThirdPartyType(String name, String nameCn) {
        this.name = name;
        this.nameCn = nameCn;
    }

    public String getName() {
        return this.name;
    }

    public String getNameCn(){
        return this.nameCn;
    }

    public static ThirdPartyType getThirdType(String name) {
        for (ThirdPartyType thirdPartyType : ThirdPartyType.values()) {
            if (thirdPartyType.getName().equalsIgnoreCase(name)) {
                return thirdPartyType;
            }
        }
        // Only the key is compared, never the Chinese label; an unknown or null key gives None,
        // whose label is the "unknown" text.
        return None;
    }
}
