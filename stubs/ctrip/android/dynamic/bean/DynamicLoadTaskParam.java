// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: one queued download-and-load task of an SDK.
package ctrip.android.dynamic.bean;

import ctrip.android.dynamic.manager.inner.OnDynamicStatusChangeListener;

public class DynamicLoadTaskParam {
    public final String sdkName;
    public DynamicLoadType dynamicLoadType;
    /** The ABI whose package is being loaded, once known. */
    public String currentLoadingAbiType;
    private volatile OnDynamicStatusChangeListener statusChangeListener;

    public DynamicLoadTaskParam(String sdkName, DynamicLoadType dynamicLoadType, OnDynamicStatusChangeListener listener) {
        this.sdkName = sdkName;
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
