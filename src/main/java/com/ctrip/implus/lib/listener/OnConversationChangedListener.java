package com.ctrip.implus.lib.listener;

public interface OnConversationChangedListener {
}
