// Stand-in for the maker's multi-column wheel picker (ctrip.android.basebusiness.ui.wheel.CombWheelPickerView), not in the first commit.
package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One NumberPicker column per key of the raw data (each key holds a JSON array of choices), in the order the
 * sort data gives (key -> position), then Cancel/OK. OK reports key -> chosen value.
 */
public class CombWheelPickerView extends LinearLayout {
    private JSONObject rawData;
    private JSONObject sortData;
    private OnWheelPickerCallback callback;
    private final List<String> keys = new ArrayList<>();
    private final List<NumberPicker> pickers = new ArrayList<>();

    public CombWheelPickerView(Context context) {
        this(context, null);
    }

    public CombWheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setWheelDataJSON(JSONObject rawData, JSONObject sortData) {
        this.rawData = rawData;
        this.sortData = sortData;
    }

    public void setOnWheelPickerCallback(OnWheelPickerCallback callback) {
        this.callback = callback;
    }

    public void updatePickerView() {
        removeAllViews();
        keys.clear();
        pickers.clear();
        if (rawData == null) {
            return;
        }
        for (Iterator<String> it = rawData.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        if (sortData != null) {
            keys.sort((a, b) -> Integer.compare(sortData.optInt(a, Integer.MAX_VALUE), sortData.optInt(b, Integer.MAX_VALUE)));
        }
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (callback != null) callback.onWheelPickerCancel();
        });
        Button ok = new Button(getContext());
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (callback != null) callback.onWheelPickerSuccess(selected());
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons);
        LinearLayout columns = new LinearLayout(getContext());
        for (String key : keys) {
            JSONArray arr = rawData.optJSONArray(key);
            String[] values = new String[arr == null ? 0 : arr.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = arr.optString(i);
            }
            NumberPicker picker = new NumberPicker(getContext());
            if (values.length > 0) {
                picker.setMinValue(0);
                picker.setMaxValue(values.length - 1);
                picker.setDisplayedValues(values);
            }
            pickers.add(picker);
            columns.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(columns);
    }

    private Map<String, String> selected() {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            String[] shown = pickers.get(i).getDisplayedValues();
            out.put(keys.get(i), shown == null ? "" : shown[pickers.get(i).getValue()]);
        }
        return out;
    }
}
