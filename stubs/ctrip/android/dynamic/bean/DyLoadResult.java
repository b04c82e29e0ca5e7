// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: the outcome of a load.
package ctrip.android.dynamic.bean;

public enum DyLoadResult {
    RESULT_SUCCESS, RESULT_FAILED
}
