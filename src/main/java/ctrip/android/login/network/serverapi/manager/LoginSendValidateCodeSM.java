/*
 * Builds a fixed validate-code request, posts it to a gateway-prefixed URL and parses the reply
 * into a LoginResultStatus. It keeps no request state of its own, so no setter has to be called
 * first. Each method returns a PatchProxy replacement result when one is supported and otherwise
 * runs its own body.
 */
package ctrip.android.login.network.serverapi.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginSendValidateCodeSM extends LoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17173, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // accessCode and strategyCode are literals, so the only part that can vary from call to
        // call is the device-info JSON put under context.
        Map<String, Object> ov = new HashMap<String, Object>();
        try {
            ov.put("accessCode", "YOUR_ACCESS_CODE");
            ov.put("strategyCode", "7KADB4HL0QCA2UC3");
            ov.put("context", LoginSenderUtil.setupDeviceInfoByJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ov;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17174, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getGateWayPrefixPath() + "13775/sendValidateCode";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17175, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Delegates to parseBody, giving a LoginResultStatus for the raw reply.
        return parseBody(result);
    }

    public LoginResultStatus parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17172, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginResultStatus) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginResultStatus.class);
    }
}
