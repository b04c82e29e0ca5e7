/*
 * Builds the JSON bodies for third-party account flows. These cover exchanging an authorization
 * code or access token for a token, checking permission and binding by ticket, looking up a uid,
 * logging in or binding-and-logging in with a third-party token, validating a user, and querying
 * or setting real-name status. Each request fills its fields in its constructor and names its
 * endpoint through getPath, while responses only hold public fields, most wrapping the outcome in
 * a ResultStatus. The login, bind-and-login and validate requests stamp the head with "zh_CN" and
 * "M", the other head-carrying requests use "zh-cn" and "App", and the two real-name requests send
 * no head. The nested AccountHead is also used by two requests in SimQuickLogin.
 */
package ctrip.android.login.network.serverapi;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.network.BindThirdType;
import ctrip.android.login.lib.m.LoginUserSummaryInfo;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class ThirdBindInfo {

    @ProguardKeep
    public static class AuthenticateRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "14553/authenticate.json";
        }

        private String authCode;
        private String thirdConfigCode;
        private String thirdType;

        private AccountHead accountHead = new AccountHead();

        /**
         * thirdType must not be null, because switching on a null enum throws
         * NullPointerException.
         */
        public AuthenticateRequest(String authCode, BindThirdType thirdType) {
            this.authCode = authCode;

            // Only six bind types get a config code here. Any other value, such as the QQ, Sina or
            // Meizu types handled by AuthenticateByAccessTokenRequest, leaves thirdConfigCode null
            // while still sending the type name.
            switch (thirdType) {
                case BindWechat:
                    this.thirdConfigCode = "XTHYY69RNSKLWEICHATAPP";
                    break;
                case BindBaidu:
                    this.thirdConfigCode = "XTHYY69RNSKLBAIDUAPP";
                    break;
                case BindQunar:
                    this.thirdConfigCode = "XTHYY69RNSKLQUNARAPP";
                    break;
                case BindWo:
                    this.thirdConfigCode = "XTHYY69RNSKLWOAPP";
                    break;
                case BindAlipay:
                    this.thirdConfigCode = "XTHYY69RNSKLUNION";
                    break;
                case BindAlipayRealName:
                    this.thirdConfigCode = "XTHYY69RNSKLREALNAME";
                    break;
            }

            // The type goes out as its getName() string, not as the enum constant.
            this.thirdType = thirdType.getName();

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }
    }

    @ProguardKeep
    public static class AuthenticateResponse {
        /**
         * Holds the token returned by the exchange; resultStatus reports whether it succeeded.
         */
        public String token;
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class AuthenticateByAccessTokenRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "14553/authenticateByAccessToken.json";
        }

        private String accessToken;
        private String thirdConfigCode;
        private String thirdType;

        private AccountHead accountHead = new AccountHead();

        public AuthenticateByAccessTokenRequest(String accessToken, BindThirdType thirdType) {
            this.accessToken = accessToken;

            // Covers only QQ, Sina and Meizu; every other type, including the code-based ones
            // above, leaves thirdConfigCode null.
            switch (thirdType) {
                case BindQQ:
                    this.thirdConfigCode = "XTHYY69RNSKLQQAPP";
                    break;
                case BindSina:
                    this.thirdConfigCode = "XTHYY69RNSKLWEIBOAPP";
                    break;
                case BindMeizu:
                    this.thirdConfigCode = "XTHYY69RNSKLMEIZUAPP";
                    break;
            }

            this.thirdType = thirdType.getName();

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }

    }

    @ProguardKeep
    public static class ThirdBindByTicketRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "12715/thirdBindByTicket.json";
        }

        private String token;
        private AccountHead accountHead = new AccountHead();

        /**
         * The caller's accessCode is placed in the head. Among the requests in this file, only
         * this one and the two login requests set the head's accessCode.
         */
        public ThirdBindByTicketRequest(String token, String accessCode) {
            this.token = token;
            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
            accountHead.accessCode = accessCode;
        }
    }

    @ProguardKeep
    public static class ThirdBindByTicketResponse {
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class CheckPermissionRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "13191/CheckPermission.json";
        }

        /**
         * Fixed check mode; the only per-call input is the third-party token.
         */
        private String checkMode = "thirdPartBindSeize";

        private AccountHead accountHead = new AccountHead();
        /**
         * The token is wrapped in a ContextModel and sent as context.thirdToken, not as a
         * top-level field.
         */
        private ContextModel context = new ContextModel();

        public CheckPermissionRequest(String thirdToken) {
            // A null token is stored as is; the constructor does no validation.
            context.thirdToken = thirdToken;

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }
    }

    @ProguardKeep
    public static class CheckPermissionResponse {
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class GetUidByThirdTokenRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "13191/getUidByThirdToken.json";
        }

        private String token;
        private AccountHead accountHead = new AccountHead();

        public GetUidByThirdTokenRequest(String token) {
            this.token = token;

            accountHead.locale = "zh-cn";
            accountHead.platform = "App";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }
    }

    @ProguardKeep
    public static class GetUidByThirdTokenResponse {
        /**
         * The reply type declares only resultStatus; no uid field is defined.
         */
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class ThirdPartyLoginRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "12559/thirdPartyLogin.json";
        }

        private String token;
        private boolean autoRegister;
        private String registerFrom = "app";
        /**
         * Fixed for every plain third-party login, whereas the bind-and-login request takes its
         * strategy code from the caller.
         */
        private String strategyCode = "B73093C74E8F891B7";
        private Map context;

        private AccountHead accountHead = new AccountHead();

        public ThirdPartyLoginRequest(String token, boolean autoRegister) {
            this.token = token;
            this.autoRegister = autoRegister;
            // Stores the same map reference the helper returns, with no copy. Unlike the
            // SimQuickLogin requests, it has no null or empty guard, so a null map leaves context
            // null.
            context = LoginSenderUtil.setupDeviceInfoByMap();

            // This form of the head ("zh_CN", "M", with a fixed accessCode) differs from the
            // "zh-cn"/"App" form used by the authenticate and lookup requests.
            accountHead.locale = "zh_CN";
            accountHead.platform = "M";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
            accountHead.accessCode = "YOUR_ACCESS_CODE";
        }
    }

    @ProguardKeep
    public static class ThirdPartyLoginResponse {
        /**
         * A successful login returns the session ticket and uid together with the user summary;
         * resultStatus carries the outcome.
         */
        public String ticket;
        public String duid;
        public LoginUserSummaryInfo userInfo;
        public String uid;
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class ThirdPartyBindAndLoginRequest {
        public String getPath() {
            return "12559/thirdPartyBindAndLogin.json";
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        private String thirdToken;
        private String validateToken;
        /**
         * Supplied by the caller rather than fixed, unlike ThirdPartyLoginRequest.
         */
        private String strategyCode;
        private boolean autoRegister;
        /**
         * Always true, since the constructor never changes it; only autoRegister and seizeBind
         * vary per call.
         */
        private boolean autoLogin = true;
        private boolean seizeBind;

        private Map context;
        private AccountHead accountHead = new AccountHead();

        public ThirdPartyBindAndLoginRequest(String thirdToken, String validateToken, String strategyCode,
                                             boolean autoRegister, boolean seizeBind) {
            this.thirdToken = thirdToken;
            this.validateToken = validateToken;
            this.strategyCode = strategyCode;
            this.autoRegister = autoRegister;
            this.seizeBind = seizeBind;
            // Same unguarded device-info map as ThirdPartyLoginRequest, so it may be null.
            context = LoginSenderUtil.setupDeviceInfoByMap();
            accountHead.locale = "zh_CN";
            accountHead.platform = "M";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
            accountHead.accessCode = "YOUR_ACCESS_CODE";
        }
    }

    @ProguardKeep
    public static class ThirdPartyBindAndLoginResponse {
        public String ticket;
        public String duid;
        public LoginUserSummaryInfo userInfo;
        public String uid;
        public ResultStatus resultStatus;
    }

    @ProguardKeep
    public static class UserValidateRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "12559/userValidate.json";
        }

        private String userName;
        private String certificateCode;

        private AccountHead accountHead = new AccountHead();
        /**
         * accessCode and strategyCode are top-level fields here; the head's own accessCode stays
         * null.
         */
        private String accessCode = "YOUR_ACCESS_CODE";
        private String strategyCode = "63A70EA9BB38F5D";

        public UserValidateRequest(String userName, String certificateCode) {
            this.userName = userName;
            // The name and certificate code are stored as passed.
            this.certificateCode = certificateCode;
            accountHead.locale = "zh_CN";
            accountHead.platform = "M";
            accountHead.osVersion = "Android_" + Build.VERSION.SDK_INT;
            accountHead.version = DeviceUtil.getAppVersion();
            accountHead.group = "ctrip";
        }

    }

    @ProguardKeep
    public static class UserValidateResponse {
        public int returnCode;
        /**
         * On success the reply carries a token and uid alongside returnCode and message.
         */
        public String token;
        public String message;
        public String uid;
    }

    @ProguardKeep
    public static class IsUserRealNameRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "18523/isUserRealName.json";
        }

        /**
         * The request carries only the token and two fixed type fields, "alipay" for both, with no
         * account head.
         */
        private String token;
        private String realNameType = "alipay";
        private String sourceType = "alipay";

        public IsUserRealNameRequest(String token) {
            this.token = token;
        }
    }

    @ProguardKeep
    public static class IsUserRealNameResponse {
        public int returnCode;
        public String message;
        public boolean isRealName;
        /**
         * Extra details returned with the real-name check, keyed by name; isRealName holds the
         * yes-or-no answer.
         */
        public HashMap<String, String> realNameInfo;
    }

    @ProguardKeep
    public static class UserRealNameRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getPath() {
            return "18523/userRealName.json";
        }

        /**
         * Same body shape as IsUserRealNameRequest; only the endpoint differs.
         */
        private String token;
        private String realNameType = "alipay";
        private String sourceType = "alipay";

        public UserRealNameRequest(String token) {
            this.token = token;
        }
    }

    @ProguardKeep
    public static class UserRealNameResponse {
        public int returnCode;
        public String message;
    }

    /**
     * Shared head type used by the requests above and by SimQuickLogin's login and
     * register-by-token requests. Fields a constructor does not set stay null.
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

    /**
     * Wraps the third-party token for CheckPermissionRequest.
     */
    public static class ContextModel {
        public String thirdToken;
    }

    /**
     * Outcome block nested in most responses in this file.
     */
    public static class ResultStatus {
        public int returnCode;
        public String message;
    }
}
