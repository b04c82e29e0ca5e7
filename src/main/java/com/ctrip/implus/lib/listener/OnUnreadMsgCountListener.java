package com.ctrip.implus.lib.listener;

public interface OnUnreadMsgCountListener {
    void onAllUnreadMsgCountChanged(long count);
}
