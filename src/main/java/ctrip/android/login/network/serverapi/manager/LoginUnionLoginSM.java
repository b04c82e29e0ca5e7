/*
 * Builds a union-login request that sends a token and its authentication details, posts it to a
 * gateway-prefixed URL and parses the reply into a LoginUserInfoModel. Callers fill token,
 * authType, targetProduct and accountSource through setters before buildRequest; strategyCode and
 * accessCode start empty and stay so unless set. The account head comes from LoginSenderUtil and
 * gets a fixed login scene plus accessCode. Each method returns a PatchProxy replacement result
 * when one is supported.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginUnionLoginSM extends LoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String token;
    private String strategyCode = "";
    /**
     * 验证类型
     */
    private String authType;
    private String accessCode = "";
    private String targetProduct;
    private String accountSource;


    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17181, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // The five body fields are put before the account head is fetched, so if
        // setupAccountHeadByJson throws, the returned map holds those fields but neither
        // accountHead nor context.
        Map<String, Object> ov = new HashMap<String, Object>();
        JSONObject head = new JSONObject();
        // Sent unchanged as an empty context object.
        JSONObject context = new JSONObject();
        try {
            ov.put("accountSource", accountSource);
            ov.put("strategyCode", strategyCode);
            ov.put("authType", authType);
            ov.put("token", token);
            ov.put("targetProduct", targetProduct);
            // The object returned by setupAccountHeadByJson then receives sceneCode and
            // accessCode, and the puts replace any values it already held under those keys.
            head = LoginSenderUtil.setupAccountHeadByJson();
            head.put("sceneCode", "login");
            head.put("accessCode", accessCode);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17182, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same service segment as the security token login request, with a different method name
        // at the end.
        return getGateWayPrefixPath() + "12559/unionLogin";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17183, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Forwards to parseBody, so the caller receives a LoginUserInfoModel built from the reply
        // text.
        return parseBody(result);
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setTargetProduct(String targetProduct) {
        this.targetProduct = targetProduct;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginUserInfoModel parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17180, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginUserInfoModel) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginUserInfoModel.class);
    }
}
