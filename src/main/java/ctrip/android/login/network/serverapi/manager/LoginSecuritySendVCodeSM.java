/*
 * Builds the request for a security verification-code send call, posts it to a gateway-prefixed
 * URL and turns the JSON reply into a LoginSecurityResult. A caller sets securityCode and mode
 * first, since buildRequest reads both fields only when it runs. Each public method first asks
 * PatchProxy whether a replacement is supported and, if so, returns that result without running
 * its own body. parseResponse hands the raw text to parseBody, so both paths yield the same typed
 * object.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginSecurityResult;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginSecuritySendVCodeSM extends LoginHttpServiceManager {
    /**
     * Static hook passed to every PatchProxy call in this class; when the proxy reports a
     * supported replacement, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String securityCode;
    private String mode;

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17153, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // The two caller-set values sit at the top level beside a fixed accountHead of scene,
        // platform, group and locale strings; HashMap accepts null values, so a field never set
        // still goes out as a key mapped to null.
        Map<String, Object> ov = new HashMap<String, Object>();
        JSONObject head = new JSONObject();
        try {
            ov.put("securityCode", securityCode);
            ov.put("mode", mode);
            head.put("sceneCode", "PWDLOGIN_APP_MAIN");
            head.put("platform", "M");
            head.put("group","ctrip");
            head.put("locale","zh-cn");
            ov.put("accountHead", head);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17154, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The full address is the gateway prefix followed by this service's segment.
        return getGateWayPrefixPath() + "16811/securitySendVCode";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17155, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return parseBody(result);
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }


    public LoginSecurityResult parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17152, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginSecurityResult) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginSecurityResult.class);
    }
}
