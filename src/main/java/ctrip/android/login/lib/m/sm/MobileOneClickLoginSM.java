/*
 * Builds a one-click mobile login request from a SIM token, a slider token and rid, and a
 * third-party token, then parses the reply into a LoginUserInfoModel. Several third-party
 * subclasses keep this request body and only change the path. Setters fill the private fields
 * before buildRequest reads them, and unset ones go out as empty strings.
 */
package ctrip.android.login.lib.m.sm;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.android.login.lib.utils.LoginSenderUtil;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

public class MobileOneClickLoginSM extends BaseLoginSM {

    private String simToken = "";
    private String slideToken = "";
    private String slideRid = "";
    private String thirdToken = "";

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = super.buildRequest();
        JSONObject authenticateInfo = new JSONObject();
        JSONObject frontRiskInfo = new JSONObject();
        // Sent empty; nothing is put into it.
        JSONObject context = new JSONObject();
        // Client details come from LoginSenderUtil as a JSON object nested like the others.
        JSONObject clientInfo = LoginSenderUtil.setupClientInfoByJson();
        try {
            authenticateInfo.put("data", simToken);
            authenticateInfo.put("thirdToken", thirdToken);
            frontRiskInfo.put("token", slideToken);
            frontRiskInfo.put("rid", slideRid);
            // The business site and slider version are fixed values sent with every one-click
            // request, next to the slider token and rid.
            frontRiskInfo.put("businessSite", "crm_login_thirdsim_m_pic");
            frontRiskInfo.put("sliderVersion", "2.2");

            params.put("authenticateInfo", authenticateInfo);
            params.put("context", context);
            params.put("frontRiskInfo", frontRiskInfo);
            params.put("clientInfo", clientInfo);
        } catch (Exception e) {
            // A failure while filling the objects is printed, and whatever was already put into
            // params is returned.
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public String getPath() {
        return "22160/mobileOneClickLogin.json";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public LoginUserInfoModel parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginUserInfoModel.class);
    }

    public void setSimToken(String simToken) {
        this.simToken = simToken;
    }

    public void setSlideToken(String slideToken) {
        this.slideToken = slideToken;
    }

    public void setSlideRid(String slideRid) {
        this.slideRid = slideRid;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
