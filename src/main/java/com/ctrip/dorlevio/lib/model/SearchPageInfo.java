/*
 * Holds the same three paging longs as PageInfo (page count, index and size) as a separate type.
 * Values default to 0 and are stored without any range check.
 */
package com.ctrip.dorlevio.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

public class SearchPageInfo {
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
