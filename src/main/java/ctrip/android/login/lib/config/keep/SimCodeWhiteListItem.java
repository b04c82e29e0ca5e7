/*
 * Pairs a code with an expire value, both kept as plain Strings.
 */
package ctrip.android.login.lib.config.keep;

/**
 * 白名单响应类型 item
 */

public class SimCodeWhiteListItem {
    public String code;//白名单的错误码
    public String expire;
}
