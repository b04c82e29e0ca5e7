// Stand-in for the maker's com.ctrip.implus.kit.view.widget.bottombar.BottomBarItem (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;

/**
 * One tab of the conversation list's bottom bar: its title, and a small dot
 * (R.id.locating_indicator) that a list shows while it has unread conversations.
 */
public class BottomBarItem extends FrameLayout {
    private final TextView textView;
    private final View indicator;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new View(context);
        indicator.setId(R.id.locating_indicator);
        indicator.setBackgroundResource(R.drawable.dorlevio_bg_bottombar_notify_point);
        indicator.setVisibility(GONE);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        addView(indicator, lp);
        setSelected(false);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setTextColor(selected ? Color.parseColor("#287DFA") : Color.parseColor("#666666"));
    }
}
