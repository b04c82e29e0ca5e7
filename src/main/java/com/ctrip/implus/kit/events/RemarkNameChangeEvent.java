// Stand-in for the maker's com.ctrip.implus.kit.events.RemarkNameChangeEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

public class RemarkNameChangeEvent {
}
