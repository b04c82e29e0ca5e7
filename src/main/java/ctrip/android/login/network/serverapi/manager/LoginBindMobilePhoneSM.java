/*
 * Builds the request that binds a mobile phone with a token. Callers set the access code, code,
 * strategy code and third-party token, and then the base LoginHttpServiceManager calls
 * buildRequest and getUrl to send the request. The base class then calls parseResponse to turn the
 * unwrapped, Ack-checked response body into a LoginResultStatus. Because getPath returns null, the
 * base class addresses the request by getUrl. The setters must be called before sendRequestV2,
 * since buildRequest reads the fields at send time.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONArray;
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

public class LoginBindMobilePhoneSM extends LoginHttpServiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent both inside accountHead and at the top level of the map, and keeps this default unless
     * setAccessCode is called.
     */
    private String accessCode = "ACCESS_CODE_PLACEHOLDER";
    private String code;
    private String strategyCode;
    private String thirdToken;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // Each method here first lets PatchProxy answer the call; when isSupported is true the
        // patched result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17094, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        JSONObject accountHead;
        JSONObject context = new JSONObject();
        JSONArray contextArray = new JSONArray();
        // Fields that were never set go into the map as null values. If setupDeviceInfoByJson
        // throws, nothing has been put yet and an empty map is returned.
        try {
            accountHead = LoginSenderUtil.setupDeviceInfoByJson();
            accountHead.put("accessCode", accessCode);
            // The third-party token travels as a one-element list of key/value pairs under the key
            // firstCode.
            context.put("key", "firstCode");
            context.put("value", thirdToken);
            contextArray.add(context);
            params.put("accountHead", accountHead);
            params.put("context", contextArray);
            params.put("code", code);
            params.put("accessCode", accessCode);
            params.put("strategyCode", strategyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17095, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGateWayPrefixPath() + "12715/bindMobilePhoneWithToken";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17096, new Class[]{String.class});
        return result.isSupported ? result.result : parseResultStatus(response);
    }

    public LoginResultStatus parseResultStatus(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17093, new Class[]{String.class});
        if (result.isSupported) {
            return (LoginResultStatus) result.result;
        }
        return JsonUtils.parse(response, LoginResultStatus.class);
    }

    @Override
    public String getPath() {
        return null;
    }
}
