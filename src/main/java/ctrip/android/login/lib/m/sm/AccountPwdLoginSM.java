/*
 * Builds a password-login request and parses the reply into a LoginUserInfoModel. The caller sets
 * an AccountPwdReqModel first; buildRequest then nests the login name, password and thirdToken in
 * an authenticateInfo object and adds a frontRiskInfo entry built from the model's risk info.
 */
package ctrip.android.login.lib.m.sm;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.android.login.lib.m.req.AccountPwdReqModel;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

public class AccountPwdLoginSM extends BaseLoginSM {
    public AccountPwdReqModel accountPwdReqModel;

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = super.buildRequest();
        // Created even when no model is set, but only put into params inside the check below.
        JSONObject authenticateInfo = new JSONObject();
        // Without a model, neither authenticateInfo nor frontRiskInfo is added, so only the base
        // parameters go out.
        if (accountPwdReqModel != null) {
            authenticateInfo.put("loginName", accountPwdReqModel.loginName);
            authenticateInfo.put("password", accountPwdReqModel.password);
            authenticateInfo.put("thirdToken", accountPwdReqModel.thirdToken);
            params.put("authenticateInfo", authenticateInfo);
            params.put("frontRiskInfo", getFrontRiskInfo(accountPwdReqModel.frontRiskInfoModel));
        }

        return params;
    }

    @Override
    public String getPath() {
        return "22160/pwdLogin";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public LoginUserInfoModel parseResponse(String responseString) throws JSONException {
        return JsonUtils.parse(responseString, LoginUserInfoModel.class);
    }

    public void setAccountPwdReqModel(AccountPwdReqModel accountPwdReqModel) {
        this.accountPwdReqModel = accountPwdReqModel;
    }
}
