// Stand-in for the maker's com.ctrip.im.IMEventHandler (not in the first commit), written by this project.
package com.ctrip.im;

import java.util.HashMap;

/**
 * Callbacks of an IM connection.
 */
public interface IMEventHandler {
    void onOpened(IM im, String status, String msg);

    void onFailed(IM im, String status, String msg);

    void onMessage(IM im, String msg);

    void onEvent(IM im, String name, HashMap<String, String> props);

    void onError(IM im, String status, String error);

    void onClosed(IM im);

    void onReconnecting(IM im);

    void onReconnect(IM im, int attempts, int delay, String message);
}
