/*
 * Renders a queue-waiting card in a chat list, filling a title and a body from a custom message's
 * JSON and offering an exit-queue button. The constructor binds three text views from the layout
 * that contentResId names. The generic setData casts the content to CustomMessage and passes it to
 * the typed overload, which does all the work. That overload reads "ext.title" and "ext.content"
 * from the parsed JSON and attaches a click listener that posts a DropOutManualEvent. It then
 * shows or hides the button based on the conversation's direction.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.dorlevio.kit.R;
import com.ctrip.implus.kit.events.DropOutManualEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class QueueMessageHolder extends BaseNoticeMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvQueueTitle;
    private TextView tvQueueContent;
    private TextView tvExitQueue;

    public QueueMessageHolder(Context context) {
        super(context);
        tvQueueTitle = (TextView) FindViewUtils.findView(itemView, R.id.tv_wait_title);
        tvQueueContent = (TextView) FindViewUtils.findView(itemView, R.id.tv_wait_content);
        tvExitQueue = (TextView) FindViewUtils.findView(itemView, R.id.tv_exit_queue);
    }

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_queue_card;
    }

    @Override
    public void setData(Message message, MessageContent messageContent, Conversation conversation, List groupMembers) {
        // When the patch redirect reports the call as supported, the redirect has already handled
        // it, so the normal body is skipped.
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, groupMembers}, this, changeQuickRedirect, false, 758, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the content is not a CustomMessage, and the raw
        // List is passed on unchecked.
        this.setData(message, (CustomMessage) messageContent, conversation, groupMembers);
    }

    public void setData(Message message, CustomMessage messageContent, Conversation conversation, List<GroupMember> groupMembers) {
        if (PatchProxy.proxy(new Object[]{message, messageContent, conversation, groupMembers}, this, changeQuickRedirect, false, 757, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The views are cleared first so that text from an earlier bind does not stay behind when
        // this message lacks the fields.
        tvQueueTitle.setText("");
        tvQueueContent.setText("");
        // A null parse result, or JSON with no "ext" key, leaves both views empty but still runs
        // the button setup below.
        JSONObject jsonObject = JSON.parseObject(messageContent.getContent());
        if (jsonObject != null && jsonObject.containsKey("ext")) {
            JSONObject extObject = jsonObject.getJSONObject("ext");
            // Both views stay empty unless "ext" has "content", so a "title" with no "content" is
            // ignored.
            if (extObject != null && extObject.containsKey("content")) {
                String title;
                if (extObject.containsKey("title")) {
                    title = extObject.getString("title");
                    tvQueueTitle.setText(title);
                }

                String content;
                if (extObject.containsKey("content")) {
                    content = extObject.getString("content");
                    tvQueueContent.setText(content);
                }
            }
        }

        // The listener is replaced on every bind. The event it posts carries no data about this
        // message or conversation.
        tvExitQueue.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 759, new Class[]{View.class}).isSupported) {
                    return;
                }
                EventBusManager2.post2(new DropOutManualEvent());
            }
        });
        // For example, a B2O or O2B conversation gets a visible, enabled button with dark text.
        // Any other direction removes the button from layout with View.GONE and disables it, so it
        // cannot be tapped.
        if (conversation.getDirection() != ConversationDirection.B2O && conversation.getDirection() != ConversationDirection.O2B) {
            tvExitQueue.setVisibility(View.GONE);
            tvExitQueue.setEnabled(false);
            tvExitQueue.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            tvExitQueue.setVisibility(View.VISIBLE);
            tvExitQueue.setEnabled(true);
            tvExitQueue.setTextColor(Color.parseColor("#111111"));
        }

    }
}
