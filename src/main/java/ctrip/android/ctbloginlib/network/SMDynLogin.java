/*
 * Holds the request and response models for logging in with a phone code: one request has a login
 * code sent to a mobile number, and another checks the code the user entered. Both constructors
 * fill an AccountHeadModel with platform "app", slider version 2.2 and the token, keep the
 * messageCode the caller passes, and append clientID then Platform "M" to an extension list. Each
 * getUrl picks the gateway prefix from the network environment and appends an 11448 service path.
 * Unlike most SMDoBind requests, the message code here comes from the caller, not from a fixed
 * field value.
 */
package ctrip.android.ctbloginlib.network;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.login.lib.utils.LoginSenderUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;

public class SMDynLogin {

    /**
     * Sends a login code. It also sets BusinessSite in the header and attaches clientInfo from
     * LoginSenderUtil.
     */
    @ProguardKeep
    public static class SMSendDynLoginPhoneCodeRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public JSONObject clientInfo;
        public String countryCode;
        public String messageCode;
        public String mobilePhone;
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public SMSendDynLoginPhoneCodeRequest(String businessSite, String token, String messageCode, String countryCode, String mobilePhone) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            accountHeadModel.BusinessSite = businessSite;
            this.messageCode = messageCode;
            this.countryCode = countryCode;
            this.mobilePhone = mobilePhone;
            // Client info is captured once, as a JSON object, at construction, so later device
            // changes do not reach a request that was already built.
            this.clientInfo = LoginSenderUtil.setupClientInfoByJson();
            KeyValueItem keyValueItem = new KeyValueItem();
            keyValueItem.key = "clientID";
            keyValueItem.value = ClientID.getClientID();
            KeyValueItem keyValueItem2 = new KeyValueItem();
            keyValueItem2.key = "Platform";
            keyValueItem2.value = "M";
            this.extension.add(keyValueItem);
            this.extension.add(keyValueItem2);
        }

        public String getUrl() {
            // If a Robust patch answers, its string is returned and the environment switch is
            // skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12822, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Any environment other than FAT or UAT uses the production prefix, for example
            // PRO_GATEWAY_PREFIX_PATH followed by 11448/SMSendDynLoginPhoneCode.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "11448/SMSendDynLoginPhoneCode";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "11448/SMSendDynLoginPhoneCode";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "11448/SMSendDynLoginPhoneCode";
            }
        }
    }

    @ProguardKeep
    public static class SMSendDynLoginPhoneCodeResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Checks the code the user received. It carries the countryCode, mobilePhone and messageCode
     * fields of the send request plus the code, and nothing here checks that they match an earlier
     * send.
     */
    @ProguardKeep
    public static class CheckPhoneCodeRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String countryCode;
        public String mobilePhone;

        public String code;
        public String messageCode;
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public CheckPhoneCodeRequest(String token, String countryCode, String mobilePhone, String code, String messageCode) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            this.messageCode = messageCode;
            this.code = code;
            this.countryCode = countryCode;
            this.mobilePhone = mobilePhone;
            KeyValueItem keyValueItem = new KeyValueItem();
            keyValueItem.key = "clientID";
            keyValueItem.value = ClientID.getClientID();
            KeyValueItem keyValueItem2 = new KeyValueItem();
            keyValueItem2.key = "Platform";
            keyValueItem2.value = "M";
            this.extension.add(keyValueItem);
            this.extension.add(keyValueItem2);
        }

        public String getUrl() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12821, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Same environment rule as above, with the 11448/checkPhoneCode path.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "11448/checkPhoneCode";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "11448/checkPhoneCode";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "11448/checkPhoneCode";
            }
        }
    }

    @ProguardKeep
    public static class CheckPhoneCodeResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Has the same shape as SMDoBind.KeyValueItem but is a distinct type.
     */
    public static class KeyValueItem {
        public String key;
        public String value;
    }
}
