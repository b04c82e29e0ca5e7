/*
 * The same add-identity-by-token exchange as DoAddIdentity, expressed as BaseHTTPRequest and
 * BaseHTTPResponse subclasses. The URL is chosen from EnvUtil.getEnv(), with no TCP gateway
 * branch. CheckUserReakName.CheckResultModel refers to ResponseStatusModel here, so changing that
 * class changes that model too.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.util.EnvUtil;

import java.util.List;

public class DoAddIdentityApi {
    public static class DoAddIdentityRequest extends BaseHTTPRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only the token varies; idType is fixed to mobilePhone for every request.
         */
        public DoAddIdentityRequest(String token) {
            this.Token = token;
            this.idType = "mobilePhone";
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getUrl() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17089, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // FAT and UAT get their own hosts, and every other environment uses production.
            // getPath returns null, so this URL is the whole address.
            switch (EnvUtil.getEnv()) {
                case FAT:
                    return "https://passport.fat.corp.example/gateway/api/soa2/13603/addIdentityByToken";
                case UAT:
                    return "https://passport.uat.corp.example/gateway/api/soa2/13603/addIdentityByToken";
                default:
                    return "https://passport.travel.example/gateway/api/soa2/13603/addIdentityByToken";
            }
        }

        private String Token;

        private String idType;

    }

    public static class DoAddIdentityResponse extends BaseHTTPResponse {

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

    public static class ResponseStatusModel {
        public String timestamp;
        public String ack;
        /**
         * A raw List whose element type this code leaves open.
         */
        public List errors;
    }


}
