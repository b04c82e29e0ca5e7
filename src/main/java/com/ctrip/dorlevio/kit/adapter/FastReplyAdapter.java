/*
 * Binds fast reply entries into a paged list by overriding the hooks of CustomRecyclerViewAdapter:
 * setItemViewHolder builds each row holder, getFooterView supplies a drag tip footer, and
 * initItemView fills a row. The Object overload of initItemView casts the item to FastReplyContent
 * and hands it to the typed overload. That overload sets the entry's content text and a click
 * listener on the row. The page size is handed to the base class.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.RecyclerViewFooterDragTip;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FastReplyAdapter extends CustomRecyclerViewAdapter {

    private FastReplyExpandListener expandClickListener;

    /**
     * pageSize goes to the CustomRecyclerViewAdapter constructor.
     */
    public FastReplyAdapter(final int pageSize, Context context) {
        super(pageSize);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView groupName;

        public ItemHolder(View view) {
            super(view);
            // Looked up once per holder and filled on each bind.
            groupName = FindViewUtils.findView(view, R.id.tv_fast_reply_content_name);
        }
    }


    @Override
    public View getFooterView(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 371, new Class[]{Context.class});
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // A new drag tip view is built on every call with the given context.
        return new RecyclerViewFooterDragTip(context);
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 369, new Class[]{View.class});
        // Every row holder is an ItemHolder, which the typed initItemView relies on when it casts.
        return patchProxyResult.isSupported ? (RecyclerView.ViewHolder) patchProxyResult.result : new ItemHolder(view);
    }


    @Override
    public void initItemView(RecyclerView.ViewHolder holder, int position, Object item) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position), item}, this, changeQuickRedirect, false, 372, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, Object.class}).isSupported) {
            return;
        }
        // The cast requires rows to hold FastReplyContent; any other item type throws
        // ClassCastException here.
        initItemView(holder, position, (FastReplyContent) item);
    }


    public void initItemView(RecyclerView.ViewHolder holder, final int position, final FastReplyContent replyContent) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position), replyContent}, this, changeQuickRedirect, false, 370, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, FastReplyContent.class}).isSupported) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // A null entry gets neither text nor a click listener.
        if (replyContent != null) {
            itemHolder.groupName.setText(replyContent.getContent());
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 373, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // The expand listener declares no callbacks, so a click does nothing further.
                }
            });
        }
    }

    /**
     * 快捷回复-展开项目框-监听
     */
    public interface FastReplyExpandListener {

    }

    public void setExpandClickListener(FastReplyExpandListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }
}
