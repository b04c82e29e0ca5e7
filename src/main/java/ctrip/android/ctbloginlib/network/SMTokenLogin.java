/*
 * Describes a token-login call: the request carries the token, a fixed header and a system ID read
 * from the shared login model, and getUrl joins the environment's gateway prefix to the service
 * path.
 */
package ctrip.android.ctbloginlib.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.foundation.ProguardKeep;

public class SMTokenLogin {
    @ProguardKeep
    public static class SMTokenLoginResponse {
        public String result;
        public String message;
        public int returnCode;
        public String requestId;
    }

    @ProguardKeep
    public static class SMTokenLoginRequest {
        public AccountHeadModel AccountHead;
        public String sysID;
        public String token;

        public SMTokenLoginRequest(String token) {
            // Only Platform and SliderVersion are set on the header here; no header Token or
            // Extension is filled in.
            AccountHead = new AccountHeadModel();
            AccountHead.Platform = "app";
            AccountHead.SliderVersion = "2.2";
            // sysID is read from the login model held by CtripBLoginManager at construction time,
            // so later changes to the model do not reach an existing request. With no model set,
            // sysID is left unset. When the model needs a source account, its source ID is sent
            // instead of its own SYSID.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel() != null) {
                if(CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedSourceAccount()){
                    sysID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                }else{
                    sysID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
                }
            }
            this.token = token;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public String getUrl() {
            // A supporting patch result replaces the URL built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12826, new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Unlike the other gateway paths in this package, this one has no ".json" suffix;
            // environment types other than FAT and UAT use the PRO prefix.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16505/SMTokenLogin";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16505/SMTokenLogin";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16505/SMTokenLogin";
            }
        }
    }
}
