/*
 * Shows one fixed localized notice for a message of an unsupported type, using the system notice
 * layout. setData ignores all of its arguments, so every bound message shows the same text.
 */
package com.ctrip.implus.kit.adapter.chatholder;

import android.content.Context;
import android.widget.TextView;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.FindViewUtils;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import com.ctrip.dorlevio.kit.adapter.chatholder.BaseNoticeMessageHolder;

/**
 * 不支持的消息类型，显示提示文案
 */
public class UnSupportedMessageHolder extends BaseNoticeMessageHolder<MessageContent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The text view inside the system layout, found once in the constructor and reused on each
     * bind.
     */
    private TextView tvMessage;

    public UnSupportedMessageHolder(Context context) {
        super(context);
        this.tvMessage = FindViewUtils.findView(itemView, R.id.chat_text);
    }

    @Override
    public int contentResId() {
        // Reuses the system notice layout rather than a layout of its own.
        return R.layout.dorlevio_recycle_item_chat_system;
    }


    @Override
    public void setData(Message message, MessageContent content, Conversation conversation, List<GroupMember> members) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message, content, conversation, members}, this, changeQuickRedirect, false, 800, new Class[]{Message.class, MessageContent.class, Conversation.class, List.class});
            if (patchProxyResult.isSupported) {
                return;
            }
        }
    	// The string is fetched with a null Context and does not depend on the message, so a
    	// rebind always yields the same notice.
    	tvMessage.setText(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type));

    }

}
