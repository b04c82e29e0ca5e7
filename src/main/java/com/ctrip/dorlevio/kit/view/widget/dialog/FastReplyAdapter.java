/*
 * Feeds a two-page RecyclerView of quick-reply groups. Position 0 shows the groups whose owner
 * type is 3, together with an add button. Position 1 shows all other groups. setData sorts
 * incoming groups into the two lists, and onBindViewHolder hands each list and the stored
 * listeners to the holder for its page. Set the listeners before binding, because binding passes
 * whatever is stored at that moment.
 */
package com.ctrip.dorlevio.kit.view.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.lib.network.model.FastReplyGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FastReplyAdapter extends RecyclerView.Adapter {

    /**
     * The view types equal the page positions, so getItemViewType maps positions 0 and 1 directly
     * onto them.
     */
    private static final int TYPE_PERSONAL = 0;
    private static final int TYPE_TEAM = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the groups with owner type 3, shown on page 0; groupData holds every other owner type
     * for page 1.
     */
    private final List<FastReplyGroup> data = new ArrayList<>();
    private final List<FastReplyGroup> groupData = new ArrayList<>();
    private FastReplySelectDialog.OnChildItemClickListener listener;
    private View.OnClickListener addButtonListener;


    public void setData(List<FastReplyGroup> list) {
        // When a patch redirect handles this call, the method returns without running its own
        // body; the same guard opens the other patched methods here.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3655, new Class[]{List.class}).isSupported) {
            return;
        }
        // setData appends to the existing lists, and each group lands in exactly one of them:
        // owner type 3 goes to data, and any other value, for example 1, goes to groupData.
        for (FastReplyGroup group : list) {
            if (group.getOwnerType() == 3) {
                data.add(group);
            } else {
                groupData.add(group);
            }
        }
    }

    public void setListener(FastReplySelectDialog.OnChildItemClickListener childItemClickListener) {
        this.listener = childItemClickListener;
    }

    public void setOnAddButtonClickListener(View.OnClickListener listener) {
        this.addButtonListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 occur because getItemCount is fixed at 2; -1 is the fallback for
        // anything else.
        switch (position) {
            case 0:
                return TYPE_PERSONAL;
            case 1:
                return TYPE_TEAM;
        }
        return -1;
    }

    @NonNull
    @Override
    public FastReplyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect,
                false, 3653, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (FastReplyViewHolder) result.result;
        }
        // Both pages inflate the same layout; the extra true argument marks the personal page for
        // the holder.
        if (viewType == TYPE_PERSONAL) {
            return new FastReplyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dorlevio_fast_reply_page, viewGroup, false), true);
        }
        return new FastReplyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.dorlevio_fast_reply_page, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder fastReplyViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{fastReplyViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 3656,
                new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // This is the framework entry point. The cast holds because onCreateViewHolder only
        // creates FastReplyViewHolder instances, and the call then delegates to the typed
        // overload.
        onBindViewHolder((FastReplyViewHolder) fastReplyViewHolder, position);
    }

    public void onBindViewHolder(@NonNull FastReplyViewHolder fastReplyViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{fastReplyViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 3654,
                new Class[]{FastReplyViewHolder.class, int.class}).isSupported) {
            return;
        }
        // Position 1 gets the team list without the add-button listener; every other position,
        // which in practice is only 0, gets the personal list plus addButtonListener.
        if (position == 1) {
            fastReplyViewHolder.bind(listener, groupData);//团队快回
        } else {
            fastReplyViewHolder.bind(listener, addButtonListener, data);//个人快回
        }
    }

    @Override
    public int getItemCount() {
        // The adapter always shows two pages, however many groups each list holds, even when both
        // lists are empty.
        return 2;
    }
}
