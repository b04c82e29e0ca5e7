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
