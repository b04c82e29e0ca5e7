// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.status, not in the first commit): the stages a
// dynamic SDK task reports to its OnDynamicStatusChangeListener.
package ctrip.android.dynamic.status;

public enum DynamicLoadStatus {
    STATUS_DOWNLOADING,
    STATUS_DOWNLOAD_SUCCESS,
    STATUS_DOWNLOAD_FAILED,
    STATUS_LOAD_SUCCESS,
    STATUS_LOAD_FAILED
}
