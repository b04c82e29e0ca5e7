/*
 * Shows a list of report entries in a RecyclerView, one row per CTReportModel with its report name
 * in a TextView, and passes a tap on a name to an optional listener. setData refills the adapter's
 * own list, which getItemCount and onBindViewHolder then read by position. Each overridden or
 * public data method first offers the call to PatchProxy and returns early when the proxy reports
 * it as handled.
 */
package ctrip.base.ui.report.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.report.model.CTReportModel;

import java.util.ArrayList;

public class CTReportViewAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the adapter: setData copies elements in rather than keeping the caller's list.
     */
    private ArrayList<CTReportModel> reportModels = new ArrayList();
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // When the proxy result is supported, its result stands in for the holder built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 32923, new Class[]{ViewGroup.class, Integer.TYPE});
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_report_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CTReportModel reportModel;
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 32924, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Held in a final local so the click listener created below keeps the model bound at this
        // position; rebinding the holder installs a new listener with the new model.
        reportModel = reportModels.get(position);
        ((ItemViewHolder) holder).reportNameTv.setText(reportModel.getReportName());
        ((ItemViewHolder) holder).reportNameTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32926, new Class[]{View.class}).isSupported) {
                    return;
                }
                // The field is read at click time, so a listener set after binding still receives
                // taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(reportModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32925, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return reportModels.size();
    }

    public void setData(ArrayList<CTReportModel> modeles) {
        if (PatchProxy.proxy(new Object[]{modeles}, this, changeQuickRedirect, false, 32922, new Class[]{ArrayList.class}).isSupported) {
            return;
        }
        // Clearing first means setData(null) leaves the list empty and getItemCount returns 0.
        reportModels.clear();
        if (modeles != null) {
            reportModels.addAll(modeles);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CTReportModel reportModel);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView reportNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder, so binding does not search the row
            // again.
            reportNameTv = (TextView) itemView.findViewById(R.id.common_report_item_name_tv);
        }
    }
}
