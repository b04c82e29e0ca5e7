/*
 * Shows a row of page dots for the emoji pager. initIndicator rebuilds one ImageView per page with
 * the first dot selected, and playByStartPointToNext moves the selected image from one dot to
 * another. setBaseVP supplies two pagers: tapping a dot jumps innerVP to that page, and touches on
 * the row lock and then release scrolling of baseVP when it is an EmotionViewPager. Pixel sizes
 * are computed once in the constructor from a dimension resource and from dp values.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * Indicator 指示点
 */

public class EmoIndicatorView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * pointSize is the side of each square dot in pixels, taken from the indicator-height
     * dimension.
     */
    private int pointSize;
    private int marginLeft;

    private int pointPadding;
    /**
     * padding and marginSize are in dp and are converted into pointPadding and marginLeft only in
     * the constructor, so changing them afterwards has no effect.
     */
    private int padding = 6;

    private int marginSize = 5;


    /**
     * Holds the dots in page order and parallel to the child views. It is null until initIndicator
     * runs.
     */
    private ArrayList<ImageView> mImageViews;
    private ViewPager baseVP;
    private ViewPager innerVP;

    public EmoIndicatorView(Context context) {
        this(context, null);
    }

    public EmoIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public EmoIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        pointSize = getResources().getDimensionPixelSize(R.dimen.dorlevio_input_emoji_indicator_height);
        marginLeft = DensityUtils.dp2px(context, marginSize);
        pointPadding = DensityUtils.dp2px(context, padding);
    }

    /**
     * 初始小圆点
     */
    public void initIndicator(int pointCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(pointCount)}, this, changeQuickRedirect, false, 3851, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        mImageViews = new ArrayList<>();
        // Replacing the list and clearing the children makes repeated calls rebuild the dots
        // instead of appending to them.
        removeAllViews();
        for (int i = 0; i < pointCount; i++) {
            //初始化图片
            ImageView imageView = new ImageView(mContext);
            LayoutParams params = new LayoutParams(pointSize, pointSize);
            // The gap goes only before dots after the first. For example, 3 dots get 2 gaps.
            if (i != 0) {
                params.leftMargin = marginLeft;
            }
            imageView.setPadding(pointPadding, pointPadding, pointPadding, pointPadding);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setImageResource(R.drawable.dorlevio_input_emoji_indicator_select);
            } else {
                imageView.setImageResource(R.drawable.dorlevio_input_emoji_indicator_normal);
            }
            mImageViews.add(imageView);
            // A final copy of i, so each dot's listener jumps to its own page.
            final int current = i;
            imageView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3854, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // Tapping a dot does nothing until setBaseVP has supplied a non-null innerVP.
                    if (EmoIndicatorView.this.innerVP != null) {
                        EmoIndicatorView.this.innerVP.setCurrentItem(current);
                    }
                }
            });

            addView(imageView);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3853, new Class[]{MotionEvent.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // The outer pager stops scrolling while the indicator is being touched and is allowed
        // again on release or cancel.
        if (this.baseVP instanceof EmotionViewPager) {
            int action = event.getActionMasked();
            ((EmotionViewPager)this.baseVP).setScrollable(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        }


        // Returns true whenever baseVP is an EmotionViewPager, so this view keeps receiving the
        // rest of the gesture and sees the up or cancel event that re-enables scrolling.
        result = super.onTouchEvent(event) || this.baseVP instanceof EmotionViewPager;
        return result;
    }

    /**
     * Marks the dot at curPos as selected and the one at startPos as normal;
     * negative positions fall back to the first dot.
     */
    public void playByStartPointToNext(int startPos, int curPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(startPos), new Integer(curPos)}, this, changeQuickRedirect, false, 3852, new Class[]{Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        // Both indexes are reset to 0 together. For example, (2, -1) gives dot 0 normal and then
        // selected, and dot 2 is left unchanged. Valid indexes must be below the dot count, and
        // initIndicator must run first.
        int startPos2 = 0;
        int curPos2 = 0;
        if (startPos >= startPos2 && curPos >= curPos2) {
            startPos2 = startPos;
            curPos2 = curPos;
        }
        ImageView startIv = (ImageView)this.mImageViews.get(startPos2);
        ImageView curIv = (ImageView)this.mImageViews.get(curPos2);
        // Normal is applied before selected, so when startPos equals curPos that dot ends up
        // selected.
        startIv.setImageResource(R.drawable.dorlevio_input_emoji_indicator_normal);
        curIv.setImageResource(R.drawable.dorlevio_input_emoji_indicator_select);
    }

    /**
     * Either pager may be null. A null innerVP turns dot taps into no-ops, and a baseVP that is
     * not an EmotionViewPager skips the scroll locking in onTouchEvent.
     */
    public void setBaseVP(ViewPager baseVP, ViewPager innerVP) {
        this.baseVP = baseVP;
        this.innerVP = innerVP;
    }
}
