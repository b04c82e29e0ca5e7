// Stand-in for the maker's com.ctrip.implus.lib.DorleVioConnectionService (not in the first commit), written by this project.
package com.ctrip.implus.lib;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.listener.OnConnectionStatusChangedListener;

public interface DorleVioConnectionService {
    void connect(ResultCallBack callBack);

    void connectCompensate(boolean needCompensate, ResultCallBack callBack);

    void disconnect();

    void addConnectionStatusChangedListener(OnConnectionStatusChangedListener listener);

    void removeConnectionStatusChangedListener(OnConnectionStatusChangedListener listener);
}
