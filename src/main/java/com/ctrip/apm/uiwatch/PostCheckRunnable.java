package com.ctrip.apm.uiwatch;

import android.app.Activity;

import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Posted on the decor view from startDrawScan with its postVisualEnable, and the work
 * is handed to PostCheckTask through ThreadUtils.post.
 */
public class PostCheckRunnable implements Runnable {
    final UIWatchManager watchManager;
    final Activity activity;
    final Runnable checkTask;
    final boolean postVisualEnable;

    PostCheckRunnable(UIWatchManager watchManager, boolean postVisualEnable, Activity activity, Runnable checkTask) {
        this.watchManager = watchManager;
        this.postVisualEnable = postVisualEnable;
        this.activity = activity;
        this.checkTask = checkTask;
    }

    public void run() {
        ThreadUtils.post(new PostCheckTask(this));
    }
}
