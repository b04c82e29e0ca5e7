// Stand-in for the maker's SOTP common model (ctrip.android.basebusiness.sotp.models, not in the first
// commit): one typed setting item (type code and value).
package ctrip.android.basebusiness.sotp.models;

import java.io.Serializable;

public class BasicItemSettingModel implements Serializable, Cloneable {
    public int itemType = 0;
    public String itemValue = "";

    @Override
    public BasicItemSettingModel clone() {
        try {
            return (BasicItemSettingModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
