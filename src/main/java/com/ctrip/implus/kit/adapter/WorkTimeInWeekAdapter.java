/*
 * Shows a week's work-time entries as rows, each with a day label, two time ranges (sections A and
 * B) and a delete control. updateWorkTime replaces the data, onCreateViewHolder inflates rows
 * through createItemHolder, and onBindViewHolder fills them. Binding also wires click handlers
 * that pass the row's WorkTimeModel to a single WorkTimeClickListener. setIsSupportEdit decides
 * whether the delete control is shown, and the choice takes effect the next time rows are bound.
 * The listener is read when a click happens, so it can be set or replaced after rows are already
 * bound.
 */
package com.ctrip.implus.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.model.WorkTimeModel;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeInWeekAdapter extends RecyclerView.Adapter {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The adapter's own copy of the entries, filled only by updateWorkTime; row positions index
     * into it.
     */
    private List<WorkTimeModel> workTimeList = new ArrayList<>();
    private WorkTimeClickListener itemClickListener;
    /**
     * Read during each bind; changing it does not refresh rows already on screen.
     */
    private boolean isSupportEdit;

    /**
     * The context argument is ignored; createItemHolder inflates with ContextHolder's context
     * instead.
     */
    public WorkTimeInWeekAdapter(Context context) {

    }

    public void setIsSupportEdit(boolean supportEdit) {
        this.isSupportEdit = supportEdit;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 569, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return workTimeList.size();
    }

    public void setItemClickListener(WorkTimeClickListener listener) {
        // Click handlers read this field when clicked, so while it is null, taps on a row do
        // nothing.
        this.itemClickListener = listener;
    }

    public void updateWorkTime(List<WorkTimeModel> weekWorkTimeList) {
        if (PatchProxy.proxy(new Object[]{weekWorkTimeList}, this, changeQuickRedirect, false, 566,
                new Class[]{List.class}).isSupported) {
            return;
        }
        // The rows are cleared before the copy, so a null argument throws NullPointerException
        // from addAll after the old rows are already gone.
        workTimeList.clear();
        workTimeList.addAll(weekWorkTimeList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 570,
                new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // The framework calls this untyped overload; the cast holds because createItemHolder only
        // builds ItemHolder instances.
        onBindViewHolder((ItemHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 568,
                new Class[]{ItemHolder.class, int.class}).isSupported) {
            return;
        }
        // Final so the anonymous click listeners below capture this row's model.
        final WorkTimeModel workTime = workTimeList.get(position);
        if (workTime != null) {
            holder.workTimeWeekView.setText(workTime.getWeek());
            holder.timeViewSectionA.setText(String.format("%s - %s", workTime.getWorkTimeA(), workTime.getOffWorkTimeA()));
            // Section B falls back to zeros if either end is missing: a day with only 09:00 to
            // 12:00 shows A as "09:00 - 12:00" and B as "00:00 - 00:00".
            if (workTime.getWorkTimeB() == null || workTime.getOffWorkTimeB() == null) {
                holder.timeViewSectionB.setText(String.format("%s - %s", "00:00", "00:00"));
            } else {
                holder.timeViewSectionB.setText(String.format("%s - %s", workTime.getWorkTimeB(), workTime.getOffWorkTimeB()));
            }

            // Listeners are replaced on every bind, so a recycled row reports the model it now
            // shows, not its earlier item.
            holder.timeViewSectionA.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 572,
                            new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onSectionTimeAClick(workTime);
                    }
                }
            });

            holder.timeViewSectionB.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 573,
                            new Class[]{View.class}).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onSectionTimeBClick(workTime);
                    }
                }
            });

            // When editing is off, the delete view is hidden. When editing is on, it is shown and
            // gets a listener.
            if (isSupportEdit) {
                holder.deleteTimeView.setVisibility(View.VISIBLE);
                // If a later bind hides this view, the listener stays attached, but a GONE view
                // receives no clicks.
                holder.deleteTimeView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 574,
                                new Class[]{View.class}).isSupported) {
                            return;
                        }
                        if (itemClickListener != null) {
                            itemClickListener.onDeleteItemClick(workTime);
                        }
                    }
                });
            } else {
                holder.deleteTimeView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(i)}, this, changeQuickRedirect,
                false, 571, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemHolder(parent, i);
    }

    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(i)}, this, changeQuickRedirect,
                false, 567, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        // Passing the parent with attachToRoot false gives correct layout params while leaving it
        // to RecyclerView to attach the row.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_work_time, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Looks up the day, the two section views and the delete view once when the holder is created.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView workTimeWeekView;
        private TextView timeViewSectionA;
        private TextView timeViewSectionB;
        private TextView deleteTimeView;

        public ItemHolder(View itemView) {
            super(itemView);
            workTimeWeekView = FindViewUtils.findView(itemView, R.id.tv_work_time_week);
            timeViewSectionA = FindViewUtils.findView(itemView, R.id.tv_work_time_section_a);
            timeViewSectionB = FindViewUtils.findView(itemView, R.id.tv_work_time_section_b);
            deleteTimeView = FindViewUtils.findView(itemView, R.id.iv_delete_work_time);
        }
    }

    /**
     * Each callback receives the clicked row's WorkTimeModel rather than its position.
     */
    public interface WorkTimeClickListener {

        void onSectionTimeAClick(WorkTimeModel workTimeModel);

        void onSectionTimeBClick(WorkTimeModel workTimeModel);

        void onDeleteItemClick(WorkTimeModel workTimeModel);

    }

}
