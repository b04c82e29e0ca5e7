// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.bean, not in the first commit): one queued
// "download and load this SDK" task of DynamicTaskManager.
package ctrip.android.dynamic.bean;

import ctrip.android.dynamic.manager.inner.OnDynamicStatusChangeListener;

public class DynamicLoadTaskParam {
    private final String sdkName;
    private DynamicLoadType dynamicLoadType;
    private String currentLoadingAbiType;
    private volatile OnDynamicStatusChangeListener statusChangeListener;

    public DynamicLoadTaskParam(String sdkName, DynamicLoadType dynamicLoadType, OnDynamicStatusChangeListener statusChangeListener) {
        this.sdkName = sdkName;
        this.dynamicLoadType = dynamicLoadType;
        this.statusChangeListener = statusChangeListener;
    }

    public String getSdkName() {
        return sdkName;
    }

    public DynamicLoadType getDynamicLoadType() {
        return dynamicLoadType;
    }

    public void setDynamicLoadType(DynamicLoadType dynamicLoadType) {
        this.dynamicLoadType = dynamicLoadType;
    }

    /** The ABI whose package is being fetched, null before a download starts. */
    public String getCurrentLoadingAbiType() {
        return currentLoadingAbiType;
    }

    public void setCurrentLoadingAbiType(String abiType) {
        this.currentLoadingAbiType = abiType;
    }

    public OnDynamicStatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    public void setStatusChangeListener(OnDynamicStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }
}
