/*
 * Sends the check of a phone verification code. The four setter values become a flat request map,
 * the gateway prefix plus this service's segment forms the URL, and the base class maps the
 * checked response JSON onto a LoginResultStatus. getPath returns null, so the base class sends to
 * getUrl. The setters must run before sendRequestV2, because buildRequest reads the fields when
 * the request is built.
 */
package ctrip.android.login.network.serverapi.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginCheckPhoneCodeSM extends LoginHttpServiceManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String code;
    private String countryCode;
    private String messageCode;
    private String mobilePhone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // A patch registered with PatchProxy can replace this method's result; otherwise the map
        // is built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17098, new Class[0]);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // Unset fields are put as null values, which HashMap accepts, so the request still carries
        // all four keys.
        try {
            params.put("messageCode", messageCode);
            params.put("countryCode", countryCode);
            params.put("mobilePhone", mobilePhone);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17099, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: with the TCP flag off in UAT, this is the UAT HTTPS gateway prefix followed by
        // 11448/checkPhoneCode.
        return getGateWayPrefixPath() + "11448/checkPhoneCode";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17100, new Class[]{String.class});
        // The string given here is already the inner Result body when the gateway wrapped it, so
        // the mapping reads the status fields directly.
        return result.isSupported ? result.result : parseResultStatus(response);
    }

    public LoginResultStatus parseResultStatus(String response) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17097, new Class[]{String.class});
        if (result.isSupported) {
            return (LoginResultStatus) result.result;
        }
        return JsonUtils.parse(response, LoginResultStatus.class);
    }

    @Override
    public String getPath() {
        return null;
    }
}
