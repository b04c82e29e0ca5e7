/*
 * Binds system notice rows by copying the SystemMessage's content into the single text view of the
 * system layout.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseNoticeMessageHolder;

public class SystemMessageHolder extends BaseNoticeMessageHolder {
    /**
     * Checked at the start of each setData; when PatchProxy reports isSupported, that method
     * returns without binding.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvMessage;

    public SystemMessageHolder(Context context) {
        super(context);
        // Looked up once per holder; each later bind only replaces its text.
        this.tvMessage = (TextView) (FindViewUtils.findView(itemView, R.id.chat_text));
    }

    @Override
    public int contentResId() {
        return R.layout.dorlevio_recycle_item_chat_system;
    }

    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List roomMembers) {
        if (PatchProxy.proxy(new Object[]{message, content, conversation, roomMembers}, this, changeQuickRedirect, false, 783, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // Casts to SystemMessage, so any other content type throws ClassCastException.
        this.setData(message, (SystemMessage) content, conversation, roomMembers);

    }

    public void setData(Message message, SystemMessage systemMessage, Conversation conversation, List<GroupMember> roomMembers) {
        if (PatchProxy.proxy(new Object[]{message, systemMessage, conversation, roomMembers}, this, changeQuickRedirect, false, 782, new Class[]{Message.class, SystemMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        // The text is replaced on each bind, so a reused holder shows no leftover content.
        this.tvMessage.setText(systemMessage.getContent());

    }
}
