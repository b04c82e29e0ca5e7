// Stand-in for the maker's com.ctrip.ibu.framework.languagedetect.aidetect.ErrorLocaleInfo (not in the first commit), written by this project.
package com.ctrip.ibu.framework.languagedetect.aidetect;

/** How many texts of a page were detected in a language other than the page's. */
public class ErrorLocaleInfo {
    public final String locale;
    public final int count;

    public ErrorLocaleInfo(String locale, int count) {
        this.locale = locale;
        this.count = count;
    }
}
