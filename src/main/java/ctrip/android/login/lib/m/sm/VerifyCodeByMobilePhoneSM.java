/*
 * Requests an SMS verification code through 24863/sendVerifyCodeByMobilePhone. A
 * VerifyCodeReqModel set beforehand provides the phone number, country code, scene and risk info.
 * buildRequest adds these to the base request map. The reply is parsed into a LoginResultStatus.
 */
package ctrip.android.login.lib.m.sm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.login.lib.m.base.BaseLoginSM;
import ctrip.android.login.lib.m.req.VerifyCodeReqModel;
import ctrip.foundation.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * 发送验证码
 */
public class VerifyCodeByMobilePhoneSM extends BaseLoginSM {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setVerifyCodeReqModel is called. When null, buildRequest sends only the base
     * parameters.
     */
    VerifyCodeReqModel verifyCodeReqModel;

    @Override
    public String getPath() {
        return "24863/sendVerifyCodeByMobilePhone";
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        // A registered hot patch answers directly. Otherwise the body goes to
        // parseLoginResultStatus.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16491, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            return parseLoginResultStatus(body);
        }
    }

    @Override
    public Map<String, Object> buildRequest() {
        // When a patch supports this method, its map is returned and the parent's map is never
        // built.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16490, new Class[]{});
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        } else {
            // The parent builds the shared parameters, and this method only adds phone-specific
            // entries to that same map.
            Map<String, Object> map = super.buildRequest();
            // Skipped entirely when no model was set, so none of the four keys below appear.
            if (verifyCodeReqModel != null) {
                map.put("mobilePhone", verifyCodeReqModel.mobilePhone);
                // Phone number and country code are sent as separate keys, copied as stored in the
                // model.
                map.put("countryCode", verifyCodeReqModel.countryCode);
                map.put("scene", verifyCodeReqModel.scene);
                // Stores the result of getFrontRiskInfo applied to the model's risk info, rather
                // than the raw model.
                map.put("frontRiskInfo", getFrontRiskInfo(verifyCodeReqModel.frontRiskInfoModel));
            }

            return map;
        }
    }

    public void setVerifyCodeReqModel(VerifyCodeReqModel verifyCodeReqModel) {
        this.verifyCodeReqModel = verifyCodeReqModel;
    }

    public LoginResultStatus parseLoginResultStatus(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 16489, new Class[]{String.class});
        // Deserializes the body into LoginResultStatus with JsonUtils unless a patch supplies the
        // result.
        return proxyResult.isSupported ? (LoginResultStatus) proxyResult.result : JsonUtils.parse(body, LoginResultStatus.class);
    }
}
