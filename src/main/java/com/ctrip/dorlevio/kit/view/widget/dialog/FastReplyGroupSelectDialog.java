/*
 * Shows a bottom dialog that lists quick-reply groups so one can be picked, with cancel and
 * confirm actions. getDialogView builds the view and wires a ReplyGroupSelectAdapter that reports
 * selection changes to onChanged and placeholder taps to onClick(). Confirm stays disabled until a
 * non-empty selection arrives; clicking it then passes the first selected group to
 * ConfirmClickListener and closes the dialog. A placeholder tap forwards to addGroupClickListener
 * and also closes the dialog. updateDataSource uses the adapter and list created in getDialogView,
 * so that method must have run first.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.ReplyGroupSelectAdapter;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.RecyclerViewDecoration;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerView;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FastReplyGroupSelectDialog extends BaseBottomDialog implements View.OnClickListener, ReplyGroupSelectAdapter.SelectChangedListener, ReplyGroupSelectAdapter.PlaceHolderClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private CustomRecyclerView recyclerView;
    /**
     * This field is only assigned in getDialogView, so updateDataSource would hit a null adapter
     * if called before the view is built.
     */
    private ReplyGroupSelectAdapter groupSelectAdapter;

    private ConfirmClickListener confirmClickListener;
    private ReplyGroupSelectAdapter.PlaceHolderClickListener addGroupClickListener;
    /**
     * Holds the latest selection reported by the adapter; the confirm button reads its first
     * element.
     */
    private List<FastReplyGroup> itemsList;

    public FastReplyGroupSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    View getDialogView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3658,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated with a null parent, so layout params declared on its root are not
        // applied from any container.
        View dialogView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dorlevio_dialog_select_timezone, null);
        groupSelectAdapter = new ReplyGroupSelectAdapter();
        groupSelectAdapter.setSelectChangedListener(this);
        groupSelectAdapter.setPlaceHolderClickListener(this);
        tvTitle = FindViewUtils.findView(dialogView, R.id.tv_title);
        tvCancel = FindViewUtils.findView(dialogView, R.id.tv_cancel);
        tvConfirm = FindViewUtils.findView(dialogView, R.id.tv_confirm);
        // Confirm starts disabled, and onChanged enables it once something is selected.
        tvConfirm.setEnabled(false);
        tvTitle.setText(I18NStringManager.getInstance().getI18NString(getContext(), R.string.key_dorlevio_replace_to));
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        recyclerView = FindViewUtils.findView(dialogView, R.id.recycler_view);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration();
        itemDecoration.setSize(1);
        // Separator lines have size 1 and are inset by 15dp converted to pixels for the current
        // display.
        itemDecoration.setPadding(DensityUtils.dp2px(context, 15));
        itemDecoration.setColor(0xffdddddd);
        recyclerView.addItemDecoration(itemDecoration);
        //设置最大高度为80%的屏幕高度
        int heightPixels = DensityUtils.getDisplayHeightPixelsNew(context);
        // On a display 2000 px tall this caps the list at 1600 px, so longer lists scroll inside
        // the dialog.
        recyclerView.setMaxHeight((int) (heightPixels * 0.8));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置列表
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(groupSelectAdapter);
        return dialogView;
    }

    @Override
    public void onChanged(List<FastReplyGroup> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3660, new Class[]{List.class}).isSupported) {
            return;
        }
        itemsList = items;
        // A null list and an empty list both disable confirm, so a click on confirm means
        // itemsList held at least one group.
        if (itemsList != null && itemsList.size() > 0) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3659, new Class[]{View.class}).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (confirmClickListener != null) {
                // Only the first selected group is passed on. Element 0 exists because onChanged
                // enables confirm only for a non-empty selection.
                confirmClickListener.confirmClick(itemsList.get(0));
            }
            dismiss();
        }
    }

    /**
     * This listener receives placeholder taps forwarded by onClick(); if it is not set, a tap only
     * dismisses the dialog.
     */
    public void setAddGroupClickListener(ReplyGroupSelectAdapter.PlaceHolderClickListener addGroupClickListener) {
        this.addGroupClickListener = addGroupClickListener;
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface ConfirmClickListener {
        void confirmClick(FastReplyGroup currentSelectTimeZone);
    }

    public void updateDataSource(List<FastReplyGroup> groups, FastReplyGroup current) {
        if (PatchProxy.proxy(new Object[]{groups, current}, this, changeQuickRedirect, false, 3662,
                new Class[]{List.class, FastReplyGroup.class}).isSupported) {
            return;
        }
        // indexOf returns -1 when current is null or not in groups, and that -1 goes to both the
        // adapter and the scroll call. For example, current at index 4 selects row 4 and scrolls
        // it into view.
        int selectedIndex = groups.indexOf(current);
        groupSelectAdapter.updateSelectedPosition(selectedIndex);
        groupSelectAdapter.updateDataList(groups);
        //滚动到选中的位置
        recyclerView.scrollToPosition(selectedIndex);
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3661, new Class[0]).isSupported) {
            return;
        }
        // On a placeholder tap from the adapter, the tap is forwarded to the outer listener if one
        // is set, and the dialog is dismissed either way.
        if (addGroupClickListener != null) {
            addGroupClickListener.onClick();
        }
        dismiss();
    }
}
