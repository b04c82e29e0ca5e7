/*
 * Lists fast reply entries in swipeable rows, adding a drag tip footer when ownerType is 3.
 * ownerType sets the row count, the view type of the last position and whether rows can swipe, so
 * getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder must agree on it.
 * setDataList refills the adapter's own list and rebinds. Each row's tap, move and delete controls
 * report the bound entry to the FastReplyActionListener. Each bind also registers the row with the
 * base class's mItemManger.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.RecyclerViewFooterDragTip;
import com.ctrip.dorlevio.kit.view.widget.swipe.RecyclerSwipeAdapter;
import com.ctrip.dorlevio.kit.view.widget.swipe.SwipeLayout;
import com.ctrip.dorlevio.lib.network.model.FastReplyContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FastReplySwipeAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * TYPE_ITEM and TYPE_FOOTER hold the same values that getItemViewType and onCreateViewHolder
     * compare as literals, so they must stay equal to those literals.
     */
    private static final int TYPE_ITEM = 256472;

    private static final int TYPE_FOOTER = 9621112;

    /**
     * Created empty in the constructor and never reassigned; setDataList clears and refills it.
     */
    private List<FastReplyContent> dataList;
    private LayoutInflater mInflater;
    private int ownerType;

    /**
     * Returns the adapter's own list object, so a caller's changes to it reach the rows only after
     * a notify call.
     */
    public List<FastReplyContent> getDataList() {
        return dataList;
    }


    private FastReplyActionListener expandClickListener;

    public void setDataList(List<FastReplyContent> fastReplyContentList) {
        if (PatchProxy.proxy(new Object[]{fastReplyContentList}, this, changeQuickRedirect, false, 374, new Class[]{List.class}).isSupported) {
            return;
        }
        // A null argument leaves the list empty.
        this.dataList.clear();
        if (fastReplyContentList != null) {
            this.dataList.addAll(fastReplyContentList);
        }
        notifyDataSetChanged();
    }

    public FastReplySwipeAdapter(Context context, int ownerType) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = new ArrayList<>();
        this.ownerType = ownerType;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 377, new Class[0]);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Example: three entries give four rows for ownerType 3, the last being the footer, and
        // three rows for any other owner type.
        return this.dataList.size() + (this.ownerType == 3 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 378, new Class[]{Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The footer sits just past the data and exists only for ownerType 3; with two entries it
        // is position 2.
        if (this.ownerType != 3 || position != this.dataList.size()) {
            return 256472;
        }
        return 9621112;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id for every position; it matches the SwipeLayout that each ItemSwipeHolder
        // looks up.
        return R.id.swipe_list;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 376, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Footer and item rows are told apart by holder class; the footer needs no binding, and
        // its position would be past the end of dataList.
        boolean isFooter = holder instanceof SwipeFooterHolder;
        if (!isFooter) {
            final ItemSwipeHolder itemHolder = (ItemSwipeHolder) holder;
            final FastReplyContent replyContent = this.dataList.get(position);
            if (replyContent != null) {
                itemHolder.groupName.setText(replyContent.getContent());
                // Swiping to reveal move and delete is enabled only for ownerType 3; other owners
                // get a fixed row.
                itemHolder.swipeLayout.setSwipeEnabled(this.ownerType == 3);
                this.mItemManger.bind(itemHolder.itemView, position);
                // All three listeners capture replyContent, so callbacks receive the entry bound
                // here, not whatever later sits at that position.
                itemHolder.item.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 379, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        if (FastReplySwipeAdapter.this.expandClickListener != null) {
                            FastReplySwipeAdapter.this.expandClickListener.onReplyEdit(replyContent);
                        }
                    }
                });
                itemHolder.moveReply.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 380, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        if (FastReplySwipeAdapter.this.expandClickListener != null) {
                            FastReplySwipeAdapter.this.expandClickListener.onReplyMove(replyContent);
                        }
                    }
                });
                itemHolder.deleteReply.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 381, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        if (FastReplySwipeAdapter.this.expandClickListener != null) {
                            FastReplySwipeAdapter.this.expandClickListener.onReplyDelete(replyContent);
                        }
                    }
                });
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 375, new Class[]{ViewGroup.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult.result;
        }
        // The footer holder wraps a new drag tip view built from the parent's context; every other
        // view type gets the swipe row layout.
        if (viewType == 9621112) {
            RecyclerViewFooterDragTip tipView = new RecyclerViewFooterDragTip(parent.getContext());
            return new SwipeFooterHolder(tipView);
        }
        View view = this.mInflater.inflate(R.layout.dorlevio_recycle_item_fast_reply_swipe, parent, false);
        return new ItemSwipeHolder(view);
    }

    public static class ItemSwipeHolder extends RecyclerView.ViewHolder {
        public LinearLayout item;
        SwipeLayout swipeLayout;
        TextView groupName;
        LinearLayout moveReply;
        LinearLayout deleteReply;

        public ItemSwipeHolder(View view) {
            super(view);
            this.item = view.findViewById(R.id.ll_fast_reply);
            this.swipeLayout = view.findViewById(R.id.swipe_list);
            this.groupName = FindViewUtils.findView(view, R.id.tv_fast_reply_content_name);
            this.moveReply = FindViewUtils.findView(view, R.id.ll_reply_move);
            this.deleteReply = FindViewUtils.findView(view, R.id.ll_reply_delete);
        }
    }

    public static class SwipeFooterHolder extends RecyclerView.ViewHolder {
        public SwipeFooterHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Callbacks for a row's tap (edit), move and delete controls, each receiving the entry shown
     * in that row.
     */
    public interface FastReplyActionListener {
        void onReplyEdit(FastReplyContent fastReplyContent);

        void onReplyDelete(FastReplyContent fastReplyContent);

        void onReplyMove(FastReplyContent fastReplyContent);
    }

    /**
     * Read at click time, so rows bound before the listener is set still reach it.
     */
    public void setExpandClickListener(FastReplyActionListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }
}
