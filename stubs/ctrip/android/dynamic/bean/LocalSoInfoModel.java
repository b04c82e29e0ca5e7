// Stand-in for the maker's dynamic-load SDK (ctrip.android.dynamic.bean, not in the first commit): one native
// library of an SDK that ships in the APK, loaded in ascending weight.
package ctrip.android.dynamic.bean;

public class LocalSoInfoModel {
    public String name;
    public int weight;

    public LocalSoInfoModel(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }
}
