/*
 * Pairs a long id with an int sortNo through plain accessors; both default to 0 and accept any
 * value.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

public class SortInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long id;
    private int sortNo;

    public long getId() {
        return id;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
