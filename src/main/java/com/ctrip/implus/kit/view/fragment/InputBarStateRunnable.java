/*
 * Runs on the UI thread after the agent-info reply and carries the allow-restart flag; if the
 * fragment already has an input bar, it posts DisableInputBarRunnable onto that bar's queue.
 */
package com.ctrip.implus.kit.view.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputBarStateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AgentInfoCallback agentInfoCallback;
    final boolean allowActive;

    InputBarStateRunnable(AgentInfoCallback agentInfoCallback, boolean allowActive) {
        this.agentInfoCallback = agentInfoCallback;
        this.allowActive = allowActive;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2219, new Class[0]).isSupported) {
            return;
        }
        // With no input bar yet, nothing is posted and the bar state is left unchanged.
        if (agentInfoCallback.fragment.chatMessageInputBar == null) {
            return;
        }

        agentInfoCallback.fragment.chatMessageInputBar.post(new DisableInputBarRunnable(this));
    }
}
