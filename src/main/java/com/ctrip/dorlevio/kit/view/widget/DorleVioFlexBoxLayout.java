/*
 * A FlexboxLayout that can cap how many flex lines it keeps. When maxLines is positive,
 * getFlexLinesInternal trims the line list returned by the superclass to that number. addChildView
 * adds a child and returns the layout so calls can be chained. The methods that call
 * PatchProxy.proxy return its result instead of running their body when it reports the call as
 * supported.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ctrip.dorlevio.kit.R;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DorleVioFlexBoxLayout extends FlexboxLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最大显示的行数，默认为0:不限制
     */
    private int maxLines = 0;

    public DorleVioFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DorleVioFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DorleVioFlexBoxLayout(Context context, int flexWrap, int justifyContent, int showDivider) {
        super(context);
        setFlexWrap(flexWrap);
        setJustifyContent(justifyContent);
        setShowDivider(showDivider);
        // Only the divider mode comes from the caller; the divider drawable is always this
        // resource.
        setDividerDrawable(getResources().getDrawable(R.drawable.dorlevio_flexbox_divider));
    }

    public View addChildView(View view, LayoutParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 3121, new Class[]{View.class, LayoutParams.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A null view is ignored, and the layout is still returned so a chain of calls can
        // continue.
        if (view == null) return this;
        if (params == null) {
            addView(view);
        } else {
            addView(view, params);
        }
        return this;
    }

    //限制最大的显示行数
    @Override
    public List<FlexLine> getFlexLinesInternal() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3122, new Class[0]);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (maxLines <= 0) { //不限制显示行数
            return super.getFlexLinesInternal();
        } else { //限制显示行数
            // A limit is set, so the full list is fetched and any extra lines are cut from its
            // tail.
            List<FlexLine> flexLinesInternal = super.getFlexLinesInternal();
            int flexLineCount = flexLinesInternal.size();
            if (flexLineCount > maxLines) {
                // Clearing a subList view removes those entries from the list the superclass
                // returned. For example, 5 lines with maxLines 2 clears indices 2 to 4, and 2
                // lines remain.
                flexLinesInternal.subList(maxLines, flexLineCount).clear();
            }
            return flexLinesInternal;
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * The value is not range-checked: zero or a negative value turns the limit off. No layout is
     * requested here, so the change applies the next time the lines are read.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
