/*
 * Wraps the default IM channel from DorleVioChannelManager for connecting and disconnecting, and
 * fans its connection status out to registered listeners. initialize makes this manager the
 * channel's status listener. onChanged then forwards each status to every listener added through
 * addConnectionStatusChangedListener. connect and connectCompensate relay the channel's result to
 * the caller's callback, skipping a null one. release empties the listener list and detaches from
 * the channel.
 */
package com.ctrip.implus.lib.manager;

import android.common.lib.logcat.L;

import com.ctrip.implus.lib.DorleVioConnectionService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.listener.OnConnectionStatusChangedListener;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 维护连接生命周期，包括连接发起，相关channel监听
 */
public class DorleVioConnManager implements DorleVioConnectionService, OnConnectionStatusChangedListener, DorleVioManager {

    public static DorleVioConnManager instance() {
        return mInstance;
    }

    /**
     * Created eagerly when the class loads.
     */
    private static DorleVioConnManager mInstance = new DorleVioConnManager();

    /**
     * Static and created lazily as a CopyOnWriteArrayList, so onChanged can iterate while
     * listeners are added or removed. It stays null until the first add.
     */
    private static List<OnConnectionStatusChangedListener> connectionStatusListenerList;


    /**
     * connection manager initialize
     * 1、reset connection status listeners
     * 2、set connection status listener on default channel
     */
    @Override
    public void initialize() {
        // Drops listeners added before initialize, so they must be added again after it.
        connectionStatusListenerList = null;
        DorleVioChannelManager.getInstance().getDefaultChannel().setOnConnectionStatusChangedListener(this);
    }

    /**
     * connect im server
     */
    @Override
    public void connect(final ResultCallBack callBack) {
        // The channel always gets a non-null callback, which lets callers pass null.
        DorleVioChannelManager.getInstance().getDefaultChannel().connect(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object o, String errMsg) {
                if(callBack != null) {
                    callBack.onResult(statusCode, o, errMsg);
                }
            }
        });
    }

    /**
     * connect im server, optionally compensating messages
     *
     * @param needCompen
     * @param callBack
     */
    @Override
    public void connectCompensate(boolean needCompen, final ResultCallBack callBack) {
        DorleVioChannelManager.getInstance().getDefaultChannel().connectCompensate(needCompen, new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object o, String errMsg) {
                if(callBack != null) {
                    callBack.onResult(statusCode, o, errMsg);
                }
            }
        });
    }

    /**
     * disconnect im server
     */
    @Override
    public void disconnect() {
        L.d("enter disconnect method; will logout im server");
        DorleVioChannelManager.getInstance().getDefaultChannel().disconnect();
    }

    /**
     * proxy connection status
     * @param connectionStatus
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Does nothing when no listener was ever added or all have been removed.
        if(connectionStatusListenerList != null && connectionStatusListenerList.size() > 0) {
            for(OnConnectionStatusChangedListener connectionStatusChangedListener : connectionStatusListenerList) {
                connectionStatusChangedListener.onChanged(connectionStatus);
            }
        }
    }

    @Override
    public void addConnectionStatusChangedListener(OnConnectionStatusChangedListener connectionStatusChangedListener) {
        if(connectionStatusChangedListener == null) {
            return;
        }
        if(connectionStatusListenerList == null) {
            connectionStatusListenerList = new CopyOnWriteArrayList<>();
        }
        // The contains check keeps a listener from being notified twice for one status change.
        if(!connectionStatusListenerList.contains(connectionStatusChangedListener)) {
            connectionStatusListenerList.add(connectionStatusChangedListener);
        }
    }

    @Override
    public void removeConnectionStatusChangedListener(OnConnectionStatusChangedListener connectionStatusChangedListener) {
        if(connectionStatusChangedListener == null) {
            return;
        }
        if(connectionStatusListenerList != null && connectionStatusListenerList.contains(connectionStatusChangedListener)) {
            connectionStatusListenerList.remove(connectionStatusChangedListener);
        }
    }

    /**
     * release connection manager
     */
    @Override
    public void release() {
        if(connectionStatusListenerList != null) {
            // Empties the list but keeps the object, so later adds reuse it; initialize sets it to
            // null instead.
            connectionStatusListenerList.clear();
        }
        // Detaching stops status callbacks from the channel until initialize runs again.
        DorleVioChannelManager.getInstance().getDefaultChannel().setOnConnectionStatusChangedListener(null);
    }
}
