/*
 * Receives the second member fetch made by GroupChatFragment.loadGroupMembers. It forwards the
 * status and list to OperationDispatchTask on the UI thread, where the fragment's operation is
 * chosen. It keeps the fragment and operation code so the dispatch task can read them through this
 * callback.
 */
package com.ctrip.implus.kit.view.fragment;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MembersResultCallback implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final GroupChatFragment fragment;
    final int operation;

    MembersResultCallback(GroupChatFragment fragment, int operation) {
        this.fragment = fragment;
        this.operation = operation;
    }

    public void dispatchResult(StatusCode code, List<GroupMember> memberList, String msg) {
        if (PatchProxy.proxy(new Object[]{code, memberList, msg}, this, changeQuickRedirect, false, 2550, new Class[]{StatusCode.class, List.class, String.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnUiThread(new OperationDispatchTask(this, code, memberList));
    }

    @Override
    public void onResult(StatusCode code, Object o, String msg) {
        if (PatchProxy.proxy(new Object[]{code, o, msg}, this, changeQuickRedirect, false, 2551, new Class[]{StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        // The untyped result is cast to a member list. A result that is not a List throws
        // ClassCastException, while null passes through and is ignored by the dispatch task.
        dispatchResult(code, (List<GroupMember>) o, msg);
    }
}
