/*
 * Describes one home icon entry: an int position plus icon image URL, display name and link URL
 * strings, held in package-private fields and read or written only through plain accessors.
 */
package com.example.vbookingk.model.home;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HomeIconListDataInfo implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads as 0 until setPosition is called, since it is a primitive int.
     */
    int Position;
    String IconUrl;
    String Name;
    String LinkUrl;

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}
