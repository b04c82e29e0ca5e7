// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A row of tab buttons in the H5 title bar; tapping one reports its index and tag. */
public class CtripH5GroupButton extends LinearLayout {
    public interface OnTabItemSelectedListener {
        void onTabItemClicked(int index, String tagName);
    }

    private final List<String> tagNames = new ArrayList<>();
    private OnTabItemSelectedListener listener;
    private int index;

    public CtripH5GroupButton(Context context) {
        this(context, null);
    }

    public CtripH5GroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener l) {
        listener = l;
    }

    public void setTabItemArrayText(ArrayList<String> captions) {
        removeAllViews();
        for (int i = 0; i < captions.size(); i++) {
            final int at = i;
            TextView tab = new TextView(getContext());
            tab.setText(captions.get(i));
            tab.setTextColor(0xFF333333);
            tab.setPadding(24, 8, 24, 8);
            tab.setOnClickListener(v -> {
                setSelectedButton(at);
                if (listener != null) listener.onTabItemClicked(at, at < tagNames.size() ? tagNames.get(at) : "");
            });
            addView(tab);
        }
    }

    public void setTagNameList(ArrayList<String> tags) {
        tagNames.clear();
        if (tags != null) tagNames.addAll(tags);
    }

    public void setSelectedButton(int i) {
        index = i;
        for (int k = 0; k < getChildCount(); k++) getChildAt(k).setSelected(k == i);
    }

    public int getIndex() {
        return index;
    }
}
