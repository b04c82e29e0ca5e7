/*
 * Main-thread task that dismisses, without animation, every notify view NotifyManager still holds
 * in weakViews.
 */
package com.lantalio.faceverify.permission.notify;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DismissAllTask implements NotifyManager.MainThreadTask {
    final NotifyManager manager;

    DismissAllTask(NotifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        // copy, because dismissing removes entries from the map
        List<Map.Entry<String, WeakReference<PermsNotifyView>>> entrySet = new ArrayList<>(manager.weakViews.entrySet());
        for (Map.Entry<String, WeakReference<PermsNotifyView>> entry : entrySet) {
            // Entries whose view has been garbage collected are skipped, and they stay in the map,
            // since dismissView only removes entries with a live view.
            if (entry.getValue() == null || entry.getValue().get() == null) {
                continue;
            }
            // This runs inline, because execute is already on the main thread, so each entry is
            // removed before the next is visited.
            manager.dismissOnMainThread(false, entry.getKey());
        }
    }
}
