// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.bean, not in the first commit): one queued
// "download this SDK for this ABI, do not load it" task of DynamicTaskManager.
package ctrip.android.dynamic.bean;

import ctrip.android.dynamic.manager.inner.OnDynamicStatusChangeListener;

public class DynamicDownloadTaskParam {
    private final String sdkName;
    private final String abiName;
    private final DynamicLoadType dynamicLoadType;
    private volatile OnDynamicStatusChangeListener statusChangeListener;

    public DynamicDownloadTaskParam(String sdkName, String abiName, DynamicLoadType dynamicLoadType, OnDynamicStatusChangeListener statusChangeListener) {
        this.sdkName = sdkName;
        this.abiName = abiName;
        this.dynamicLoadType = dynamicLoadType;
        this.statusChangeListener = statusChangeListener;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getAbiName() {
        return abiName;
    }

    public DynamicLoadType getDynamicLoadType() {
        return dynamicLoadType;
    }

    public OnDynamicStatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    public void setStatusChangeListener(OnDynamicStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }
}
