/*
 * Lists question items in a RecyclerView and reports taps on a question title to a listener that
 * can be set. updateMembers replaces the adapter's own list and redraws every row.
 * onCreateViewHolder inflates the row layout, onBindViewHolder fills a row from members by
 * position, and getItemCount reads the same list. Each method first asks PatchProxy about the call
 * and returns early when the proxy reports it as supported.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.lib.model.QuestionItemModel;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class QAMessageListAdapter extends RecyclerView.Adapter<QAMessageListAdapter.QAMsgItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter owns this list. updateMembers copies into it, so later changes to the caller's
     * list are not seen.
     */
    private final List<QuestionItemModel> members;
    private final Context mContext;
    private OnRecyclerViewItemClickListener<QuestionItemModel> itemClickListener;

    public QAMessageListAdapter(Context context) {
        this.mContext = context;
        this.members = new ArrayList<>();
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener<QuestionItemModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The argument must be non-null, because it reaches addAll only after the old contents have
     * been cleared.
     */
    public void updateMembers(List<QuestionItemModel> members) {
        if (PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 475, new Class[]{List.class}).isSupported) {
            return;
        }
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QAMsgItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 476, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (QAMsgItemHolder) result.result;
        }
        // Passing the parent with false takes layout params from the parent without attaching the
        // view; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dorlevio_recycle_item_qa_message, parent, false);
        QAMsgItemHolder holder = new QAMsgItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(QAMsgItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 477,
                new Class[]{QAMsgItemHolder.class, int.class}).isSupported) {
            return;
        }

        // The position must lie within members; a stale index throws IndexOutOfBoundsException.
        final QuestionItemModel quesItemModel = members.get(position);

        holder.tvTitle.setText(quesItemModel.getQuestionStr());
        // The listener reports the position as it was at bind time, not the holder's current
        // position.
        final int pos = position;
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, the proxy is consulted with the outer adapter and the
                // values captured at bind time.
                if (PatchProxy.proxy(new Object[]{holder, new Integer(pos), quesItemModel, v}, QAMessageListAdapter.this,
                        changeQuickRedirect, false, 481,
                        new Class[]{QAMsgItemHolder.class, int.class, QuestionItemModel.class, View.class}).isSupported) {
                    return;
                }
                // The listener field is read at click time, so a listener set after binding still
                // receives the click. With none set, the tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.tvTitle, pos, quesItemModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 478, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return members.size();
    }

    public static class QAMsgItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView tvTitle;

        QAMsgItemHolder(View v) {
            super(v);
            tvTitle = FindViewUtils.findView(v, R.id.tv_title);
            // The title's maximum width is the screen width minus 150dp. For example, a 1080px
            // screen at density 3 gives 1080 − 450 = 630px.
            tvTitle.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(ContextHolder.getContext(),150));
        }
    }
}
