/*
 * Holds one weekday's schedule row: a day name taken from WEEK_NAME and two optional start/end
 * pairs, A and B, stored as plain strings. Rows sort by the position of their day name in
 * WEEK_NAME. WorkTimeConverter fills and reads these rows by matching the day name against the
 * same list.
 */
package com.ctrip.dorlevio.kit.model;

import androidx.annotation.NonNull;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class WorkTimeModel implements Comparable {
    private String week;
    private String workTimeA;
    private String offWorkTimeA;
    private String workTimeB;
    private String offWorkTimeB;
    /**
     * Resolved once, when the class is initialized, through I18NStringManager from the resource
     * keys for Monday through Sunday; indexes 0 to 6 are what WorkTimeConverter maps to the Mon to
     * Sun accessors. Arrays.asList gives a fixed-size list: elements can be replaced but not added
     * or removed.
     */
    public static List<String> WEEK_NAME = Arrays.asList(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_monday), I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_tuesday), I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_wednesday), I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_thursday), I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_friday), I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_saturday), I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_week_sunday));

    /**
     * Passed to PatchProxy.proxy in both compareTo methods; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getOffWorkTimeA() {
        return this.offWorkTimeA;
    }

    public String getOffWorkTimeB() {
        return this.offWorkTimeB;
    }

    public String getWeek() {
        return this.week;
    }

    public String getWorkTimeA() {
        return this.workTimeA;
    }

    public String getWorkTimeB() {
        return this.workTimeB;
    }

    public void setOffWorkTimeA(String offWorkTimeA) {
        this.offWorkTimeA = offWorkTimeA;
    }

    public void setOffWorkTimeB(String offWorkTimeB) {
        this.offWorkTimeB = offWorkTimeB;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWorkTimeA(String workTimeA) {
        this.workTimeA = workTimeA;
    }

    public void setWorkTimeB(String workTimeB) {
        this.workTimeB = workTimeB;
    }

    /**
     * Integer.compare(0, other - this) has the sign of this row's index minus the other's, so rows
     * sort ascending from Monday. A week name not in WEEK_NAME gets index -1 and sorts before
     * Monday.
     */
    public int compareTo(@NonNull WorkTimeModel workTimeModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{workTimeModel}, this, changeQuickRedirect, false, 1248, new Class[]{WorkTimeModel.class});
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Integer.compare(0, WEEK_NAME.indexOf(workTimeModel.getWeek()) - WEEK_NAME.indexOf(this.week));
    }

    /**
     * Satisfies the raw Comparable interface by casting to WorkTimeModel; an argument of any other
     * type throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1249, new Class[]{Object.class});
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return compareTo((WorkTimeModel) obj);
    }
}
