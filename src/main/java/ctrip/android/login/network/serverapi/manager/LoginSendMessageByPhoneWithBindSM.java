/*
 * Builds a flat request that sends an SMS code to a phone number for binding, posts it to a
 * gateway-prefixed URL and parses the reply into a LoginResultStatus. Callers set the country code
 * and phone number before buildRequest reads them. messageCode has no setter, so every request
 * carries its initializer. Each method returns a PatchProxy replacement result when one is
 * supported and otherwise runs its own body.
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

public class LoginSendMessageByPhoneWithBindSM extends LoginHttpServiceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 短信验证码类型
     */
    private String messageCode = "S20200306";
    /**
     * 国家码
     */
    private String countryCode;
    /**
     * 手机号
     */
    private String mobilePhone;

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17165, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // All three values sit at the top level with no account head or device-info block; an
        // unset phone or country code is sent as a null value.
        Map<String, Object> ov = new HashMap<String, Object>();
        try {
            ov.put("messageCode", messageCode);
            ov.put("countryCode", countryCode);
            ov.put("mobilePhone", mobilePhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ov;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17166, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Shares the service segment used by the other SMS requests in this package, differing
        // only in the final method name.
        return getGateWayPrefixPath() + "11448/sendMessageByPhoneWithBind";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17167, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return parseBody(result);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public LoginResultStatus parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17164, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginResultStatus) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginResultStatus.class);

    }
}
