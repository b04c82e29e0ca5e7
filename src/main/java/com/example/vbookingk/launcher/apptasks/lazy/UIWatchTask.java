/*
 * Startup task for watching the UI whose run does nothing. Its two constructors pass the name, an
 * optional priority and the dependency ids to BaseTask.
 */
package com.example.vbookingk.launcher.apptasks.lazy;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Set;

/**
 * 界面的监视
 */
public class UIWatchTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UIWatchTask(String taskName, Set<String> mDependIds) {
        super(taskName, mDependIds);
    }

    public UIWatchTask(String taskName, int priority, Set<String> mDependIds) {
        super(taskName, priority, mDependIds);
    }

    @Override
    public void run() {
    }
}
