// Stand-in for the okhttputils-style request builder of android.common.lib.network.okhttp (maker's code, not served).
package android.common.lib.network.okhttp.builder;

import android.common.lib.network.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) { this.url = url; return (T) this; }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) { this.tag = tag; return (T) this; }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) { headers.put(name, value); return (T) this; }

    public abstract RequestCall build();
}
