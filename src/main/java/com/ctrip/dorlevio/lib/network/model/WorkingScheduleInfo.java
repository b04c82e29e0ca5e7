// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable bean whose only logic is copy. The getters return the stored lists themselves, and
 * the setters keep the caller's list. A change made through either one is therefore shared with
 * this object.
 */
public class WorkingScheduleInfo implements Serializable {
    private String venAgentUid;
    private String timeZone;
    private String timeZoneDisplayName;
    private ArrayList<String> workdays;
    private ArrayList<String> offdays;
    private ArrayList<String> mon;
    private ArrayList<String> tue;
    private ArrayList<String> wed;
    private ArrayList<String> thu;
    private ArrayList<String> fri;
    private ArrayList<String> sat;
    private ArrayList<String> sun;

    public String getVenAgentUid() {
        return venAgentUid;
    }

    public void setVenAgentUid(String venAgentUid) {
        this.venAgentUid = venAgentUid;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZoneDisplayName() {
        return timeZoneDisplayName;
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName) {
        this.timeZoneDisplayName = timeZoneDisplayName;
    }

    /**
     * This returns the live list, so adding to it changes this schedule. Use copy for a snapshot
     * that changes independently.
     */
    public ArrayList<String> getWorkdays() {
        return workdays;
    }

    public void setWorkdays(ArrayList<String> workdays) {
        this.workdays = workdays;
    }

    public ArrayList<String> getOffdays() {
        return offdays;
    }

    public void setOffdays(ArrayList<String> offdays) {
        this.offdays = offdays;
    }

    public ArrayList<String> getMon() {
        return mon;
    }

    public void setMon(ArrayList<String> mon) {
        this.mon = mon;
    }

    public ArrayList<String> getTue() {
        return tue;
    }

    public void setTue(ArrayList<String> tue) {
        this.tue = tue;
    }

    public ArrayList<String> getWed() {
        return wed;
    }

    public void setWed(ArrayList<String> wed) {
        this.wed = wed;
    }

    public ArrayList<String> getThu() {
        return thu;
    }

    public void setThu(ArrayList<String> thu) {
        this.thu = thu;
    }

    public ArrayList<String> getFri() {
        return fri;
    }

    public void setFri(ArrayList<String> fri) {
        this.fri = fri;
    }

    public ArrayList<String> getSat() {
        return sat;
    }

    public void setSat(ArrayList<String> sat) {
        this.sat = sat;
    }

    public ArrayList<String> getSun() {
        return sun;
    }

    public void setSun(ArrayList<String> sun) {
        this.sun = sun;
    }

    /** A copy of other (lists are copied, not shared); null for null. */
    public static WorkingScheduleInfo copy(WorkingScheduleInfo other) {
        // A null input gives null, not an empty schedule.
        if (other == null) return null;
        WorkingScheduleInfo copy = new WorkingScheduleInfo();
        // copyFrom fills the fresh instance, so the caller's object is only read and never
        // changed.
        copy.copyFrom(other);
        return copy;
    }

    private void copyFrom(WorkingScheduleInfo other) {
        // Strings are immutable, so sharing the same references is enough.
        venAgentUid = other.venAgentUid;
        timeZone = other.timeZone;
        timeZoneDisplayName = other.timeZoneDisplayName;
        // Each list is rebuilt through dup. For example, other.mon = ["a"] gives copy.mon = ["a"]
        // in a new list, and copy.mon.add("b") leaves other.mon at size 1. The String elements are
        // still shared.
        workdays = dup(other.workdays);
        offdays = dup(other.offdays);
        mon = dup(other.mon);
        tue = dup(other.tue);
        wed = dup(other.wed);
        thu = dup(other.thu);
        fri = dup(other.fri);
        sat = dup(other.sat);
        sun = dup(other.sun);
    }

    /**
     * A null list stays null rather than becoming empty, so a copy keeps the difference between
     * "absent" and "no entries".
     */
    private static ArrayList<String> dup(ArrayList<String> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
