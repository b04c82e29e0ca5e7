/*
 * Lays out children in a grid of fixed-size cells. The cell setters store a size and request a new
 * layout. onMeasure limits each child to one cell and sizes the grid, and onLayout centers each
 * child in its cell, filling rows left to right. onLayout gets the cells per row from the
 * available width, while the measured height assumes four cells per row.
 */
package com.ctrip.dorlevio.kit.view.widget.chatedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatMessageInputBarGridView extends ViewGroup {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both start at 0; setCellWidth must give a positive width before layout, because onLayout
     * divides by it.
     */
    private int mCellWidth = 0;
    private int mCellHeight = 0;

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加View,设置ID
     */
    public void addView(int id, View child) {
        if (PatchProxy.proxy(new Object[]{id, child}, this, changeQuickRedirect, false, 3469, new Class[]{int.class, View.class}).isSupported) {
            return;
        }

        // The id is set before the view joins the group, so it can be looked up by that id.
        child.setId(id);
        addView(child);
    }

    /**
     * 设置每个Item的宽度
     */
    public void setCellWidth(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 3467, new Class[]{int.class}).isSupported) {
            return;
        }

        mCellWidth = width;
        requestLayout();
    }

    /**
     * 设置每个Item的高度
     */
    public void setCellHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 3468, new Class[]{int.class}).isSupported) {
            return;
        }

        mCellHeight = height;
        requestLayout();
    }

    /**
     * 按网格排列所有子View
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{changed, l, t, r, b}, this, changeQuickRedirect, false, 3470, new Class[]{boolean.class, int.class, int.class, int.class, int.class}).isSupported) {
            return;
        }

        final int cellWidth = mCellWidth;
        final int cellHeight = mCellHeight;

        int lp = 0;
        int tp = 0;
        // Cells per row: with r - l = 360 and cellWidth 90, rp is 4, so columns 0 to 3 are filled
        // before wrapping.
        int rp = (r - l) / cellWidth;
        int column = 0;
        if (rp < 0) {
            rp = 1;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            final int childWidth = childView.getMeasuredWidth();
            final int childheight = childView.getMeasuredHeight();

            // Centers the child in its cell: with cellWidth 90 and a child 60 wide, the left edge
            // is 15 + lp.
            final int cl = (cellWidth - childWidth) / 2 + lp;
            final int ct = (cellHeight - childheight) / 2 + tp;
            final int cr = cl + childWidth;
            final int cb = ct + childheight;

            childView.layout(cl, ct, cr, cb);

            //换行
            if (column >= (rp - 1)) {
                tp += cellHeight;
                lp = 0;
                column = 0;
            } else {
                column += 1;
                lp += cellWidth;
            }

        }
    }

    /**
     * 整合View的宽度，高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 3471, new Class[]{int.class, int.class}).isSupported) {
            return;
        }

        // AT_MOST lets a child be smaller than its cell; onLayout then centers it.
        final int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        final int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.measure(cellWidthSpec, cellHeightSpec);
        }

        // Rows are the ceiling of childCount / 4. With 6 children, 6 % 4 = 2 gives one extra row,
        // so the height is 2 * cellHeight. The width is 6 * cellWidth before resolveSize takes the
        // spec size (EXACTLY) or the smaller of the two (AT_MOST).
        int widthSpace = childCount % 4;
        widthSpace = (widthSpace != 0) ? 1 : 0;
        int measureWidth = mCellWidth * childCount;
        int measureHeight = mCellHeight * ((childCount / 4) + widthSpace);

        measureWidth = View.resolveSize(measureWidth, widthMeasureSpec);
        measureHeight = View.resolveSize(measureHeight, heightMeasureSpec);

        setMeasuredDimension(measureWidth, measureHeight);

    }

}
