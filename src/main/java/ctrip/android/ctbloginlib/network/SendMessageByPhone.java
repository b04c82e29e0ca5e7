/*
 * Builds the request that asks the gateway to send a message to a mobile phone. The constructor
 * fills the account header with the caller's token and business site, sets a fixed message code
 * with the country code and phone, and attaches client information as JSON. getUrl chooses the
 * gateway prefix from the network environment, and the response exposes result, message and return
 * code.
 */
package ctrip.android.ctbloginlib.network;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.login.lib.utils.LoginSenderUtil;
import ctrip.foundation.ProguardKeep;

public class SendMessageByPhone {
    @ProguardKeep
    public static class SendMessageByPhoneResponse {
        public String result;
        public String message;
        public int returnCode;
        public String requestId;
    }
    /**
     * Payload of the send request; countryCode and mobilePhone are kept as separate fields rather
     * than joined into one number.
     */
    public static class DataModel {
        public String messageCode;
        public String mobilePhone;
        public String countryCode;
    }
    @ProguardKeep
    public static class SendMessageByPhoneRequest {
        /**
         * Filled once, at construction, by LoginSenderUtil, so it reflects client state at the
         * moment the request object is built.
         */
        public JSONObject clientInfo;
        public AccountHeadModel AccountHead;
        public DataModel Data;

        /**
         * Every argument is a String, so the order (businessSite, token, countryCode, phone) has
         * to be kept at call sites; nothing here checks it.
         */
        public SendMessageByPhoneRequest(String businessSite, String token, String countryCode, String phone) {
            AccountHead = new AccountHeadModel();
            AccountHead.Platform = "app";
            AccountHead.SliderVersion = "2.2";
            AccountHead.Token = token;
            AccountHead.BusinessSite = businessSite;
            AccountHeadModel.Extension extension = new AccountHeadModel.Extension();
            extension.rmsToken = "";
            AccountHead.Extension = extension;
            Data = new DataModel();
            // Every request built by this constructor carries the same fixed message code; to send
            // a different message it must be changed after construction.
            Data.messageCode = "S200092";
            Data.mobilePhone = phone;
            Data.countryCode = countryCode;
            clientInfo = LoginSenderUtil.setupClientInfoByJson();

        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public String getUrl() {
            // A supporting patch result replaces the URL below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12827, new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            // FAT and UAT get their own prefixes; any other environment type uses the PRO prefix.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "114482/sendMessageByPhone.json";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "114482/sendMessageByPhone.json";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "114482/sendMessageByPhone.json";
            }
        }
    }
}
