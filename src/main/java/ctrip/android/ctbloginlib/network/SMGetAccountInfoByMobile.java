/*
 * Builds the request that looks up an account by country code and mobile number. It uses the same
 * header as SMGetAccountInfo: platform "app", slider version 2.2, token, business site and an
 * Extension with an empty rmsToken. Its Data payload always asks for full info. The id taken from
 * the shared login model is copied into both Data.sysid and Data.context.SYS_ID, and getUrl adds
 * the environment's gateway prefix to a 16505 JSON path.
 */
package ctrip.android.ctbloginlib.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.foundation.ProguardKeep;

public class SMGetAccountInfoByMobile {
    /**
     * Payload of the mobile lookup. countryCode and mobilephone are stored exactly as passed, with
     * no formatting or check.
     */
    public static class DataModel {

        public String countryCode;
        public String mobilephone;
        public boolean needFullInfo;
        public String sysid;
        public ContextModel context;
    }

    @ProguardKeep
    public static class SMGetAccountInfoByMobileRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public DataModel Data;

        public SMGetAccountInfoByMobileRequest(String businessSite, String token, String countryCode, String mobilephone) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            accountHeadModel.BusinessSite = businessSite;
            AccountHeadModel.Extension extension = new AccountHeadModel.Extension();
            extension.rmsToken = "";
            this.AccountHead.Extension = extension;
            DataModel dataModel = new DataModel();
            this.Data = dataModel;
            dataModel.countryCode = countryCode;
            dataModel.mobilephone = mobilephone;
            dataModel.needFullInfo = true;
            dataModel.context = new ContextModel();
            // Uses the source id when isNeedSourceAccount is true, otherwise getSYSID, and the
            // early return keeps the source id from being overwritten. If no login model exists,
            // sysid and SYS_ID both stay null.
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
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12824, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Any environment other than FAT or UAT takes the production prefix plus
            // 16505/SMGetAccountInfoByMobile.json.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16505/SMGetAccountInfoByMobile.json";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16505/SMGetAccountInfoByMobile.json";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16505/SMGetAccountInfoByMobile.json";
            }
        }
    }
}
