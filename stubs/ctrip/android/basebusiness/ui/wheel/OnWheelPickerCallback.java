// Stand-in for the maker's wheel picker callback (ctrip.android.basebusiness.ui.wheel), not in the first commit.
package ctrip.android.basebusiness.ui.wheel;

import java.util.Map;

public interface OnWheelPickerCallback {
    void onWheelPickerCancel();

    void onWheelPickerSuccess(Map<String, String> mapData);
}
