/*
 * Binds card messages through the parent holder for history. It then clears the content view's
 * long-press listener on every bind rather than once in the constructor.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.CardMessageHolder;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HistoryCardMessageHolder extends CardMessageHolder {
    /**
     * Robust hot-patch hook: when a patch installs a redirect here, it can take over setData.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryCardMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
    }

    @Override
    public void setData(Message message, CardMessage cardMessage, Conversation conversation, List<GroupMember> groupMemberList) {

        // When the proxy reports method 826 as supported, the patch has handled the call and the
        // normal binding does not run.
        if (PatchProxy.proxy(new Object[]{message, cardMessage, conversation, groupMemberList}, this, changeQuickRedirect, false, 826, new Class[]{Message.class, CardMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        super.setData(message, cardMessage, conversation, groupMemberList);
        // Runs after super.setData so that a listener the parent sets during binding ends up null.
        itemView.findViewById(R.id.content).setOnLongClickListener(null);
    }
}
