// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: one queued download-only task of an SDK for one ABI.
package ctrip.android.dynamic.bean;

import ctrip.android.dynamic.manager.inner.OnDynamicStatusChangeListener;

public class DynamicDownloadTaskParam {
    public final String sdkName;
    public final String abiName;
    public DynamicLoadType dynamicLoadType;
    private volatile OnDynamicStatusChangeListener statusChangeListener;

    public DynamicDownloadTaskParam(String sdkName, String abiName, DynamicLoadType dynamicLoadType,
            OnDynamicStatusChangeListener listener) {
        this.sdkName = sdkName;
        this.abiName = abiName;
        this.dynamicLoadType = dynamicLoadType;
        this.statusChangeListener = listener;
    }

    public void setStatusChangeListener(OnDynamicStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public OnDynamicStatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }
}
