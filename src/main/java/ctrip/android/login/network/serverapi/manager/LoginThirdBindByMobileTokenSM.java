/*
 * Builds a request that binds a third-party account using a mobile token, posts it to a
 * gateway-prefixed URL and parses the reply into a LoginResultStatus. Callers set mobileToken and
 * token before buildRequest, and may override the preset accessCode and strategyCode through their
 * setters. The device-info JSON from LoginSenderUtil becomes the accountHead, with accessCode
 * added to it. Each method returns a PatchProxy replacement result when one is supported.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginThirdBindByMobileTokenSM extends LoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobileToken;
    private String token;
    private String accessCode = "YOUR_ACCESS_CODE";
    private String strategyCode = "DI2BB1R67864EQJ9";


    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17177, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> ov = new HashMap<String, Object>();
        JSONObject head = new JSONObject();
        try {
            // head is replaced by the object returned from setupDeviceInfoByJson, so accessCode is
            // written into that object; the same accessCode is also sent at the top level, and
            // setAccessCode changes both places.
            head = LoginSenderUtil.setupDeviceInfoByJson();
            head.put("accessCode", accessCode);
            ov.put("accountHead", head);
            ov.put("mobileToken", mobileToken);
            ov.put("token", token);
            ov.put("accessCode", accessCode);
            ov.put("strategyCode", strategyCode);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17178, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The full address is the gateway prefix followed by this service's segment.
        return getGateWayPrefixPath() + "12715/thirdBindByMobileToken";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17179, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return parseBody(result);
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginResultStatus parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17176, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginResultStatus) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginResultStatus.class);
    }
}
