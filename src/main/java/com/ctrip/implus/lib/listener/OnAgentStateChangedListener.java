package com.ctrip.implus.lib.listener;

public interface OnAgentStateChangedListener {
}
