/*
 * Shows a plain list of service type names and reports a tapped name to a listener.
 * updateServiceTypes replaces the list and redraws it. Each row's click handler sends the row
 * view, its bound position and the name at that position.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.implus.lib.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class ServerTypeAdapter extends RecyclerView.Adapter<ServerTypeAdapter.ServerTypeItemHolder> {

    /**
     * Owned copy of the names; each entry is one row, in the given order.
     */
    private List<String> serviceTypes = new ArrayList<>();
    private OnRecyclerViewItemClickListener<String> listener;

    public ServerTypeAdapter() {
    }

    /**
     * Copies the entries, so the argument must be non-null and later edits to it are not shown.
     */
    public void updateServiceTypes(List<String> serviceTypes) {
        this.serviceTypes.clear();
        this.serviceTypes.addAll(serviceTypes);
        notifyDataSetChanged();
    }

    public void setListener(OnRecyclerViewItemClickListener<String> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServerTypeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context held by ContextHolder, not the parent's context.
        LayoutInflater layoutInflater = LayoutInflater.from(ContextHolder.getContext());
        View serviceTypeItemView = layoutInflater.inflate(R.layout.dorlevio_recycle_item_server_type, parent, false);
        return new ServerTypeItemHolder(serviceTypeItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ServerTypeItemHolder holder, final int position) {
        // The position is final because the click handler below uses it to look up the name again
        // when tapped.
        holder.tvServerType.setText(serviceTypes.get(position));
        holder.itemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setListener has been given a listener.
                if (null != listener) {
                    listener.onItemClick(v, position, serviceTypes.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceTypes.size();
    }

    public static class ServerTypeItemHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemContentView;
        private TextView tvServerType;

        public ServerTypeItemHolder(@NonNull View itemView) {
            super(itemView);
            // The whole item layout takes the click, so a tap anywhere in the row counts, not only
            // on the text.
            itemContentView = FindViewUtils.findView(itemView, R.id.rl_item_view);
            tvServerType = FindViewUtils.findView(itemView, R.id.tv_server_type);
        }
    }
}
