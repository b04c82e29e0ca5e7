/*
 * Holds the request and response models for changing, sending and checking the email and mobile
 * bound to a login account, plus a locale helper. Each request constructor fills an
 * AccountHeadModel with platform "app" and slider version 2.2, usually puts the token in that
 * header, and attaches the client id and platform "M" either as a context map or as an extension
 * list. Each getUrl picks a gateway prefix from the current network environment and appends a
 * fixed service path, so one object yields the right URL in every environment. The response
 * classes are plain holders of some of message, requestId, result and returnCode. Robust's
 * PatchProxy can take over any getUrl or getSystemLanguage, and when it does, its result is
 * returned as is.
 */
package ctrip.android.ctbloginlib.network;

import android.os.Build;
import android.os.LocaleList;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.constants.BLoginConstant;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves only as a namespace: the nested classes share nothing except the static getSystemLanguage
 * helper.
 */
public class SMDoBind {
    /**
     * Robust hook that PatchProxy consults when getSystemLanguage runs, to decide whether a patch
     * replaces its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request to change the bound email. Unlike the send and check requests, it keeps the token in
     * its own top-level field and leaves AccountHead.Token unset.
     */
    @ProguardKeep
    public static class SMChangeEmailRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String token;

        public String operateType;
        /**
         * A raw map is used here, not the KeyValueItem list of the other requests; after
         * construction it holds exactly the clientID and Platform keys.
         */
        public Map context = new HashMap();

        public SMChangeEmailRequest(String token, String operateType) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            // Platform "app" and SliderVersion "2.2" are set the same way by every request
            // constructor in this file.
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            this.token = token;
            this.operateType = operateType;
            // The client id is read once, at construction, so a request built earlier keeps
            // whatever id was current then.
            this.context.put("clientID", ClientID.getClientID());
            this.context.put("Platform", "M");
        }

        public String getUrl() {
            // If an installed Robust patch handles this method, its string is returned and the
            // environment switch below never runs.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12815, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // FAT and UAT each get their own gateway prefix, and every other environment value
            // falls to the PRO prefix. For example, under UAT the result is
            // UAT_GATEWAY_PREFIX_PATH followed by 16328/SMChangeEmail.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16328/SMChangeEmail";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16328/SMChangeEmail";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16328/SMChangeEmail";
            }
        }
    }

    /**
     * Filled from the service reply; nothing in this class reads or checks returnCode.
     */
    @ProguardKeep
    public static class SMChangeEmailResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Built the same way as SMChangeEmailRequest (token in a top-level field, context map with
     * clientID and Platform); only the service path differs.
     */
    @ProguardKeep
    public static class SMChangeMobileRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String operateType;
        public String token;
        public Map context = new HashMap();

        public SMChangeMobileRequest(String token, String operateType) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            this.token = token;
            this.operateType = operateType;
            this.context.put("clientID", ClientID.getClientID());
            this.context.put("Platform", "M");
        }

        public String getUrl() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12816, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16328/SMChangeMobilePhone";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16328/SMChangeMobilePhone";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16328/SMChangeMobilePhone";
            }
        }
    }

    /**
     * Has only message and returnCode, while the other responses here also carry requestId and
     * result.
     */
    @ProguardKeep
    public static class SMChangeMobileResponse {
        public String message;
        public int returnCode;
    }

    /**
     * Checks an email code. The token goes into AccountHead.Token, and the client details go into
     * the extension list rather than a map.
     */
    @ProguardKeep
    public static class CheckEmailCodeRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String code;
        public String email;

        /**
         * A fixed scene code that every instance sends; the constructor never changes it.
         */
        public String sceneCode = "E40010008";
        /**
         * Built fresh for each instance, and filled in a fixed order: clientID first, then
         * Platform.
         */
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public CheckEmailCodeRequest(String token, String email, String code) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            this.code = code;
            this.email = email;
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
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12814, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "11448/checkEmailCode";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "11448/checkEmailCode";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "11448/checkEmailCode";
            }
        }
    }

    @ProguardKeep
    public static class CheckEmailCodeResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Asks for a code to be sent to the email. It shares the 11448/SMSendEmailCode endpoint with
     * SMSendMessageByEmail but sends messageCode E40010008 and sets neither locale nor
     * BusinessSite.
     */
    @ProguardKeep
    public static class SMSendBindEmailRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String email;

        public String messageCode = "E40010008";
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public SMSendBindEmailRequest(String token, String email) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            this.email = email;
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
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12817, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "11448/SMSendEmailCode";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "11448/SMSendEmailCode";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "11448/SMSendEmailCode";
            }
        }
    }

    @ProguardKeep
    public static class SMSendBindEmailResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Checks an email code against a login account. Unlike the flat requests, the email, code,
     * account and sysid sit inside a nested Data object.
     */
    @ProguardKeep
    public static class ValidateEmailCodeRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public ValidateEmailCodeDataModel Data;
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public ValidateEmailCodeRequest(String token, String email, String verifyCode, String loginAccount) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            ValidateEmailCodeDataModel validateEmailCodeDataModel = new ValidateEmailCodeDataModel();
            this.Data = validateEmailCodeDataModel;
            validateEmailCodeDataModel.email = email;
            validateEmailCodeDataModel.verifyCode = verifyCode;
            validateEmailCodeDataModel.loginAccount = loginAccount;
            // sysid comes from the shared login model: the source id when isNeedSourceAccount is
            // true, otherwise getSYSID. If no model is set, sysid stays null.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel() != null) {
                if (CtripBLoginManager.getInstance().getCtripBLoginModel().isNeedSourceAccount()) {
                    this.Data.sysid = CtripBLoginManager.getInstance().getCtripBLoginModel().getSourceSisId();
                } else {
                    this.Data.sysid = CtripBLoginManager.getInstance().getCtripBLoginModel().getSYSID();
                }
            }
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
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12820, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "16328/SMCheckEmailCodeForRP";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "16328/SMCheckEmailCodeForRP";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "16328/SMCheckEmailCodeForRP";
            }
        }
    }

    /**
     * Payload of ValidateEmailCodeRequest; sysid is its only field that the caller does not pass
     * in directly.
     */
    public static class ValidateEmailCodeDataModel {
        public String email;
        public String loginAccount;
        public String sysid;
        public String verifyCode;
    }

    @ProguardKeep
    public static class ValidateEmailCodeResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Key and value pair used in the extension lists. It is a different type from
     * SMDynLogin.KeyValueItem, so the two lists cannot share items.
     */
    public static class KeyValueItem {
        public String key;
        public String value;
    }

    /**
     * Requests a code for a mobile number. countryCode and mobilePhone are stored exactly as
     * passed, and messageCode stays at its fixed initializer value.
     */
    @ProguardKeep
    public static class SMSendBindPhoneCodeRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String countryCode;
        public String mobilePhone;

        public String messageCode = "S200091";
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public SMSendBindPhoneCodeRequest(String token, String countryCode, String mobilePhone) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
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

        /**
         * Same pattern as the other getUrl methods: a patch result if one exists, otherwise the
         * environment prefix plus this request's service path.
         */
        public String getUrl() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12818, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "114483/SMSendPhoneCode";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "114483/SMSendPhoneCode";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "114483/SMSendPhoneCode";
            }
        }
    }

    @ProguardKeep
    public static class SMSendBindPhoneCodeResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    /**
     * Sends an email with messageCode E40010041 through the same endpoint as
     * SMSendBindEmailRequest. It also sets BusinessSite in the header and sends the device locale.
     */
    @ProguardKeep
    public static class SMSendMessageByEmail {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AccountHeadModel AccountHead;
        public String email;

        /**
         * The constructor always replaces this initializer with getSystemLanguage, which itself
         * returns zh_CN only when no locale can be read.
         */
        public String locale = "zh_CN";
        public String messageCode = "E40010041";
        public ArrayList<KeyValueItem> extension = new ArrayList<>();

        public SMSendMessageByEmail(String businessSite, String token, String email) {
            AccountHeadModel accountHeadModel = new AccountHeadModel();
            this.AccountHead = accountHeadModel;
            accountHeadModel.Platform = "app";
            accountHeadModel.SliderVersion = "2.2";
            accountHeadModel.Token = token;
            accountHeadModel.BusinessSite = businessSite;
            this.email = email;
            this.locale = SMDoBind.getSystemLanguage();
            KeyValueItem keyValueItem = new KeyValueItem();
            keyValueItem.key = "clientID";
            keyValueItem.value = ClientID.getClientID();
            KeyValueItem keyValueItem2 = new KeyValueItem();
            keyValueItem2.key = "Platform";
            keyValueItem2.value = "M";
            this.extension.add(keyValueItem);
            this.extension.add(keyValueItem2);
        }

        /**
         * The path matches SMSendBindEmailRequest.getUrl, so the two requests differ only in their
         * body fields.
         */
        public String getUrl() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12819, new Class[0]);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return BLoginConstant.FAT_GATEWAY_PREFIX_PATH + "11448/SMSendEmailCode";
                case UAT:
                    return BLoginConstant.UAT_GATEWAY_PREFIX_PATH + "11448/SMSendEmailCode";
                default:
                    return BLoginConstant.PRO_GATEWAY_PREFIX_PATH + "11448/SMSendEmailCode";
            }
        }
    }

    @ProguardKeep
    public static class SMSendMessageByEmailResponse {
        public String message;
        public String requestId;
        public String result;
        public int returnCode;
    }

    // Returns "language_COUNTRY" of the current locale, falling back to "zh_CN" when it can't be read.
    public static String getSystemLanguage() {
        // Passes no target object and true as the static flag because this method is static; a
        // patch result, when present, skips the locale lookup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12813, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Locale locale = null;
        try {
            // Above API 24 the first entry of the default LocaleList is used; older devices read
            // Locale.getDefault().
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locale == null) {
            return "zh_CN";
        }
        // Joins language and country with an underscore: English in the US gives en_US, while a
        // locale with no country gives en_ because getCountry returns an empty string.
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
