/*
 * Request and models for fetching country dialing codes. The request carries a sort string and is
 * sent over plain HTTP with a 30-second timeout. The response is a list of CountryCodeInfoModel,
 * and toJSONString turns one model into a JSONObject whose keys are renamed for its consumer.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.business.CtripBusinessBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCountryCode {

    /**
     * 15 * 2 * 1000 = 30000 ms, which is 30 seconds.
     */
    private final static int mTimeOut = 15 * 2 * 1000;

    public static class GetCountryCodeRequest extends BaseHTTPRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        public GetCountryCodeRequest(String sort) {
            this.sort = sort;
            setHttps(false);
            setTimeout(mTimeOut);
        }

        @Override
        public String getPath() {

            return "12687/GetCountryCode.json";
        }

        /**
         * Field initializers run before the constructor body, so the constructor's argument always
         * replaces this default, even when the argument is null.
         */
        public String sort = "";
    }

    public static class GetCountryCodeResponse extends BaseHTTPResponse {
        public List<CountryCodeInfoModel> countryInfoList;
    }

    public static class CountryCodeInfoModel extends CtripBusinessBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code = 0;
        public String cn = "";
        public String en = "";
        public String py = "";
        public String country = "";
        public int open = 0;
        public String countryId = "";
        public String provinceId = "";
        public String heat = "";

        /**
         * Reads the argument, not this instance, so passing another model serializes that one.
         * Mapping: cn becomes showName, code becomes countryCode as a string (code 44 gives "44"),
         * open becomes openSMS as a number, en becomes nameEN, py becomes namePY, and country
         * becomes countryName. countryId, provinceId and heat are left out.
         */
        public JSONObject toJSONString(CountryCodeInfoModel countryCodeInfo) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{countryCodeInfo}, this, changeQuickRedirect, false, 17090, new Class[]{CountryCodeInfoModel.class});
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("showName", countryCodeInfo.cn);
                jsonObject.put("countryCode", "" + countryCodeInfo.code);
                jsonObject.put("openSMS", countryCodeInfo.open);
                jsonObject.put("nameEN", countryCodeInfo.en);
                jsonObject.put("namePY", countryCodeInfo.py);
                jsonObject.put("countryName", countryCodeInfo.country);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

}
