/*
 * Builds requests and responses for unbinding a third-party account by user or by open id, and for
 * binding one with a token. Each request extends BaseHTTPRequest, turns on HTTPS in its
 * constructor and names its endpoint through getPath. The open-id unbind also overrides getUrl to
 * choose a full address by environment. Responses extend BaseHTTPResponse and add a ReturnCode and
 * message.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.util.EnvUtil;

/**
 * 去哪儿取消绑定
 */

public class UnbindQunaerApi {
    public static class QunaerUnBindResponse extends BaseHTTPResponse {
        public int ReturnCode;
        public String message;
    }

    public static class QunaerUnBindWithUId extends BaseHTTPRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPath() {
            return "12300/unBindThirdPart.json";
        }

        /**
         * The type name comes from the caller; nothing else identifies the account, so the unbind
         * targets whichever type name is given.
         */
        private String thirdPartTypeName;

        public QunaerUnBindWithUId(String thirdPartTypeName) {
            this.thirdPartTypeName = thirdPartTypeName;
            // Each request here enables HTTPS in its constructor, before it can be sent.
            setHttps(true);
        }
    }

    public static class QunaerUnBindWithOpenId extends BaseHTTPRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed type; only the open id varies per request.
         */
        private String ThirdType = "qunar_both";
        public String openId;

        public QunaerUnBindWithOpenId(String openId) {
            this.openId = openId;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "10148/UnBindByOpenID.json";
        }

        @Override
        public String getUrl() {
            // Robust hot-patch check. When a patch supplies this method, its result is returned
            // instead; otherwise isSupported is false and the environment switch runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17092,
                    new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            // FAT and UAT each get their own address; every other environment falls to the
            // default, whose tail matches getPath.
            switch (EnvUtil.getEnv()) {
                case FAT:
                    return "https://accounts-fat.example/ThirdPartLoginAccounts/UnBindByOpenID.json";
                case UAT:
                    return "https://accounts-uat.example/ThirdPartLoginAccounts/UnBindByOpenID.json";
                default:
                    return "https://m.example/restapi/soa2/10148/UnBindByOpenID.json";
            }

        }
    }

    public static class QunaerBindResponse extends BaseHTTPResponse {
        public int ReturnCode;
        public String message;
    }

    public static class QunaerBindResquest extends BaseHTTPRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String AccountAuthType = "Auth";
        /**
         * These empty defaults are replaced by the constructor arguments; AccountAuthType and
         * IsMobile stay fixed.
         */
        private String TokenType = "";
        private String ThirdType = "";
        private boolean IsMobile = true;
        public String RequestToken = "";
        /**
         * Field initializers run before the constructor body, so the ticket is read when the
         * request is built, and a later login change is not reflected in it.
         */
        public String Ticket = CtripLoginManager.getLoginTicket();

        public QunaerBindResquest(String tokenType, String token, String thirdType) {
            this.TokenType = tokenType;
            this.RequestToken = token;
            this.ThirdType = thirdType;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "10209/ThirdPartBind.json";
        }
    }
}
