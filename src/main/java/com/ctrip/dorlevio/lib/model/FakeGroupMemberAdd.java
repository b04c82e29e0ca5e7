package com.ctrip.dorlevio.lib.model;

/** The "add member" tile at the end of a group's member grid. */
public class FakeGroupMemberAdd extends GroupMember {
}
