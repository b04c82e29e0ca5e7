/*
 * Carries one entry keyed by gid, with a Message and an unread count. Accessors store and return
 * values as given with no validation, so unset references stay null and unreadCount stays 0.
 */
package com.ctrip.dorlevio.lib.model;

import com.ctrip.dorlevio.lib.model.message.Message;
import com.meituan.robust.ChangeQuickRedirect;

public class GetConsInfoByGidsRespDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String gid;
    private Message message;
    private int unreadCount;

    public String getGid() {
        return gid;
    }

    public Message getMessage() {
        return message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
