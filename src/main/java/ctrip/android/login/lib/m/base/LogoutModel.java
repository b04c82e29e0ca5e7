/*
 * Sends one logout request through the inherited tracked sendRequest and turns its outcome into
 * login statistics under the scene "logout". A request failure is recorded with a code chosen from
 * the network state. A reply with a non-zero returnCode is recorded as a failure with that code,
 * and a returnCode of zero is recorded as success. The extend model is created once per call and
 * shared by both branches of the callback.
 */
package ctrip.android.login.lib.m.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.sm.LogoutSM;
import ctrip.android.login.lib.utils.trace.AccountsLoginLibStatisticsUtil;
import ctrip.foundation.util.NetworkStateUtil;

public class LogoutModel extends LoginMvpModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendLogout(String headAuth, LoginHttpServiceManager.CallBack<LoginResultStatus> callback) {
        if (PatchProxy.proxy(new Object[]{headAuth, callback}, this, changeQuickRedirect, false, 16453,
                new Class[]{String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        // The header auth value is set on the request object before it is sent.
        LogoutSM logoutSM = new LogoutSM();
        logoutSM.setHeadAuth(headAuth);
        final LoginApiExtendModel loginApiExtendModel = new LoginApiExtendModel();
        //上报使用，参少的话传空即可
        loginApiExtendModel.setScene("logout");

        sendRequest(logoutSM, new LoginHttpServiceManager.CallBack<LoginResultStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16455, new Class[0]).isSupported) {
                    return;
                }
                //failed 各种情况 不知道网络原因 还是什么
                //使用对应的错误码进行上报 和非网络没什么关系  -1000
                int errCode;
                // The code is -1001 when checkNetworkState reports a connection, so the cause lies
                // outside the network. It is -1000 when no connection is reported.
                if (NetworkStateUtil.checkNetworkState()) {
                    errCode = -1001;
                } else {
                    errCode = -1000;
                }
                //业务上报  -1001  那么基本可以排除到是网络问题
                AccountsLoginLibStatisticsUtil.recordLoginFail(errCode, loginApiExtendModel);
            }

            // model is non-null here because the base class delivers success only for non-null
            // parsed data. A successful call can still carry a failing returnCode.
            @Override
            public void onResult(LoginResultStatus model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 16454,
                        new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }
                //成功的话也要不要回调?
                if (model.returnCode != 0) {
                    // 接口beOk但是成功和失败 有的返回的是0或者非0
                    AccountsLoginLibStatisticsUtil.recordLoginFail(model.returnCode, loginApiExtendModel);
                } else {
                    //成功
                    AccountsLoginLibStatisticsUtil.recordLoginSuccess(loginApiExtendModel);
                }
            }
        });
    }
}
