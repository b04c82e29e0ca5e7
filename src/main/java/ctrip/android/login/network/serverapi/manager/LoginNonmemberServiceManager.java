/*
 * Builds the non-member register-and-login request and parses the reply into a
 * LoginNonmemberResponse. The caller's token goes into AccountHead along with a fixed slider
 * version, a fixed platform and a non-member business site. Data holds the shared account head and
 * the device info under "extendedProperties".
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.network.serverapi.model.LoginNonmemberResponse;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginNonmemberServiceManager extends LoginHttpServiceManager {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> request = new HashMap<>();
        JSONObject head = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject context = new JSONObject();
        try {
            head.put("Token", token);
            head.put("SliderVersion", "2.2");
            head.put("Platform", "M");
            head.put("BusinessSite", "crm_nonmemberlogin_m");
            // AccountHead is stored first, so a failure while building Data returns a map with
            // AccountHead but no Data.
            request.put("AccountHead", head);

            data.put("accountHead", LoginSenderUtil.setupAccountHeadByJson());
            data.put("extendedProperties", LoginSenderUtil.setupDeviceInfoByJson());
            request.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public LoginNonmemberResponse parseResponse(String response) throws JSONException {
        return JsonUtils.parse(response, LoginNonmemberResponse.class);
    }

    @Override
    public String getUrl() {
        return getGateWayPrefixPath() + "15431/nonMemberRegisterAndLoginCtrip";
    }

    @Override
    public String getPath() {
        return null;
    }

}
