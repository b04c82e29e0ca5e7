/*
 * Builds the verification-code login request and its reply. The constructor fills an account
 * header with the app platform, slider version 2.2, the caller's token and an empty rmsToken
 * extension, then a data block with loginType 1, the account and the code. The sysID and the
 * ticket flag come from the shared login manager's model, and getUrl joins the environment's
 * gateway prefix to the service path.
 */
package ctrip.android.ctbloginlib.network;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.foundation.ProguardKeep;

/**
 * 验证码登录
 */
public class SMDoBestLogin {

    @ProguardKeep
    public static class SMLoginRequest{
        public AccountHeadModel AccountHead;
        public DataModel Data;

        public SMLoginRequest(String Token, String loginAccount, String verifyCode) {
            this.AccountHead = new AccountHeadModel();
            this.AccountHead.Platform = "app";
            this.AccountHead.SliderVersion = "2.2";
            this.AccountHead.Token = Token;
            AccountHeadModel.Extension Extension = new AccountHeadModel.Extension();
            Extension.rmsToken = "";
            this.AccountHead.Extension = Extension;
            this.Data = new DataModel();
            this.Data.loginType = 1;
            this.Data.loginAccount = loginAccount;
            this.Data.verifyCode = verifyCode;
            // With no model, sysID stays null and needCtripTicket stays false; a source account
            // sends the source sys id and never asks for the business ticket, while other accounts
            // take both values from the model.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel() != null){
                if (CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedSourceAccount()){
                    this.Data.sysID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                    this.Data.needCtripTicket = false;
                }else {
                    this.Data.sysID = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
                    this.Data.needCtripTicket = CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedCtripTicket();
                }
            }

        }

        public String getUrl() {

            // Each case joins a BLoginConstant gateway prefix with 16505/SMLogin; any type other
            // than FAT or UAT uses the production prefix.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16505/SMLogin";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16505/SMLogin";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16505/SMLogin";
            }
        }

    }

    /**
     * Body of the code login request; needCtripTicket defaults to false whenever the constructor
     * does not set it from the model.
     */
    public static class DataModel {
        public String sysID;// 用户当前的sysId;
        public int loginType;// 验证码登录的方式
        public String loginAccount;// 登录账号
        public String verifyCode;// 验证码
        public boolean needCtripTicket;// 是否需要业务线Ticket
    }

    @ProguardKeep
    public static class SMLoginResponse{
        public int returnCode;
        public String message;
        public String requestId;
        public String result;
    }
}
