/*
 * Request and response types for asking the account gateway whether the user is real-name
 * verified. getPath returns null and getUrl supplies the full address, chosen by EnvUtil.getEnv().
 * The response keeps the server's Result as a raw string. CheckResultModel holds a verified flag,
 * a return code, a message and a status that reuses DoAddIdentityApi.ResponseStatusModel.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.util.EnvUtil;

public class CheckUserReakName {

    public static class CheckUerRealNameRequest extends BaseHTTPRequest {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getUrl() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17087, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // FAT and UAT each get their own host. Every other value, including any environment
            // added later, falls to the production host.
            switch (EnvUtil.getEnv()) {
                case FAT:
                    return "https://passport.fat.corp.example/gateway/api/soa2/13603/isUserRealName";
                case UAT:
                    return "https://passport.uat.corp.example/gateway/api/soa2/13603/isUserRealName";
                default:
                    return "https://passport.travel.example/gateway/api/soa2/13603/isUserRealName";
            }
        }
    }

    public static class CheckUerRealNameResponse extends BaseHTTPResponse {
        /**
         * Kept as an unparsed string. Turning it into a structured result is left to whoever reads
         * it.
         */
        public String Result;
    }

    public static class CheckResultModel {
        public boolean isRealName;
        public int returnCode;
        public String message;
        public DoAddIdentityApi.ResponseStatusModel responseStatus;
    }
}
