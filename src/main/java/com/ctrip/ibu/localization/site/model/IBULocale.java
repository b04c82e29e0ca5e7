// Stand-in for the maker's com.ctrip.ibu.localization.site.model.IBULocale (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;

/** Row of the IBULOCALE table (greenDAO entity, written in the generator's style; also read from sharkSiteInfo.json). */
public class IBULocale {

    /**
     * Holds one locale row of the site configuration and derives its other spellings from the
     * single locale string. The language and country codes come from splitting that string at its
     * first underscore, and the hyphen form and java.util.Locale are built on top of them.
     * Equality and hashing look only at the locale string, so id, rank and the other fields do not
     * affect matching.
     */
    private Long id;
    @Expose
    private String locale;
    @Expose
    private String localeName;
    @Expose
    private String language;
    @Expose
    private String site;
    @Expose
    private String host;
    @Expose
    private String flagUrl;
    @Expose
    private java.util.List<String> topCurrency;
    @Expose
    private Integer rank;

    public IBULocale() {
    }

    public IBULocale(Long id, String locale, String localeName, String language, String site, String host, String flagUrl, java.util.List<String> topCurrency, Integer rank) {
        this.id = id;
        this.locale = locale;
        this.localeName = localeName;
        this.language = language;
        this.site = site;
        this.host = host;
        this.flagUrl = flagUrl;
        this.topCurrency = topCurrency;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public java.util.List<String> getTopCurrency() {
        return topCurrency;
    }

    public void setTopCurrency(java.util.List<String> topCurrency) {
        this.topCurrency = topCurrency;
    }

    /** The language part of the locale ("en" of "en_US"). */
    public String getLauangeCode() {
        // With no locale set this returns "" rather than null.
        if (locale == null) {
            return "";
        }
        int i = locale.indexOf('_');
        // "en_US" has '_' at index 2, so this gives "en". A code without an underscore, such as
        // "en", comes back whole. Only the first underscore counts, so "zh_Hant_TW" gives "zh".
        return i < 0 ? locale : locale.substring(0, i);
    }

    /** The country part of the locale ("US" of "en_US"; "" when none). */
    public String getCountryCode() {
        if (locale == null) {
            return "";
        }
        int i = locale.indexOf('_');
        // "en_US" gives substring(3), which is "US". "en" gives "". "zh_Hant_TW" gives "Hant_TW",
        // because everything after the first underscore is kept.
        return i < 0 ? "" : locale.substring(i + 1);
    }

    public String getCountry() {
        return getCountryCode();
    }

    /** The locale as the server writes it: "en-US". */
    public String getServerLocale() {
        // Every underscore is replaced, so "en_US" becomes "en-US". Unlike the code getters, a
        // null locale gives null here, not "".
        return locale == null ? null : locale.replace('_', '-');
    }

    /** The locale written with a hyphen: "en-US". */
    public String getLocaleHyphen() {
        return getServerLocale();
    }

    public java.util.Locale getSystemLocale() {
        // Built from the two split parts, so "en_US" becomes Locale("en", "US"). A null locale
        // gives Locale("", "").
        return new java.util.Locale(getLauangeCode(), getCountryCode());
    }

    @Override
    public boolean equals(Object o) {
        // Only the locale strings are compared, so a row read from the database and one read from
        // the JSON with the same code are equal even when their ids or ranks differ.
        return o instanceof IBULocale && locale != null && locale.equals(((IBULocale) o).locale);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal rows land in the same hash
        // bucket.
        return locale == null ? 0 : locale.hashCode();
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
