/*
 * Requests an emailed verification code through 24863/sendVerifyCodeByEmail. The caller sets a
 * VerifyCodeByEmailReqModel. buildRequest copies its email, scene and risk info onto the base
 * request map. The response is parsed into a LoginResultStatus.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.android.login.lib.m.req.VerifyCodeByEmailReqModel;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * 发送验证码
 */
public class VerifyCodeByEmailSM extends BaseLoginSM {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and null until the setter runs. buildRequest tolerates null by leaving out
     * the email fields.
     */
    VerifyCodeByEmailReqModel verifyCodeByEmailReqModel;

    @Override
    public String getPath() {
        return "24863/sendVerifyCodeByEmail";
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // Hot patch first. Otherwise the body is parsed as a LoginResultStatus.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16488, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return parseLoginResultStatus(body);
        }
    }

    @Override
    public Map<String, Object> buildRequest() {
        // A Robust patch can replace the whole map. In that case the base map is never built.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16487, new Class[]{});
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        } else {
            // Starts from the map the parent class builds, so shared parameters come from there
            // and only email-specific keys are added below.
            Map<String, Object> map = super.buildRequest();
            // With no model set, the base map is returned with no email, scene or frontRiskInfo
            // keys.
            if (verifyCodeByEmailReqModel != null) {
                map.put("email", verifyCodeByEmailReqModel.email);
                map.put("scene", verifyCodeByEmailReqModel.scene);
                // The value stored is whatever getFrontRiskInfo derives from the model's risk
                // info, not the risk info model itself.
                map.put("frontRiskInfo", getFrontRiskInfo(verifyCodeByEmailReqModel.frontRiskInfoModel));
            }

            return map;
        }
    }

    public void setVerifyCodeByEmailReqModel(VerifyCodeByEmailReqModel verifyCodeByEmailReqModel) {
        this.verifyCodeByEmailReqModel = verifyCodeByEmailReqModel;
    }

    public LoginResultStatus parseLoginResultStatus(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16486, new Class[]{String.class});
        // JsonUtils maps the body onto LoginResultStatus. A JSONException goes up to the caller.
        return proxyResult.isSupported ? (LoginResultStatus) proxyResult.result : JsonUtils.parse(body, LoginResultStatus.class);
    }
}
