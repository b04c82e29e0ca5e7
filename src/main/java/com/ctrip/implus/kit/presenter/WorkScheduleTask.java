/*
 * Applies a working-schedule result to the view on the UI thread. On success it passes the
 * schedule for the contact; on failure it passes null for that contact and shows a localized
 * failure toast. If the view is gone by then, it does nothing.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WorkScheduleTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InviteWorkScheduleCallback callback;
    final ResultCallBack.StatusCode code;
    final WorkingScheduleInfo info;

    WorkScheduleTask(InviteWorkScheduleCallback callback, ResultCallBack.StatusCode code, WorkingScheduleInfo info) {
        this.callback = callback;
        this.code = code;
        this.info = info;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0]).isSupported) {
            return;
        }

        // The view is read when the task runs, so a screen that closed while the request was in
        // flight is skipped.
        if (this.code == ResultCallBack.StatusCode.SUCCESS) {
            if (this.callback.presenter.view != null) {
                this.callback.presenter.view.showAgentWorkSchedule(this.callback.contact, this.info);
            }
        } else if (this.callback.presenter.view != null) {
            this.callback.presenter.view.showAgentWorkSchedule(this.callback.contact, null);
            this.callback.presenter.view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_get_work_time_failed));
        }
    }
}
