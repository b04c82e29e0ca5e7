/*
 * Runs on the UI thread after the member list arrives and turns the stored operation code into a
 * call on the fragment: 0 transfers then closes, 1 opens the invite dialog, 2 closes a B2B
 * conversation and 3 closes a B2MC conversation.
 */
package com.ctrip.implus.kit.view.fragment;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 会话成员拉取后，处理任务
 */
public class OperationDispatchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MembersResultCallback callback;
    final ResultCallBack.StatusCode code;
    final List list;

    OperationDispatchTask(MembersResultCallback callback, ResultCallBack.StatusCode code, List list) {
        this.callback = callback;
        this.code = code;
        this.list = list;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0]).isSupported) {
            return;
        }
        // The progress dialog is dismissed first in every case. A failed status, a null or empty
        // list, or an unknown code then does nothing more.
        callback.fragment.dismissProgressDialog();
        if (code == ResultCallBack.StatusCode.SUCCESS) {
            if (list != null && list.size() > 0) {
                // These literals must match the operation constants declared in GroupChatFragment.
                if (callback.operation == 0) {
                    // 转接主账号->关闭会话
                    callback.fragment.transferMasterThenClose(list);
                } else if (callback.operation == 1) {
                    // 会话邀请成员
                    callback.fragment.showInviteBottomDialog(list);
                } else if (callback.operation == 2) {
                    // B2B会话主账号提示
                    callback.fragment.b2bCloseConversation(list);
                } else if (callback.operation == 3) {
                    // B2MC会话关闭
                    callback.fragment.b2mcCloseConversation(list);
                }
            }
        }
    }
}
