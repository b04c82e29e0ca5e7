// Stand-in for the maker's ctrip.android.login.enums.ThirdPary_SourceType (not in the first commit), written by this project.
package ctrip.android.login.enums;

/** A third-party account source, with the name the login service knows it by. */
public enum ThirdPary_SourceType {
    WeChat("WeChat"),
    QQ("QQ"),
    Alipay("Alipay"),
    Weibo("Weibo"),
    qq("qq"),
    sina("sina"),
    wo("wo"),
    tp_baidu("tp_baidu"),
    meizu_app("meizu_app");

    private final String name;

    ThirdPary_SourceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
