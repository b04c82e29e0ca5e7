/*
 * Renders a flat list of classic emoji items as grid cells in a RecyclerView, where each cell
 * shows either the emoji text or, for an item whose code is -1, a delete icon. Data arrives
 * through updateEmojis, which replaces the adapter's own list and refreshes the grid. Cells are
 * inflated by onCreateEmojiViewHolder and filled by the typed onBindViewHolder, and the
 * RecyclerView overrides simply delegate to these two. Every method first passes its arguments to
 * PatchProxy with a fixed numeric identifier, and when the returned result reports isSupported, it
 * returns that result instead of running its own body. Click and long-click on a cell go to the
 * listener set through setClickListener, together with the position and the item.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.implus.kit.view.widget.emoji.ClassicEmojiItemInfo;

public class ClassicEmojiAdapter extends RecyclerView.Adapter {
    /**
     * Caches the emoji text view and the delete icon view, found by id in the inflated cell.
     * contentView is the whole cell and is the view that receives the click listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textview;
        public ImageView imageView;
        public View contentView;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            textview = (TextView) FindViewUtils.findView(view, R.id.tv_emoji_item);
            imageView = (ImageView) FindViewUtils.findView(view, R.id.iv_emoji_delete);
        }
    }

    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Created empty in the constructor and refilled only by updateEmojis, so getItemCount is zero
     * until the first non-empty update. The caller's list is copied in with addAll rather than
     * kept.
     */
    private List<ClassicEmojiItemInfo> emojicons;
    /**
     * Optional. When it is null at bind time, the cell gets no click or long-click handlers.
     */
    private OnRecyclerViewItemClickListener<ClassicEmojiItemInfo> clickListener;

    public ClassicEmojiAdapter(Context mContext) {
        this.mContext = mContext;
        emojicons = new ArrayList<>();
    }

    /**
     * Get Item数量
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3830, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.emojicons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders reaching this method come from onCreateViewHolder, which returns the ViewHolder
        // built by onCreateEmojiViewHolder, so the cast to the typed overload matches.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3831, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        this.onBindViewHolder((ViewHolder)holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3832, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return this.onCreateEmojiViewHolder(parent, viewType);
    }

    /**
     * Read during binding, so cells bound before this call get no handlers until they are bound
     * again.
     */
    public void setClickListener(OnRecyclerViewItemClickListener<ClassicEmojiItemInfo> clickListener) {
        this.clickListener = clickListener;
    }

    public void updateEmojis(List<ClassicEmojiItemInfo> emojicons) {
        if (PatchProxy.proxy(new Object[]{emojicons}, this, changeQuickRedirect, false, 3827, new Class[]{List.class}).isSupported) {
            return;
        }
        // Null or empty input is ignored: the current items stay and no refresh happens. For
        // example, updateEmojis with an empty list leaves a 21-item page unchanged.
        if (emojicons != null && emojicons.size() > 0) {
            this.emojicons.clear();
            this.emojicons.addAll(emojicons);
            this.notifyDataSetChanged();
        }
    }

    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3829, new Class[]{ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // position indexes emojicons directly. A null entry leaves the recycled cell's visibility,
        // content and listeners as they were.
        final ClassicEmojiItemInfo info = (ClassicEmojiItemInfo)this.emojicons.get(position);
        if (info != null) {
            // Each branch sets the visibility of both views because a recycled holder may still be
            // showing the other state. For example, a delete cell reused for an emoji must hide
            // the icon again.
            if (info.getCode() == -1) {
                holder.textview.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.dorlevio_common_sym_keyboard_delete);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.textview.setVisibility(View.VISIBLE);
                holder.textview.setText(info.getValue());
            }

            if (this.clickListener != null) {
                // The listeners capture the position and info from this bind. Binding again
                // replaces them, so a recycled cell never reports a stale item.
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3833, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        ClassicEmojiAdapter.this.clickListener.onItemClick(v, position, info);
                    }
                });
                holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View v) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3834, new Class[]{View.class});
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        ClassicEmojiAdapter.this.clickListener.onItemLongClick(v, position, info);
                        // Returning true consumes the long press, so Android does not also deliver
                        // the ordinary click when the finger lifts.
                        return true;
                    }
                });
            }

        }
    }

    @NonNull
    public ViewHolder onCreateEmojiViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3828, new Class[]{ViewGroup.class, Integer.TYPE});
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // The parent is passed so the layout params resolve against it, but attachToRoot is false
        // because RecyclerView attaches the cell itself.
        View convertView = LayoutInflater.from(this.mContext).inflate(R.layout.dorlevio_grid_item_emoji_classic, parent, false);
        return new ViewHolder(convertView);
    }
}
