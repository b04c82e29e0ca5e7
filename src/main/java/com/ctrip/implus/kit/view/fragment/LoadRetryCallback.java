/*
 * Handles the result of the first member request started by MembersLoadTask. On SUCCESS, it starts
 * the fragment's second fetch with the same operation code. On any other status, it posts
 * RetryFailureTask to the UI thread, which closes the progress dialog and asks the user to retry.
 */
package com.ctrip.implus.kit.view.fragment;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadRetryCallback implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MembersLoadTask task;

    LoadRetryCallback(MembersLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(StatusCode code, Object o, String msg) {
        if (PatchProxy.proxy(new Object[]{code, o, msg}, this, changeQuickRedirect, false, 2548, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        if (code == StatusCode.SUCCESS) {
            // The operation code travels on unchanged, so the eventual dispatch matches the action
            // the user started.
            task.fragment.loadGroupMembers(task.operation);
        } else {
            ThreadUtils.runOnUiThread(new RetryFailureTask(this));
        }
    }
}
