/*
 * Plain record of one user notice: ids, type, message, link, app id, status number, creation time
 * and title. All are public fields, with no accessors.
 */
package com.example.vbookingk.model.home;

import java.io.Serializable;

public class MsgUserNoticeDataItme implements Serializable
{
    public int UserNoticeId;
    public String UserId;
    public String NoticeType;
    public String Message;
    public String Url;
    public String AppId;
    public int NoticeStatus;
    public String CreateTime;
    public String Title;
}
