/*
 * Connection operations that DorleVioSdk.initServices maps to ImConnectionManager in the service
 * table, so callers reach them through DorleVioSdk.getService; reconnect and setForeground report
 * outcomes through their callbacks.
 */
package app.chat;

import com.ctrip.implus.lib.callback.ResultCallBack;


public interface ConnectionService {

    void reconnect(ResultCallBack reconnectCallBack);

    void setForeground(boolean app_foreground, ResultCallBack reconnectCallBack);

    void disconnect();

    void addConnectionStatusChangedListener(ConnectionStatusListener connectionChangedListener);

    void removeConnectionStatusChangedListener(ConnectionStatusListener connectionChangedListener);

}
