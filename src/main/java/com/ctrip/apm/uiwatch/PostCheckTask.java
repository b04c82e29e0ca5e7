package com.ctrip.apm.uiwatch;

public class PostCheckTask implements Runnable {
    final PostCheckRunnable this$1;

    PostCheckTask(PostCheckRunnable postCheckRunnable) {
        this.this$1 = postCheckRunnable;
    }

    /**
     * When val$success is true, records the post-draw time and runs the scan. Otherwise the watch
     * finishes at once without scanning.
     */
    public void run() {
        if (this.this$1.val$success) {
            this.this$1.this$0.recordPostDrawTime(this.this$1.val$activity.hashCode());
            this.this$1.val$checkTask.run();
            return;
        }
        UIWatchManager.getInstance().finishWatch(this.this$1.val$activity.hashCode());
    }
}
