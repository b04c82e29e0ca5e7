/*
 * Models the call that checks a mobile verification code against the gateway. The constructor puts
 * the caller's token into a fixed account header and fills the payload with the code, phone,
 * country code, login account and a context whose SYS_ID comes from the shared login model. getUrl
 * joins the environment's gateway prefix to the check path, and the response carries result,
 * message and return code.
 */
package ctrip.android.ctbloginlib.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.foundation.ProguardKeep;

public class ValidateMobilePhone {
    @ProguardKeep
    public static class ValidateMobilePhoneResponse {
        public String result;
        public String message;
        public int returnCode;
        public String requestId;
    }

    /**
     * Payload of the check; context is nested so the system ID travels inside Data rather than at
     * the top level.
     */
    public static class DataModel {
        public String verifyCode;
        public String mobilePhone;
        public String countryCode;
        public String loginAccount;
        public ContextModel context;
    }

    @ProguardKeep
    public static class ValidateMobilePhoneRequest {
        public AccountHeadModel AccountHead;
        public DataModel Data;

        /**
         * All five arguments are Strings in the order token, countryCode, phone, code, login
         * account; swapping two at a call site compiles without error and sends wrong fields.
         */
        public ValidateMobilePhoneRequest(String token, String countryCode, String phone, String code,String loginAccout) {
            AccountHead = new AccountHeadModel();
            AccountHead.Platform = "app";
            AccountHead.SliderVersion = "2.2";
            AccountHead.Token = token;
            AccountHeadModel.Extension extension = new AccountHeadModel.Extension();
            extension.rmsToken = "";
            // The Extension is always present with an empty rmsToken, matching the other gateway
            // requests in this package.
            AccountHead.Extension = extension;
            Data = new DataModel();
            Data.verifyCode = code;
            Data.mobilePhone = phone;
            Data.countryCode = countryCode;
            Data.loginAccount = loginAccout;
            // context is always created, so Data.context is never null even when no login model
            // exists and SYS_ID stays unset.
            Data.context = new ContextModel();
            // Same choice as in the token-login request: a model that needs a source account sends
            // its source ID, otherwise its own SYSID; the value is read once, at construction.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel() != null) {
                if(CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedSourceAccount()){
                    Data.context.SYS_ID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                }else{
                    Data.context.SYS_ID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
                }

            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public String getUrl() {
            // A supporting patch result replaces the URL below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12829, new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            // FAT and UAT get their own prefixes; every other environment type uses the PRO
            // prefix.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16328/SMCheckMobileCodeForRP.json";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16328/SMCheckMobileCodeForRP.json";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16328/SMCheckMobileCodeForRP.json";
            }
        }
    }
}
