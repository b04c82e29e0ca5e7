/*
 * Wraps a list of SimCodeWhiteListItem; codeWhiteList stays null until assigned.
 */
package ctrip.android.login.lib.config.keep;

import java.util.List;

/**
 * 白名单响应类型
 */
public class SimCodeWhiteListEntity {

    public List<SimCodeWhiteListItem> codeWhiteList;

}
