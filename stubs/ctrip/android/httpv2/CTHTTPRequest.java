// Stand-in for the maker's request of CTHTTPClient (ctrip.android.httpv2.CTHTTPRequest): URL or
// gateway path ("16052/batchLanguageDetect"), body (model, map, JSON or bytes), reply class and options.
package ctrip.android.httpv2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import okhttp3.MediaType;

public class CTHTTPRequest<T> {
    public enum HTTPMethod { GET, POST }

    public static class SOAExtension {
        public String name;
        public String value;

        public SOAExtension() {
        }

        public SOAExtension(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    final String tag = UUID.randomUUID().toString();
    String url;
    Object body;
    Class<T> responseClass;
    long timeout = 15000;
    boolean soa = true;
    boolean useCommonHead = true;
    boolean callbackToMainThread = true;
    HTTPMethod method = HTTPMethod.POST;
    MediaType mediaType;
    Map<String, String> headers = new HashMap<>();
    List<SOAExtension> extensions = new ArrayList<>();
    BadNetworkConfig badNetworkConfig;
    CTHTTPClient.RetryConfig retryConfig;

    public static <T> CTHTTPRequest<T> buildHTTPRequest(String url, Object body, Class<T> responseClass) {
        CTHTTPRequest<T> request = new CTHTTPRequest<>();
        request.url = url;
        request.body = body;
        request.responseClass = responseClass;
        return request;
    }

    public CTHTTPRequest<T> timeout(long ms) { if (ms > 0) timeout = ms; return this; }

    public CTHTTPRequest<T> isSOA(boolean soa) { this.soa = soa; return this; }

    public CTHTTPRequest<T> setUseCommonHead(boolean use) { useCommonHead = use; return this; }

    public CTHTTPRequest<T> setSOAExtensions(List<SOAExtension> list) { extensions = list == null ? new ArrayList<SOAExtension>() : list; return this; }

    public CTHTTPRequest<T> setBadNetworkConfig(BadNetworkConfig config) { badNetworkConfig = config; return this; }

    public CTHTTPRequest<T> retryConfig(CTHTTPClient.RetryConfig config) { retryConfig = config; return this; }

    /** No SOTP (TCP) path here: every request goes over HTTP. */
    public CTHTTPRequest<T> disableSOTPProxy(boolean disable) { return this; }

    public CTHTTPRequest<T> httpHeaders(Map<String, String> map) { if (map != null) headers.putAll(map); return this; }

    public CTHTTPRequest<T> method(HTTPMethod m) { method = m; return this; }

    public CTHTTPRequest<T> mediaType(MediaType type) { mediaType = type; return this; }

    public CTHTTPRequest<T> setCallbackToMainThread(boolean main) { callbackToMainThread = main; return this; }

    /** Requests are always sent at once. */
    public CTHTTPRequest<T> setSendImmediately(boolean now) { return this; }

    public Map<String, String> getHttpHeaders() { return headers; }

    public String getUrl() { return url; }

    public Class<T> getResponseClass() { return responseClass; }
}
