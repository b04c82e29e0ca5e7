package ctrip.android.login.enums;

/** A third-party account source, with the name the login service knows it by. */
public enum ThirdPary_SourceType {
    WeChat("WeChat"),
    QQ("QQ"),
    Alipay("Alipay"),
    Weibo("Weibo");

    private final String name;

    ThirdPary_SourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
