/*
 * Shows a list of input predictions as tappable rows in a RecyclerView. updateData replaces the
 * adapter's own list and triggers a full redraw, onCreateViewHolder inflates one row layout, and
 * onBindViewHolder hands each item to ItemViewHolder.onBind with the click listener, the tip-icon
 * flag and the fromAI flag. onBind chooses one of two text views depending on whether an ask count
 * is present, picks an indicator icon from the item type, and wires the row click. The setters do
 * not refresh the list, so their values only reach rows bound afterwards.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.widget.EllipsizeTextView;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class InputPredictionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This list is final and created here, so it is never null. It is filled only through
     * updateData, which copies the caller's items into it.
     */
    private final List<InputPrediction> mData = new ArrayList<>();

    public interface InputPredictionClickListener {
        void onClick(int position, InputPrediction inputPrediction);
    }

    private boolean isShowTipIcon;
    private InputPredictionClickListener itemClickListener;
    /**
     * Fixed at construction. When true, onBind never shows or changes the fast-reply indicator
     * icon.
     */
    private final boolean fromAI;

    public InputPredictionListAdapter(boolean fromAI) {
        this.fromAI = fromAI;
    }

    @Override
    public int getItemCount() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // normal body. The same pattern opens every method below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 416, new Class[]{});
        if (result.isSupported) {
            return (int) result.result;
        }
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 415, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder builds only ItemViewHolder rows unless a
        // proxied result replaces them.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.onBind(mData.get(position), position, itemClickListener, isShowTipIcon, fromAI);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 414, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dorlevio_chat_item_relative_qa, parent, false);
        return new ItemViewHolder(view);
    }


    /**
     * This does not call notifyDataSetChanged, so rows already on screen keep their old icon state
     * until they are rebound.
     */
    public void setIsShowTipIcon(boolean isShowTipIcon) {
        this.isShowTipIcon = isShowTipIcon;
    }

    public void setItemClickListener(InputPredictionClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void updateData(List<InputPrediction> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 413, new Class[]{List.class}).isSupported) {
            return;
        }
        this.mData.clear();
        // A null list leaves the adapter empty. For example, updateData(null) makes getItemCount
        // return 0.
        if (list != null)
            this.mData.addAll(list);


        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final TextView tvFastReply;
        private final ImageView ivTipIcon;
        /**
         * Not final because it is looked up only the first time a row with an ask count is bound.
         * Later binds of the same holder use this reference to hide it again.
         */
        private EllipsizeTextView qaText;
        private final ImageView ivFastReplyIndicator;
        private static final String TYPE_AGENT = "VAGENT";

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvFastReply = itemView.findViewById(R.id.tv_fast_reply);
            ivTipIcon = itemView.findViewById(R.id.iv_input_tip_icon);
            ivFastReplyIndicator = itemView.findViewById(R.id.fast_reply_indicator);
        }


        private SpannableString getSpannableString(InputPrediction data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 418, new Class[]{InputPrediction.class});
            if (result.isSupported) {
                return (SpannableString) result.result;
            }
            // A null item gives empty text. Otherwise the question is returned with the keyword
            // styled in the colour 0xff2C7AFF.
            return data == null ? new SpannableString("") : StringUtils.getSpannableString(data.getQuestion(), data.getKeyWord(), 0xff2C7AFF);
        }

        public void onBind(InputPrediction inputPrediction, final int position, final InputPredictionClickListener listener, boolean isShowTipIcon, boolean fromAI) {
            if (PatchProxy.proxy(new Object[]{inputPrediction, position, listener, new Byte(isShowTipIcon ? (byte) 1 : (byte) 0), new Byte(fromAI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 417, new Class[]{InputPrediction.class, int.class, InputPredictionClickListener.class, boolean.class, boolean.class})
                    .isSupported) {
                return;
            }
            final InputPrediction prediction = inputPrediction;
            // Holders are recycled, so every bind first restores the plain text view and hides the
            // ask-count view that an earlier item may have shown.
            tvFastReply.setVisibility(View.VISIBLE);
            if (qaText != null) {
                qaText.setVisibility(View.GONE);
            }

            if (prediction == null) {
                tvFastReply.setText("");
            } else {
                if (prediction.getNumAsked() == null) {
                    tvFastReply.setText(getSpannableString(prediction));
                } else {
                    // Rows with an ask count use the keyword-aware EllipsizeTextView instead of
                    // the plain text. For example, question "A" with a count of 3 shows "A(被问3次)".
                    tvFastReply.setVisibility(View.GONE);
                    qaText = itemView.findViewById(R.id.tv_question);
                    qaText.setVisibility(View.VISIBLE);
                    qaText.setKeyword(prediction.getKeyWord());
                    qaText.setText(prediction.getQuestion() + "(被问" + prediction.getNumAsked() + "次)");
                }
                if (!fromAI) {
                    ivFastReplyIndicator.setVisibility(View.VISIBLE);
                    // equalsIgnoreCase matches "vagent" in any letter case and returns false for a
                    // null type. Matching items get the individual icon, and all others, including
                    // a null type, get the team icon.
                    if (TYPE_AGENT.equalsIgnoreCase(prediction.getType())) {
                        ivFastReplyIndicator.setImageResource(R.drawable.dorlevio_fast_reply_group_individual);
                    } else {
                        ivFastReplyIndicator.setImageResource(R.drawable.dorlevio_fast_reply_group_team);
                    }
                }
            }

            // The listener, position and prediction are captured at bind time, so a click reports
            // this bind's values until the row is bound again.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 419, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // With no listener set, a click does nothing. The prediction passed on may be
                    // null.
                    if (listener != null)
                        listener.onClick(position, prediction);
                }
            });
            // The tip icon is set on every bind, including null items, so recycled rows never keep
            // a stale visibility.
            if (isShowTipIcon) {
                ivTipIcon.setVisibility(View.VISIBLE);
            } else {
                ivTipIcon.setVisibility(View.GONE);
            }
        }

    }


}
