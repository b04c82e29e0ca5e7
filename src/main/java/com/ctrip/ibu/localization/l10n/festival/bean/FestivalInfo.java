// Stand-in for the maker's com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo (not in the first commit), written by this project.
package com.ctrip.ibu.localization.l10n.festival.bean;

import org.joda.time.DateTime;

/** A holiday of a locale: its day and its name. */
public class FestivalInfo {
    public DateTime date;
    public String dateString;
    public String locale;
    public String desc;
}
