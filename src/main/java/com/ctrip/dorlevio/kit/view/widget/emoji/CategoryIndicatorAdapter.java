/*
 * Adapts a row of category icons for a RecyclerView, one cell per model in the list passed to the
 * constructor. The raw Adapter overrides cast and forward to the typed createIndicatorViewHolder
 * and onBindViewHolder(ViewHolder, int). Those inflate the icon layout and show each model's icon,
 * with a grey background when the model is selected and white otherwise. Click and long-click
 * events go to the OnClickItemListener with the row's current position and the same list the
 * adapter holds, so changes the listener makes to that list are what the next bind shows.
 */
package com.ctrip.dorlevio.kit.view.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CategoryIndicatorAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied: its size drives getItemCount and it is the list handed to the
     * listener, so edits to it show only after the adapter is notified.
     */
    private List<CategoryIndicatorModel> datas;
    private Context context;

    private LayoutInflater mInflater;

    /**
     * Read at bind time; rows bound while it is null get no click handlers, so it has to be set
     * before rows are bound.
     */
    private OnClickItemListener onClickItemListener;

    public CategoryIndicatorAdapter(Context context, List<CategoryIndicatorModel> datas) {
        this.datas = datas;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0]);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list passed to the constructor makes this throw.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3815, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only produces holders from
        // createIndicatorViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 3816, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return createIndicatorViewHolder(viewGroup, viewType);
    }

    /**
     * Both callbacks receive the clicked item view, its layout position and the adapter's own
     * list.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<CategoryIndicatorModel> datas);

        void onItemLongClick(View view, int position, List<CategoryIndicatorModel> datas);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        onClickItemListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageBtn;

        /**
         * The inflated layout must contain category_indicator_btn; otherwise imageBtn is null and
         * binding fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageBtn = (ImageView) itemView.findViewById(R.id.category_indicator_btn);
        }
    }


    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3813, new Class[]{ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        CategoryIndicatorModel currentItem = datas.get(position);
        /*
         * 设置监听
         */
        if (null != onClickItemListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3817, new Class[]{View.class});
                    if (proxy.isSupported) {
                        return;
                    }
                    // The position is read when the click happens rather than captured at bind, so
                    // a row that has moved reports where it is laid out now.
                    int position = holder.getLayoutPosition();
                    onClickItemListener.onItemClick(holder.itemView, position, datas);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3818, new Class[]{View.class});
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    int position = holder.getLayoutPosition();
                    onClickItemListener.onItemLongClick(holder.itemView, position, datas);
                    // Returning false leaves the long press unconsumed, so the click listener can
                    // also fire when the press is released.
                    return false;
                }
            });
        }
        holder.imageBtn.setImageDrawable(currentItem.icon);
        // Setting the background in both branches also resets recycled views that were last bound
        // in the other state.
        if (currentItem.isSelected) {
            holder.imageBtn.setBackgroundResource(R.color.dorlevio_chat_color_f2f2f2);
        } else {
            holder.imageBtn.setBackgroundResource(R.color.dorlevio_white);
        }
    }

    /**
     * Inflates the cell without attaching it, because RecyclerView adds the view to the parent
     * itself.
     */
    public ViewHolder createIndicatorViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3812, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View v = mInflater.inflate(R.layout.dorlevio_page_indicator_emoji_category, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

}
