// Stand-in for the maker's dynamic-load (remote .so package) SDK, not in the first commit: one .so of an SDK's local load list, loaded in weight order.
package ctrip.android.dynamic.bean;

public class LocalSoInfoModel {
    public String name;
    public int weight;
}
