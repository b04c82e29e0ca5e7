/*
 * Binds LocaleInfo items into selectable rows for the custom recycler view base adapter, and shows
 * a check mark on the row whose locale name equals the stored selection. The overridden
 * setItemViewHolder and initItemView build and fill each row, and getFooterView supplies a
 * drag-tip footer. setCurrentSelect changes the selection and can optionally redraw the rows right
 * away.
 */
package com.ctrip.implus.kit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.RecyclerViewFooterDragTip;
import com.ctrip.implus.kit.view.widget.iconfont.IconFontView;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WorkLocaleAdapter extends CustomRecyclerViewAdapter {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Compared with each item's locale name while binding; until setCurrentSelect is called it is
     * null, and no row shows the mark.
     */
    private String selectLocaleName;

    /**
     * Only the empty-hint text id goes to the base class; the context argument is not kept.
     */
    public WorkLocaleAdapter(int emptyHintTextId, Context context) {
        super(emptyHintTextId);
    }

    @Override
    public View getFooterView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 563,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        return new RecyclerViewFooterDragTip(context);
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(View itemView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 561,
                new Class[]{View.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return new ItemHolder(itemView);
    }

    @Override
    public void initItemView(RecyclerView.ViewHolder aHolder, int i, Object mData) {
        if (PatchProxy.proxy(new Object[]{aHolder, new Integer(i), mData}, this, changeQuickRedirect, false, 565,
                new Class[]{RecyclerView.ViewHolder.class, int.class, Object.class}).isSupported) {
            return;
        }
        // Casts the untyped data to LocaleInfo and forwards to the typed overload; any other type
        // throws ClassCastException.
        initItemView(aHolder, i, (LocaleInfo) mData);
    }

    public void initItemView(RecyclerView.ViewHolder aHolder, int i, LocaleInfo item) {
        if (PatchProxy.proxy(new Object[]{aHolder, new Integer(i), item}, this, changeQuickRedirect, false, 562,
                new Class[]{RecyclerView.ViewHolder.class, int.class, LocaleInfo.class}).isSupported) {
            return;
        }
        ItemHolder holder = (ItemHolder) aHolder;
        // A null item leaves the recycled holder as it was. For example, with selection "B" and
        // rows "A" and "B", only the second row shows the check mark.
        if (item != null) {
            if (item.getLocaleName().equals(selectLocaleName)) {
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
            }
            holder.groupName.setText(item.getLocaleName());
            // The count and tip views in this row layout are always hidden for locale rows.
            holder.groupSize.setVisibility(View.GONE);
            holder.ivTip.setVisibility(View.GONE);
        }
    }

    public void setCurrentSelect(String selectLocaleName, boolean notifyDataSetChanged) {
        if (PatchProxy.proxy(new Object[]{selectLocaleName, new Byte(notifyDataSetChanged ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 564, new Class[]{String.class, boolean.class}).isSupported) {
            return;
        }
        this.selectLocaleName = selectLocaleName;
        // When false is passed, the new selection appears only the next time rows are bound.
        if (notifyDataSetChanged) notifyDataSetChanged();
    }

    /**
     * Finds the name, count, tip and check-mark views once per row view so binding needs no
     * lookups.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView groupName;
        private TextView groupSize;
        private IconFontView ivTip;
        private ImageView ivSelect;

        public ItemHolder(View itemView) {
            super(itemView);
            groupName = FindViewUtils.findView(itemView, R.id.tv_fast_reply_group_name);
            groupSize = FindViewUtils.findView(itemView, R.id.tv_number_tip);
            ivTip = FindViewUtils.findView(itemView, R.id.iv_tip);
            ivSelect = FindViewUtils.findView(itemView, R.id.iv_select);
        }
    }

}
