// Stand-in for the maker's com.ctrip.implus.kit.view.widget.wheelview.WheelView (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A scroll wheel over a list of texts (hours, dates …); the centred text is the selection. */
public class WheelView extends NumberPicker {
    private final List<String> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) data.addAll(items);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) setDisplayedValues(data.toArray(new String[0]));
    }

    /** Whether scrolling past the last text comes back to the first. */
    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) setValue(position);
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    public String getSelectedItemData() {
        int i = getValue();
        return i >= 0 && i < data.size() ? data.get(i) : null;
    }
}
