/*
 * Shows a bottom-sheet dialog where the user picks a quick reply from pages of reply groups. The
 * constructor builds the view and sizes the window. Along the way getDialogView creates the
 * FastReplyAdapter behind a ViewPager2 and links the pager to a TabLayout. The dialog closes when
 * a reply is picked, when the settings icon or add button is clicked, or when close is clicked.
 * Picks and settings clicks are then passed to the OnChildItemClickListener set from outside.
 * Group data arrives later through updateGroupDataList, which forwards it to the adapter.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager2.widget.ViewPager2;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FastReplySelectDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May stay null: clicks still dismiss the dialog, but nothing is forwarded.
     */
    private OnChildItemClickListener childItemClickListener;
    /**
     * Created in getDialogView, which the constructor calls, so it is non-null once construction
     * finishes; updateGroupDataList relies on that.
     */
    private FastReplyAdapter adapter;

    public FastReplySelectDialog(@NonNull Context context) {
        super(context, R.style.BottomContentDialog);
        setContentView(getDialogView(context));
        Window window = getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT width below reach the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        int displayHeightPixelsNew = DensityUtils.getDisplayHeightPixelsNew(context);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // Height is 90% of the display height, truncated to int: a 2000 px display gives 1800 px.
        // Width fills the screen and gravity pins the window to the bottom.
        p.height = (int) (displayHeightPixelsNew * 0.9);
        p.gravity = Gravity.BOTTOM | Gravity.CENTER;
        window.setAttributes(p);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    View getDialogView(Context context) {
        // When the PatchProxy result reports isSupported, its value is returned instead of running
        // the rest of the method; the same guard opens the other methods in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3663, new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating through a ContextThemeWrapper with AppTheme makes the layout's themed
        // attributes resolve against that theme rather than the caller's.
        View view = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)).inflate(R.layout.dorlevio_dialog_fast_reply_select, null);

        TextView tvTitle = (TextView) FindViewUtils.findView(view, R.id.tv_title);
        tvTitle.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_select_quick_reply));

        View closeView = FindViewUtils.findView(view, R.id.iv_close_calendar);
        closeView.setOnClickListener(this);
        View tvComplete = FindViewUtils.findView(view, R.id.tv_complete_calendar);
        // The complete button is hidden; only close, settings and the add button act here, all
        // routed to onClick.
        tvComplete.setVisibility(View.GONE);
        ImageView ivSetting = (ImageView) FindViewUtils.findView(view, R.id.iv_setting);
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setOnClickListener(this);
        View tvAddQuickReply = FindViewUtils.findView(view, R.id.tv_add_fast_reply);
        tvAddQuickReply.setOnClickListener(this);

        // 初始化 ViewPager2
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        // Swiping is disabled, so pages change only by tapping the tabs.
        viewPager.setUserInputEnabled(false);
        adapter = new FastReplyAdapter();
        adapter.setOnAddButtonClickListener(this);
        // A reply pick dismisses the dialog first, then hands the content to the outer listener if
        // one is set.
        adapter.setListener(new OnChildItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildItemClick(FastReplyContent child) {
                if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3667, new Class[]{FastReplyContent.class}).isSupported) {
                    return;
                }
                FastReplySelectDialog.this.dismiss();
                if (childItemClickListener != null) {
                    childItemClickListener.onChildItemClick(child);
                }
            }
        });
        viewPager.setAdapter(adapter);
        // 使用 TabLayoutMediator 将 TabLayout 和 ViewPager2 关联
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // Labels follow page order: position 0 is personal, 1 is team, and any further page gets
        // no text.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (PatchProxy.proxy(new Object[]{tab, position}, null, changeQuickRedirect, true, 3666, new Class[]{TabLayout.Tab.class, Integer.TYPE}).isSupported) {
                return;
            }
            if (position == 0) {
                tab.setText("个人");
            } else if (position == 1) {
                tab.setText("团队");
            }
        }).attach();

        return view;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3665, new Class[]{View.class}).isSupported) {
            return;
        }
        // The settings icon and the add button both call onSettingClick; the close icon only
        // reaches the dismiss below.
        int vid = view.getId();

        if (vid == R.id.iv_setting) {

            if (childItemClickListener != null) {
                childItemClickListener.onSettingClick();
            }
        } else if (vid == R.id.tv_add_fast_reply) {
            if (childItemClickListener != null) {
                childItemClickListener.onSettingClick();
            }
        }

        // Every click handled here closes the dialog, after any callback has run.
        dismiss();
    }

    public void setChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    public void updateGroupDataList(List<FastReplyGroup> sourceDataList) {
        if (PatchProxy.proxy(new Object[]{sourceDataList}, this, changeQuickRedirect, false, 3664, new Class[]{List.class}).isSupported) {
            return;
        }
        // Null or empty lists are ignored, so the adapter keeps whatever data it already had.
        if(sourceDataList!=null && sourceDataList.size() > 0){
            adapter.setData(sourceDataList);

        }
    }

    public interface OnChildItemClickListener {

        void onChildItemClick(FastReplyContent child);

        /**
         * Empty by default, so implementers need only handle reply picks.
         */
        default void onSettingClick() {
        }
    }

}
