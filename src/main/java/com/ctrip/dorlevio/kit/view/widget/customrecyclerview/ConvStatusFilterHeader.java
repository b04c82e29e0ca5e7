/*
 * Header for a RecyclerView holding a clickable conversation-status row, a search entry and a
 * colored star dot. initView inflates the layout, hands it to the base class's three-argument
 * initView with the star-row height, then finds the child views in mHeaderContentView. The view
 * fields are therefore null until initView has run. setExtendClickListener routes both clicks to a
 * replaceable ExtendButtonClickListener, and setStarItemSelected refreshes the status text and
 * star dot from the given values.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConvStatusFilterHeader extends RecyclerViewHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height of the star row; the px value is computed once, when the class loads.
     */
    public final static int STAR_LAYOUT_HEIGHT_IN_DP = 50;
    public final static int STAR_LAYOUT_HEIGHT_IN_PX = DensityUtils.dp2px((float) STAR_LAYOUT_HEIGHT_IN_DP);
    private LinearLayout starFilterContainer;
    private TextView tvShowAll;
    private TextView tvSearch;
    private ImageView ivStarSelected;
    /**
     * Read at click time by the handlers installed in setExtendClickListener. Clearing it
     * therefore silences clicks while the view handlers stay in place.
     */
    private ExtendButtonClickListener extendButtonClickListener;

    public ConvStatusFilterHeader(Context context) {
        super(context);
    }

    public ConvStatusFilterHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConvStatusFilterHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3542, new Class[]{Context.class}).isSupported)
            return;
        // headerHeight is a base-class field; it is assigned here before the three-argument
        // initView is called.
        headerHeight = 120;
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dorlevio_layout_group_con_header, null);
        initView(context, contentView, DensityUtils.dp2px((float) STAR_LAYOUT_HEIGHT_IN_DP));
        // These lookups use the base-class mHeaderContentView, so the three-argument initView call
        // above must come first.
        starFilterContainer = (LinearLayout) FindViewUtils.findView(mHeaderContentView, R.id.ll_show_all);
        tvShowAll = (TextView) FindViewUtils.findView(mHeaderContentView, R.id.tv_show_all);
        tvSearch = (TextView) FindViewUtils.findView(mHeaderContentView, R.id.tv_search);
        ivStarSelected = (ImageView) FindViewUtils.findView(mHeaderContentView, R.id.iv_star_selected);
        initTipView();
    }

    public void clearExtendClickListener() {
        this.extendButtonClickListener = null;
    }

    public void initTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3543, new Class[0]).isSupported)
            return;
        tvShowAll.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_conv_opening));
        tvSearch.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_enter_search_content));
    }

    /**
     * Must run after initView, because it installs handlers on views found there. Calling it again
     * replaces the stored listener and reinstalls both handlers.
     */
    public void setExtendClickListener(ExtendButtonClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3544, new Class[]{ExtendButtonClickListener.class}).isSupported)
            return;
        this.extendButtonClickListener = listener;
        // A click on the status row passes tvShowAll to onClickShowAll; nothing happens while no
        // listener is stored.
        starFilterContainer.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3547, new Class[]{View.class}).isSupported)
                return;
            if (null != extendButtonClickListener) {
                extendButtonClickListener.onClickShowAll(tvShowAll);
            }
        });
        tvSearch.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3546, new Class[]{View.class}).isSupported)
                return;
            if (null != extendButtonClickListener) {
                extendButtonClickListener.onClickSearch();
            }
        });
    }

    /**
     * convStatus 0 shows the opening text, and any other value shows the closed text. The star dot
     * is shown only when convStarValue is at least 1 and below starColors.length; 0, negatives and
     * larger values hide it. For example, value 2 with a five-entry color array draws an oval in
     * starColors[2].
     */
    public void setStarItemSelected(int convStatus, int convStarValue) {
        if (PatchProxy.proxy(new Object[]{convStatus, convStarValue}, this, changeQuickRedirect, false, 3545, new Class[]{int.class, int.class}).isSupported)
            return;
        //会话状态
        tvShowAll.setText(I18NStringManager.getInstance().getI18NString(getContext(), convStatus == 0 ? R.string.key_dorlevio_conv_opening : R.string.key_dorlevio_conv_closed));
        //会话星标
        if (convStarValue > 0 && convStarValue < Constants.starColors.length) {
            ivStarSelected.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(Color.parseColor(Constants.starColors[convStarValue]));
            // The oval is sized to 10dp square, converted with the ContextHolder context rather
            // than this view's context.
            gradientDrawable.setSize(DensityUtils.dp2px(ContextHolder.getContext(), 10.0F), DensityUtils.dp2px(ContextHolder.getContext(), 10.0F));
            ivStarSelected.setImageDrawable(gradientDrawable);
        } else {
            ivStarSelected.setVisibility(View.GONE);
        }
    }
}
