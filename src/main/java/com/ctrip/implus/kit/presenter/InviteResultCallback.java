/*
 * Receives the result of the member refetch that follows a successful invite. On the UI thread it
 * either has the open screen show a success toast and go back, or, when no view is attached, posts
 * a MemberOperationEvent of type INVITE. A failed refetch gives no feedback.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.kit.R;
import com.ctrip.implus.kit.events.MemberOperationEvent;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InviteResultCallback implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The presenter's view is read when the result arrives, not when the request was made.
     */
    final InviteMemberPresenter presenter;

    InviteResultCallback(InviteMemberPresenter presenter) {
        this.presenter = presenter;
    }

    private void handleInviteResult(ResultCallBack.StatusCode statusCode) {
        if (PatchProxy.proxy(new Object[]{statusCode}, this, changeQuickRedirect, false, 1683, new Class[]{ResultCallBack.StatusCode.class}).isSupported) {
            return;
        }

        if (statusCode == ResultCallBack.StatusCode.SUCCESS) {
            if (this.presenter.view == null) {
                // With no screen to update, the event tells other listeners that members were
                // invited.
                EventBusManager2.post2(new MemberOperationEvent(MemberOperationEvent.Operation.INVITE));
            } else {
                this.presenter.view.showToast(I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_invite_members_success));
                this.presenter.view.backToFrontPage();
            }
        }
    }

    public void onResult(ResultCallBack.StatusCode statusCode, Object data, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{statusCode, data, errorMessage}, this, changeQuickRedirect, false, 1682, new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }

        ThreadUtils.runOnUiThread(() -> {
            handleInviteResult(statusCode);
        });
    }
}
