/*
 * Receives a contact's working-schedule result and hands the status, the schedule and this
 * callback to a WorkScheduleTask run on the UI thread, which updates the presenter's view for that
 * contact. The contact is kept here so the reply reaches the row that asked for it.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.InviteContact;
import com.ctrip.dorlevio.lib.network.model.WorkingScheduleInfo;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InviteWorkScheduleCallback implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InviteMemberPresenter presenter;
    final InviteContact contact;

    InviteWorkScheduleCallback(InviteMemberPresenter presenter, InviteContact contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    public void handleWorkSchedule(ResultCallBack.StatusCode code, WorkingScheduleInfo info, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{code, info, errorMessage}, this, changeQuickRedirect, false, 1679, new Class[]{ResultCallBack.StatusCode.class, WorkingScheduleInfo.class, String.class}).isSupported) {
            return;
        }

        // The error message is dropped; WorkScheduleTask shows its own localized failure toast.
        ThreadUtils.runOnUiThread(new WorkScheduleTask(this, code, info));
    }

    public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{statusCode, data, errorMessage}, this, changeQuickRedirect, false, 1680, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }

        handleWorkSchedule(statusCode, (WorkingScheduleInfo) data, errorMessage);
    }
}
