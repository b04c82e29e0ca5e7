/*
 * Models a login request sent with third-party or password credentials. The constructor stores the
 * credentials and strategy code and fills client information from the device and the base info
 * provider. getPath returns only a relative service path with no environment prefix, and the path
 * it picks depends on the strategy code. The response returns a ticket, uid, duid, token,
 * expireTime and a context map next to the return code.
 */
package ctrip.android.ctbloginlib.network;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;

public class ThirdPartLogin {
    @ProguardKeep
    public static class ThirdPartLoginResponse {
        public int returnCode;
        public String message;
        public Map<String, String> context;
        public String ticket;
        public String uid;
        public String duid;
        public String expireTime;
        public String token;
    }

    /**
     * Credential holder passed through unchanged; which fields matter depends on the strategy code
     * chosen by the caller.
     */
    public static class AuthenticateInfo {
        public String thirdtoken;
        public String loginName;
        public String password;
        public String code;
        public String data;
    }

    @ProguardKeep
    public static class ThirdPartLoginRequest {
        /**
         * Set by a field initializer, so each request carries this access code unless it is
         * reassigned after construction.
         */
        public String accessCode = "VBKAPPAUTEHNTICATE";
        public String strategyCode;
        public AuthenticateInfo authenticateInfo;
        public ClientInfoModel clientInfo;

        public ThirdPartLoginRequest(AuthenticateInfo authenticateInfo, String strategyCode) {
            this.strategyCode = strategyCode;
            this.authenticateInfo = authenticateInfo;
            // Client details are gathered once at construction: the client ID, the value from
            // DeviceUtil.getTelePhoneIMEI stored in rmsToken, the device name, Build.MODEL as
            // deviceType, and the locale from the base info provider.
            clientInfo = new ClientInfoModel();
            clientInfo.clientId = ClientID.getClientID();
            clientInfo.rmsToken = DeviceUtil.getTelePhoneIMEI();
            clientInfo.deviceName = DeviceUtil.getDeviceName();
            clientInfo.deviceType = Build.MODEL;
            clientInfo.locale = FoundationLibConfig.getBaseInfoProvider().getLocale();

        }

        public static ChangeQuickRedirect changeQuickRedirect;
        public String getPath() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12828, new Class[0]);
            if (result.isSupported) {
                return (String) result.result;
            }
            // equalsIgnoreCase makes the match case-insensitive, so "pwdlogin_bindwechat" also
            // selects "22160/pwdLogin"; a null or any other strategy code gets
            // "22160/thirdpartlogin", since equalsIgnoreCase(null) returns false.
            if ("PWDLOGIN_BINDWECHAT".equalsIgnoreCase(strategyCode)) {
                return "22160/pwdLogin";
            }
            return "22160/thirdpartlogin";
        }
    }
}
