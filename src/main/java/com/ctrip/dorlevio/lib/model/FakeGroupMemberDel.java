// Stand-in for the maker's com.ctrip.dorlevio.lib.model.FakeGroupMemberDel (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model;

/** The "remove member" tile at the end of a group's member grid. */
public class FakeGroupMemberDel extends GroupMember {
}
