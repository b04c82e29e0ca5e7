/*
 * Defines the country-code lookup over HTTP: the request sends a sort value with a fixed timeout,
 * and the response holds a list of country entries. Each entry can be turned into a JSON object
 * with renamed keys such as showName and countryCode. Every field has a default of zero or an
 * empty string, so an entry missing values still produces a JSON object.
 */
package ctrip.android.ctbloginlib.network;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCountryCode {

    /**
     * Timeout in milliseconds, so 30 seconds, applied to each request in its constructor.
     */
    private final static int mTimeOut = 30000;

    public static class GetCountryCodeRequest extends BaseHTTPRequest {
        public String sort = "";

        public GetCountryCodeRequest(String sort) {
            super();
            // The request is set to plain HTTP rather than HTTPS before the timeout and sort value
            // are applied.
            setHttps(false);
            setTimeout(mTimeOut);
            this.sort = sort;
        }

        @Override
        public String getPath() {
            return "12687/GetCountryCode.json";
        }
    }

    public static class GetCountryCodeResponse extends BaseHTTPResponse {
        public List<CountryCodeInfoModel> countryInfoList;
    }

    public static class CountryCodeInfoModel implements Serializable {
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
         * Reads from the info argument, not from this instance; code is sent as a decimal string
         * (86 becomes "86") while open stays a number.
         */
        public JSONObject toJSONString(CountryCodeInfoModel info) {
            JSONObject jQuery = new JSONObject();
            try {
                jQuery.put("showName", info.cn);
                jQuery.put("countryCode", info.code + "");
                jQuery.put("openSMS", info.open);
                jQuery.put("nameEN", info.en);
                jQuery.put("namePY", info.py);
                jQuery.put("countryName", info.country);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jQuery;
        }
    }

}
