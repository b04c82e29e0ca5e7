/*
 * Describes the one-click mobile login request to the HTTP base class: a relative service path, a
 * parameter map that carries a SIM token, and parsing of the JSON reply into BLoginResultModel.
 * setSimToken must be called before buildRequest, otherwise the token is sent as an empty string.
 * parseResponse passes the raw text to parseLoginResult, so both return the same model type.
 */
package ctrip.android.ctbloginlib.manager;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.login.lib.utils.LoginSenderUtil;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginMobileOneClickSM extends BLoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed access code sent with the request; this class offers no setter for it.
     */
    private String accessCode = "VBKAPPAUTEHNTICATE";

    private String simToken = "";

    public void setSimToken(String simToken) {
        this.simToken = simToken;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getPath() {
        return "22160/mobileOneClickLogin.json";
    }

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12802,
                new Class[0]);
        if (patchResult.isSupported) {
            return (Map<String, Object>) patchResult.result;
        }
        Map<String, Object> params = new HashMap<>();
        // authenticateInfo wraps the SIM token under data, context is sent as an empty object, and
        // clientInfo comes ready-made from LoginSenderUtil.
        JSONObject authenticateInfo = new JSONObject();
        JSONObject context = new JSONObject();
        JSONObject clientInfo = LoginSenderUtil.setupClientInfoByJson();
        try {
            params.put("accessCode", accessCode);
            authenticateInfo.put("data", simToken);
            params.put("authenticateInfo", authenticateInfo);
            params.put("context", context);
            params.put("clientInfo", clientInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                12803, new Class[]{String.class});
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        return parseLoginResult(result);
    }

    public BLoginResultModel parseLoginResult(String result) throws JSONException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                12801, new Class[]{String.class});
        if (patchResult.isSupported) {
            return (BLoginResultModel) patchResult.result;
        }
        // The reply text is mapped directly onto BLoginResultModel by JsonUtils.
        return JsonUtils.parse(result, BLoginResultModel.class);
    }
}
