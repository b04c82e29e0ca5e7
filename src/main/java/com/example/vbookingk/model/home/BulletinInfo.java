// Stand-in for the maker's com.example.vbookingk.model.home.BulletinInfo (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import java.io.Serializable;
import java.util.Date;

/** One system bulletin. */
public class BulletinInfo implements Serializable {
    private String bulletinTitle;
    private Date datachangeLasttime;

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public Date getDatachangeLasttime() {
        return datachangeLasttime;
    }

    public void setDatachangeLasttime(Date datachangeLasttime) {
        this.datachangeLasttime = datachangeLasttime;
    }
}
