// Stand-in for the maker's com.example.vbookingk.model.home.HomeBusinessCountInfo (not in the first commit), written by this project.
package com.example.vbookingk.model.home;

import java.io.Serializable;

/** One business count of the home dashboard (code, name, count, where it leads). */
public class HomeBusinessCountInfo implements Serializable {
    private String businessCode;
    private String businessName;
    private int count;
    private String redirectUrl;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
