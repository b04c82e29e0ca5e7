/*
 * Builds the account login request and parses the reply into a LoginUserInfoModel. "AccountHead"
 * carries the caller's token plus fixed slider, platform and site values. "Data" carries the login
 * name, the certificate code, the strategy code, the shared account head with accessCode added,
 * and the device info. Setters must run before buildRequest, because it reads the fields only
 * then.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginMemberServiceManager extends LoginHttpServiceManager {
    private String token;
    private String loginName;
    private String certificateCode;
    /**
     * Default strategy and access codes; the setters replace them for any request built
     * afterwards.
     */
    private String strategyCode = "2CTD98D_APP_PWD_LOGIN";
    private String accessCode = "YOUR_ACCESS_CODE";

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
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
            head.put("BusinessSite", "crm_login_app");
            // AccountHead is stored before the Data part is assembled, so an exception below
            // returns a map holding only AccountHead.
            request.put("AccountHead", head);

            JSONObject accountHead = LoginSenderUtil.setupAccountHeadByJson();
            // Overwrites any accessCode key the shared account head already carries.
            accountHead.put("accessCode", accessCode);
            data.put("accountHead", accountHead);
            data.put("context", LoginSenderUtil.setupDeviceInfoByJson());
            data.put("strategyCode", strategyCode);
            data.put("loginName", loginName);
            data.put("certificateCode", certificateCode);
            request.put("Data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public LoginUserInfoModel parseResponse(String response) throws JSONException {
        return JsonUtils.parse(response, LoginUserInfoModel.class);
    }

    @Override
    public String getUrl() {
        return getGateWayPrefixPath() + "12559/newLoginCtrip";
    }

    @Override
    public String getPath() {
        return null;
    }

}
