package ctrip.android.dynamic.manager.inner;

import ctrip.android.dynamic.status.DynamicLoadStatus;

/**
 * Status callbacks of a dynamic-load task.
 */
public interface OnDynamicStatusChangeListener {
    void onStatusChange(DynamicLoadStatus status, String abiName, String sdkName, String version, String data);
}
