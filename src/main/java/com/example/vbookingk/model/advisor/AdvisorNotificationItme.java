/*
 * One notification category with a type, a new-message flag and an unread count.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;

/**
 * 顾问公告类别
 */

public class AdvisorNotificationItme implements Serializable{
    public int type;
    public boolean hasNewMsg;
    public int unreadCount;
}
