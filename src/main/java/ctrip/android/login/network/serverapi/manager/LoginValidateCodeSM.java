/*
 * Holds a verification code set through setCode and puts it into a request map with fixed access
 * and strategy codes and device info. It targets a URL built from the gateway prefix and parses
 * the reply text into a LoginResultStatus.
 */
package ctrip.android.login.network.serverapi.manager;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginValidateCodeSM extends LoginHttpServiceManager {
    //验证码
    private String code;

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // The code and the two fixed entries are put before device info is read, so if that read
        // throws, the map keeps them and goes back without "context".
        try {
            requestMap.put("code", code);
            requestMap.put("accessCode", "YOUR_ACCESS_CODE");
            requestMap.put("strategyCode", "YOUR_STRATEGY_CODE");
            requestMap.put("context", LoginSenderUtil.setupDeviceInfoByJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestMap;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getUrl() {
        return getGateWayPrefixPath() + 13775 + "/" + "validateCode";
    }

    @Override
    public LoginResultStatus parseResponse(String back) throws JSONException {
        return JsonUtils.parse(back, LoginResultStatus.class);
    }


    /**
     * Call this before buildRequest; if it is never called, "code" goes into the HashMap as null.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
