/*
 * Sends a request that merges a third-party account with a mobile account.
 * thirdPartyMergeAccountsLogin puts the merge type and both tokens into a MergeAccountsBindSM and
 * sends it through the inherited sendRequest.
 */
package ctrip.android.login.lib.m;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.login.lib.enums.MergeType;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.m.base.LoginCommonModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.m.sm.MergeAccountsBindSM;

public class ThirdPartyBindModel extends LoginCommonModel {
    /**
     * Shared static hook checked by PatchProxy.proxy at the start of thirdPartyMergeAccountsLogin.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 第三方和账号合并
     *
     * @param mergerType  合并类型
     * @param thirdToken  第三方凭证
     * @param mobileToken 手机凭证
     */
    public void thirdPartyMergeAccountsLogin(MergeType mergerType, String thirdToken, String mobileToken, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {
        // When the proxy reports isSupported, the method returns before any request object is
        // created, so nothing is sent.
        if (PatchProxy.proxy(new Object[]{mergerType, thirdToken, mobileToken, callBack}, this, changeQuickRedirect, false, 16412, new Class[]{MergeType.class, String.class, String.class, LoginHttpServiceManager.CallBack.class}).isSupported) {
            return;
        }
        // All three values must be set on the request object before sendRequest; sending a
        // half-filled object would lose the merge type or a token.
        MergeAccountsBindSM mergeAccountsBindSM = new MergeAccountsBindSM();
        mergeAccountsBindSM.setMergeType(mergerType);
        mergeAccountsBindSM.setThirdToken(thirdToken);
        mergeAccountsBindSM.setMobileToken(mobileToken);
        // Unlike AccountPwdLoginModel, callBack goes straight to sendRequest, with no
        // createLoginUserInfoModelCallBack and no entry-click statistic.
        sendRequest(mergeAccountsBindSM, callBack);
    }

    /**
     * 第三方绑定到已有账号
     *
     * @param thirdToken     凭证
     * @param phone          手机号(含国家号)
     * @param verificationNo 手机验证码
     */
    public void thirdPartyBindAccountByMobile(String thirdToken, String phone, String verificationNo, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {

    }

    /**
     * 第三方绑定到已有账号
     *
     * @param thirdToken 凭证
     * @param simToken   SIM后的手机凭证
     */
    public void thirdPartyBindAccountBySim(String thirdToken, String simToken, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {

    }

    /**
     * 第三方绑定手机注册或登录，一键登录方式
     *
     * @param thirdToken     凭证
     * @param simToken       SIM后的手机凭证
     */
    public void thirdPartyBindMobileBySim(ThirdPartyType thirdPartyType, String thirdToken, String simToken, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {

    }

    /**
     * 第三方绑定手机注册或登录，手机验证码方式
     *
     * @param thirdToken     凭证
     * @param phone          手机号(含国家号)
     * @param verificationNo 手机验证码
     */
    public void thirdPartyBindMobileByMobile(ThirdPartyType thirdPartyType, String thirdToken, String phone, String verificationNo, LoginHttpServiceManager.CallBack<LoginUserInfoModel> callBack) {

    }
}
