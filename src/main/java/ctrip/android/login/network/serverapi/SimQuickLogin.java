/*
 * Builds the JSON bodies for logging in or registering with a mobile carrier token, checking a SIM
 * card against the carrier, and looking up a uid by mobile token. Each request fills its fields in
 * its constructor, including an account head stamped with locale, platform, Android SDK level, app
 * version and group, and names its endpoint through getPath. Response types only hold public
 * fields for the decoded reply. The login and register-by-token requests use
 * ThirdBindInfo.AccountHead, while the SIM-card and uid requests use the same-shaped AccountHead
 * declared here.
 */
package ctrip.android.login.network.serverapi;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.lib.m.LoginUserSummaryInfo;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimQuickLogin {
    @ProguardKeep
    public static class UserRegisterByTokenRequest {
        /**
         * Robust hot-patch hook; no method in this file reads it, and each request class declares
         * its own copy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            // Endpoint path as a numeric segment followed by the operation file; it is computed
            // per call rather than held in a field.
            return "12343/userRegisterByToken.json";
        }

        /**
         * Both codes are fixed for every registration request, so the token passed in is the only
         * per-call input.
         */
        private String accessCode = "YOUR_ACCESS_CODE";
        private String strategyCode = "435A8FF2D1953F26";
        private String token;

        private ArrayList<ExtendedProperties> extendedProperties = new ArrayList<ExtendedProperties>();
        /**
         * Only five of the head's seven fields are set below, so accessCode and sourceID stay
         * null.
         */
        private ThirdBindInfo.AccountHead accountHead = new ThirdBindInfo.AccountHead();

        public UserRegisterByTokenRequest(String token) {
            this.token = token;

            HashMap<String, String> deviceMap = new HashMap<>();
            Map<String, String> devices = LoginSenderUtil.setupDeviceInfoByMap();
            // A null or empty device map skips the loop, leaving the group entry as the only
            // extended property.
            if (devices != null && devices.size() > 0) {
                // Each device entry becomes one key/value pair, in the map's own iteration order.
                for (Map.Entry<String, String> entry : devices.entrySet()) {
                    ExtendedProperties e = new ExtendedProperties();
                    e.key = entry.getKey();
                    e.value = entry.getValue();
                    extendedProperties.add(e);
                }
            }

            {
                // The group entry is appended after the device entries, so it is always last; if
                // the device map already held a "group" key, the list carries that key twice.
                ExtendedProperties e = new ExtendedProperties();
                e.key = "group";
                e.value = "ctrip";
                extendedProperties.add(e);
            }

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            // Example: on SDK level 30 this yields "Android_30".
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";

        }
    }

    /** The answer of a login by mobile token: the session (ticket, uid), the user and any member task. */
    @ProguardKeep
    public static class UserLoginResponse {
        public int returnCode;
        public String message;
        public String uid;
        public String ticket;
        public LoginUserSummaryInfo userInfo;
        public String taskType;
        public String subTaskType;
        public String taskDesc;
    }

    @ProguardKeep
    public static class UserRegisterByTokenResponse {
        public int returnCode;
        public String message;
        public String uid;
    }


    @ProguardKeep
    public static class UserLoginRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "12559/loginByToken.json";
        }

        /**
         * Holds the name passed as the first constructor argument, and certificateCode holds the
         * token.
         */
        private String loginNmae;
        private String certificateCode;
        private String accessCode = "YOUR_ACCESS_CODE";
        /**
         * Unlike the registration request, the strategy code comes from the caller instead of
         * being fixed.
         */
        private String strategyCode;

        private ArrayList<ExtendedProperties> extendedProperties = new ArrayList<ExtendedProperties>();
        private ThirdBindInfo.AccountHead accountHead = new ThirdBindInfo.AccountHead();

        public UserLoginRequest(String name, String token, String strategy) {
            loginNmae = name;
            certificateCode = token;
            strategyCode = strategy;

            HashMap<String, String> deviceMap = new HashMap<>();
            // Same device-info copy as the registration request: null or empty input adds nothing,
            // and every entry becomes one extended property.
            Map<String, String> devices = LoginSenderUtil.setupDeviceInfoByMap();
            if (devices != null && devices.size() > 0) {
                for (Map.Entry<String, String> entry : devices.entrySet()) {
                    ExtendedProperties e = new ExtendedProperties();
                    e.key = entry.getKey();
                    e.value = entry.getValue();
                    extendedProperties.add(e);
                }
            }

            {
                // Appended last, after any device entries, exactly as in the registration request.
                ExtendedProperties e = new ExtendedProperties();
                e.key = "group";
                e.value = "ctrip";
                extendedProperties.add(e);
            }

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }
    }


    /**
     * Plain holder for a SIM authentication result; no other type in this file refers to it.
     */
    public static class BoShiTongSimAuth {
        public String resultCode;
        public String openId;
        public String authType;
        public String authTypeDes;
        public String token;

    }

    /**
     * Same seven fields as ThirdBindInfo.AccountHead; any field a request leaves unset stays null.
     */
    public static class AccountHead {
        public String locale;
        public String platform;
        public String version;
        public String group;
        public String osVersion;
        public String accessCode;
        public String sourceID;
    }

    public static class ExtendedProperties {
        public String key;
        public String value;
    }

    public static class ResultStatus {
        public int returnCode;
        public String message;
    }

    @ProguardKeep
    public static class SimCardAuthenticateRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String clientNo;
        private String thirdToken;
        private String thirdType;
        private String thirdConfigCode = "BTH2WBX03RCPF4KL";
        private String messageCode = "SIM09ZK7YFAG24";
        private String strategyCode = "1F295OUSQQCGO0GG";
        /**
         * Raw map sent as context; the constructor puts only the client id under the "clientid"
         * key.
         */
        private HashMap context = new HashMap();

        private AccountHead accountHead = new AccountHead();

        public SimCardAuthenticateRequest(String clientNo, String thirdToken, BindThirdType thirdType) {
            this.clientNo = clientNo;
            this.thirdToken = thirdToken;

            // The caller must pass a non-null type, since getName() is called on it directly.
            this.thirdType = thirdType.getName();

            context.put("clientid", ClientID.getClientID());

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }

        public String getPath() {
            return "14553/simCardAuthenticate.json";

        }
    }

    @ProguardKeep
    public static class SimCardAuthenticateResponse {
        /**
         * The outcome is nested in resultStatus here, unlike the login responses, which carry
         * returnCode and message at the top level.
         */
        public String token;
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class GetUidByMobileTokenRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "13191/getUidByMobileToken.json";
        }

        private String token;
        /**
         * Uses this file's AccountHead, and the request sends only the token and this head, with
         * no device info or extended properties.
         */
        private AccountHead accountHead = new AccountHead();

        public GetUidByMobileTokenRequest(String token) {
            this.token = token;

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }
    }

    @ProguardKeep
    public static class GetUidByMobileTokenResponse {
        public String uid;
        public ResultStatus resultStatus;
    }
}
