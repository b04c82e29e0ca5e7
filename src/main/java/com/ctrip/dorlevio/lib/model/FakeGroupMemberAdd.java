// Stand-in for the maker's com.ctrip.dorlevio.lib.model.FakeGroupMemberAdd (not in the first commit), written by this project.
package com.ctrip.dorlevio.lib.model;

/** The "add member" tile at the end of a group's member grid. */
public class FakeGroupMemberAdd extends GroupMember {
}
