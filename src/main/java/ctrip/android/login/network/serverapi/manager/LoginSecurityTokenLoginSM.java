/*
 * Builds a token-login request, posts it to a gateway-prefixed URL and parses the JSON reply into
 * a LoginUserInfoModel. The caller supplies the token through setSecurityToken before buildRequest
 * runs. strategyCode starts with a preset value that setStrategyCode can replace, while accessCode
 * has no setter and is always sent as initialized. Every method first lets PatchProxy substitute a
 * result, running its own body only when no replacement is supported, and parseResponse simply
 * forwards to parseBody.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginSecurityTokenLoginSM extends LoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String securityToken;

    /**
     * Sent as strategyCode unless setStrategyCode replaces it before buildRequest is called.
     */
    private String strategyCode = "0IWI8Z_APP_SECURITY_CHECK_TOKEN";

    /**
     * Has no setter, so every request carries this initializer inside accountHead.
     */
    private String accessCode = "YOUR_ACCESS_CODE";


    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17157, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // The request nests accountHead with an empty sceneCode and fixed platform, group and
        // locale strings, and sends context as an empty object; a token never set goes out as a
        // null value.
        Map<String, Object> ov = new HashMap<String, Object>();
        JSONObject head = new JSONObject();
        JSONObject context = new JSONObject();
        try {
            ov.put("securityToken", securityToken);
            ov.put("strategyCode", strategyCode);
            head.put("sceneCode", "");
            head.put("accessCode", accessCode);
            head.put("platform", "M");
            head.put("group", "ctrip");
            head.put("locale", "zh-cn");
            ov.put("accountHead", head);
            ov.put("context", context);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17158, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getGateWayPrefixPath() + "12559/securityTokenLogin";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17159, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return parseBody(result);
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public LoginUserInfoModel parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17156, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginUserInfoModel) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginUserInfoModel.class);
    }
}
