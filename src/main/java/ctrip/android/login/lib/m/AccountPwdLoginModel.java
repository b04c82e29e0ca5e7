/*
 * Sends account login requests: a password change that signs in, and third-party login. Each
 * method first offers the call to PatchProxy, then records an entry-click statistic. It then
 * builds a request object from the given request model and passes it to the inherited sendRequest.
 * The callback passed along is built by createLoginUserInfoModelCallBack from loginApiExtendModel
 * and the caller's callBack.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.m.base.LoginCommonModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.m.req.ModifyPasswordReqModel;
import ctrip.android.login.lib.m.req.ThirdPartyLoginReqModel;
import ctrip.android.login.lib.m.sm.AccountModifyPasswordSM;
import ctrip.android.login.lib.m.sm.ThirdPartyWechatLoginSM;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;
import ctrip.android.login.lib.utils.trace.AccountsLoginLibStatisticsApiUtil;

public class AccountPwdLoginModel extends LoginCommonModel {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void modifyPasswordLogin(LoginApiExtendModel loginApiExtendModel, ModifyPasswordReqModel modifyPasswordReqModel, final LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        // If the proxy handles the call, nothing below runs: no statistic is recorded and no
        // request is sent.
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel, modifyPasswordReqModel, callBack}, this, changeQuickRedirect, false, 16409, new Class[]{LoginApiExtendModel.class, ModifyPasswordReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        // Recorded before the request is built or sent, so it counts each attempt whatever the
        // request's outcome.
        AccountsLoginLibStatisticsApiUtil.onEnterClick(loginApiExtendModel);
        AccountModifyPasswordSM accountModifyPasswordSM = new AccountModifyPasswordSM();
        accountModifyPasswordSM.setModifyPasswordReqModel(modifyPasswordReqModel);
        // callBack is not handed to sendRequest directly; createLoginUserInfoModelCallBack builds
        // the callback from it and loginApiExtendModel.
        sendRequest(accountModifyPasswordSM, createLoginUserInfoModelCallBack(loginApiExtendModel,callBack));
    }

    /**
     * 第三方登录
     *
     * @param loginApiExtendModel 登录结果扩展类
     * @param thirdPartyLoginReqModel      网络请求模型
     */
    public void thirdPartyLogin(LoginApiExtendModel loginApiExtendModel, ThirdPartyLoginReqModel thirdPartyLoginReqModel, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        if (PatchProxy.proxy(new Object[]{loginApiExtendModel, thirdPartyLoginReqModel, callBack}, this, changeQuickRedirect, false, 16410, new Class[]{LoginApiExtendModel.class, ThirdPartyLoginReqModel.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        AccountsLoginLibStatisticsApiUtil.onEnterClick(loginApiExtendModel);
        // Only Wechat has a case, so any other type records the statistic but sends nothing and
        // this method never calls callBack; a null thirdPartyType throws NullPointerException
        // here.
        switch (thirdPartyLoginReqModel.thirdPartyType) {
            case Wechat:
                ThirdPartyWechatLoginSM thirdPartyWechatLoginSM = new ThirdPartyWechatLoginSM();
                thirdPartyWechatLoginSM.setThirdPartyLoginReqModel(thirdPartyLoginReqModel);
                // The WeChat app id is added to the request's extensions alongside the request
                // model set just above.
                thirdPartyWechatLoginSM.setExtensionsWithAppid(ThirdPartyInfoUtil.getWechatAppid());
                sendRequest(thirdPartyWechatLoginSM, createLoginUserInfoModelCallBack(loginApiExtendModel, callBack));
                break;
        }
    }
    
}
