/*
 * List of notification entries, which starts empty so it can be iterated safely.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 顾问公告类
 */

public class AdvisorNotificationData implements Serializable{
    public ArrayList<AdvisorNotificationItme> items;

    public AdvisorNotificationData() {
        this.items = new ArrayList<AdvisorNotificationItme>();
    }
}
