/*
 * Shows fast-reply groups as a single-choice list followed by one footer row. getItemCount and
 * getItemViewType place the footer at index dataList.size(), and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder either wires the footer to PlaceHolderClickListener or draws a
 * group row with its check mark. Tapping a group stores its position in selectedPosition and
 * rebinds every row, and binding the selected row is what fills selectItems and reports it to
 * SelectChangedListener. Each method guarded by PatchProxy first lets an installed patch take the
 * call and return its result.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ReplyGroupSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View type ids for the two row kinds; onCreateViewHolder compares only against TYPE_FOOTER and
   * treats any other value as a group row.
   */
  private static final int TYPE_FOOTER   = 9621147;
  private static final int TYPE_ITEM   = 256478;
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Index into dataList of the checked group; -1 matches no row, so nothing is checked until a tap
   * or updateSelectedPosition sets it.
   */
  private int selectedPosition = -1;
  private List<FastReplyGroup> dataList = new ArrayList<>();
  /**
   * Holds at most the one group last bound as selected; the same list instance is refilled in
   * place and passed to the listener each time.
   */
  private List<FastReplyGroup> selectItems = new ArrayList<>();
  private PlaceHolderClickListener placeHolderClickListener;
  private SelectChangedListener selectChangedListener;

  @Override
  public int getItemCount() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 506, new Class[0]);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // One row per group plus the footer: 3 groups give 4 rows, and an empty list still shows the
    // footer.
    return dataList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 505, new Class[]{int.class});
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // With 3 groups, positions 0 to 2 are groups and position 3 is the footer.
    if (position == dataList.size()) {
      return TYPE_FOOTER;
    } else {
      return TYPE_ITEM;
    }
  }
  
  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 504, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
      return;
    }
    if (holder instanceof FooterHolder) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(View view) {
          if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 507, new Class[]{View.class}).isSupported) {
            return;
          }
          if (placeHolderClickListener != null) placeHolderClickListener.onClick();
        }
      });
    } else {
      FastReplyGroup data = dataList.get(position);
      if (data == null) return;
      ItemHolder viewHolder = (ItemHolder) holder;
      // The selection is reported while binding, not on tap, so the listener fires again whenever
      // the selected row is rebound, and never while no row matches.
      if (selectedPosition == position) {
        viewHolder.ivCheckState.setVisibility(View.VISIBLE);
        selectItems.clear();
        selectItems.add(data);
        if (selectChangedListener != null) selectChangedListener.onChanged(selectItems);
      } else {
        viewHolder.ivCheckState.setVisibility(View.GONE);
      }
      viewHolder.tvGroupName.setText(data.getName());
      viewHolder.itemContentView.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 508, new Class[]{View.class}).isSupported) {
            return;
          }
          // getAdapterPosition is read at tap time, so the index follows the row even if the list
          // shifted since binding; the full rebind clears the old check mark and shows the new
          // one.
          selectedPosition = holder.getAdapterPosition();
          notifyDataSetChanged();
        }
      });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 503, new Class[]{ViewGroup.class, int.class});
    if (result.isSupported) {
      return (RecyclerView.ViewHolder) result.result;
    }
    if (viewType == TYPE_FOOTER) {
      View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_footer_add_group, parent, false);
      return new FooterHolder(view);
    } else {
      View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_reply_group_select, parent, false);
      return new ItemHolder(view);
    }
  }

  public void setPlaceHolderClickListener(PlaceHolderClickListener placeHolderClickListener) {
    this.placeHolderClickListener = placeHolderClickListener;
  }

  public void setSelectChangedListener(SelectChangedListener selectChangedListener) {
    this.selectChangedListener = selectChangedListener;
  }

  public void updateDataList(List<FastReplyGroup> dataList) {
    if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 502, new Class[]{List.class}).isSupported) {
      return;
    }
    // Copies into the adapter's own list; selectedPosition is left unchanged, so after new data it
    // may point at a different group.
    this.dataList.clear();
    this.dataList.addAll(dataList);
    notifyDataSetChanged();
  }

  /**
   * No notify here, so the new index appears only when rows are next bound, for example by a
   * following updateDataList.
   */
  public void updateSelectedPosition(int position) {
    this.selectedPosition = position;
  }

  public static class ItemHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout itemContentView;
    private TextView tvGroupName;
    private ImageView ivCheckState;

    ItemHolder(View itemView) {
      super(itemView);
      itemContentView = (LinearLayout) FindViewUtils.findView(itemView, R.id.ll_item_view);
      tvGroupName = (TextView) FindViewUtils.findView(itemView, R.id.tv_group_name);
      ivCheckState = (ImageView) FindViewUtils.findView(itemView, R.id.iv_check_state);
    }
  }


  public static class FooterHolder extends RecyclerView.ViewHolder{
    public FooterHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  public interface PlaceHolderClickListener {
    void onClick();
  }

  public interface SelectChangedListener {
    void onChanged(List<FastReplyGroup> replyGroups);
  }

}
