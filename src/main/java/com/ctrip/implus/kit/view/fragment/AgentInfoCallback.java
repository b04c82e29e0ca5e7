/*
 * Receives the agent-info result requested for a closed conversation. It works out whether that
 * conversation's biz type may be reactivated after closing, and hands that flag to
 * InputBarStateRunnable on the UI thread, which leads to the input bar being disabled.
 */
package com.ctrip.implus.kit.view.fragment;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AgentInfoCallback implements ResultCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseChatFragment fragment;

    AgentInfoCallback(BaseChatFragment fragment) {
        this.fragment = fragment;
    }

    public void handleAgentInfo(StatusCode code, AgentInfo info, String errMsg) {
        // If the change redirect reports this call as supported, the body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{code, info, errMsg}, this, changeQuickRedirect, false, 2217,
                new Class[]{ResultCallBack.StatusCode.class, AgentInfo.class, String.class}).isSupported) {
            return;
        }
        // True only on SUCCESS with non-null info whose allow-list contains the conversation's biz
        // type; a failure, a null info or a null list gives false.
        boolean allowRestart = code == StatusCode.SUCCESS && info != null && info.getBizTypesAllowActiveWhenClose() != null && info.getBizTypesAllowActiveWhenClose().contains(fragment.conversation.getBizType());

        ThreadUtils.runOnUiThread(new InputBarStateRunnable(this, allowRestart));
    }

    @Override
    public void onResult(StatusCode status, Object data, String errMsg) {
        if (PatchProxy.proxy(new Object[]{status, data, errMsg}, this, changeQuickRedirect, false, 2218,
                new Class[]{ResultCallBack.StatusCode.class, Object.class, String.class}).isSupported) {
            return;
        }
        handleAgentInfo(status, (AgentInfo) data, errMsg);
    }
}
