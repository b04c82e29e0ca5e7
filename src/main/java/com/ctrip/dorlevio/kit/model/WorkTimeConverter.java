/*
 * Converts a weekday schedule between two shapes: WorkingScheduleInfo, which holds a list of
 * "start-end" strings for each day plus a time zone, and WorkTimeModel rows, which hold up to two
 * start/end pairs. It also turns schedules and dash-keyed string lists into display text.
 * getWorkTimeModels splits each day's first two slots into a row, parseWorkTimeModel joins rows
 * back into the matching day lists, and getWeeksToAdd names the days getWorkTimeModels skips. Day
 * identity rests on WorkTimeModel.WEEK_NAME: indexes 0 to 6 map to the Mon to Sun accessors and
 * rows carry the name string, so both directions depend on the same list. Every public method
 * first calls PatchProxy.proxy with the static changeQuickRedirect and returns that result instead
 * when isSupported is true.
 */
package com.ctrip.dorlevio.kit.model;

import android.text.TextUtils;

import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no instance state; the seven day branches in each method differ
 * only in the accessor and the WEEK_NAME index they use.
 */
public class WorkTimeConverter {
    /**
     * Builds at most seven rows in Monday-to-Sunday order, one for each day whose list is non-null
     * and non-empty; workingScheduleInfo must be non-null because its accessors are called without
     * a check.
     */
    public static List<WorkTimeModel> getWorkTimeModels(WorkingScheduleInfo workingScheduleInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{workingScheduleInfo}, null, changeQuickRedirect, true, 1243, new Class[]{WorkingScheduleInfo.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<WorkTimeModel> rows = new ArrayList<>();
        // A day whose list is non-empty still gets a row when its first entry is empty; that row
        // then carries only the week name.
        if (workingScheduleInfo.getMon() != null && workingScheduleInfo.getMon().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(0));
            // The slot is split on every dash, so "09:00-12:00" gives workTimeA "09:00" and
            // offWorkTimeA "12:00" and any parts after the second are dropped. String.split
            // removes trailing empty strings, so "09:00-" yields one part and leaves offWorkTimeA
            // unset.
            String first = workingScheduleInfo.getMon().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                // Guards the single-part case, such as "09:00", where there is no end time to
                // store.
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            // Only the entry at index 1 fills the B pair; entries beyond it are not read, so a
            // three-slot day keeps just two slots in its row.
            if (workingScheduleInfo.getMon().size() > 1) {
                String second = workingScheduleInfo.getMon().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            rows.add(workTimeModel);
        }
        if (workingScheduleInfo.getTue() != null && workingScheduleInfo.getTue().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(1));
            String first = workingScheduleInfo.getTue().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            if (workingScheduleInfo.getTue().size() > 1) {
                String second = workingScheduleInfo.getTue().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            rows.add(workTimeModel);
        }
        if (workingScheduleInfo.getWed() != null && workingScheduleInfo.getWed().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(2));
            String first = workingScheduleInfo.getWed().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            if (workingScheduleInfo.getWed().size() > 1) {
                String second = workingScheduleInfo.getWed().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            rows.add(workTimeModel);
        }
        if (workingScheduleInfo.getThu() != null && workingScheduleInfo.getThu().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(3));
            String first = workingScheduleInfo.getThu().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            if (workingScheduleInfo.getThu().size() > 1) {
                String second = workingScheduleInfo.getThu().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            rows.add(workTimeModel);
        }
        if (workingScheduleInfo.getFri() != null && workingScheduleInfo.getFri().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(4));
            String first = workingScheduleInfo.getFri().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            if (workingScheduleInfo.getFri().size() > 1) {
                String second = workingScheduleInfo.getFri().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            rows.add(workTimeModel);
        }
        if (workingScheduleInfo.getSat() != null && workingScheduleInfo.getSat().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(5));
            String first = workingScheduleInfo.getSat().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            if (workingScheduleInfo.getSat().size() > 1) {
                String second = workingScheduleInfo.getSat().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            rows.add(workTimeModel);
        }
        if (workingScheduleInfo.getSun() != null && workingScheduleInfo.getSun().size() > 0) {
            WorkTimeModel workTimeModel = new WorkTimeModel();
            workTimeModel.setWeek(WorkTimeModel.WEEK_NAME.get(6));
            String first = workingScheduleInfo.getSun().get(0);
            if (!TextUtils.isEmpty(first)) {
                String[] firstParts = first.split("-");
                workTimeModel.setWorkTimeA(firstParts[0].trim());
                if (firstParts.length > 1) {
                    workTimeModel.setOffWorkTimeA(firstParts[1].trim());
                }
            }
            if (workingScheduleInfo.getSun().size() > 1) {
                String second = workingScheduleInfo.getSun().get(1);
                if (!TextUtils.isEmpty(second)) {
                    String[] secondParts = second.split("-");
                    workTimeModel.setWorkTimeB(secondParts[0].trim());
                    if (secondParts.length > 1) {
                        workTimeModel.setOffWorkTimeB(secondParts[1].trim());
                    }
                }
            }
            // Rows are appended in day order, so the result is already in the order
            // WorkTimeModel.compareTo defines without a separate sort.
            rows.add(workTimeModel);
        }
        return rows;
    }

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Writes each row back into workingScheduleInfo as a new list of "start-end" strings that
     * replaces that day's list. Days with no row keep their previous lists, and a null list or
     * null schedule makes the call do nothing.
     */
    public static void parseWorkTimeModel(List<WorkTimeModel> list, WorkingScheduleInfo workingScheduleInfo) {
        if (PatchProxy.proxy(new Object[]{list, workingScheduleInfo}, null, changeQuickRedirect, true, 1244, new Class[]{List.class, WorkingScheduleInfo.class}).isSupported) {
            return;
        }
        if (list != null && workingScheduleInfo != null) {
            for (WorkTimeModel workTimeModel : list) {
                // The row's week string is matched by equals against WEEK_NAME. A name not in the
                // list gives -1, matches no branch, and the row is skipped. If two rows name the
                // same day, the later one overwrites the earlier.
                if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 0) {
                    ArrayList timeSlots = new ArrayList();
                    // The A pair is always written; workTimeA "09:00" with offWorkTimeA "12:00"
                    // becomes "09:00-12:00", the same form getWorkTimeModels splits.
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    // The B pair is added only when both its start and its end are set, so a row
                    // with a B start but no B end produces a one-slot list.
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    // Each day receives a freshly built ArrayList, so no two days share a list
                    // built here.
                    workingScheduleInfo.setMon(timeSlots);
                } else if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 1) {
                    ArrayList timeSlots = new ArrayList();
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    workingScheduleInfo.setTue(timeSlots);
                } else if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 2) {
                    ArrayList timeSlots = new ArrayList();
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    workingScheduleInfo.setWed(timeSlots);
                } else if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 3) {
                    ArrayList timeSlots = new ArrayList();
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    workingScheduleInfo.setThu(timeSlots);
                } else if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 4) {
                    ArrayList timeSlots = new ArrayList();
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    workingScheduleInfo.setFri(timeSlots);
                } else if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 5) {
                    ArrayList timeSlots = new ArrayList();
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    workingScheduleInfo.setSat(timeSlots);
                } else if (WorkTimeModel.WEEK_NAME.indexOf(workTimeModel.getWeek()) == 6) {
                    ArrayList timeSlots = new ArrayList();
                    timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeA(), workTimeModel.getOffWorkTimeA()));
                    if (!(workTimeModel.getWorkTimeB() == null || workTimeModel.getOffWorkTimeB() == null)) {
                        timeSlots.add(String.format("%s-%s", workTimeModel.getWorkTimeB(), workTimeModel.getOffWorkTimeB()));
                    }
                    workingScheduleInfo.setSun(timeSlots);
                }
            }
        }
    }

    /**
     * Returns the WEEK_NAME strings of days whose list is null or empty, in Monday-to-Sunday
     * order, which are exactly the days getWorkTimeModels emits no row for. A null schedule gives
     * an empty list.
     */
    public static List<String> getWeeksToAdd(WorkingScheduleInfo workingScheduleInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{workingScheduleInfo}, null, changeQuickRedirect, true, 1245, new Class[]{WorkingScheduleInfo.class});
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList missingWeeks = new ArrayList();
        if (workingScheduleInfo == null) {
            return missingWeeks;
        }
        if (workingScheduleInfo.getMon() == null || workingScheduleInfo.getMon().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(0));
        }
        if (workingScheduleInfo.getTue() == null || workingScheduleInfo.getTue().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(1));
        }
        if (workingScheduleInfo.getWed() == null || workingScheduleInfo.getWed().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(2));
        }
        if (workingScheduleInfo.getThu() == null || workingScheduleInfo.getThu().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(3));
        }
        if (workingScheduleInfo.getFri() == null || workingScheduleInfo.getFri().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(4));
        }
        if (workingScheduleInfo.getSat() == null || workingScheduleInfo.getSat().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(5));
        }
        if (workingScheduleInfo.getSun() == null || workingScheduleInfo.getSun().size() == 0) {
            missingWeeks.add(WorkTimeModel.WEEK_NAME.get(6));
        }
        // For example, a schedule with only Monday and Tuesday filled returns the five names at
        // indexes 2 through 6.
        return missingWeeks;
    }

    /**
     * Renders one line for each non-empty day: the day name, the first slot, the second slot when
     * present and the time zone, joined by three spaces, with a blank line between days. Returns
     * null for a null schedule and an empty string when every day is empty.
     */
    public static String formatWorkTime(WorkingScheduleInfo workingScheduleInfo) {
        String mondayText;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{workingScheduleInfo}, null, changeQuickRedirect, true, 1246, new Class[]{WorkingScheduleInfo.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (workingScheduleInfo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Example: Monday slots ["09:00-12:00", "13:00-18:00"] with time zone "GMT+8" give
        // WEEK_NAME[0] followed by "   09:00-12:00   13:00-18:00   GMT+8"; slots past index 1 are
        // not shown.
        if (!(workingScheduleInfo.getMon() == null || workingScheduleInfo.getMon().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(0), workingScheduleInfo.getMon().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getMon().size() > 1) {
                mondayText = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(0), workingScheduleInfo.getMon().get(0), workingScheduleInfo.getMon().get(1), workingScheduleInfo.getTimeZone()});
            } else {
                mondayText = format;
            }
            // Monday is appended with no leading separator, while each later day appends "\n\n"
            // before its own line.
            sb.append(mondayText);
        }
        if (!(workingScheduleInfo.getTue() == null || workingScheduleInfo.getTue().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(1), workingScheduleInfo.getTue().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getTue().size() > 1) {
                format = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(1), workingScheduleInfo.getTue().get(0), workingScheduleInfo.getTue().get(1), workingScheduleInfo.getTimeZone()});
            }
            sb.append("\n\n");
            sb.append(format);
        }
        if (!(workingScheduleInfo.getWed() == null || workingScheduleInfo.getWed().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(2), workingScheduleInfo.getWed().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getWed().size() > 1) {
                format = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(2), workingScheduleInfo.getWed().get(0), workingScheduleInfo.getWed().get(1), workingScheduleInfo.getTimeZone()});
            }
            sb.append("\n\n");
            sb.append(format);
        }
        if (!(workingScheduleInfo.getThu() == null || workingScheduleInfo.getThu().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(3), workingScheduleInfo.getThu().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getThu().size() > 1) {
                format = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(3), workingScheduleInfo.getThu().get(0), workingScheduleInfo.getThu().get(1), workingScheduleInfo.getTimeZone()});
            }
            sb.append("\n\n");
            sb.append(format);
        }
        if (!(workingScheduleInfo.getFri() == null || workingScheduleInfo.getFri().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(4), workingScheduleInfo.getFri().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getFri().size() > 1) {
                format = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(4), workingScheduleInfo.getFri().get(0), workingScheduleInfo.getFri().get(1), workingScheduleInfo.getTimeZone()});
            }
            sb.append("\n\n");
            sb.append(format);
        }
        if (!(workingScheduleInfo.getSat() == null || workingScheduleInfo.getSat().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(5), workingScheduleInfo.getSat().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getSat().size() > 1) {
                format = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(5), workingScheduleInfo.getSat().get(0), workingScheduleInfo.getSat().get(1), workingScheduleInfo.getTimeZone()});
            }
            sb.append("\n\n");
            sb.append(format);
        }
        if (!(workingScheduleInfo.getSun() == null || workingScheduleInfo.getSun().size() <= 0)) {
            String format = String.format("%s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(6), workingScheduleInfo.getSun().get(0), workingScheduleInfo.getTimeZone()});
            if (workingScheduleInfo.getSun().size() > 1) {
                format = String.format("%s   %s   %s   %s", new Object[]{WorkTimeModel.WEEK_NAME.get(6), workingScheduleInfo.getSun().get(0), workingScheduleInfo.getSun().get(1), workingScheduleInfo.getTimeZone()});
            }
            // The time zone is repeated at the end of every day's line rather than printed once
            // for the whole text.
            sb.append("\n\n");
            sb.append(format);
        }
        return sb.toString();
    }

    /**
     * Groups entries by the text before their first dash and prints one block per group: the key,
     * a space and a full-width colon, then three spaces before each entry's remainder. Blocks are
     * separated by "\n\n", and a null or empty list gives an empty string.
     */
    public static String formatDates(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1247, new Class[]{List.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Keys are collected in first-seen order without duplicates, so ["A-1", "B-2", "A-3"]
        // gives key A, then key B, and the output "A ：   1   3\n\nB ：   2".
        ArrayList prefixes = new ArrayList();
        for (String entry : list) {
            String[] split = entry.split("-");
            if (!prefixes.contains(split[0])) {
                prefixes.add(split[0]);
            }
        }
        // Each key rescans the whole input list, so entries keep their list order within a group
        // even when groups are interleaved in the input.
        for (int i = 0; i < prefixes.size(); i++) {
            String prefix = (String) prefixes.get(i);
            String format = String.format("%s ：", new Object[]{prefix});
            if (i > 0) {
                sb.append("\n\n");
            }
            sb.append(format);
            for (String date : list) {
                if (date.split("-")[0].equals(prefix)) {
                    // The substring drops only the key and its first dash, so "A-1-2" prints as
                    // "1-2" under key A.
                    sb.append(String.format("   %s", new Object[]{date.substring(prefix.length() + 1)}));
                }
            }
        }
        return sb.toString();
    }
}
