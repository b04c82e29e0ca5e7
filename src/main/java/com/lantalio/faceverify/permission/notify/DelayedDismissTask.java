/*
 * Delayed runnable that asks NotifyManager to dismiss, with animation, the view for one permsId;
 * if that view is already gone, dismissView does nothing.
 */
package com.lantalio.faceverify.permission.notify;

public class DelayedDismissTask implements Runnable {
    final NotifyManager manager;
    final String permsId;

    DelayedDismissTask(NotifyManager manager, String permsId) {
        this.manager = manager;
        this.permsId = permsId;
    }

    @Override
    public void run() {
        manager.dismissView(true, permsId);
    }
}
