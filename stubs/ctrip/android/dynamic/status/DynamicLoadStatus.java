// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: the states a download-and-load task reports.
package ctrip.android.dynamic.status;

public enum DynamicLoadStatus {
    STATUS_DOWNLOAD_START, STATUS_DOWNLOAD_SUCCESS, STATUS_DOWNLOAD_FAILED, STATUS_LOAD_SUCCESS, STATUS_LOAD_FAILED
}
