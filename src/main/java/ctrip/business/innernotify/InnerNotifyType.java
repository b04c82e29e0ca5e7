/*
 * Enumerates four in-app notification categories: single chat, group chat, order and other
 * messages.
 */
package ctrip.business.innernotify;

import com.meituan.robust.ChangeQuickRedirect;

public enum InnerNotifyType {
    IM_SINGLE_MESSAGE,
    IM_GROUP_MESSAGE,
    ORDER_MESSAGE,
    OTHER_MESSAGE;

    public static ChangeQuickRedirect changeQuickRedirect;
}
