/*
 * Plain @ProguardKeep shapes for an add-identity-by-token call, so their field names survive code
 * shrinking. They do not extend the HTTP base types. The request carries only a token plus a fixed
 * idType. The response returns RequestId, Message, Result and ReturnCode. The URL is picked from
 * Env.getNetworkEnvType(), and when LoginConfig enables TCP sending for login it is built from a
 * gateway prefix instead of a full HTTPS host.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.login.manager.LoginConfig;
import ctrip.foundation.ProguardKeep;

import java.util.List;

public class DoAddIdentity {
    @ProguardKeep
    public static class DoAddIdentityRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DoAddIdentityRequest(String token) {
            this.Token = token;
            // idType is always mobilePhone, so the token is the only value a caller controls.
            this.idType = "mobilePhone";
        }

        public String getPath() {
            return null;
        }

        public String getUrl() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17088, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Each environment branch first checks LoginConfig.isSendServiceSupportTCPByLogin().
            // If it is true, the matching FAT, UAT or PRO gateway prefix is joined with the same
            // service path. Otherwise the full HTTPS URL is returned. Environments other than FAT
            // and UAT take the production pair.
            switch (Env.getNetworkEnvType()) {
                case FAT:
                    if (LoginConfig.isSendServiceSupportTCPByLogin()) {
                        return LoginConfig.FAT_GATEWAY_PREFIX_PATH + "13603/addIdentityByToken";
                    }
                    return "https://passport.fat.corp.example/gateway/api/soa2/13603/addIdentityByToken";
                case UAT:
                    if (LoginConfig.isSendServiceSupportTCPByLogin()) {
                        return LoginConfig.UAT_GATEWAY_PREFIX_PATH + "13603/addIdentityByToken";
                    }
                    return "https://passport.uat.corp.example/gateway/api/soa2/13603/addIdentityByToken";
                default:
                    if (LoginConfig.isSendServiceSupportTCPByLogin()) {
                        return LoginConfig.PRO_GATEWAY_PREFIX_PATH + "13603/addIdentityByToken";
                    }
                    return "https://passport.travel.example/gateway/api/soa2/13603/addIdentityByToken";
            }
        }

        private String Token;

        private String idType;

    }

    @ProguardKeep
    public static class DoAddIdentityResponse {

        public String RequestId;

        public String Message;

        public String Result;

        public int ReturnCode;

    }

    public static class ResultModel {
        public boolean success;
        public String message;
        public ResponseStatusModel responseStatus;
        public int returnCode;
    }

    /**
     * Status block for a result. errors is a raw List, so its element type is not fixed by this
     * code.
     */
    public static class ResponseStatusModel {
        public String timestamp;
        public String ack;
        public List errors;
    }
}
