// Stand-in for the maker's ctrip.business.pic.edit.widget.CTImageEditTabLayout (not in the first commit), written by this project.
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.pic.edit.CTImageEditMode;

/** The row of editing tools (mosaic, doodle, text, clip) under the picture; each tab shares the width. */
public class CTImageEditTabLayout extends LinearLayout {
    /** One tool tab: its mode (which gives the title) and what a tap does. */
    public static class Model {
        public final CTImageEditMode mode;
        public final View.OnClickListener clickListener;

        public Model(CTImageEditMode mode, View.OnClickListener clickListener) {
            this.mode = mode;
            this.clickListener = clickListener;
        }
    }

    private final List<Model> mItems = new ArrayList<>();

    public CTImageEditTabLayout(Context context) {
        this(context, null);
    }

    public CTImageEditTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItems(List<Model> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        removeAllViews();
        for (Model item : mItems) {
            TextView tab = new TextView(getContext());
            tab.setText(item.mode.getTitleRes());
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(item.clickListener);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Re-spreads the tabs after the width changed (for example on rotation). */
    public void refreshWidth() {
        requestLayout();
    }
}
