/*
 * Shows a time notice row: the typed setData puts a SystemMessage's content string into the
 * chat_text view of the time layout. The generic setData casts the content and delegates to it;
 * the message, conversation and members play no part in what is shown.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseNoticeMessageHolder;

public class TimeMessageHolder extends BaseNoticeMessageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found once in the constructor and rewritten on every bind, so a reused holder never shows an
     * old time.
     */
    private TextView tvTime;

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_chat_time;
    }

    public TimeMessageHolder(Context context) {
        super(context);
        this.tvTime = itemView.findViewById(R.id.chat_text);
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List members) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 799, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Throws ClassCastException if the content is not a SystemMessage.
        setData(message, (SystemMessage) content, conversation, members);
    }

    public void setData(Message item, SystemMessage messageContent, Conversation conversation, List<GroupMember> members) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{item, messageContent, conversation, members}, this, changeQuickRedirect, false, 798, new Class[]{Message.class, SystemMessage.class, Conversation.class, List.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // The content string is shown as given; this holder does no time formatting of its own.
        tvTime.setText(messageContent.getContent());
    }
}
