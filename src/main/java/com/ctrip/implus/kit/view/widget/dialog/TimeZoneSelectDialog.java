/*
 * Shows a bottom dialog that lists strings from a TimeSelectAdapter in a RecyclerView and passes
 * the user's choice to one listener set by the caller. The adapter reports each selection change
 * to this dialog through onChanged, which keeps the list in itemsList and enables confirm. Tapping
 * confirm runs onClick, which forwards itemsList to the listener and dismisses the dialog. When
 * the bottom cancel row is visible, onChanged forwards each selection at once instead. The mode
 * setters and updateDataSource use views and the adapter created in getDialogView, so that method
 * must run first.
 */
package com.ctrip.implus.kit.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.adapter.TimeSelectAdapter;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 时区选择弹框
 *
 */
public class TimeZoneSelectDialog extends BaseBottomDialog implements View.OnClickListener, TimeSelectAdapter.SelectChangedListener {
    /**
     * Lists entries from TimeSelectAdapter. The caller gets the chosen items through the confirm
     * button, or, in the service type mode (confirm hidden), on the tap in the list.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in getDialogView with this dialog as its listener, and null until then.
     * setSelectedIndex checks for null here, but the other setters do not.
     */
    private TimeSelectAdapter  timeSelectAdapter;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvCancelBottom;
    private View splitView;
    /**
     * The caller's listener, which receives itemsList only from the confirm branch of onClick. If
     * it is null, confirm just closes the dialog.
     */
    private TimeSelectAdapter.SelectChangedListener selectChangedListener;

    /**
     * The latest selection reported by the adapter. It stays null if confirm is tapped before any
     * change, and that null is passed on.
     */
    private List<String> itemsList;
    /**
     * Set by setAdapterSelectMode and setDialogSelectBizType. setDialogMode changes the adapter's
     * mode without touching this field.
     */
    private TimeSelectAdapter.SelectMode selectMode;
    /**
     * The value last given to setSelectedIndex, returned unchanged by getSelectedIndex. It does
     * not follow later taps in the list.
     */
    private int selectedIndex;


    public TimeZoneSelectDialog(@NonNull Context context) {
        super(context);
    }

    public static void show(Context context) {
        // Returns early and skips the body when PatchProxy reports the call as supported. The same
        // guard opens each method below that has one.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3786, new Class[]{Context.class}).isSupported) {
            return;
        }
        // A non-Activity context shows nothing. The dialog is shown with no data, mode or
        // listener, since none can be passed here.
        if (context instanceof Activity) {
            final TimeZoneSelectDialog citySelectDialog = new TimeZoneSelectDialog(context);
            citySelectDialog.show();
        }
    }

    @Override
    public View getDialogView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3781, new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with the application context and no parent. The RecyclerView's layout manager
        // uses the dialog's own context instead.
        View rootView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dorlevio_dialog_select_timezone, null);
        timeSelectAdapter = new TimeSelectAdapter();
        // Sends adapter selection changes into onChanged, which sets confirm's enabled state and
        // triggers the immediate forward in service type mode.
        timeSelectAdapter.setSelectChangedListener(this);
        tvTitle = FindViewUtils.findView(rootView, R.id.tv_title);
        tvCancel = FindViewUtils.findView(rootView, R.id.tv_cancel);
        tvConfirm = FindViewUtils.findView(rootView, R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        splitView = FindViewUtils.findView(rootView, R.id.split_line);
        // R.id.cancle is the bottom cancel row that setDialogSelectBizType makes visible.
        // onChanged tests its visibility to choose the immediate-forward path.
        tvCancelBottom = FindViewUtils.findView(rootView, R.id.cancle);
        tvCancelBottom.setOnClickListener(this);
        RecyclerView recyclerView = FindViewUtils.findView(rootView, R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(timeSelectAdapter);
        return rootView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onChanged(List<String> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3788, new Class[]{List.class}).isSupported) {
            return;
        }
        // Kept until confirm, or in the service type mode (no confirm) forwarded at once and the
        // dialog closes. A null or empty list disables confirm.
        itemsList = items;
        tvConfirm.setEnabled(items != null && items.size() > 0);
        // Calling onClick directly works even while tvConfirm is GONE, because onClick only
        // compares view ids.
        if (tvCancelBottom.getVisibility() == View.VISIBLE) {
            onClick(tvConfirm);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3787, new Class[]{View.class}).isSupported) {
            return;
        }
        // The top and bottom cancel buttons both dismiss without calling the listener.
        if (v.getId() == R.id.tv_cancel || v.getId() == R.id.cancle) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // itemsList is passed as stored, so null or an empty list reaches the listener if
            // confirm is tapped before a selection.
            if (selectChangedListener != null) {
                selectChangedListener.onChanged(itemsList);
            }
            dismiss();
        }
    }

    public void setAdapterSelectMode(TimeSelectAdapter.SelectMode selectMode){
        if(PatchProxy.proxy(new Object[]{selectMode}, this, changeQuickRedirect, false, 3782, new Class[]{TimeSelectAdapter.SelectMode.class}).isSupported){
            return;
        }
        this.selectMode = selectMode;
        // SINGLE and MULTI show both top buttons and set a localized title. MULTI also disables
        // confirm until onChanged reports a non-empty list. Any other mode only reaches the
        // adapter.
        if(selectMode == TimeSelectAdapter.SelectMode.SINGLE){
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvTitle.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_select_timezone));
        }else if(selectMode == TimeSelectAdapter.SelectMode.MULTI){
            tvCancel.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setEnabled(false);
            tvTitle.setText(I18NStringManager.getInstance().getI18NString(getContext(),R.string.key_dorlevio_choose_work_cycle));
        }
        timeSelectAdapter.setSelectMode(selectMode);
    }

    /**
     * 设置弹框的标题、按钮显示和选择模式。
     */
    public void setDialogMode(String title,boolean showCancel,boolean showConfirm,TimeSelectAdapter.SelectMode mode){
        // The booleans are wrapped as a Byte of 1 or 0 in the PatchProxy argument array, while the
        // Class array still lists boolean.class.
        if(PatchProxy.proxy(new Object[]{title,new Byte(showCancel ? (byte) 1 : (byte) 0),new Byte(showConfirm ? (byte) 1 : (byte) 0),mode},this,changeQuickRedirect,false,3784,
                new Class[]{String.class,boolean.class,boolean.class, TimeSelectAdapter.SelectMode.class}).isSupported){
            return;
        }
        // Unlike setAdapterSelectMode, this leaves the selectMode field and confirm's enabled
        // state unchanged.
        tvTitle.setText(title);
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvConfirm.setVisibility(showConfirm ? View.VISIBLE :View.GONE);
        timeSelectAdapter.setSelectMode(mode);
    }

    public void setDialogSelectBizType(String title){
        if(PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3785, new Class[]{String.class}).isSupported){
            return;
        }
        // 需要给该弹框预留出底部取消按钮。
        splitView.setVisibility(View.VISIBLE);
        tvCancelBottom.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        // Forces SINGLE, so each tap yields one item, which onChanged forwards at once before
        // closing the dialog.
        this.selectMode = TimeSelectAdapter.SelectMode.SINGLE;
        timeSelectAdapter.setSelectMode(selectMode);
    }

    public void setSelectChangedListener(TimeSelectAdapter.SelectChangedListener listener) {
        this.selectChangedListener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{selectedIndex}, this, changeQuickRedirect, false, 3789, new Class[]{int.class}).isSupported) {
            return;
        }
        this.selectedIndex = selectedIndex;
        // Before getDialogView runs, the adapter is null and only the field is set.
        if (timeSelectAdapter != null) {
            timeSelectAdapter.setSelectedPosition(selectedIndex);
        }
    }

    public void updateDataSource(List<String> dataList){
        if(PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 3783, new Class[]{List.class}).isSupported){
            return;
        }
        // Replaces the adapter's list. getDialogView must have run, because timeSelectAdapter is
        // dereferenced without a check.
        timeSelectAdapter.updateDataList(dataList);
    }
}
