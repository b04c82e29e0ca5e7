/*
 * Base for startup tasks: extends the rocket4j Task with constructors that pass a name, an
 * optional priority and the names of tasks it depends on. It gives subclasses the Application from
 * FoundationContextHolder, and run only defers to Task.run unless a patch takes over.
 */
package com.example.vbookingk.launcher.apptasks;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.launcher.rocket4j.Task;
import ctrip.foundation.FoundationContextHolder;

import java.util.Set;

public class BaseTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseTask() {
    }

    public BaseTask(String name, Set<String> depends) {
        super(name, depends);
    }

    public BaseTask(String name, int priority, Set<String> depends) {
        super(name, priority, depends);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6938, new Class[0]).isSupported) {
            return;
        }

        super.run();
    }

    /**
     * Subclasses get the Application here rather than holding their own reference; when a patch
     * handles the call, its returned Application is used instead.
     */
    public Application getAppApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6939, new Class[0]);
        if (result.isSupported) {
            return (Application) result.result;
        }

        return FoundationContextHolder.getApplication();
    }
}
