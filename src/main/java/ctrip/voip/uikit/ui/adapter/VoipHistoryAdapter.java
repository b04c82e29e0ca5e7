/*
 * RecyclerView adapter that shows a list of CallHistory entries as call rows, broken up by month
 * divider rows. getItemViewType maps divider entries to type 1 and all others to 0.
 * onCreateViewHolder hands off to inflateViewHolder, which picks the layout for that type, and the
 * generic onBindViewHolder casts and forwards to the typed overload that fills the row. Display
 * labels are resolved once in the constructor. Each overridden method, and each click listener,
 * first offers the call to PatchProxy and returns the proxied result when isSupported is true. Row
 * clicks go to an OnHistoryActionListener and then broadcast a swipe-close intent.
 */
package ctrip.voip.uikit.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.bean.CallHistory;
import ctrip.voip.uikit.plugin.AppContextHolder;

import java.util.List;

import common.FlipperConfig;
import app.ui.StringResolver2;
import app.ui.SystemHelper;

public class VoipHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by every PatchProxy.proxy call here, including those inside the anonymous
     * listeners, which resolve this name to the outer class field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * May be null, and entries may be null; getItemCount treats a null list as empty, so the
     * binders are never asked for a position in it.
     */
    private List<CallHistory> historyList;
    private OnHistoryActionListener listener;

    /**
     * These labels are read only in the constructor, so a locale or resource change after
     * construction is not reflected until a new adapter is built.
     */
    private String strTitle;
    private String strCallInbound;
    private String strCallInboundUnanswer;
    private String strInboundSubTitle;
    private String strCallOutbound;
    private String strOutboundSubtitle;
    private String strYesterday;
    private String strDelete;

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 43956, new Class[]{});
        if (result.isSupported) {
            return (int) result.result;
        }
        // A null list reports zero rows rather than throwing.
        return historyList != null ? historyList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 43955, new Class[]{int.class});
        if (result.isSupported) {
            return (int) result.result;
        }
        // A null entry falls through to type 0, so it gets the normal item layout and is blanked
        // in the typed onBindViewHolder.
        CallHistory mode = historyList.get(position);
        if (mode == null) {
            return 0;
        }

        // The value 1 must match the viewType == 1 test in inflateViewHolder, or dividers would be
        // inflated with the item layout.
        return mode.itemType == CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 43957, new Class[]{RecyclerView.ViewHolder.class, int.class}).isSupported) {
            return;
        }
        // The cast holds because inflateViewHolder builds a VoipHistoryModuleHolder for both view
        // types.
        onBindViewHolder((VoipHistoryModuleHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 43958, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Positions passed to these callbacks come from holder.getAdapterPosition() at click time, so
     * they follow later inserts and removals and can be RecyclerView.NO_POSITION (-1) if the row
     * is being removed.
     */
    public interface OnHistoryActionListener {
        void onDelete(CallHistory item, int position);

        void onItemLongClick(View view, CallHistory item, int position);

        void onItemClick(CallHistory item, int position);
    }

    /**
     * Each label is looked up by key through StringResolver2, with the bundled resource string
     * from context passed as the second argument.
     */
    public VoipHistoryAdapter(Context context, List<CallHistory> list, OnHistoryActionListener listener) {
        this.context = context;
        this.historyList = list;
        this.listener = listener;

        strTitle = StringResolver2.getString(R.string.uikit_key_voip_record_title, context.getString(R.string.uikit_voip_record_title));
        strCallInbound = StringResolver2.getString(R.string.uikit_key_voip_record_called, context.getString(R.string.uikit_voip_record_called));
        strCallInboundUnanswer = StringResolver2.getString(R.string.uikit_key_voip_record_missedcall, context.getString(R.string.uikit_voip_record_missedcall));
        strInboundSubTitle = StringResolver2.getString(R.string.uikit_key_voip_record_calltitle1, context.getString(R.string.uikit_voip_record_calltitle1));
        strCallOutbound = StringResolver2.getString(R.string.uikit_key_voip_record_callus, context.getString(R.string.uikit_voip_record_callus));
        strOutboundSubtitle = StringResolver2.getString(R.string.uikit_key_voip_record_calltitle, context.getString(R.string.uikit_voip_record_calltitle));
        strYesterday = StringResolver2.getString(R.string.uikit_key_voip_record_date, context.getString(R.string.uikit_voip_record_date));
        strDelete = StringResolver2.getString(R.string.uikit_key_voip_record_notes_delete, context.getString(R.string.uikit_voip_record_notes_delete));
    }

    /**
     * Only swaps the reference; the caller must call one of the notify methods afterwards or the
     * RecyclerView keeps showing the old rows and counts.
     */
    public void setItems(List<CallHistory> items) {
        this.historyList = items;
    }

    /**
     * Typed overload that does the real binding; every listener it sets captures the model for
     * this bind, so rebinding a recycled holder replaces them.
     */
    public void onBindViewHolder(@NonNull VoipHistoryModuleHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 43953, new Class[]{VoipHistoryModuleHolder.class, int.class}).isSupported) {
            return;
        }

        // A null entry clears the recycled row's text and listeners.
        final CallHistory model = historyList.get(position);
        if (model == null) {
            holder.tv_title.setText("");
            holder.tv_sub_title.setText("");
            holder.tv_time.setText("");
            holder.ll_delete.setOnClickListener(null);
            holder.ll_item_container.setOnClickListener(null);
            holder.ll_item_container.setOnLongClickListener(null);
            return;
        }

        // The next item decides whether the bottom line is shown
        CallHistory nextModel = null;
        // The last index has no successor, so nextModel stays null there.
        if (position < historyList.size() - 1) {
            nextModel = historyList.get(position + 1);
        }

        // Divider rows are only recoloured, and only in the Trip app; their fields are
        // null-checked because findViewById leaves a field null when the divider layout lacks that
        // id.
        if (model.itemType == CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER) {
            if (SystemHelper.isTripApp()) {
                if (holder.ll_item_container != null) {
                    holder.ll_item_container.setBackgroundColor(context.getColor(R.color.uikit_trip_call_history_background));
                }

                if (holder.rl_divider_space != null) {
                    holder.rl_divider_space.setBackgroundColor(context.getColor(R.color.uikit_trip_call_history_default_background));
                }
            }

            return;
        }

        String subTitleDetail;
        // Only a remark of "O" in any case counts as outbound; a null or other remark is treated
        // as inbound, since equalsIgnoreCase(null) is false.
        boolean isOutboundRecord = "O".equalsIgnoreCase(model.remark);
        // Example: recordPath "A" with empty callType gives call type "A" and title text "A";
        // recordPath empty with callType "B" gives call type "B" and title text taken from
        // callStatus if outbound or location if inbound.
        String strCallLocation = model.recordPath;
        String strCallType = strCallLocation != null ? strCallLocation : "";
        if (!TextUtils.isEmpty(model.callType)) {
            strCallType = model.callType;
        }

        if (TextUtils.isEmpty(strCallLocation)) {
            if (isOutboundRecord) {
                strCallLocation = model.callStatus;
            } else {
                strCallLocation = model.location;
            }
        }

        // A duration of zero or less counts as unanswered.
        boolean answered = (model.duration > 0);// answered if duration greater than 0

        // Defaults to the missed-inbound labels; outbound replaces both, and an answered inbound
        // call replaces only the title.
        String title = strCallInboundUnanswer;// presume is missed call
        String subTitle = strInboundSubTitle;

        if (isOutboundRecord) {
            title = strCallOutbound;
            subTitle = strOutboundSubtitle;
            holder.iv_icon.setVisibility(View.GONE);
        } else {
            if (answered) {
                title = strCallInbound;
            }
            holder.iv_icon.setVisibility(View.VISIBLE);
        }

        // Outbound calls always take the answered colour and icon, though the icon itself is
        // hidden for them below.
        if (!answered && !isOutboundRecord) {
            if (SystemHelper.isTripApp()) {
                holder.tv_title.setTextColor(context.getColor(R.color.uikit_trip_call_history_title_unanswer));
                holder.iv_icon.setImageResource(R.drawable.uikit_incomming_call_unanser_trip);
            } else {
                holder.tv_title.setTextColor(context.getColor(R.color.uikit_call_history_title_unanswer));
                holder.iv_icon.setImageResource(R.drawable.uikit_incomming_call_unanswer_ctrip);
            }
        } else {
            if (SystemHelper.isTripApp()) {
                holder.tv_title.setTextColor(context.getColor(R.color.uikit_trip_call_history_title_answer));
                holder.iv_icon.setImageResource(R.drawable.uikit_incomming_call_trip);
            } else {
                holder.tv_title.setTextColor(context.getColor(R.color.uikit_call_history_title_answer));
                holder.iv_icon.setImageResource(R.drawable.uikit_incomming_call_ctrip);
            }
        }

        if (!isOutboundRecord) {
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }

        // The row's large text is the location or status worked out above; the call-direction
        // label goes into the subtitle instead.
        holder.tv_title.setText(strCallLocation);

        // The month note view is only in some layouts, so it is set only when present.
        if (holder.tv_month_note != null) {
            holder.tv_month_note.setText(StringResolver2.getString(R.string.uikit_key_voip_record_month_note, context.getString(R.string.uikit_voip_record_month_note)));

            if (SystemHelper.isTripApp()) {
                holder.tv_month_note.setTextColor(context.getColor(R.color.uikit_trip_call_history_info));
            }
        }

        // Example: title "Missed" and detail "D" give "[Missed] D"; in RTL the positional
        // arguments swap the order to "D [Missed]".
        String format = "[%s] %s";
        if (SystemHelper.isRtlLayout()) {
            format = "%2$s [%1$s]";
        }

        // The call type is spliced in by literal replace rather than String.format, and the result
        // is then passed as an argument, not as a format, so a % in it is printed as is.
        subTitleDetail = subTitle.replace("%1$s", strCallType);
        subTitle = String.format(format, title, subTitleDetail);
        holder.tv_sub_title.setText(subTitle);

        holder.tv_delete.setText(strDelete);
        // FlipperConfig.formatTime gets the yesterday label so it can use it for a timestamp from
        // the day before.
        holder.tv_time.setText(FlipperConfig.formatTime(model.timestamp, strYesterday));

        if (SystemHelper.isTripApp()) {
            holder.tv_sub_title.setTextColor(context.getColor(R.color.uikit_trip_call_history_subtitle));

            float fontScale = context.getResources().getConfiguration().fontScale;
            // Above a 1.1 font scale the subtitle may wrap to four lines so large text is not cut
            // to one line.
            if (fontScale > 1.1f) {// big font
                holder.tv_sub_title.setMaxLines(4);
            } else {// normal font
                holder.tv_sub_title.setMaxLines(1);
            }

            holder.tv_time.setTextColor(context.getColor(R.color.uikit_trip_call_history_time));

            if (holder.rl_bottom_line != null) {
                holder.rl_bottom_line.setBackgroundColor(context.getColor(R.color.uikit_trip_call_history_divider));
            }
        }

        // Hide bottom line on last item or before month title
        if (position == historyList.size() - 1 || (nextModel != null && nextModel.itemType == CallHistory.ItemType.ITEM_TYPE_MONTH_DIVIDER)) {
            holder.rl_bottom_line.setVisibility(View.GONE);
        } else {
            holder.rl_bottom_line.setVisibility(View.VISIBLE);
        }

        // Deletion is left to the listener; the adapter does not change historyList itself.
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43959, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onDelete(model, holder.getAdapterPosition());
                }

                if (AppContextHolder.appContext != null) {
                    // The broadcast runs after the listener and is skipped when
                    // AppContextHolder.appContext is unset, so an open swipe row stays open in
                    // that case.
                    LocalBroadcastManager.getInstance(AppContextHolder.appContext).sendBroadcast(new Intent(VoipSwipeRelativeLayout.VOIP_HISTORY_SWIPE_CLOSE));
                }
            }
        });

        holder.ll_item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43960, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(model, holder.getAdapterPosition());
                }

                if (AppContextHolder.appContext != null) {
                    // Same swipe-close broadcast as the delete button, so tapping a row also
                    // closes any open swipe menu.
                    LocalBroadcastManager.getInstance(AppContextHolder.appContext).sendBroadcast(new Intent(VoipSwipeRelativeLayout.VOIP_HISTORY_SWIPE_CLOSE));
                }
            }
        });

        // In the Trip app no long-click listener is set, so long press does nothing there.
        if (SystemHelper.isTripApp()) {
            holder.ll_item_container.setBackgroundColor(context.getColor(R.color.uikit_trip_call_history_background));
        } else {
            holder.ll_item_container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 43961, new Class[]{View.class});
                    if (result.isSupported) {
                        return (boolean) result.result;
                    }

                    if (listener != null) {
                        listener.onItemLongClick(v, model, holder.getAdapterPosition());
                    }
                    // Returning true marks the long press as consumed, so the click listener does
                    // not also fire for the same touch.
                    return true;
                }
            });
        }
    }

    @NonNull
    public VoipHistoryModuleHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 43954, new Class[]{ViewGroup.class, int.class});
        if (result.isSupported) {
            return (VoipHistoryModuleHolder) result.result;
        }

        View view;
        // Type 1 comes from getItemViewType for month dividers; any other value gets the call row
        // layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uikit_call_history_divider, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uikit_call_history_item, parent, false);
        }
        return new VoipHistoryModuleHolder(view);
    }

    /**
     * Both layouts go through the same constructor, so any id missing from the inflated layout
     * leaves its field null; callers null-check the fields that differ between layouts.
     */
    public static class VoipHistoryModuleHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main_content;
        public LinearLayout ll_item_container;
        public ImageView iv_icon;
        public TextView tv_title;
        public TextView tv_sub_title;
        public TextView tv_time;
        public RelativeLayout rl_mounth_info;
        public TextView tv_month_note;

        public RelativeLayout rl_content_info;
        public RelativeLayout rl_bottom_line;
        public LinearLayout ll_delete;
        public TextView tv_delete;
        public RelativeLayout rl_divider_space;

        public VoipHistoryModuleHolder(View view) {
            super(view);

            // Casts assume the views with these ids in the layouts are of these widget types; a
            // mismatch throws ClassCastException when the holder is built.
            ll_item_container = (LinearLayout) view.findViewById(R.id.ll_item_container);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            rl_mounth_info = (RelativeLayout) view.findViewById(R.id.rl_mounth_info);
            tv_month_note = (TextView) view.findViewById(R.id.tv_month_note);

            rl_content_info = (RelativeLayout) view.findViewById(R.id.rl_content_info);
            rl_bottom_line = (RelativeLayout) view.findViewById(R.id.rl_bottom_line);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);

            rl_divider_space = (RelativeLayout) view.findViewById(R.id.rl_divider_space);
        }
    }
}
