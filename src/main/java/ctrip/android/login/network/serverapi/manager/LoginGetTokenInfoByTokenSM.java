/*
 * Looks up token information. setToken stores the token and buildRequest sends it as the single
 * token entry. The base class posts that map to the gateway URL from getUrl and hands the
 * Ack-checked body to parseTokenInfo, which maps it onto a LoginThirdResultModel. A null result
 * from the mapping makes the base class report failure instead of success.
 */
package ctrip.android.login.network.serverapi.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.network.serverapi.model.LoginThirdResultModel;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginGetTokenInfoByTokenSM extends LoginHttpServiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at send time; if it was never set, the request carries a null token value.
     */
    private String token;


    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17102, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17103, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGateWayPrefixPath() + "13191/getTokenInfoByToken.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17104, new Class[]{String.class});
        // When no patch answers, delegates to parseTokenInfo, so the public parser and the base
        // class's hook share one mapping.
        return result.isSupported ? result.result : parseTokenInfo(response);
    }

    public LoginThirdResultModel parseTokenInfo(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17101, new Class[]{String.class});
        if (result.isSupported) {
            return (LoginThirdResultModel) result.result;
        }
        return JsonUtils.parse(response, LoginThirdResultModel.class);
    }

    @Override
    public String getPath() {
        // Null makes sendRequestInner fall back to getUrl for the address.
        return null;
    }
}
