// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.bean, not in the first commit): the outcome
// reported to an IDynamicLoadResultListener.
package ctrip.android.dynamic.bean;

public enum DyLoadResult {
    RESULT_SUCCESS,
    RESULT_FAILED
}
