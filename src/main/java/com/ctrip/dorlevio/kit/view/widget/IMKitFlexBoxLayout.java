/*
 * A FlexboxLayout that can limit the number of flex lines it keeps and records how many there were
 * before trimming. When maxLines is positive, getFlexLinesInternal cuts the superclass's line list
 * to that number. addChildView adds a child and returns the layout for chaining, and setDivider
 * turns a drawable resource into the divider. Methods that call PatchProxy.proxy return its result
 * when it reports support.
 */
package com.ctrip.dorlevio.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.ctrip.dorlevio.kit.R;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class IMKitFlexBoxLayout extends FlexboxLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 最大显示的行数，默认为0:不限制
     */
    private int maxLines = 0;
    /**
     * 实际的行数
     */
    private int flexLineCount = 0;

    public IMKitFlexBoxLayout(Context context, int flexWrap, int justifyContent, int showDivider) {
        super(context);
        setFlexWrap(flexWrap);
        setJustifyContent(justifyContent); //多个项目在主轴上的对齐方式
        setShowDivider(showDivider); // 显示divider
        // The constructor fixes this divider resource; setDivider can replace it later.
        setDivider(R.drawable.imkit_chat_qa_flex_divider_4_8);// 设置divider的图片
    }

    public IMKitFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMKitFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDivider(@DrawableRes int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3118, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // The resource is resolved with the view's resources, and FlexboxLayout uses the drawable
        // for both horizontal and vertical dividers.
        setDividerDrawable(getResources().getDrawable(id));
    }

    public View addChildView(View view, LayoutParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 3119, new Class[]{View.class, LayoutParams.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (view == null)
            return this;
        // Without params, addView gives the child the layout's default layout params.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3120, new Class[0]);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (maxLines <= 0) {
            return super.getFlexLinesInternal();
        } else {
            List<FlexLine> flexLinesInternal = super.getFlexLinesInternal();
            flexLineCount = flexLinesInternal.size();
            if (flexLineCount > maxLines) {
                // Clearing the subList view removes those lines from the list the superclass
                // returned. For example, 4 lines with maxLines 3 leaves 3 lines, and flexLineCount
                // stays 4.
                flexLinesInternal.subList(maxLines, flexLineCount).clear();
            }
            return flexLinesInternal;
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Zero or a negative value disables the limit. No layout is requested here, so the change
     * applies the next time the lines are read.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
