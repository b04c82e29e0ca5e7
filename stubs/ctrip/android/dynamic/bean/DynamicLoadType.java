// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: how urgently a package is wanted.
package ctrip.android.dynamic.bean;

public enum DynamicLoadType {
    TYPE_BLOCKING_LOAD, TYPE_FRONT_LOAD, TYPE_PRE_LOAD
}
