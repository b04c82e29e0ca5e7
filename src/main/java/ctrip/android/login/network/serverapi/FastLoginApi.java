/*
 * Builds the quick mobile-login validation request and describes its reply. The constructor stores
 * the login name and authentication code and keeps the fixed login type, entrance and way. It
 * copies every key of CTDeviceInfoProvider.getDeviceInfo() into the context array as an object
 * with Key and Value. The request is sent over HTTPS with a 5000 ms timeout, and the reply carries
 * returnCode, message, uid and ticket.
 */
package ctrip.android.login.network.serverapi;

import com.alibaba.fastjson.JSONArray;
import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.foundation.util.LogUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginApi {

    public static class CTLoginValidateRequest extends BaseHTTPRequest {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String loginName;
        private String authenticateCode;
        private String loginType = "MobileQuickLogin";
        private String loginEntrance = "Login";
        private String loginWay = "App";
        private boolean autoLogin = false;
        /**
         * A fastjson JSONArray that receives org.json JSONObject entries, one per device-info key.
         */
        private JSONArray context = new JSONArray();

        public CTLoginValidateRequest(String loginName, String authenticateCode) {
            this.loginName = loginName;
            this.authenticateCode = authenticateCode;

            // getDeviceInfo() is called once to get the keys and again for every value lookup
            // inside the loop.
            Iterator iterator = CTDeviceInfoProvider.getDeviceInfo().keys();
            while (iterator.hasNext()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    String key = iterator.next().toString();
                    jsonObject.put("Key", key);
                    jsonObject.put("Value", CTDeviceInfoProvider.getDeviceInfo().getString(key));
                    context.add(jsonObject);
                } catch (JSONException e) {
                    LogUtil.e("JSONException", e);
                }
            }
            // These are set after the context is filled, so a failing device-info entry never
            // stops them from being applied.
            setHttps(true);
            setTimeout(5000);
        }

        @Override
        public String getPath() {
            return "10209/LoginValidate.json";
        }
    }

    public static class CTLoginValidateResponse extends BaseHTTPResponse {
        /**
         * 获取不到returnCode时 默认为-1
         */
        public int returnCode = -1;
        public String message;
        public String uid;
        public String ticket;
    }


}
