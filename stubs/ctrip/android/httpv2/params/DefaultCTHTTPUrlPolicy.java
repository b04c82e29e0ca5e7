// Stand-in for the maker's URL policy (ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy): turns a
// gateway path such as "12559/userValidate.json" into a full URL under the base URL. The app's
// hosts are never called: CtripHTTPClientV2.resolveUrl() points /restapi/soa2/ at "gateway.base".
package ctrip.android.httpv2.params;

public class DefaultCTHTTPUrlPolicy {
    public String getBaseUrl(boolean https) {
        return (https ? "https" : "http") + "://api.tourapp.example/restapi/soa2/";
    }

    public String getUrl(String pathOrUrl, boolean https) {
        if (pathOrUrl == null || pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) return pathOrUrl;
        String base = getBaseUrl(https);
        if (!base.endsWith("/")) base += "/";
        return base + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }
}
