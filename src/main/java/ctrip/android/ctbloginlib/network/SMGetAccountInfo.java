/*
 * Builds the request that looks up an account by its account string and type, and declares the
 * matching response. The constructor fills an AccountHeadModel with platform "app", slider version
 * 2.2, token, business site and an Extension whose rmsToken is empty. It then fills a Data payload
 * that always asks for full info. The system id taken from the shared login model is written to
 * both Data.sysid and Data.context.SYS_ID, so the two always match. getUrl picks the gateway
 * prefix by network environment and appends the 16505 JSON endpoint.
 */
package ctrip.android.ctbloginlib.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.foundation.ProguardKeep;

public class SMGetAccountInfo {
    /**
     * Payload of the lookup. accountType is an int passed through without any check, and
     * needFullInfo is always set to true by the request constructor.
     */
    public static class DataModel {

        public String account;
        public int accountType;
        public boolean needFullInfo;
        public String sysid;
        public ContextModel context;
    }

    @ProguardKeep
    public static class SMGetAccountInfoRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public DataModel Data;

        public SMGetAccountInfoRequest(String businessSite, String token, int accountType, String account) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            accountHeadModel.BusinessSite = businessSite;
            // An Extension object is always attached, so AccountHead.Extension is never null in
            // this request.
            AccountHeadModel.Extension extension = new AccountHeadModel.Extension();
            extension.rmsToken = "";
            this.AccountHead.Extension = extension;
            DataModel dataModel = new DataModel();
            this.Data = dataModel;
            dataModel.account = account;
            dataModel.accountType = accountType;
            dataModel.needFullInfo = true;
            dataModel.context = new ContextModel();
            // Uses the source id when isNeedSourceAccount is true, otherwise getSYSID. The return
            // stops the later assignments from overwriting the source id; with no model set, both
            // ids stay null.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel() != null) {
                if (CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedSourceAccount()) {
                    this.Data.sysid = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                    this.Data.context.SYS_ID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                    return;
                }
                this.Data.sysid = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
                this.Data.context.SYS_ID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
            }
        }

        public String getUrl() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12823, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // FAT and UAT get their own prefix, and anything else falls to production, for example
            // PRO_GATEWAY_PREFIX_PATH followed by 16505/SMGetAccountInfo.json.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16505/SMGetAccountInfo.json";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16505/SMGetAccountInfo.json";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16505/SMGetAccountInfo.json";
            }
        }
    }

    @ProguardKeep
    public static class SMGetAccountInfoResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }
}
