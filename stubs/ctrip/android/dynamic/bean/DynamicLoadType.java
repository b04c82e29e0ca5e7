// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.bean, not in the first commit): how urgently a
// dynamic SDK is wanted (silent preload, a page waiting for it, or a blocking load).
package ctrip.android.dynamic.bean;

public enum DynamicLoadType {
    TYPE_PRE_LOAD,
    TYPE_FRONT_LOAD,
    TYPE_BLOCKING_LOAD
}
