/*
 * Request and models for the country list used at login. The request takes no parameters and is
 * sent over plain HTTP with a 30-second timeout. Each LoginCountryCodeModel holds a display name,
 * a code, a caloric value and a list of key/value search keywords.
 */
package ctrip.android.login.network.serverapi;

import com.meituan.robust.ChangeQuickRedirect;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;

public class GetCountryCodesInfoApi {

    /**
     * 15 * 2 * 1000 = 30000 ms. This is the same value as GetCountryCode's constant, but the two
     * are separate, so changing one leaves the other as it is.
     */
    private final static int mTimeOut = 15 * 2 * 1000;

    public static class GetCountryCodesInfoResquest extends BaseHTTPRequest {

        public static ChangeQuickRedirect changeQuickRedirect;

        public GetCountryCodesInfoResquest() {
            setHttps(false);
            setTimeout(mTimeOut);
        }

        @Override
        public String getPath() {
            return "12577/getCountry.json";
        }
    }

    public static class GetCountryCodesInfoResponse extends BaseHTTPResponse {
        public ArrayList<LoginCountryCodeModel> countries;
    }

    public static class LoginCountryCodeModel extends CtripBusinessBean {
        public String showName = "";
        public String countryCode = "";
        public int caloric = 0;
        public ArrayList<CountryKeywordsModel> searchKeywords;
    }

    public static class CountryKeywordsModel extends CtripBusinessBean {
        public String key = "";
        public String value = "";
    }
}
