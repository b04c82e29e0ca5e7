/*
 * Builds a change-password request and parses the reply into a LoginResultStatus. The logged-in
 * user's authentication token goes into AccountHead.Extension. Data carries the access and
 * strategy codes, the verification code, the new password and a key/value list of device details.
 * The endpoint is not fixed: getUrl appends whatever serviceCode holds, so setServiceCode must run
 * before the URL is read.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class LoginModifyUserPasswordSM extends LoginHttpServiceManager {
    private String code;
    /**
     * Unlike the login managers, strategyCode and accessCode have no defaults and stay null unless
     * set.
     */
    private String strategyCode;
    private String accessCode;
    private String newPassword;
    private String serviceCode;

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> request = new HashMap<>();

        JSONObject head = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject extension = new JSONObject();
        JSONArray context = new JSONArray();
        try {
            LoginUserInfoViewModel userInfoViewModel = CtripLoginManager.getUserModel();
            // With no user model, Extension is sent empty and carries no token.
            if (userInfoViewModel != null) {
                extension.put("Token", userInfoViewModel.authentication);
                extension.put("TokenType", "auth");
            }
            head.put("AuthSource","gatewayHead");
            head.put("Extension", extension);
            data.put("accessCode", accessCode);
            data.put("strategyCode", strategyCode);
            data.put("code", code);
            data.put("newPassword", newPassword);

            Map<String, String> ctx = LoginSenderUtil.setupDeviceInfoByMap();
            Iterator iterator = ctx.entrySet().iterator();
            // Same key/value conversion as the logout request, but no platform entry is appended.
            while (iterator.hasNext()) {
                JSONObject item = new JSONObject();
                Map.Entry entry = (Map.Entry) iterator.next();
                item.put("key", entry.getKey());
                item.put("value", entry.getValue());
                context.add(item);
            }

            data.put("context", context);

            // Both top-level keys are put last, so any exception above returns an empty map.
            request.put("AccountHead", head);
            request.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    @Override
    public LoginResultStatus parseResponse(String response) throws JSONException {
        return JsonUtils.parse(response, LoginResultStatus.class);
    }

    @Override
    public String getUrl() {
        // serviceCode supplies the whole path after the gateway prefix, service number included.
        return getGateWayPrefixPath() + serviceCode;
    }

    @Override
    public String getPath() {
        return null;
    }
}
