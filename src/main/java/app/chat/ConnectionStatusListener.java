package app.chat;

import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;

/** Told when the IM connection changes state. */
public interface ConnectionStatusListener {
    void onChanged(ConnectionStatus connectionStatus);
}
