/*
 * Shows a list of quick-reply strings and passes the tapped string to an OnReplyItemClickListener.
 * updateDataList replaces the adapter's list and redraws the rows. onCreateViewHolder inflates
 * each row and wraps it in an ItemHolder, and onBindViewHolder sets its text and click handler.
 * Each method first asks PatchProxy about the call and returns early when the proxy reports it as
 * supported.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyListAdapter extends RecyclerView.Adapter<QuickReplyListAdapter.ItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This list is never null: the constructor creates it, and updateDataList only clears and
     * refills it.
     */
    private List<String> dataList;
    private OnReplyItemClickListener itemClickListener;

    public QuickReplyListAdapter() {
        this.dataList = new ArrayList<>();
    }

    public void setItemClickListener(OnReplyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null argument leaves the list empty instead of failing, so it works as "clear all".
     */
    public void updateDataList(List<String> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 482, new Class[]{List.class}).isSupported) {
            return;
        }
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 483, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        // Rows are inflated with the ContextHolder context rather than the parent's context.
        View itemView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_reply, parent, false);
        ItemHolder holder = new ItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 484,
                new Class[]{ItemHolder.class, int.class}).isSupported) {
            return;
        }

        final String content = dataList.get(position);
        // A null entry clears the row's text and listener, so nothing from an earlier binding remains.
        if (content != null) {
            holder.tvContent.setText(content);
            // The click reports the captured string rather than the position, so the callback
            // needs no access to the list.
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                // The anonymous listener has its own static field, so the proxy call in onClick
                // checks that field, with the listener itself as this.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 488,
                            new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(content);
                    }
                }
            });

        } else {
            holder.tvContent.setText(null);
            holder.itemContentView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 485, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return dataList.size();
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout itemContentView;
        private TextView tvContent;

        ItemHolder(View view) {
            super(view);
            itemContentView = FindViewUtils.findView(view, R.id.rl_item_view);
            tvContent = FindViewUtils.findView(view, R.id.tv_content);

        }
    }

    /**
     * Callers receive the full text of the tapped reply.
     */
    public interface OnReplyItemClickListener {
        void onItemClick(String content);
    }
}
