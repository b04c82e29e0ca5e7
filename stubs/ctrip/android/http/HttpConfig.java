// Stand-in for the maker's HTTP settings (ctrip.android.http.HttpConfig): options given at start
// (cookies, extra headers, URL policy for gateway paths) and the policy that builds the SOA head.
package ctrip.android.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;

public class HttpConfig {
    private static volatile HttpConfigOptions options = new HttpConfigOptions();
    private static final HttpParamsPolicy paramsPolicy = new HttpParamsPolicy();

    /** Applies the options (called by the network set-up with the options it built). */
    public static void init(HttpConfigOptions o) {
        options = o == null ? new HttpConfigOptions() : o;
        CtripHTTPClientV2.setAutoSetCookie(options.autoSetCookie);
    }

    public static HttpConfigOptions getOptions() {
        return options;
    }

    public static HttpParamsPolicy getHttpParamsPolicy() {
        return paramsPolicy;
    }

    public static class HttpParamsPolicy {
        public JSONObject getSOAHead() {
            JSONObject head = new JSONObject();
            head.put("syscode", "32");
            head.put("lang", "01");
            head.put("cid", "");
            head.put("ctok", "");
            head.put("cver", "1.0");
            head.put("sid", "8888");
            head.put("auth", "");
            head.put("extension", new JSONArray());
            return head;
        }
    }

    public static class HttpConfigOptions {
        boolean autoSetCookie = true;
        boolean debugMode;
        boolean sslPinningEnable;
        Map<String, String> customerHeader = new HashMap<>();
        DefaultCTHTTPUrlPolicy urlPolicy = new DefaultCTHTTPUrlPolicy();

        public HttpConfigOptions setAutoSetCookie(boolean v) { autoSetCookie = v; return this; }

        public HttpConfigOptions setDebugMode(boolean v) { debugMode = v; return this; }

        public HttpConfigOptions setSslPinningEnable(boolean v) { sslPinningEnable = v; return this; }

        public HttpConfigOptions setCustomerHeader(Map<String, String> v) { customerHeader = v == null ? new HashMap<String, String>() : v; return this; }

        public HttpConfigOptions setUrlPolicy(DefaultCTHTTPUrlPolicy v) { if (v != null) urlPolicy = v; return this; }

        public Map<String, String> getCustomerHeader() { return customerHeader; }

        public DefaultCTHTTPUrlPolicy getUrlPolicy() { return urlPolicy; }
    }
}
