/*
 * Plain holder of an entry's title, icon address and unread count, with one getter and one setter
 * per field and no other logic.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 智呼设置信息
 */
public class VoIPInfo {
    /**
     * Static Robust hook slot; no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 入口标题
     */
    private String entryTitle;
    /**
     * 入口图标url
     */
    private String iconUrl;
    /**
     * 入口消息未读总数
     */
    private int unreadCnt;

    public String getEntryTitle() {
        return entryTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setEntryTitle(String entryTitle) {
        this.entryTitle = entryTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }
}
