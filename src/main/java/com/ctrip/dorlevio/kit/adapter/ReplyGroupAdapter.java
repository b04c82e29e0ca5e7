/*
 * Shows groups of fast replies as rows with a group name and a count of their scripts, with an
 * optional drag-tip footer. The base CustomRecyclerViewAdapter calls the generic initItemView,
 * which casts each item to FastReplyGroup and passes it to the typed overload. setItemViewHolder
 * supplies the ItemHolder that this overload casts back. getFooterView picks the footer according
 * to the flag set through enableFooter. Each method first asks PatchProxy about the call and
 * returns early when the proxy reports it as supported.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.RecyclerViewFooterDragTip;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ReplyGroupAdapter extends CustomRecyclerViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The footer is on until enableFooter(false) is called.
     */
    private boolean isEnableFooter = true;

    public ReplyGroupAdapter(int itemResId) {
        super(itemResId);
    }

    public void enableFooter(boolean enable) {
        isEnableFooter = enable;
    }

    /**
     * The flag is read each time this method runs, so a change only affects footers created
     * afterwards.
     */
    public View getFooterView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 491,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // When the footer is disabled, an empty View is returned in its place, so the method never
        // returns null.
        return isEnableFooter ? new RecyclerViewFooterDragTip(context) : new View(context);
    }

    @Override
    public void initItemView(RecyclerView.ViewHolder holder, int position, Object item) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 492,
                new Class[]{RecyclerView.ViewHolder.class, int.class, Object.class}).isSupported) {
            return;
        }
        // A non-FastReplyGroup item throws ClassCastException here. A null item passes through and
        // is ignored by the overload.
        initItemView(holder, position, (FastReplyGroup) item);
    }

    public RecyclerView.ViewHolder setItemViewHolder(View itemRootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemRootView}, this, changeQuickRedirect, false, 489,
                new Class[]{View.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return new ItemHolder(itemRootView);
    }

    public void initItemView(RecyclerView.ViewHolder holder, int position,  FastReplyGroup group) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), group}, this, changeQuickRedirect, false, 490,
                new Class[]{RecyclerView.ViewHolder.class, int.class, FastReplyGroup.class}).isSupported) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // With a null group the row keeps the text from its earlier binding.
        if (group != null) {
            itemHolder.groupName.setText(group.getName());
            // The count text is only set when the script list is non-null. Otherwise the count text
            // is cleared.
            if (group.getCustomerScripts() != null) {
                // The localized pattern from I18NStringManager is filled with the script count.
                // For example, a group with 3 scripts passes 3 to String.format.
                itemHolder.groupSize.setText(String.format(I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(),R.string.key_dorlevio_some_pair), group.getCustomerScripts().size()));

            } else {
                // The text is set to an empty string rather than left alone, because a reused row
                // may still show another group's count.
                itemHolder.groupSize.setText("");
            }
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView groupName;
        private TextView groupSize;

        public ItemHolder(View itemView) {
            super(itemView);
            groupName = FindViewUtils.findView(itemView, R.id.tv_fast_reply_group_name);
            groupSize = FindViewUtils.findView(itemView, R.id.tv_number_tip);
        }
    }
}
