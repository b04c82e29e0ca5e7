/*
 * Adapter that shows a list of entries with an optional header row at position 0 and an optional
 * footer row after the entries, and maps each adapter position back to an entry. getItemCount and
 * getItemViewType work out the rows from the pullRefreshEnable and loadMoreEnable flags.
 * onCreateViewHolder builds a header, a footer or a subclass-supplied item holder for each type.
 * onBindViewHolder wires the clicks and passes item rows to initItemView along with the entry from
 * getObject. Each method holding a PatchProxy.proxy call returns the proxied result instead of
 * running its body when that result reports isSupported.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * T is the entry type kept in dataList and passed to initItemView and to the item click listener.
 */
public abstract class CustomRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and owned here: setDataListWithoutNotify copies into it instead of replacing it, so
     * the reference from getDataList stays valid while ItemTouchHelperCallback reorders entries
     * through it.
     */
    private final List<T> dataList = new ArrayList<>();

    private OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener;
    /**
     * pullRefreshEnable adds a header at position 0 that shifts every entry down one, and
     * loadMoreEnable adds a footer after the entries; both count only while the list is non-empty.
     */
    protected boolean loadMoreEnable = false;
    protected boolean pullRefreshEnable = false;
    protected boolean keepHeader = false;
    private OnRecyclerViewRefreshListener onRecyclerViewRefreshListener;

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder, which throws for
     * any other value.
     */
    protected static final int TYPE_HEADER = 0;  // 说明是带有Header的
    protected static final int TYPE_FOOTER = 1;  // 说明是带有Footer的
    protected static final int TYPE_ITEM = 2;  // 说明是Item
    /**
     * Zero, as the no-argument constructor leaves it, makes onCreateViewHolder inflate
     * R.layout.dorlevio_recycle_item_group_con.
     */
    private int itemLayout;
    private ExtendButtonClickListener extendButtonClickListener;

    // 最近创建的Item viewHolder, 用于按类型识别Item
    private RecyclerView.ViewHolder vhItem;

    /**
     * Returns the live backing list rather than a copy, so edits made through it reach the screen
     * only when the caller sends a notify call.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * onCreateViewHolder calls this for every footer row, so a subclass can override it to supply
     * a different footer view.
     */
    public View getFooterView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3575, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return new RecyclerViewFooter(context);
    }

    /**
     * viewHolder的onClickListener需在当前类内进行, 使用onItemClick进行处理
     */
    public abstract void initItemView(RecyclerView.ViewHolder holder, int position, T t);
    /**
     * The class of the holder returned here is what onBindViewHolder later uses, through vhItem,
     * to recognize item rows.
     */
    public abstract RecyclerView.ViewHolder setItemViewHolder(View itemView);

    public CustomRecyclerViewAdapter() {
        super();
    }

    public CustomRecyclerViewAdapter(int itemLayout) {
        this();
        this.itemLayout = itemLayout;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3571, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: 5 entries with both flags on give 7 rows. An empty list gives 1 row when
        // keepHeader is set and 0 otherwise, whatever the flags are.
        int offset = 0;
        if (loadMoreEnable) {
            offset++;
        }
        if (pullRefreshEnable) {
            offset++;
        }

        if (dataList == null || dataList.size() == 0) {
            if (keepHeader) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return dataList.size() + offset;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3572, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example with 3 entries and both flags on: position 0 is the header, 1 to 3 are items and
        // 4 is the footer.
        if (position == 0 && pullRefreshEnable) {
            return TYPE_HEADER;
        }

        if (isPositionFooter(position) && loadMoreEnable) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    public T getObject(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3568, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Header and footer positions come out null. With pullRefreshEnable set, position 1 maps
        // to dataList.get(0) and position 0 to null. Without it, position n maps to index n and
        // position size is null.
        if (dataList == null || dataList.size() < position) {
            return null;
        }
        if (pullRefreshEnable) {
            if (position >= 1) {
                return dataList.get(position - 1);
            }
            return null;
        } else {
            if (position >= 0 && position < dataList.size()) {
                return dataList.get(position);
            }
            return null;
        }
    }

    public OnRecyclerViewItemClickListener<T> getOnRecyclerViewItemClickListener() {
        return onRecyclerViewItemClickListener;
    }

    public boolean getPullLoadMoreEnable() {
        return loadMoreEnable;
    }

    /**
     * A subclass that returns true gets a ConvStatusFilterHeader instead of a RecyclerViewHeader,
     * and its search and show-all clicks go to extendButtonClickListener.
     */
    public boolean isConvStatusFilterHeader() {
        return false;
    }


    public boolean isPositionFooter(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3573, new Class[]{Integer.TYPE});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (dataList == null) {
            return true;
        }
        // The footer sits right after the last entry. Example: 4 entries give footer position 4,
        // or 5 when the header takes position 0.
        if (pullRefreshEnable) {
            return position == dataList.size() + 1;
        } else {
            return position == dataList.size();
        }
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public boolean isYouyouEmojiMsg(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3574, new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns true only for a CustomMessage whose content parses as JSON with ext.emotionType
        // equal to "youyou". Invalid JSON or a missing key throws inside the try and yields false.
        MessageContent messageContent = message.getContent();

        if (messageContent instanceof CustomMessage) {
            try {
                JSONObject msgObj = new JSONObject(((CustomMessage) messageContent).getContent());
                String emotionType = msgObj.getJSONObject("ext").getString("emotionType");

                return TextUtils.equals("youyou", emotionType);
            } catch (Exception e) {

            }
        }

        return false;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3570, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Item rows are matched by exact class equality with the last created item holder. Until
        // one exists, vhItem is null and no holder takes this branch.
        if (vhItem != null && holder.getClass() == vhItem.getClass()) {
            // Click handlers are attached only if an item listener is set at bind time, and they
            // read the listener again when the click happens.
            if (onRecyclerViewItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3576, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        if (onRecyclerViewItemClickListener != null) {
                            // The position is read at click time, not the bound one, so it
                            // reflects moves made after binding. A row being removed gives -1, for
                            // which getObject returns null.
                            int adapterPosition = holder.getAdapterPosition();
                            onRecyclerViewItemClickListener.onItemClick(v, adapterPosition, getObject(adapterPosition));
                        }

                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3577, new Class[]{View.class});
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        if (onRecyclerViewItemClickListener != null) {
                            int adapterPosition = holder.getAdapterPosition();
                            onRecyclerViewItemClickListener.onItemLongClick(v, adapterPosition, getObject(adapterPosition));
                            // Returning true consumes the long press, so no click follows it.
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The position passed here still includes the header offset. getObject has already
            // turned it into the matching entry.
            initItemView(holder, position, getObject(position));
        } else if (holder instanceof CustomRecyclerViewAdapter.VHHeader) {
            View headerView = holder.itemView;
            if (headerView instanceof ConvStatusFilterHeader) {
                ((ConvStatusFilterHeader) headerView).setExtendClickListener(new ExtendButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClickSearch() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0]).isSupported) {
                            return;
                        }
                        if (extendButtonClickListener != null) {
                            extendButtonClickListener.onClickSearch();
                        }
                    }

                    @Override
                    public void onClickShowAll(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3578, new Class[]{View.class}).isSupported) {
                            return;
                        }
                        if (extendButtonClickListener != null) {
                            extendButtonClickListener.onClickShowAll(v);
                        }
                    }
                });
            }
        } else if (holder instanceof CustomRecyclerViewAdapter.VHFooter) {
            // Tapping the footer asks the refresh listener for the next page. With no listener
            // set, the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3580, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (onRecyclerViewRefreshListener != null) {
                        onRecyclerViewRefreshListener.onLoadMore();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3569, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        if (viewType == TYPE_ITEM) {
            // Item views are inflated with ContextHolder's context, while the parent only supplies
            // layout params because attachToRoot is false.
            LayoutInflater layoutInflater = LayoutInflater.from(ContextHolder.getContext());
            int layoutId = itemLayout == 0 ? R.layout.dorlevio_recycle_item_group_con : itemLayout;
            View itemView = layoutInflater.inflate(layoutId, parent, false);
            vhItem = setItemViewHolder(itemView);
            return vhItem;
        } else if (viewType == TYPE_HEADER) {
            RecyclerViewHeader headerView = isConvStatusFilterHeader() ? new ConvStatusFilterHeader(parent.getContext()) : new RecyclerViewHeader(parent.getContext());
            return new VHHeader(headerView);
        } else if (viewType == TYPE_FOOTER) {

            View v = getFooterView(parent.getContext());
            return new VHFooter(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
    }

    public void setDataList(List<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3566, new Class[]{List.class}).isSupported) {
            return;
        }
        setDataListWithoutNotify(datas);
        notifyDataSetChanged();
    }

    /**
     * Clears the list, then copies the entries, so null acts as an empty list and later changes to
     * datas are not seen. The caller must send its own notify call.
     */
    public void setDataListWithoutNotify(List<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3567, new Class[]{List.class}).isSupported) {
            return;
        }
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
    }

    public void setExtendBtnClickListener(ExtendButtonClickListener extendButtonClickListener) {
        this.extendButtonClickListener = extendButtonClickListener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewRefreshListener(OnRecyclerViewRefreshListener onRecyclerViewRefreshListener) {
        this.onRecyclerViewRefreshListener = onRecyclerViewRefreshListener;
    }

    /**
     * Neither flag setter sends a notification. Toggling pullRefreshEnable moves every entry's
     * position by one, so callers should refresh afterwards.
     */
    public void setPullLoadMoreEnable(boolean isPullLoadMoreEnable) {
        loadMoreEnable = isPullLoadMoreEnable;
    }

    public void setPullRefreshEnable(boolean isPullRefreshEnable) {
        pullRefreshEnable = isPullRefreshEnable;
    }

    /**
     * onBindViewHolder and ItemTouchHelperCallback identify header and footer rows by these two
     * holder classes with instanceof.
     */
    public class VHHeader extends RecyclerView.ViewHolder {

        public VHHeader(View headerView) {
            super(headerView);
        }
    }

    public class VHFooter extends RecyclerView.ViewHolder {

        public VHFooter(View footerView) {
            super(footerView);
        }
    }

}
