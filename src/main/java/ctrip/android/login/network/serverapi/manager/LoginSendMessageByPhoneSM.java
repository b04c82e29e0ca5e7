/*
 * Builds a request that asks for an SMS code to be sent to a phone number, posts it to a
 * gateway-prefixed URL and parses the reply into a LoginResultStatus. Callers set the token,
 * message code, phone, country code and business site through the setters before buildRequest,
 * which reads them at call time. buildRequest also pulls a device-info map from LoginSenderUtil
 * and flattens it into key/value objects. Each method returns a PatchProxy replacement result when
 * one is supported and otherwise runs its own body.
 */
package ctrip.android.login.network.serverapi.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.foundation.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginSendMessageByPhoneSM extends LoginHttpServiceManager{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 人机交互验证生成的唯一token
     */
    private String token;
    /**
     * 短信验证码类型
     */
    private String messageCode;
    /**
     * 手机号
     */
    private String mobilePhone;
    /**
     * 国家代码
     */
    private String countryCode;
    /**
     * 业务ID
     */
    private String businessSite;

    @Override
    public Map<String, Object> buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17161, new Class[0]);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Top-level keys are AccountHead and Data with capital letters; AccountHead carries the
        // token, a fixed slider version, platform and business site, while the phone fields,
        // extension list and locale all live inside Data.
        Map<String, Object> ov = new HashMap<String, Object>();
        JSONObject datainfo = new JSONObject();
        JSONObject accountHeadJson = new JSONObject();
        JSONArray extensionJsonArray = new JSONArray();
        try {
            accountHeadJson.put("Token", token);
            accountHeadJson.put("SliderVersion", "2.2");
            accountHeadJson.put("Platform", "M");
            accountHeadJson.put("BusinessSite", businessSite);
            datainfo.put("messageCode", messageCode);
            datainfo.put("mobilePhone", mobilePhone);
            datainfo.put("countryCode", countryCode);
            // Each device-info entry becomes one key/value object, in the map's iteration order;
            // for example a map of a to 1 and b to 2 yields [{key:a,value:1},{key:b,value:2}], and
            // an empty map gives an empty extension array.
            for (Map.Entry<String, String> entry : LoginSenderUtil.setupDeviceInfoByMap().entrySet()) {
                JSONObject obj = new JSONObject();
                obj.put("key", entry.getKey());
                obj.put("value", entry.getValue());
                extensionJsonArray.add(obj);
            }
            datainfo.put("extension", extensionJsonArray);
            datainfo.put("locale", "zh-cn");
            ov.put("AccountHead", accountHeadJson);
            ov.put("Data", datainfo);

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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17162, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Gateway prefix plus this service's segment forms the whole request address.
        return  getGateWayPrefixPath() + "11448/sendMessageByPhone";
    }

    @Override
    public Object parseResponse(String result) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17163, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Delegates to parseBody so callers of either method receive a LoginResultStatus.
        return parseBody(result);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setBusinessSite(String businessSite) {
        this.businessSite = businessSite;
    }

    public LoginResultStatus parseBody(String body) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 17160, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (LoginResultStatus) proxyResult.result;
        }
        return JsonUtils.parse(body, LoginResultStatus.class);
    }
}
