/*
 * Shows a fixed loading row in the chat list: the constructor inflates the loading layout with no
 * parent and passes it to BaseChatHolder, and setData does nothing because the row has no content
 * that depends on the message.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.content.Context;
import android.view.LayoutInflater;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LoadingHolder extends BaseChatHolder<MessageContent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoadingHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.dorlevio_recycle_item_chat_loading, null));
    }

    @Override
    public void setData(Message message, MessageContent msg, Conversation conversation, List<GroupMember> members) {

    }
}
