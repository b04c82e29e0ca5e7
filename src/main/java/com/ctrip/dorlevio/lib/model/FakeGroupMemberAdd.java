package com.ctrip.dorlevio.lib.model;

import java.io.Serializable;
import java.util.List;

public class FakeGroupMemberAdd implements Serializable {
    private String groupId;
    private List<String> memberIds;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }
}
