/*
 * Holds the festival entries of one year and month, as built by festivalsDayToMonth; equality and
 * hash use only year and month, never the list.
 */
package com.ctrip.ibu.localization.l10n.festival.bean;

import java.util.ArrayList;

public class MonthFestivalsInfo {
    public int year;
    public int month;
    public ArrayList<FestivalInfo> festivalInfos;

    public MonthFestivalsInfo(int year, int month) {
        this.year = year;
        this.month = month;
        festivalInfos = new ArrayList<>();
    }

    public void append(FestivalInfo festivalInfo) {
        if (festivalInfos != null) {
            festivalInfos.add(festivalInfo);
        }
    }


    @Override
    public boolean equals(Object obj) {
        return (obj instanceof MonthFestivalsInfo
                && this.year == ((MonthFestivalsInfo) obj).year
                && this.month == ((MonthFestivalsInfo) obj).month);
    }

    @Override
    public int hashCode() {
        // Year 1, month 2 gives 37 × (37 × 17 + 1) + 2 = 23312.
        int result = 17;
        result = 37 * result + year;
        result = 37 * result + month;
        return result;
    }
}
