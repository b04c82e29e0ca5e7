/*
 * Holds one unread count in a public field, set by the constructor.
 */
package com.example.vbookingk.eventbus;

public class RefreshEventTabBadgeEvent {

    public int unreadCnt;

    public RefreshEventTabBadgeEvent(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }
}
