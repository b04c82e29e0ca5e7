/*
 * Shows a list of conversations, each row with an avatar, a name, a time, an unread badge and the
 * latest message. The base CustomRecyclerViewAdapter receives untyped items and calls the generic
 * initItemView, which casts each one to Conversation and passes it to the typed overload that
 * fills the row. setItemViewHolder wraps every row view in a SingleItemHolder, and the typed
 * overload later casts the holder back to that class. Each public method first asks PatchProxy
 * about the call and returns early, or returns the proxy's result, when the proxy reports it as
 * supported.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.fresco.RoundParams;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.TimeUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import langdetect.LanguageUtils;

public class NotifyConListAdapter extends CustomRecyclerViewAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context argument is not kept; only the row layout id reaches the base adapter.
     */
    public NotifyConListAdapter(int itemResId, Context context) {
        super(itemResId);
    }

    @Override
    public void initItemView(RecyclerView.ViewHolder holder, int position, Object item) {
        // When the proxy reports this call as supported, the cast and the delegation below are
        // skipped.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 474,
                new Class[]{RecyclerView.ViewHolder.class, int.class, Object.class}).isSupported) {
            return;
        }
        // A null item passes this cast and is then ignored by the overload. Any other
        // non-Conversation item throws ClassCastException here.
        initItemView(holder, position, (Conversation) item);
    }

    public void setDataList(List dataInfoList) {
        if (PatchProxy.proxy(new Object[]{dataInfoList}, this, changeQuickRedirect, false, 471, new Class[]{List.class}).isSupported) {
            return;
        }
        super.setDataList(dataInfoList);
    }

    public RecyclerView.ViewHolder setItemViewHolder(View itemRootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemRootView}, this, changeQuickRedirect, false, 472,
                new Class[]{View.class});
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The typed initItemView depends on this holder type, because it casts the holder it
        // receives to SingleItemHolder.
        return new SingleItemHolder(itemRootView);
    }

    public void initItemView(RecyclerView.ViewHolder holder, int position,  Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), conversation}, this, changeQuickRedirect, false, 473,
                new Class[]{RecyclerView.ViewHolder.class, int.class, Conversation.class}).isSupported) {
            return;
        }
        // With a null conversation the recycled row keeps whatever an earlier binding put in it.
        if (conversation != null) {
            SingleItemHolder singleItemHolder = (SingleItemHolder) holder;
            String url = conversation.getAvatarUrl();
            // The avatar is rounded with a 30dp radius converted to pixels. The same drawable is
            // used for an empty URL, a failed load and the loading state.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .setRoundParams(new RoundParams(DensityUtils.dp2px(ContextHolder.getContext(), 30.0F), 0, 0))
                    .showImageForEmptyUri(R.drawable.dorlevio_bg_system_notify_avatar_new)
                    .showImageOnFail(R.drawable.dorlevio_bg_system_notify_avatar_new)
                    .showImageOnLoading(R.drawable.dorlevio_bg_system_notify_avatar_new)
                    .build();
            ImageLoaderManager.getInstance().displayImage(url, singleItemHolder.avatar, options);


            //用户名称
            String title = conversation.getTitle();
            // A null or empty title falls back to StringUtils.encryptUID of the partner id, so the
            // row is never left without a name.
            String displayName = TextUtils.isEmpty(title) ? StringUtils.encryptUID(conversation.getPartnerId()) : title;
            singleItemHolder.username.setText(displayName);
            //时间
            long activeTime = conversation.getLastActiveTime();
            // A last-active time of 0 is treated as unset, and the creation time is shown instead.
            activeTime = activeTime == 0 ? conversation.getCreateTime() : activeTime;
            singleItemHolder.activeTime.setText(TimeUtils.getConversationTimeStr(ContextHolder.getContext(), activeTime));
            //未读数量
            int unReadMsgCount = conversation.getUnReadCount();
            // For example, 150 unread shows "99+", 5 shows "5", and 0 or a negative count hides
            // the badge.
            if (unReadMsgCount > 99) {//>99显示99+
                singleItemHolder.unReadMsgCount.setVisibility(View.VISIBLE);
                singleItemHolder.unReadMsgCount.setText("99+");
            } else if (unReadMsgCount > 0) {
                singleItemHolder.unReadMsgCount.setVisibility(View.VISIBLE);
                singleItemHolder.unReadMsgCount.setText(String.valueOf(unReadMsgCount));
            } else {
                // The badge must be hidden explicitly, because holders are reused and may still
                // show an earlier count.
                singleItemHolder.unReadMsgCount.setVisibility(View.GONE);
            }
            //最新一条消息
            String msgTitle = MessageUtils.generateMsgConTitle(conversation.getLastMsg());
            singleItemHolder.latestMsg.setText(msgTitle);

        }
    }

    /**
     * The holder looks up every row view once, so binding does not search the view tree again.
     */
    public static class SingleItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout itemContentView;
        private ImageView avatar;
        private TextView unReadMsgCount;
        private TextView username;
        private TextView latestMsg;//最新的一条消息
        private TextView activeTime;
        private ImageView agentState;//坐席状态
        private TextView agentTag;

        public SingleItemHolder(View itemView) {
            super(itemView);
            itemContentView = (RelativeLayout) FindViewUtils.findView(itemView, R.id.rl_item_view);
            avatar = FindViewUtils.findView(itemView, R.id.iv_avatar);
            activeTime = FindViewUtils.findView(itemView, R.id.tv_message_time);
            unReadMsgCount = FindViewUtils.findView(itemView, R.id.tv_unread_msg_count);
            username = FindViewUtils.findView(itemView, R.id.tv_username);
            latestMsg = FindViewUtils.findView(itemView, R.id.tv_last_msg);
            // The latest-message view is passed to LanguageUtils.setTextIgnored once, when the
            // holder is created, rather than on each bind.
            LanguageUtils.setTextIgnored(latestMsg, true);
            agentState = FindViewUtils.findView(itemView, R.id.iv_agent_state);
            agentTag = FindViewUtils.findView(itemView, R.id.tv_agent_tag);
        }
    }

}
