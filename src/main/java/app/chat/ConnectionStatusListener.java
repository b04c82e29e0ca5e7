// Stand-in for the maker's app.chat.ConnectionStatusListener (not in the first commit), written by this project.
package app.chat;

import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;

/** Told when the IM connection changes state. */
public interface ConnectionStatusListener {
    void onChanged(ConnectionStatus connectionStatus);
}
