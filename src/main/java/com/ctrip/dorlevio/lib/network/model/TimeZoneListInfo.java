/*
 * Holds one time-zone entry as three strings (default offset, location and display name), with no
 * parsing or checking of any of them.
 */
package com.ctrip.dorlevio.lib.network.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TimeZoneListInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as text, so this class enforces no numeric or sign format for the offset.
     */
    private String defaultOffset;
    private String location;
    private String timeZoneDisplayName;


    public String getDefaultOffset() {
        return this.defaultOffset;
    }

    public String getLocation() {
        return this.location;
    }

    public String getTimeZoneDisplayName() {
        return this.timeZoneDisplayName;
    }

    public void setDefaultOffset(String defaultOffset) {
        this.defaultOffset = defaultOffset;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName) {
        this.timeZoneDisplayName = timeZoneDisplayName;
    }
}
