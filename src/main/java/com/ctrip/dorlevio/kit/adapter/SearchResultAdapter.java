/*
 * Shows conversation search results in a RecyclerView. Each row has an avatar, a title, a
 * secondary text line, the last-message time and an optional star dot. Callers pass the search
 * mode to the constructor, then feed the keyword and results through updateConversations.
 * onBindViewHolder reads both for every row and uses showGroupTitleAndAvatar for the title and
 * avatar. The mode decides what the secondary line shows: the last message text (2), an order
 * label plus the keyword (3), or a nickname or matching member name (1). A click writes the
 * keyword and mode onto the conversation before handing it to the listener.
 */
package com.ctrip.dorlevio.kit.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ctrip.dorlevio.kit.view.widget.customrecyclerview.OnRecyclerViewItemClickListener;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.implus.lib.utils.Constants;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.ConversationUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultItemHolder> {

    /**
     * Owned by the adapter: updateConversations replaces its contents but never the reference, so
     * this list is never null.
     */
    private List<Conversation> conversations = new ArrayList<>();

    private OnRecyclerViewItemClickListener<Conversation> listener;

    /**
     * Fixed at construction. Binding branches on 1, 2 and 3, and the title logic treats 1
     * specially.
     */
    private int type;    //1联系人搜索，2聊天记录搜索，3订单搜索

    /**
     * Current search keyword, passed to getSpannableString for highlighting and copied onto a
     * clicked conversation. It is null until updateConversations runs.
     */
    private String value;

    public SearchResultAdapter(int type) {
        this.type = type;
    }

    public void setListener(OnRecyclerViewItemClickListener<Conversation> listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows with the given results under a new keyword; a null list leaves the adapter
     * empty. The elements are copied into the adapter's own list, so the caller may reuse its
     * list. notifyDataSetChanged rebinds every visible row, so old highlights are redrawn with the
     * new keyword.
     */
    public void updateConversations(String value, List<Conversation> conversations) {
        this.value = value;
        this.conversations.clear();
        if (conversations != null) {
            this.conversations.addAll(conversations);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchResultItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the ContextHolder context and attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.dorlevio_recycle_item_search_result, parent, false);
        return new SearchResultItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultItemHolder holder, int position) {
        Conversation conversation = conversations.get(position);
        if (conversation != null) {
            //标题和头像
            showGroupTitleAndAvatar(holder, conversation);
            //内容
            Message lastMsg = conversation.getLastMsg();
            String contentStr = MessageUtils.generateMsgConTitle(lastMsg);
            // Each branch sets tvLastMsg visibility explicitly because holders are recycled: a
            // line hidden for one conversation must reappear for the next.
            if (type == 2) {
                holder.tvLastMsg.setVisibility(View.VISIBLE);
                holder.tvLastMsg.setText(StringUtils.getSpannableString(contentStr, value, 0xFF2C7AFF));
            } else if (type == 3) {
                holder.tvLastMsg.setVisibility(View.VISIBLE);
                // Ignores the message text. The line shows the localized order label, a full-width
                // colon and the keyword itself, so the keyword part gets highlighted.
                String name = I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_order_no) + "：" + value;
                holder.tvLastMsg.setText(StringUtils.getSpannableString(name, value, 0xFF2C7AFF));
            } else if (type == 1) {
                // When the keyword matches the remark, display name or uid, the title already
                // shows remark or name. The line then adds the nickname only when a remark pushed
                // it out of the title. Otherwise the match came from a group member, and that
                // member's name is shown.
                if (StringUtils.isMatchSearchKeyStr(conversation.getRemark(),
                        conversation.getDisplayName(), conversation.getDisplayUid(), value)) {//非群成员关键字匹配
                    // For example, remark "Ann" and display name "Annie" put Ann in the title and
                    // "<nickname label> : Annie" here. With no remark, the name is already in the
                    // title, so the line is hidden.
                    if (!TextUtils.isEmpty(conversation.getRemark()) && !TextUtils.isEmpty(conversation.getDisplayName())) {//没有备注名和昵称高亮（匹配逻辑相同）
                        holder.tvLastMsg.setVisibility(View.VISIBLE);
                        String name = String.format("%s : %s", I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_nickname),
                                conversation.getDisplayName());
                        holder.tvLastMsg.setText(StringUtils.getSpannableString(name, value, 0xFF2C7AFF));
                    } else {
                        holder.tvLastMsg.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvLastMsg.setVisibility(View.VISIBLE);
                    String name = String.format("%s : %s", I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_group_members),
                            conversation.getSearchMatchUserName());
                    holder.tvLastMsg.setText(StringUtils.getSpannableString(name, value, 0xFF2C7AFF));
                }
            }
            //时间
            String time;
            // Sent messages use their send time and received ones their received time, each
            // formatted by TimeUtils.
            if (lastMsg.getMessageDirection() == MessageDirection.SEND) {
                time = TimeUtils.getConversationTimeStr(ContextHolder.getContext(), lastMsg.getSendTime());
            } else {
                time = TimeUtils.getConversationTimeStr(ContextHolder.getContext(), lastMsg.getReceivedTime());
            }
            holder.tvMsgTime.setVisibility(View.VISIBLE);
            holder.tvMsgTime.setText(time);

            //星标处理
            if (conversation.getStar() > 0 && conversation.getStar() < Constants.starColors.length) {
                holder.starTag.setVisibility(View.VISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(Color.parseColor(Constants.starColors[conversation.getStar()]));
                drawable.setSize(DensityUtils.dp2px(ContextHolder.getContext(), 10.0f), DensityUtils.dp2px(ContextHolder.getContext(), 10.0f));
                holder.starTag.setImageDrawable(drawable);
            } else {
                holder.starTag.setVisibility(View.GONE);
            }
            //点击事件
            holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The keyword and mode reach the listener through the conversation's extra
                        // fields, overwriting what they held.
                        conversation.setExtraStr1(value);
                        conversation.setExtraInt1(type);
                        listener.onItemClick(v, position, conversation);
                    }
                }
            });
        }
    }

    /**
     * Conversations for which useOriginalGroupConName holds use their avatar URL and raw title.
     * Others use the display avatar and the first non-empty of remark, display name or encryptUID
     * of the uid. In mode 1, encryptUID's result is appended in parentheses and the keyword is
     * highlighted, e.g. remark "Bo" gives "Bo (x)" with x from encryptUID.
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

    @Override
    public int getItemCount() {
        // Counts every stored entry; onBindViewHolder does nothing for a null one.
        return conversations.size();
    }

    /**
     * Looks up the six row views once per inflated row, so binds only reassign their content.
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
