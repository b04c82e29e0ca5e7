// Stand-in for the maker's com.ctrip.dorlevio.lib.network.model.MembersRespInfo (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of group members: memberInfos together with pageCount and totalCount. totalCount can be
 * set, but this class has no getter for it.
 */
public class MembersRespInfo implements Serializable {
    private List<MemberInfo> memberInfos;
    /**
     * The counts are boxed Long, so a missing count stays null; unboxing a null count into a long
     * throws NullPointerException.
     */
    private Long pageCount;
    private Long totalCount;

    public List<MemberInfo> getMemberInfos() {
        return memberInfos;
    }

    public void setMemberInfos(List<MemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }

    public Long getPageCount() {
        return pageCount;
    }

    public void setPageCount(Long pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }
}
