// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.InviteMemberPageInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import com.ctrip.dorlevio.lib.model.PageInfo;

import java.io.Serializable;

/**
 * Paging values of an invite-member response, turned into the shared PageInfo by toBusinessModel.
 */
public class InviteMemberPageInfo implements Serializable {
    /**
     * All three values are long and stay 0 unless set.
     */
    private long pageIndex;
    private long pageSize;
    private long pageCount;

    public long getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public PageInfo toBusinessModel() {
        // Each call builds a new PageInfo and copies pageIndex, pageSize and pageCount one to one.
        // Nothing is recalculated: a page count of 0 stays 0, and a page index is not checked
        // against the count.
        PageInfo info = new PageInfo();
        info.setPageIndex(pageIndex);
        info.setPageSize(pageSize);
        info.setPageCount(pageCount);
        return info;
    }
}
