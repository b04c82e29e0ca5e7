/*
 * LinearLayout footer row that inflates R.layout.dorlevio_recycler_item_footer, fixes the height
 * of its content area and shows a progress bar and a hint text. All three constructors run
 * initView, which must come before setState because setState uses the views that initView finds.
 * setState hides both views, then shows the hint with a localized message for the given state; the
 * progress bar appears only while loading. CustomRecyclerViewAdapter.getFooterView returns one of
 * these for footer rows.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerViewFooter extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 加载更多_footer_view
    private View mFooterView;
    // 显示的文本
    private TextView mHintView;
    // 正在加载进度条
    private View mProgressBar;
    private View mFooterContentView;

    private Context mContext;

    /**
     * 状态
     */
    public static final int STATE_NORMAL = 0; //footer的状态
    /**
     * Codes taken by setState. Any value not listed here shows the same text as STATE_NORMAL.
     */
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_NO_DATA = 4; //没有更多数据


    public RecyclerViewFooter(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public RecyclerViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public RecyclerViewFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3586, new Class[]{Context.class}).isSupported) {
            return;
        }
        // 整个大布局
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflating with no parent drops the layout params from the layout file's root, so the
        // next lines add the view and give it full width and content height explicitly.
        mFooterView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dorlevio_recycler_item_footer, null);
        addView(mFooterView);
        mFooterView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterContentView = mFooterView.findViewById(R.id.rl_footer_content);
        // The cast requires rl_footer_content to sit directly in a LinearLayout, or its params
        // will not be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams footerContentViewLayoutParams = (LinearLayout.LayoutParams) mFooterContentView.getLayoutParams();
        // Replaces whatever height the layout file gives the content area with the value from
        // DensityUtils.dp2px(context, 60).
        footerContentViewLayoutParams.height = DensityUtils.dp2px(context, 60);
        mFooterContentView.setLayoutParams(footerContentViewLayoutParams);
        // 初始化控件
        mProgressBar = mFooterContentView.findViewById(R.id.pb_footer);
        mHintView = (TextView) mFooterContentView.findViewById(R.id.tv_footer_hint_text);
        // Density-independent units, unlike sp, do not follow the user's font-size setting.
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3587, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // INVISIBLE keeps the hidden views' space, so switching states does not change the
        // footer's height.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.INVISIBLE);

        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_load_more));
        } else if (state == STATE_LOADING) {
            // Loading is the only state that shows the progress bar.
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_loading));
        } else if (state == STATE_NO_DATA) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_no_more_data));
        } else if (state == STATE_ERROR){
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_load_data_error));
        } else {
            // This branch catches STATE_NORMAL and any code not listed.
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_pull_to_load_more));
        }
    }
}
