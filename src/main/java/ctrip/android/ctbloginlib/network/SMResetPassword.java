/*
 * Models one password-reset call to a gateway service. The request constructor fills a fixed
 * account header and puts the caller's token and new password into the payload. getUrl picks the
 * gateway prefix from the current network environment. The response carries result, message,
 * return code and request ID fields.
 */
package ctrip.android.ctbloginlib.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.foundation.ProguardKeep;

public class SMResetPassword {
    @ProguardKeep
    public static class SMResetPasswordResponse {
        public String result;
        public String message;
        public int returnCode;
        public String requestId;
    }

    /**
     * Payload of the reset request; the constructor here sets only token and newPassword, so
     * oldPassword and buid stay unset unless a caller assigns them afterwards.
     */
    public static class DataModel {
        public String token;
        public String newPassword;
        public String oldPassword;
        public String buid;
    }

    @ProguardKeep
    public static class SMResetPasswordRequest {
    public AccountHeadModel AccountHead;
    public DataModel Data;

        public SMResetPasswordRequest(String token, String newPassword) {
            AccountHead = new AccountHeadModel();
            AccountHead.Platform = "app";
            AccountHead.SliderVersion = "2.2";
            // The header Token and the Extension rmsToken are sent as empty strings; the caller's
            // token travels in Data.token instead.
            AccountHead.Token = "";
            AccountHeadModel.Extension extension = new AccountHeadModel.Extension();
            extension.rmsToken = "";
            AccountHead.Extension = extension;

            Data = new DataModel();
            Data.token = token;
            Data.newPassword = newPassword;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public String getUrl() {
            // If a patch is installed in changeQuickRedirect and reports it supports this method,
            // its result is returned in place of the URL built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12825, new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            // FAT and UAT each get their own gateway prefix; any other environment type falls to
            // the PRO prefix, and the same service path is appended in all three cases.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "163281/SMResetPassword.json";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "163281/SMResetPassword.json";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "163281/SMResetPassword.json";
            }
        }
    }
}
