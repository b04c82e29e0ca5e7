// Stand-in for the maker's ctrip.android.loginbase.util.ThirdPartyTypeEnum (not in the first commit), written by this project.
package ctrip.android.loginbase.util

/** A third-party account type, with its name in the service API. */
enum class ThirdPartyTypeEnum(val type: String) {
    WECHAT("wechat"),
    QQ("qq"),
    ALIPAY("alipay"),
    SINA("weibo"),
    BAIDU("baidu")
}
