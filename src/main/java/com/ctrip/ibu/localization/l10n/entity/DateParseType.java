// Stand-in for the maker's com.ctrip.ibu.localization.l10n.entity.DateParseType (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.entity;

import java.util.Locale;

/** A part of a date or time that a parse rule reads; TEXT is the rest of the text between such parts. */
public enum DateParseType {
    YEAR, MONTH, DAY, WEEKDAY, HOUR, MINUTE, SECOND, MERIDIEM, TEXT;

    /** The name the RN side uses ("meridiem"). */
    public String getType() {
        return name().toLowerCase(Locale.US);
    }
}
