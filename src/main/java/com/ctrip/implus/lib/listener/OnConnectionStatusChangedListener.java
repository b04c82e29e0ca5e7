package com.ctrip.implus.lib.listener;

public interface OnConnectionStatusChangedListener {
}
