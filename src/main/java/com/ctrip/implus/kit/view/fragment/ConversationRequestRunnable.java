/*
 * Runs on a background thread from onConversationReady, for group conversations only, and asks
 * ConversationService for the conversation by type and partner id. ConversationResultCallBack
 * handles the reply and counts down the shared latch that the AI-message runnable waits on.
 */
package com.ctrip.implus.kit.view.fragment;

import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import com.ctrip.dorlevio.lib.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CountDownLatch;

public class ConversationRequestRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseChatFragment fragment;
    final Conversation conversation;
    final CountDownLatch latch;

    ConversationRequestRunnable(BaseChatFragment fragment, Conversation conversation, CountDownLatch latch) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2225, new Class[0]).isSupported) {
            return;
        }
        // The latch is not counted down here; that happens in the callback.
        DorleVioSdk.getService(ConversationService.class).getConversationByType(conversation.getType(), conversation.getPartnerId(), new ConversationResultCallBack(this));
    }
}
