// Stand-in for the maker's com.ctrip.ibu.localization.site.exception.LocaleLoadException (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site.exception;

/** The locales could not be read from the site database. */
public class LocaleLoadException extends Exception {
    public LocaleLoadException() {
        super("locales could not be loaded");
    }
}
