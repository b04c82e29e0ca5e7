// Stand-in for the maker's com.ctrip.ibu.localization.site.CurrencyDelConst (not in the first commit), written by this project.
package com.ctrip.ibu.localization.site;

/** Set when the current currency was removed from the site's currency list (and replaced). */
public class CurrencyDelConst {
    public static volatile boolean currency_isDelete = false;
    /** The currency that was removed. */
    public static volatile com.ctrip.ibu.localization.site.model.IBUCurrency removedCurrency;
}
