package com.ctrip.dorlevio.lib.model;

/** The "remove member" tile at the end of a group's member grid. */
public class FakeGroupMemberDel extends GroupMember {
}
