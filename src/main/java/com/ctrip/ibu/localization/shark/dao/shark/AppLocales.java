// Stand-in for the maker's com.ctrip.ibu.localization.shark.dao.shark.AppLocales (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.dao.shark;

/** Row of app_locales: a locale of the app and the locale its strings fall back to (greenDAO entity). */
public class AppLocales {
    private Long id;
    private String locale;
    private String baseLocale;

    public AppLocales() {
    }

    public AppLocales(Long id, String locale, String baseLocale) {
        this.id = id;
        this.locale = locale;
        this.baseLocale = baseLocale;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public String getBaseLocale() { return baseLocale; }
    public void setBaseLocale(String baseLocale) { this.baseLocale = baseLocale; }
}
