/*
 * Shows quick reply shortcuts as a list, each with a title, content with highlighted phrases and
 * an optional edit link. updateCarDataList copies the given list into the adapter's own list and
 * rebinds. RecyclerView's raw onCreateViewHolder and onBindViewHolder forward to
 * onCreateItemHolder and the typed onBindViewHolder. A row tap hands the shortcut's rich message
 * and position to the OnQuickReplyClickListener. An edit tap opens the edit URL through
 * H5Navigator and logs the rich message under the current bizType, both read at click time.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.H5Navigator;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.ShortcutInfo;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DriverQuickReplyListAdapter extends RecyclerView.Adapter {
    /**
     * Redirect hook for the PatchProxy.proxy checks; a supported call returns the redirected
     * result and skips the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Business type passed to ImLogTrace when an edit link is tapped; it is read at click time, so
     * it only has to be set before the first tap.
     */
    private String bizType;
    private OnQuickReplyClickListener itemClickListener;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final LinearLayout itemContentView;
        private final LinearLayout tvEdit;

        /**
         * Views are looked up once per holder; binding null-checks each of these four before use,
         * so a row missing one simply skips that part.
         */
        ItemHolder(View itemView) {
            super(itemView);
            itemContentView = FindViewUtils.findView(itemView, R.id.rl_item_view);
            tvContent = FindViewUtils.findView(itemView, R.id.tv_content);
            tvTitle = FindViewUtils.findView(itemView, R.id.title);
            tvEdit = FindViewUtils.findView(itemView, R.id.edit_location);
        }
    }

    /**
     * Owned copy of the shortcuts, never reassigned; updateCarDataList only clears and refills it,
     * so the caller's list object is not kept.
     */
    private List<ShortcutInfo> carDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 364, new Class[0]);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return carDataList.size();
    }

    /**
     * Raw-typed entry point called by RecyclerView. It casts to ItemHolder, so only holders from
     * onCreateItemHolder may reach it.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 365, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        onBindViewHolder((ItemHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 366, new Class[]{ViewGroup.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult.result;
        }
        // Forwards to onCreateItemHolder, which inflates the driver reply row.
        return onCreateItemHolder(parent, viewType);
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setItemClickListener(OnQuickReplyClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped shortcut's rich message and its adapter position.
     */
    public interface OnQuickReplyClickListener {
        void onItemClick(String richMessage, int position);
    }

    public void updateCarDataList(List<ShortcutInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 361, new Class[]{List.class}).isSupported) {
            return;
        }
        // A null list clears the adapter, leaving zero rows.
        this.carDataList.clear();
        if (list != null) {
            this.carDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 363, new Class[]{ItemHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        final ShortcutInfo item = this.carDataList.get(position);
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(item.getTitle());
        }
        if (holder.tvEdit != null) {
            // The edit row needs both the text and the URL; if either is null it is hidden, which
            // also hides an edit row left visible on a recycled holder.
            if (item.getEditTxt() == null || item.getEditUrl() == null) {
                holder.tvEdit.setVisibility(View.GONE);
            } else {
                LinearLayout llEditContent = holder.tvEdit;
                llEditContent.setVisibility(View.VISIBLE);
                TextView tvEditContent = llEditContent.findViewById(R.id.tv_edit_location);
                tvEditContent.setText(item.getEditTxt());
                llEditContent.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 367, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        // item is captured at bind, so the URL and logged message belong to the
                        // shortcut bound to this view.
                        H5Navigator.getInstance().openH5Url(ContextHolder.getContext(), item.getEditUrl(), "");
                        ImLogTrace.logBizContentAsync(DriverQuickReplyListAdapter.this.bizType, item.getRichMessage());
                    }
                });
            }
        }
        if (!(item.getContent() == null || holder.tvContent == null)) {
            SpannableString ss = new SpannableString(item.getContent());
            // Each highlight colors only its first occurrence, found with indexOf. Example:
            // content "Gate B3 now" with highlight "B3" gives start 5 and end 7; a phrase not in
            // the content gives start -1 and is skipped.
            for (String highlight : item.getHighlights()) {
                // A new span per highlight, because attaching the same span object again would
                // move it rather than add a second range.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF7700"));
                int start = item.getContent().indexOf(highlight);
                int end = highlight.length() + start;
                if (start >= 0) {
                    ss.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.tvContent.setText(ss);
        }
        if (holder.itemContentView != null) {
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 368, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (DriverQuickReplyListAdapter.this.itemClickListener != null) {
                        // The rich message is read from carDataList at click time using the
                        // position captured at bind, not from the captured item.
                        DriverQuickReplyListAdapter.this.itemClickListener.onItemClick(DriverQuickReplyListAdapter.this.carDataList.get(position).getRichMessage(), position);
                    }
                }
            });
        }
    }

    @NonNull
    public ItemHolder onCreateItemHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 362, new Class[]{ViewGroup.class, Integer.TYPE});
        if (patchProxyResult.isSupported) {
            return (ItemHolder) patchProxyResult.result;
        }
        // Inflates with ContextHolder's context rather than the parent's; parent is passed only
        // for layout params, with attachToRoot false as RecyclerView requires.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_reply_driver, parent, false);
        return new ItemHolder(view);
    }
}
