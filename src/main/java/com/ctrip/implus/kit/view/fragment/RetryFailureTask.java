/*
 * Runs on the UI thread when the first member request fails. It closes the progress dialog opened
 * by requestGroupMembersThenOperation and shows a toast asking the user to retry. The fragment is
 * reached through the callback's task, so it is the same fragment that started the load.
 */
package com.ctrip.implus.kit.view.fragment;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryFailureTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LoadRetryCallback callback;

    RetryFailureTask(LoadRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2549, new Class[0]).isSupported) {
            return;
        }
        callback.task.fragment.dismissProgressDialog();
        ToastUtils.showShortToast(
                callback.task.fragment.getContext(),
                I18NStringManager.getInstance().getI18NString(
                        callback.task.fragment.getContext(),
                        R.string.key_dorlevio_operation_failed_retry)
        );
    }
}
