/*
 * Background step that starts the member load for a GroupChatFragment operation. It asks
 * ContactService for the group's member list and hands the answer to LoadRetryCallback, which
 * reaches the fragment and operation code through this task.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.ContactService;
import app.chat.DorleVioSdk;

import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MembersLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GroupChatFragment fragment;
    final int operation;

    MembersLoadTask(GroupChatFragment fragment, int operation) {
        this.fragment = fragment;
        this.operation = operation;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2547, new Class[0]).isSupported) {
            return;
        }
        // Nothing is requested unless the fragment holds a conversation of type GROUP; the partner
        // id names the group.
        if (fragment.conversation != null && fragment.conversation.getType() == ConversationType.GROUP) {
            DorleVioSdk.getService(ContactService.class).getGroupMemberList(fragment.conversation.getPartnerId(), new LoadRetryCallback(this));
        }
    }
}
