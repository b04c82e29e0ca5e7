/*
 * Fills one page of classic emoji into a RecyclerView grid. The adapter keeps its own list, which
 * updateEmojis fills, and inflates the same cell layout for every position. On bind, each cell
 * shows either the emoji text or, for an item whose code is -1, the delete icon. Taps and long
 * presses go to the listener from setClickListener, with the position and item; only cells bound
 * after the listener is set will react. Each overridable method first defers to PatchProxy and
 * returns its result when that is supported.
 */
package com.ctrip.implus.kit.view.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.kit.view.widget.i18n.IMPlusI18nTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NewClassicEmojiAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private OnRecyclerViewItemClickListener<NewClassicEmojiItemInfo> clickListener;
    /**
     * The adapter's own copy of the page's items. updateEmojis replaces the contents, not the
     * reference, so this field is never null.
     */
    private List<NewClassicEmojiItemInfo> emojicons;

    public NewClassicEmojiAdapter(Context context) {
        this.mContext = context;
        this.emojicons = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3947, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Counts the adapter's copy, not the caller's list.
        return emojicons.size();
    }

    @NonNull
    public ViewHolder onCreateEmojiViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 3945, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the cell itself. The parent is
        // passed only so the root's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dorlevio_grid_item_emoji_classic, parent, false);
        return new ViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 3949, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // viewType is ignored. Every cell uses the same layout and holder, which is what lets
        // onBindViewHolder cast any holder to ViewHolder.
        return onCreateEmojiViewHolder(viewGroup, i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View contentView;
        public IMPlusI18nTextView textview;
        public ImageView imageView;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            // Both child views are found once here, so binding does not search the view tree
            // again.
            textview = (IMPlusI18nTextView) FindViewUtils.findView(contentView, R.id.tv_emoji_item);
            imageView = (ImageView) FindViewUtils.findView(contentView, R.id.iv_emoji_delete);
        }
    }

    public void setClickListener(OnRecyclerViewItemClickListener<NewClassicEmojiItemInfo> clickListener) {
        this.clickListener = clickListener;
    }

    public void updateEmojis(List<NewClassicEmojiItemInfo> emotionItemInfos) {
        if (PatchProxy.proxy(new Object[]{emotionItemInfos}, this, changeQuickRedirect, false, 3944, new Class[]{List.class}).isSupported) {
            return;
        }
        // A null or empty list is ignored and the old items stay on screen. Otherwise the whole
        // list is swapped and every cell is rebound.
        if (emotionItemInfos != null && emotionItemInfos.size() > 0) {
            this.emojicons.clear();
            this.emojicons.addAll(emotionItemInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 3948, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only returns ViewHolder instances.
        onBindViewHolder((ViewHolder) holder, i);
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 3946, new Class[]{ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        final NewClassicEmojiItemInfo item = emojicons.get(i);
        if (item != null) {
            // code -1 marks the delete key
            if (item.getCode() == -1) {
                // Each branch sets the visibility of both views because holders are recycled. A
                // cell that last showed the delete icon may be reused for an emoji, and the other
                // way round.
                viewHolder.textview.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(R.drawable.dorlevio_common_sym_keyboard_delete);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.textview.setVisibility(View.VISIBLE);
                viewHolder.textview.setEmojiText(item.getValue(), false);
            }

            if (clickListener != null) {
                // The listener receives the position and item captured at bind time.
                viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3950, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        clickListener.onItemClick(view, i, item);
                    }
                });

                viewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3951, new Class[]{View.class});
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        clickListener.onItemLongClick(v, i, item);
                        // Returning true consumes the long press, so the ordinary click does not
                        // also fire when the finger lifts.
                        return true;
                    }
                });
            }
        }
    }
}
