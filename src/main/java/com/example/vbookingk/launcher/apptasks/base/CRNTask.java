/*
 * Startup task whose run does nothing; it exists only as a named node that passes its priority and
 * dependency names to BaseTask.
 */
package com.example.vbookingk.launcher.apptasks.base;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Set;

public class CRNTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CRNTask(String taskName, Set<String> dependsOnTasks) {
        super(taskName, dependsOnTasks);
    }

    public CRNTask(String taskName, int priority, Set<String> dependsOnTasks) {
        super(taskName, priority, dependsOnTasks);
    }

    @Override
    public void run() {
    }
}
