/*
 * Requests the user's summary information for a token. buildRequest nests the token inside a
 * gateway authentication head and places device context and the standard account head under Data.
 * The base class sends this to the URL from getUrl and passes the Ack-checked body to
 * parseUserSummaryInfo, which maps it onto a LoginUserInfoModel.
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

public class LoginGetUserSummaryInfoServiceManager extends LoginHttpServiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17106, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Produces, for example, {AccountHead: {AuthSource: gatewayHead, Extension: {Token: t,
        // TokenType: auth}}, Data: {needDUID: true, context: device info, accountHead: account
        // head}}.
        Map<String, Object> params = new HashMap<>();
        JSONObject accountHead = new JSONObject();
        JSONObject AccountHead = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject context = new JSONObject();
        try {
            AccountHead.put("Token", token);
            AccountHead.put("TokenType", "auth");
            accountHead.put("AuthSource", "gatewayHead");
            accountHead.put("Extension", AccountHead);
            // The map keeps this gateway head object; reassigning the local on the next line only
            // changes what goes into Data.
            params.put("AccountHead", accountHead);
            // If either LoginSenderUtil call throws, AccountHead is already in the map but Data is
            // not, and the partial map is still returned.
            accountHead = LoginSenderUtil.setupAccountHeadByJson();
            data.put("needDUID", true);
            data.put("context", LoginSenderUtil.setupDeviceInfoByJson());
            data.put("accountHead", accountHead);
            params.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17107, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGateWayPrefixPath() + "13775/getUserSummaryInfo";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17108, new Class[]{String.class});
        // A null LoginUserInfoModel from the mapping is treated as a failure by the base class.
        return result.isSupported ? result.result : parseUserSummaryInfo(response);
    }

    public LoginUserInfoModel parseUserSummaryInfo(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17105, new Class[]{String.class});
        if (result.isSupported) {
            return (LoginUserInfoModel) result.result;
        }
        return JsonUtils.parse(response, LoginUserInfoModel.class);
    }

    @Override
    public String getPath() {
        return null;
    }
}
