// Stand-in for the maker's base UI (ctrip.base.ui.tab.CtripTabGroupButton, not in the first commit): a row
// of tab buttons, one selected at a time.
package ctrip.base.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CtripTabGroupButton extends LinearLayout {
    public interface OnTabItemSelectedListener {
        void onTabItemClicked(int position);
    }

    private OnTabItemSelectedListener listener;

    public CtripTabGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabItemArrayText(List<String> texts) {
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setSelected(i == 0);
            tab.setOnClickListener(v -> {
                for (int j = 0; j < getChildCount(); j++) {
                    getChildAt(j).setSelected(j == position);
                }
                if (listener != null) listener.onTabItemClicked(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
