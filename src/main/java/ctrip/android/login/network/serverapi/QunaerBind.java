/*
 * @ProguardKeep shapes for binding and unbinding third-party accounts; they are not subclasses of
 * the HTTP base types. QunaerBindResquest sends a token, token type, third type, mobile flag, the
 * current login ticket and a context map. QunaerUnBindWithUId unbinds by type with an account
 * head. QunaerUnBindWithOpenId unbinds a fixed type by open id and picks its URL by environment.
 * The replies use either top-level ReturnCode and message or a nested ResultStatus.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;

import java.util.HashMap;

public class QunaerBind {

    @ProguardKeep
    public static class QunaerBindResquest {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String AccountAuthType = "Auth";
        private String TokenType = "";
        private String ThirdType = "";
        private boolean IsMobile = true;
        private HashMap context = new HashMap();
        public String RequestToken = "";
        /**
         * Read from CtripLoginManager.getLoginTicket() when the request object is created, not
         * when it is sent. A request built before the login changes carries the ticket from that
         * moment.
         */
        public String Ticket = CtripLoginManager.getLoginTicket();

        public QunaerBindResquest(String TokenType, String RequestToken, String ThirdType) {
            this.TokenType = TokenType;
            this.RequestToken = RequestToken;
            this.ThirdType = ThirdType;
            // The context map always carries Platform M and the client id read at construction
            // time.
            context.put("Platform", "M");
            context.put("ClientId", ClientID.getClientID());
        }

        public String getPath() {
            return "10209/ThirdPartBind.json";
        }

    }

    @ProguardKeep
    public static class QunaerBindResponse {
        public int ReturnCode;
        public String message;
    }

    public static class AccountRequestHead {
        public String accessCode;
        public String locale;
    }

    @ProguardKeep
    public static class QunaerUnBindWithUId {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String thirdType;
        /**
         * Created inline so the constructor can fill it directly; locale is always zh_CN.
         */
        private AccountRequestHead accountHead = new AccountRequestHead();


        public QunaerUnBindWithUId(String thirdPartType) {
            this.thirdType = thirdPartType;
            this.accountHead.accessCode = "YOUR_ACCESS_CODE";
            this.accountHead.locale = "zh_CN";
        }

        public String getPath() {

            return "12715/unbindthirdidbyticket.json";
        }
    }

    @ProguardKeep
    public static class QunaerUnBindWithOpenId {

        public String openId;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The type is fixed, so openId is the only value a caller supplies.
         */
        private String ThirdType = "qunar_both";

        public QunaerUnBindWithOpenId(String openId) {
            this.openId = openId;
        }

        public String getPath() {
            return "10148/UnBindByOpenID.json";
        }

        public String getUrl() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17091, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // FAT and UAT go to environment-specific HTTPS hosts. Every other environment
            // falls through to the production HTTPS URL below.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    return "https://accounts.fws.corp.example/ThirdPartLoginAccounts/UnBindByOpenID.json";
                case UAT:
                    return "https://accounts.uat.corp.example/ThirdPartLoginAccounts/UnBindByOpenID.json";
                default:
                    break;
            }
            return "https://m.travel.example/restapi/soa2/10148/UnBindByOpenID.json";
        }
    }

    @ProguardKeep
    public static class QunaerUnBindResponse {
        /**
         * Unlike QunaerBindResponse, the code and message sit one level down inside ResultStatus.
         */
        public ResultStatus resultStatus;
    }

    public static class ResultStatus {
        public int returnCode;
        public String message;
    }

}
