/*
 * Binds bullet-style custom messages through the parent holder for history. It then removes the
 * content view's long-press listener on every bind, not once at construction.
 */
package com.ctrip.dorlevio.kit.adapter.historychatholder;

import android.content.Context;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.BulletMessageHolder;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HistoryBulletMessageHolder extends BulletMessageHolder {
    /**
     * Robust hot-patch hook: when a patch installs a redirect here, it can take over setData.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryBulletMessageHolder(Context context, boolean msgFromMe) {
        super(context, msgFromMe);
    }

    @Override
    public void setData(Message message, CustomMessage bulletMessage, Conversation conversation, List<GroupMember> groupMemberList) {
        // If the patch proxy reports method 824 as supported, the patch has already done the
        // binding and the normal path is skipped.
        if (PatchProxy.proxy(new Object[]{message, bulletMessage, conversation, groupMemberList}, this, changeQuickRedirect, false, 824, new Class[]{Message.class, CustomMessage.class, Conversation.class, List.class}).isSupported) {
            return;
        }
        super.setData(message, bulletMessage, conversation, groupMemberList);
        // Has to follow super.setData so that any listener the parent attaches while binding is
        // overwritten.
        itemView.findViewById(R.id.content).setOnLongClickListener(null);
    }
}
