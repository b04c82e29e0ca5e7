// Stand-in for the maker's com.ctrip.implus.lib.listener.OnConnectionStatusChangedListener (not in the first commit), written by this project.
package com.ctrip.implus.lib.listener;

import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;

public interface OnConnectionStatusChangedListener {
    void onChanged(ConnectionStatus connectionStatus);
}
