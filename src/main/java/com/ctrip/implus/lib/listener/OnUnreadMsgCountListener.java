// Stand-in for the maker's com.ctrip.implus.lib.listener.OnUnreadMsgCountListener (not in the first commit), written by this project.
package com.ctrip.implus.lib.listener;

public interface OnUnreadMsgCountListener {
    void onAllUnreadMsgCountChanged(long count);
}
