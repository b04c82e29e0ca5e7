/*
 * Represents whether inviting members to a discussion group is closed (1) or open (0). It turns a
 * code back into its constant by scanning all constants.
 */
package com.ctrip.dorlevio.lib.sdkenum;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 讨论组邀请状态
 *
 * 1-关闭邀请
 * 0-开启邀请
 */

public enum DiscussionInviteStatus {
    //1-关闭邀请
    CLOSED(1),
    //0-开启邀请
    OPENED(0);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int value = 0;

    private DiscussionInviteStatus(int value) {
        this.value = value;
    }

    /**
     * This lookup changes no state. A patch held in changeQuickRedirect may answer first, and
     * otherwise the code is matched against each constant.
     */
    public static DiscussionInviteStatus setValue(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, 5719,
                new Class[]{int.class});
        if (proxyResult.isSupported) {
            return (DiscussionInviteStatus) proxyResult.result;
        }
        // values() is scanned in declaration order and the first constant whose code equals value
        // is returned, so 1 gives CLOSED and 0 gives OPENED.
        DiscussionInviteStatus[] values = values();
        for (DiscussionInviteStatus discussionInviteStatus : values) {

            if (value == discussionInviteStatus.getValue()) {
                return discussionInviteStatus;
            }

        }
        // When nothing matches, for example for 2, the result is OPENED, the same as code 0.
        return OPENED;

    }

    public int getValue() {
        return value;
    }

}
