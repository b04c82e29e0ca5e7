package com.ctrip.apm.uiwatch;

public class PostCheckTask implements Runnable {
    final PostCheckRunnable postCheckRunnable;

    PostCheckTask(PostCheckRunnable postCheckRunnable) {
        this.postCheckRunnable = postCheckRunnable;
    }

    /**
     * When postVisualEnable is true, records the post-draw time and runs the scan. Otherwise the watch
     * finishes at once without scanning.
     */
    public void run() {
        if (this.postCheckRunnable.postVisualEnable) {
            this.postCheckRunnable.watchManager.recordPostDrawTime(this.postCheckRunnable.activity.hashCode());
            this.postCheckRunnable.checkTask.run();
            return;
        }
        UIWatchManager.getInstance().finishWatch(this.postCheckRunnable.activity.hashCode());
    }
}
