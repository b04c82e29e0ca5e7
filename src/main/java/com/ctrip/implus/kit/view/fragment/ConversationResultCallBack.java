/*
 * Applies a freshly fetched group conversation to the copy held by ConversationRequestRunnable and
 * signals the fragment. It first checks that the fragment still has an activity, is attached and
 * has a view; if not, it only counts the latch down. On success it reports changes to
 * ConversationManager, copies direction and ext, and under one service-code config syncs the
 * vendor name. Every path past the redirect check counts the latch down once, and header info is
 * then delivered on the UI thread when the config allows it.
 */
package com.ctrip.implus.kit.view.fragment;

import android.text.TextUtils;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.chat2.ChatConfig;
import app.chat2.ConversationManager;

public class ConversationResultCallBack implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ConversationRequestRunnable requestRunnable;

    ConversationResultCallBack(ConversationRequestRunnable requestRunnable) {
        this.requestRunnable = requestRunnable;
    }

    private void notifyHeaderInfoReady(Conversation conv) {
        // Invoked through runOnUiThread, so onHeaderInfoReady runs on the main thread.
        if (PatchProxy.proxy(new Object[]{conv}, this, changeQuickRedirect, false, 2228, new Class[]{Conversation.class}).isSupported) {
            return;
        }
        requestRunnable.fragment.onHeaderInfoReady(conv.getExt());
    }

    public void handleConversationResult(StatusCode status, Conversation data, String errMsg) {
        if (PatchProxy.proxy(new Object[]{status, data, errMsg}, this, changeQuickRedirect, false, 2226, new Class[]{StatusCode.class, Conversation.class, String.class}).isSupported) {
            return;
        }

        // If the fragment is gone, this counts down and returns without touching the fragment.
        if (requestRunnable.fragment.getActivity() == null) {
            // Counting down here keeps the waiting AI-message thread from blocking for the full 10
            // seconds.
            requestRunnable.latch.countDown();
            return;
        }
        if (requestRunnable.fragment.isDetached()) {
            requestRunnable.latch.countDown();
            return;
        }
        if (requestRunnable.fragment.getView() == null) {
            requestRunnable.latch.countDown();
            return;
        }
        if (status == StatusCode.SUCCESS && data != null) {
            // Any difference in title, status, star or direction counts as a change; for example,
            // a status that moved to FINISH triggers onChanged with the fetched data.
            if (!TextUtils.equals(data.getTitle(), requestRunnable.conversation.getTitle()) ||
                    data.getStatus() != requestRunnable.conversation.getStatus() ||
                    data.getStar() != requestRunnable.conversation.getStar() ||
                    data.getDirection() != requestRunnable.conversation.getDirection()) {
                // notify conversation changed
                ConversationManager.getInstance().onChanged(data);
            }
            // Copied whether or not anything changed, so the ext handed to onHeaderInfoReady below
            // is the fetched one.
            requestRunnable.conversation.setDirection(data.getDirection());
            requestRunnable.conversation.setExt(data.getExt());

            if (ChatConfig.getInstance().isServiceCode5188()) {
                if (!TextUtils.equals(data.getVendorName(), requestRunnable.conversation.getVendorName())) {
                    // notify conversation changed
                    ConversationManager.getInstance().onChanged(data);
                    requestRunnable.conversation.setVendorName(data.getVendorName());
                } else {
                    // Only when the names match is the stored vendor name pushed to the
                    // vendor_name view.
                    requestRunnable.fragment.updateVendorName(requestRunnable.conversation.getVendorName());
                }
            }
        }
        ImLogTrace.logCheckThread("requestConversation done");
        // Counted down before the header callback, so the waiting runnable is not held up by UI
        // work.
        requestRunnable.latch.countDown();
        if (!ChatConfig.getInstance().isServiceCode1001() || ChatConfig.getInstance().isShowDriverOrder(requestRunnable.conversation.getBizType())) {
            if (ThreadUtils.isInMainThread()) {
                requestRunnable.fragment.onHeaderInfoReady(requestRunnable.conversation.getExt());
            } else {
                Conversation conversation = requestRunnable.conversation;
                ThreadUtils.runOnUiThread(() -> notifyHeaderInfoReady(conversation));
            }
        }
    }

    @Override
    public void onResult(StatusCode status, Object data, String errMsg) {
        if (PatchProxy.proxy(new Object[]{status, data, errMsg}, this, changeQuickRedirect, false, 2227, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        handleConversationResult(status, (Conversation) data, errMsg);
    }
}
