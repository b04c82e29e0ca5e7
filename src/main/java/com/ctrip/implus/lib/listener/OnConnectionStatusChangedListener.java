package com.ctrip.implus.lib.listener;

import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;

public interface OnConnectionStatusChangedListener {
    void onChanged(ConnectionStatus connectionStatus);
}
