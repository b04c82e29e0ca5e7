/*
 * Lists the foreground services the app can run. Each entry ties a notification channel id, a
 * notification id and the status text shown while that service is in the foreground.
 */
package com.example.vbookingk.manager;

import com.meituan.robust.ChangeQuickRedirect;

public enum ServerEnum {
    LOCATION("location_service", 1, "定位服务正在运行...");

    public static ChangeQuickRedirect changeQuickRedirect;

    private String cname;

    private int cid;

    private String desc;

    ServerEnum(String cname, int cid, String desc) {
        this.cname = cname;
        this.cid = cid;
        this.desc = desc;
    }

    public int getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getDesc() {
        return desc;
    }
}
