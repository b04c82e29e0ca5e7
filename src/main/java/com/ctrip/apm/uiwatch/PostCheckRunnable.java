package com.ctrip.apm.uiwatch;

import android.app.Activity;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Posted on the decor view from startDrawScan. val$success carries postVisualEnable, and the work
 * is handed to PostCheckTask through ThreadUtils.post.
 */
public class PostCheckRunnable implements Runnable {
    final UIWatchManager this$0;
    final Activity val$activity;
    final Runnable val$checkTask;
    final boolean val$success;

    PostCheckRunnable(UIWatchManager uIWatchManager, boolean z, Activity activity, Runnable runnable) {
        this.this$0 = uIWatchManager;
        val$success = z;
        val$activity = activity;
        val$checkTask = runnable;
    }

    public void run() {
        ThreadUtils.post(new PostCheckTask(this));
    }
}
