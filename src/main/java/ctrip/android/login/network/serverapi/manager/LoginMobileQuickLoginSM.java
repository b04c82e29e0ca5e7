/*
 * Builds the mobile-number quick-login request and parses the reply into a LoginUserInfoModel. The
 * mobile number, certificate code and strategy code go in "Data" together with the shared account
 * head plus accessCode. The device info sits beside "Data" at the top level as "context".
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 手机号验证码快速登录
 */
public class LoginMobileQuickLoginSM extends LoginHttpServiceManager {
    private String mobile;
    private String strategyCode = "ERVT_APP_DYPWD_LOGIN";
    private String accessCode = "YOUR_ACCESS_CODE";
    private String certificateCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> request = new HashMap<>();
        JSONObject data = new JSONObject();
        JSONObject accountHead = new JSONObject();
        try {
            // The empty object created above is replaced here, so only the returned account head
            // is sent.
            accountHead = LoginSenderUtil.setupAccountHeadByJson();
            accountHead.put("accessCode", accessCode);
            data.put("accountHead", accountHead);
            data.put("strategyCode", strategyCode);
            data.put("mobile", mobile);
            data.put("certificateCode", certificateCode);

            request.put("Data", data);
            // Unlike the member login, context is a top-level key; because Data is put first, a
            // failure in setupDeviceInfoByJson still returns Data without context.
            request.put("context", LoginSenderUtil.setupDeviceInfoByJson());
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
        return getGateWayPrefixPath() + "12559/mobileQuickLogin";
    }

    @Override
    public String getPath() {
        return null;
    }

}
