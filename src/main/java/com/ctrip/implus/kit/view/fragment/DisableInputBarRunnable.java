/*
 * Last step of the agent-info chain: once posted onto the input bar, it disables the bar with an
 * empty reason and passes along whether restart is allowed.
 */
package com.ctrip.implus.kit.view.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisableInputBarRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputBarStateRunnable inputBarStateRunnable;

    DisableInputBarRunnable(InputBarStateRunnable inputBarStateRunnable) {
        this.inputBarStateRunnable = inputBarStateRunnable;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2220, new Class[0]).isSupported) {
            return;
        }
        // Reaches the fragment through the callback held by InputBarStateRunnable.
        inputBarStateRunnable.agentInfoCallback.fragment.setInputBarDisable(inputBarStateRunnable.allowActive, "");

    }
}
