/*
 * Banner settings model with a cover URL, a popup image id and URL, and an item list; strings
 * start as "" and the list starts empty.
 */
package com.example.vbookingk.model.advisor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告条详细信息类
 */

public class AdvisorBannerDataDetail implements Serializable{

    /**
     * Defaulting to "" means an unset URL reads as empty rather than null.
     */
    private String coverUrl = "";
    /**
     * Defaults to 0 when never set.
     */
    private int popupImgId;
    private String popupImgUrl = "";
    private ArrayList<AdvisorBannerDataDetailitme> items;

    public AdvisorBannerDataDetail() {
        this.items = new ArrayList<AdvisorBannerDataDetailitme>();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getPopupImgId() {
        return popupImgId;
    }

    public void setPopupImgId(int popupImgId) {
        this.popupImgId = popupImgId;
    }

    public String getPopupImgUrl() {
        return popupImgUrl;
    }

    public void setPopupImgUrl(String popupImgUrl) {
        this.popupImgUrl = popupImgUrl;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes alter this object.
     */
    public ArrayList<AdvisorBannerDataDetailitme> getItems() {
        return items;
    }

    /**
     * Replaces the list reference outright and may set it to null.
     */
    public void setItems(ArrayList<AdvisorBannerDataDetailitme> items) {
        this.items = items;
    }
}
