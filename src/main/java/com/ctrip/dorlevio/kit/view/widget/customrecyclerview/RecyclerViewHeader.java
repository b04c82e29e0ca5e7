/*
 * Builds a pull-to-refresh header: a full-width vertical container holding a content row whose
 * first child is a loading GIF image, and the row starts pushed above the header's top by a
 * negative top margin. Every constructor runs initView, so the content row exists once
 * construction finishes. Callers reveal or hide the row by moving its top margin through
 * setTopMargin and getTopMargin, with getRealHeight or MIN_TOP_MARGIN as the fully hidden bound.
 * They call setState to switch the GIF between its idle and refreshing display.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 刷新控件
 */
public class RecyclerViewHeader extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /* 刷新的图片大小 */
    public static final int LOADING_VIEW_HEIGHT_IN_DP = 70;
    /**
     * Converted once at class load without a Context; at a density of 2 this is 140 px, used as
     * both width and height of the loading image.
     */
    public static final int LOADING_VIEW_LENGTH_IN_PX = DensityUtils.dp2px((float) LOADING_VIEW_HEIGHT_IN_DP);
    /**
     * Top margin that hides a content row as tall as the loading image, e.g. -140 at density 2.
     */
    public static final int MIN_TOP_MARGIN = -(int) LOADING_VIEW_LENGTH_IN_PX;

    protected LinearLayout mHeaderContentView;

    /**
     * Content row height in pixels, computed in initView from headerHeight.
     */
    protected int realHeight;
    protected int headerHeight = LOADING_VIEW_HEIGHT_IN_DP; // 头部内容高度(dp)

    protected SimpleDraweeView ivLoading; /* loading imageView */
    public static final int STATE_NORMAL = 0; /* 普通状态 */
    public static final int STATE_REFRESHING = 1; /* 刷新状态 */

    protected int mState = STATE_NORMAL;

    public void initView(Context context) {
        // When the patch proxy reports the call as handled, the body is skipped; the same guard
        // opens the other proxied methods in these files.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3589, new Class[]{Context.class}).isSupported) {
            return;
        }
        initView(context, null, 0);
    }

    /**
     * fix moves the starting top margin down from fully hidden; a non-null headContentChildView is
     * reused, with the loading image inserted before its existing children.
     */
    public void initView(Context context, LinearLayout headContentChildView, int fix) {
        if (PatchProxy.proxy(new Object[]{context, headContentChildView, new Integer(fix)}, this, changeQuickRedirect, false, 3590, new Class[]{Context.class, LinearLayout.class, Integer.TYPE}).isSupported) {
            return;
        }
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHeaderContentView = headContentChildView == null ? new LinearLayout(context) : headContentChildView;
        ivLoading = new IMImageLoaderUtil().obtainSimpleDraweeView(context);
        ivLoading.setLayoutParams(new LinearLayout.LayoutParams(LOADING_VIEW_LENGTH_IN_PX, LOADING_VIEW_LENGTH_IN_PX));
        mHeaderContentView.addView(ivLoading, 0);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, headerHeight));
        realHeight = layoutParams.height;
        // Example: 70 dp at density 2 gives realHeight 140, so with fix 0 the margin is -140 and
        // the row sits entirely above the header's top edge.
        layoutParams.topMargin = -realHeight + fix;
        mHeaderContentView.setLayoutParams(layoutParams);
        mHeaderContentView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(mHeaderContentView);
        IMImageLoaderUtil.displayGifImage(R.drawable.dorlevio_refresh_loading, ivLoading, false);
    }

    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3591, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // Repeating the current state does nothing, so a first setState(STATE_NORMAL) leaves the
        // display set up in initView untouched.
        if (state == mState) {
            return;
        }
        mState = state;
        if (state == STATE_REFRESHING) {// 显示进度
            IMImageLoaderUtil.displayGifImage(R.drawable.dorlevio_refresh_loading, ivLoading, true);
        } else {
            IMImageLoaderUtil.displayGifImage(R.drawable.dorlevio_refresh_loading, ivLoading, false);
        }
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setTopMargin(int topMargin) {
        if (PatchProxy.proxy(new Object[]{topMargin}, this, changeQuickRedirect, false, 3592, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // Guards against calls made before initView has created the content row.
        if (mHeaderContentView == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LayoutParams) mHeaderContentView.getLayoutParams();
        lp.topMargin = topMargin;
        mHeaderContentView.setLayoutParams(lp);
    }

    public int getTopMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3593, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer)proxy.result).intValue();
        }
        // Unlike setTopMargin there is no null check here; it depends on the constructor having
        // run initView.
        return ((LayoutParams) mHeaderContentView.getLayoutParams()).topMargin;
    }

    public RecyclerViewHeader(Context context) {
        super(context);
        // attrs and defStyle reach only the superclass; the header's children are built in code
        // regardless of attributes.
        initView(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
}
