/*
 * AB test startup task whose run does nothing. Its two constructors pass the task name, the
 * dependency ids and an optional priority straight to BaseTask.
 */
package com.example.vbookingk.launcher.apptasks.lazy;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Set;

/**
 * AB测试
 */
public class ABTestTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ABTestTask(String taskName, Set<String> mDependIds) {
        super(taskName, mDependIds);
    }

    public ABTestTask(String taskName, int priority, Set<String> mDependIds) {
        super(taskName, priority, mDependIds);
    }

    @Override
    public void run() {
    }
}
