/*
 * Holds paging figures as longs: page count, page index and page size. Setters accept any value,
 * including negatives, and nothing checks that the index lies within the count.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long pageCount;
    private long pageIndex;
    private long pageSize;

    public long getPageCount() {
        return pageCount;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
