/*
 * Builds a security-check request and parses the reply into a LoginSecurityCheckResult. The three
 * caller-set codes and an account head sit at the top level, with no "Data" wrapper. Unlike the
 * other managers, the account head is built here from fixed scene, platform, group and locale
 * values rather than from LoginSenderUtil.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.network.serverapi.model.LoginSecurityCheckResult;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginSecurityCheckSM extends LoginHttpServiceManager {

    private String certificationCode;
    private String securityCode;
    private String mode;

    public void setCertificationCode(String certificationCode) {
        this.certificationCode = certificationCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> request = new HashMap<>();
        JSONObject accountHead = new JSONObject();
        try {
            // Unset fields are stored as null values, and their keys are still present in the map.
            request.put("certificationCode", certificationCode);
            request.put("securityCode", securityCode);
            request.put("mode", mode);
            // The scene code stays the same whatever mode is set.
            accountHead.put("sceneCode", "PWDLOGIN_APP_MAIN");
            accountHead.put("platform", "M");
            accountHead.put("group", "ctrip");
            accountHead.put("locale", "zh-cn");
            request.put("accountHead",accountHead);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public LoginSecurityCheckResult parseResponse(String response) throws JSONException {
        return JsonUtils.parse(response, LoginSecurityCheckResult.class);
    }

    @Override
    public String getUrl() {
        return getGateWayPrefixPath() + "16811/securityCheck";
    }

    @Override
    public String getPath() {
        return null;
    }
}
