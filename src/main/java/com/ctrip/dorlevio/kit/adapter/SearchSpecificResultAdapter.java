/*
 * Binds conversation search results into rows built from the constructor's layout id. It relies on
 * CustomRecyclerViewAdapter to hold the data list and to call setItemViewHolder and initItemView.
 * updateServiceTypes stores the results and the keyword. initItemView then fills each row: title
 * and avatar via showGroupTitleAndAvatar, a secondary line chosen by the search mode, the
 * last-message time and a star dot. Modes 2 and 4 show the last message text, mode 3 shows an
 * order label with the keyword, and every other value takes the contact path. A click records the
 * mode on the conversation and passes it to the listener.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.kit.utils.IMImageLoaderUtil;
import com.ctrip.dorlevio.kit.utils.TimeUtils;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.CustomRecyclerViewAdapter;
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.List;

public class SearchSpecificResultAdapter extends CustomRecyclerViewAdapter {

    private OnRecyclerViewItemClickListener<Conversation> listener;

    /**
     * Fixed at construction. initItemView treats every value other than 2, 3 or 4 the same way as
     * 1.
     */
    private int type;    //1联系人，2/4聊天记录，3订单搜索
    /**
     * Search keyword passed to getSpannableString for highlighting. It is null until
     * updateServiceTypes runs.
     */
    private String value;

    public SearchSpecificResultAdapter(int layoutId, Context context, int type) {
        super(layoutId);
        this.type = type;
    }

    public void setListener(OnRecyclerViewItemClickListener<Conversation> listener) {
        this.listener = listener;
    }

    /**
     * @param conversations 会话列表
     */
    public void updateServiceTypes(List<Conversation> conversations, String value) {
        // The list goes to the base adapter, and the keyword is stored right after. Rows read the
        // keyword when they bind.
        setDataList(conversations);
        this.value = value;
    }

    @Override
    public RecyclerView.ViewHolder setItemViewHolder(View itemView) {
        // Called by the base adapter for each row view. initItemView later casts the holder back
        // to this type.
        return new SearchSpecificResultAdapter.SearchResultItemHolder(itemView);
    }

    @Override
    public void initItemView(RecyclerView.ViewHolder holder, final int position, Object model) {
        // The base adapter hands the item over as Object. A null model skips binding entirely.
        Conversation conversation = (Conversation) model;
        SearchResultItemHolder holder1 = (SearchResultItemHolder) holder;
        if (conversation != null) {
            //标题和头像
            showGroupTitleAndAvatar(holder1, conversation);
            //内容
            Message lastMsg = conversation.getLastMsg();
            String contentStr = MessageUtils.generateMsgConTitle(lastMsg);
            // Modes 2 and 4 share the same message-text display.
            if (type == 2 || type == 4) {
                holder1.tvLastMsg.setVisibility(View.VISIBLE);
                holder1.tvLastMsg.setText(StringUtils.getSpannableString(contentStr, value, 0xFF2C7AFF));
            } else if (type == 3) {
                holder1.tvLastMsg.setVisibility(View.VISIBLE);
                // Uses the key_dorlevio_order label, followed by a full-width colon and the keyword.
                String name = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_order) + "：" + value;
                holder1.tvLastMsg.setText(StringUtils.getSpannableString(name, value, 0xFF2C7AFF));
            } else {
                // The title already shows the remark or display name. On a direct match, the
                // nickname is added only when a remark hides it; for example, remark "Ann" and
                // name "Annie" give "<nickname label> : Annie". If one of them is empty, the line
                // is hidden. If there is no direct match, the matching group member's name is
                // shown.
                if (StringUtils.isMatchSearchKeyStr(conversation.getRemark(),
                        conversation.getDisplayName(), conversation.getDisplayUid(), value)) {//非群成员关键字匹配
                    if (!TextUtils.isEmpty(conversation.getRemark()) && !TextUtils.isEmpty(conversation.getDisplayName())) {//没有备注名和昵称高亮（匹配逻辑相同）
                        holder1.tvLastMsg.setVisibility(View.VISIBLE);
                        String name = String.format("%s : %s", I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_nickname),
                                conversation.getDisplayName());
                        holder1.tvLastMsg.setText(StringUtils.getSpannableString(name, value, 0xFF2C7AFF));
                    } else {
                        holder1.tvLastMsg.setVisibility(View.GONE);
                    }
                } else {
                    holder1.tvLastMsg.setVisibility(View.VISIBLE);
                    String name = String.format("%s : %s", I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_group_members),
                            conversation.getSearchMatchUserName());
                    holder1.tvLastMsg.setText(StringUtils.getSpannableString(name, value, 0xFF2C7AFF));
                }
            }
            //时间
            String time;
            // Sent messages use their send time and received ones their received time.
            if (lastMsg.getMessageDirection() == MessageDirection.SEND) {
                time = TimeUtils.getConversationTimeStr(ContextHolder.getContext(), lastMsg.getSendTime());
            } else {
                time = TimeUtils.getConversationTimeStr(ContextHolder.getContext(), lastMsg.getReceivedTime());
            }
            holder1.tvMsgTime.setVisibility(View.VISIBLE);
            holder1.tvMsgTime.setText(time);

            //星标处理
            if (conversation.getStar() > 0 && conversation.getStar() < Constants.starColors.length) {
                holder1.starTag.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(Color.parseColor(Constants.starColors[conversation.getStar()]));
                drawable.setSize(DensityUtils.dp2px(ContextHolder.getContext(), 10.0f), DensityUtils.dp2px(ContextHolder.getContext(), 10.0f));
                holder1.starTag.setImageDrawable(drawable);
            } else {
                holder1.starTag.setVisibility(View.GONE);
            }
            //点击事件
            holder1.itemContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        conversation.setExtraInt1(type);
                        listener.onItemClick(v, position, conversation);
                    }
                }
            });
        }
    }

    /**
     * Conversations for which useOriginalGroupConName holds show their avatar URL and raw title.
     * Otherwise the display avatar is shown with the first non-empty of remark, display name or
     * encryptUID of the uid. Mode 1 appends encryptUID's result in parentheses and highlights the
     * keyword.
     */
    private void showGroupTitleAndAvatar(@NonNull SearchResultItemHolder holder, Conversation conversation) {
        if (ConversationUtils.useOriginalGroupConName(conversation)) {
            IMImageLoaderUtil.displayRoundImage(conversation.getAvatarUrl(), holder.ivAvatar,
                    R.drawable.dorlevio_common_default_agent_avatar);
            holder.tvServerType.setText(conversation.getTitle());
        } else {
            IMImageLoaderUtil.displayRoundImage(conversation.getDisplayAvatar(), holder.ivAvatar,
                    R.drawable.dorlevio_common_default_agent_avatar);
            if (type == 1) {
                String replaceStr = null;
                if (!TextUtils.isEmpty(conversation.getRemark())) {
                    replaceStr = String.format("%s (%s)", conversation.getRemark(), StringUtils.encryptUID(conversation.getDisplayUid()));
                    holder.tvServerType.setText(StringUtils.getSpannableString(replaceStr, value, 0xFF2C7AFF));
                } else if (!TextUtils.isEmpty(conversation.getDisplayName())) {
                    replaceStr = String.format("%s (%s)", conversation.getDisplayName(), StringUtils.encryptUID(conversation.getDisplayUid()));
                    holder.tvServerType.setText(StringUtils.getSpannableString(replaceStr, value, 0xFF2C7AFF));
                } else {
                    replaceStr = StringUtils.encryptUID(conversation.getDisplayUid());
                    holder.tvServerType.setText(StringUtils.getSpannableString(replaceStr, value, 0xFF2C7AFF));
                }
            } else {
                if (!TextUtils.isEmpty(conversation.getRemark())) {
                    holder.tvServerType.setText(conversation.getRemark());
                } else if (!TextUtils.isEmpty(conversation.getDisplayName())) {
                    holder.tvServerType.setText(conversation.getDisplayName());
                } else {
                    holder.tvServerType.setText(StringUtils.encryptUID(conversation.getDisplayUid()));
                }
            }
        }
    }

    /**
     * Holds the six row views, looked up once per inflated row, so each bind only resets their
     * content and visibility.
     */
    public static class SearchResultItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemContentView;
        private ImageView ivAvatar;
        private TextView tvServerType;
        private TextView tvLastMsg;
        private TextView tvMsgTime;
        private ImageView starTag;

        public SearchResultItemHolder(View itemView) {
            super(itemView);
            itemContentView = FindViewUtils.findView(itemView, R.id.rl_item_view);
            tvServerType = FindViewUtils.findView(itemView, R.id.tv_username);
            ivAvatar = FindViewUtils.findView(itemView, R.id.iv_avatar);
            tvLastMsg = FindViewUtils.findView(itemView, R.id.tv_last_msg);
            tvMsgTime = FindViewUtils.findView(itemView, R.id.tv_msg_time);
            starTag = FindViewUtils.findView(itemView, R.id.iv_star);
        }
    }
}
