/*
 * Share startup task. After the patch check, run opens a Tick section named share--init and closes
 * it with no work in between. The constructors forward to BaseTask with or without a priority.
 */
package com.example.vbookingk.launcher.apptasks.lazy;

import com.example.vbookingk.launcher.apptasks.BaseTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.utils.Tick;

import java.util.Set;

/**
 * 分享
 */
public class ShareTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareTask(String taskName, Set<String> mDependIds) {
        super(taskName, mDependIds);
    }

    @Override
    public void run() {
        // An early return here means a patch replaces run entirely, and the share--init timing is
        // not recorded.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6949, new Class[0]).isSupported) {
            return;
        }
        Tick.start("share--init");
        Tick.end();
    }

    public ShareTask(String taskName, int priority, Set<String> mDependIds) {
        super(taskName, priority, mDependIds);
    }
}
