// Stand-in for the maker's ctrip.android.imlib.sdk.implus.ai.Member (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

/** A receiver of a message to a group with a robot, with its roles. */
public class Member {
    public String uid;
    public List<Integer> rolesv2;
}
