/*
 * Builds and parses the verification-code login request. Callers set the phone, country code, code
 * and third-party token through setters. buildRequest packs these with the access, strategy and
 * config codes and with device details, and the JSON reply is mapped onto BLoginResultModel.
 * Access and strategy codes have defaults that setters can override; the verify-code config id has
 * no setter. All setters must run before buildRequest, because the map is assembled from the
 * fields at that moment.
 */
package ctrip.android.ctbloginlib.manager;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginVerifyCodeLoginSM extends BLoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String accessCode = "VBKAPPAUTEHNTICATE";

    /**
     * Default strategy code; setStrategyCode replaces it before buildRequest to send another.
     */
    private String strategyCode = "VERIFYCODELOGIN_BINDWECHAT";

    /**
     * Phone fields start as null; unset values reach the request as the text null through string
     * concatenation.
     */
    private String mobilePhone;
    private String countryCode;
    private String code;
    private String thirdToken;

    private String verifyCodeConfigId = "S200151";

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getPath() {
        return "22160/verifyCodeLogin";
    }

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12805,
                new Class[0]);
        if (patchResult.isSupported) {
            return (Map<String, Object>) patchResult.result;
        }
        Map<String, Object> params = new HashMap<>();
        JSONObject authenticateInfo = new JSONObject();
        JSONObject clientInfo = new JSONObject();
        try {
            params.put("accessCode", accessCode);
            params.put("strategyCode", strategyCode);
            // The phone is sent as country code, a hyphen, then the number: country code 1 and
            // number 5550100 become 1-5550100. An unset field shows as null, for example
            // null-5550100.
            authenticateInfo.put("data", countryCode + "-" + mobilePhone);
            authenticateInfo.put("code", code);
            // The third-party token and config id are added unconditionally, so a null token is
            // put as is.
            authenticateInfo.put("thirdToken", thirdToken);
            authenticateInfo.put("verifyCodeConfigId", verifyCodeConfigId);
            // Unlike the one-click request, clientInfo is built field by field here. The locale
            // lookup needs a registered base-info provider; without one, the resulting exception
            // is caught below.
            clientInfo.put("locale", FoundationLibConfig.getBaseInfoProvider().getLocale());
            clientInfo.put("clientId", ClientID.getClientID());
            // rmsToken carries the telephony IMEI, and deviceType carries the Build.MODEL string.
            clientInfo.put("rmsToken", DeviceUtil.getTelePhoneIMEI());
            clientInfo.put("deviceName", DeviceUtil.getDeviceName());
            clientInfo.put("deviceType", Build.MODEL);
            params.put("authenticateInfo", authenticateInfo);
            params.put("clientInfo", clientInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                12806, new Class[]{String.class});
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        // Delegates to parseLoginResult, so the returned object is a BLoginResultModel unless a
        // patch supplies another result.
        return parseLoginResult(result);
    }

    public BLoginResultModel parseLoginResult(String result) throws JSONException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                12804, new Class[]{String.class});
        if (patchResult.isSupported) {
            return (BLoginResultModel) patchResult.result;
        }
        return JsonUtils.parse(result, BLoginResultModel.class);
    }
}
