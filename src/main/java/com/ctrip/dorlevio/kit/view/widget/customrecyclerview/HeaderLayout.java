/*
 * Builds the pull-to-refresh header for a list. initView inflates a layout, inserts a loading
 * image as its first child, and sets the content row's top margin from its full height. Other code
 * drags the header with getRealHeight, getTopMargin and setTopMargin, and calls setState to switch
 * the loading GIF between normal and refreshing. The content row also holds a show-all filter, a
 * search entry and a star-colour dot. setExtendClickListener routes clicks on the filter and
 * search entry to an ExtendButtonClickListener, and setStarItemSelected updates the filter text
 * and the dot.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.implus.kit.manager.SharkI18NManager;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderLayout extends LinearLayout {

    public static final int STAR_LAYOUT_HEIGHT = 50;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_REFRESHING = 1;
    /**
     * Full height in dp of the content row; initView stores its converted pixel value in
     * realHeight.
     */
    private static final int HEADER_HEIGHT = 120;
    private View mHeaderContentView;
    private SimpleDraweeView ivLoading;

    private int realHeight;
    /**
     * Starts as STATE_NORMAL, so a first setState(STATE_NORMAL) returns early and leaves the GIF
     * as initView displayed it.
     */
    private int mState = STATE_NORMAL;

    private LinearLayout starFilterContainer;
    private TextView tvShowAll, tvSearch;
    private ImageView ivStarSelected;
    private ExtendButtonClickListener mListener;

    public HeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // they are set explicitly after addView.
        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dorlevio_layout_group_con_header,null);
        ivLoading = new SimpleDraweeView(context);
        ivLoading.setLayoutParams(new LayoutParams(DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70)));
        // Index 0 places the loading image before every child of the inflated layout.
        mLinearLayout.addView(ivLoading, 0);
        addView(mLinearLayout);

        mLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderContentView = mLinearLayout.findViewById(R.id.ll_head);
        LayoutParams contentCenterViewLayoutParams = (LayoutParams) mHeaderContentView.getLayoutParams();
        contentCenterViewLayoutParams.height = DensityUtils.dp2px(context, HEADER_HEIGHT);
        // getRealHeight returns this expanded pixel height, which stays fixed while the top margin
        // changes.
        realHeight = contentCenterViewLayoutParams.height;
        // Hide the header above the top edge, leaving only the star filter row visible
        contentCenterViewLayoutParams.topMargin = -contentCenterViewLayoutParams.height + DensityUtils.dp2px(STAR_LAYOUT_HEIGHT);
        mHeaderContentView.setLayoutParams(contentCenterViewLayoutParams);

        starFilterContainer = FindViewUtils.findView(mHeaderContentView, R.id.ll_show_all);
        tvShowAll = FindViewUtils.findView(mHeaderContentView, R.id.tv_show_all);
        tvSearch = FindViewUtils.findView(mHeaderContentView, R.id.tv_search);
        ivStarSelected = FindViewUtils.findView(mHeaderContentView, R.id.iv_star_selected);

        // The last argument is false here, the same value setState passes for any state other than
        // STATE_REFRESHING.
        IMImageLoaderUtil.displayGifImage(R.drawable.dorlevio_refresh_loading, ivLoading, false);

        initTipView();
    }

    /**
     * Does nothing before mHeaderContentView exists; otherwise applies the margin exactly as
     * given, with no clamping, so callers must keep it within their own bounds.
     */
    public void setTopMargin(int height) {
        if (mHeaderContentView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) mHeaderContentView.getLayoutParams();
        lp.topMargin = height;
        mHeaderContentView.setLayoutParams(lp);
    }

    /**
     * Unlike setTopMargin, this has no null guard, so it must only be called after initView has
     * set mHeaderContentView.
     */
    public int getTopMargin() {
        LayoutParams LayoutParams = (LayoutParams) mHeaderContentView.getLayoutParams();
        return LayoutParams.topMargin;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setState(int state) {
        // Repeated calls with the current state return early, so the GIF is not reloaded.
        if (state == mState) return;
        mState = state;
        IMImageLoaderUtil.displayGifImage(R.drawable.dorlevio_refresh_loading, ivLoading, state == STATE_REFRESHING);
    }

    public void setExtendClickListener(ExtendButtonClickListener listener) {
        this.mListener = listener;
        // Both handlers read mListener at click time rather than capturing the argument, so
        // clearExtendClickListener silences them without detaching them.
        starFilterContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickShowAll(tvShowAll);
                }
            }
        });

        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickSearch();
                }
            }
        });
    }

    public void clearExtendClickListener() {
        mListener = null;
    }

    public void initTipView() {
        tvShowAll.setText(SharkI18NManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_conv_opening));
        tvSearch.setText(SharkI18NManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_enter_search_content));
    }

    public void setStarItemSelected(int starFilterOpenState, int starColorIndex ) {
        // Any open state other than 0 selects the closed text.
        tvShowAll.setText(SharkI18NManager.getInstance().getI18NString(getContext(), starFilterOpenState == 0 ? R.string.key_dorlevio_conv_opening : R.string.key_dorlevio_conv_closed));
        // Index 0 and any index outside starColors both hide the dot. For example, index 2 with
        // five colours shows a 10-unit oval filled with starColors[2]. Color.parseColor throws if
        // that string is not a parsable colour.
        if (starColorIndex > 0 && starColorIndex < Constants.starColors.length) {
            ivStarSelected.setVisibility(View.VISIBLE);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.parseColor(Constants.starColors[starColorIndex]));
            bg.setSize(DensityUtils.dp2px(ContextHolder.getContext(), 10), DensityUtils.dp2px(ContextHolder.getContext(), 10));
            ivStarSelected.setImageDrawable(bg);
        } else {
            ivStarSelected.setVisibility(View.GONE);
        }
    }

    public interface ExtendButtonClickListener {
        void onClickShowAll(View view);

        void onClickSearch();
    }

}
