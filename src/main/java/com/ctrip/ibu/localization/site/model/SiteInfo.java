// Stand-in for the maker's com.ctrip.ibu.localization.site.model.SiteInfo (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/** The site configuration (assets/sharkSiteInfo.json or sent by the server): locales and currencies. */
public class SiteInfo {
    @Expose
    private long timestamp;
    @Expose
    private List<IBULocale> localeList;
    @Expose
    private List<IBUCurrency> currencyList;

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<IBULocale> getLocaleList() { return localeList; }
    public void setLocaleList(List<IBULocale> localeList) { this.localeList = localeList; }
    public List<IBUCurrency> getCurrencyList() { return currencyList; }
    public void setCurrencyList(List<IBUCurrency> currencyList) { this.currencyList = currencyList; }
}
