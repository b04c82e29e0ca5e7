/*
 * Opens the vendor chat activity for a tapped single-chat conversation and logs a conversation
 * event; a null conversation does nothing.
 */
package com.ctrip.implus.vendor.view.fragment;

import com.ctrip.implus.kit.view.fragment.SingleConListFragment;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;

/**
 * Description: 单聊列表
 */
public class VendorSingleConListFragment extends SingleConListFragment {

    @Override
    public void gotoChatPage(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        VendorChatActivity.startChat(ContextHolder.getContext(), conversation);

        ImLogTrace.logConversationEventC(conversation);
    }
}
