// Stand-in for the maker's com.example.vbookingk.model.home.HomeBannerInfo (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import java.io.Serializable;

/** One banner of the home dashboard. */
public class HomeBannerInfo implements Serializable {
    private String businessCode;
    private String title;
    private String linkText;
    private String iconUrl;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
