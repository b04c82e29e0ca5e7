// Stand-in for the maker's WeChat app id holder (short package "wechat"; "wechatconfig" is another name for it), not in the first commit.
package wechat;

/** The WeChat app id, set at share set-up from the manifest meta-data. */
public class WeChatAppIds {
    public static String appId;
}
