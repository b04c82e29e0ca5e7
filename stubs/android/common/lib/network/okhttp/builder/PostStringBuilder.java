// Stand-in for the okhttputils-style POST-a-string builder of android.common.lib.network.okhttp (maker's code, not served).
package android.common.lib.network.okhttp.builder;

import android.common.lib.network.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) { this.content = content == null ? "" : content; return this; }

    public PostStringBuilder mediaType(MediaType mediaType) { if (mediaType != null) this.mediaType = mediaType; return this; }

    @Override
    public RequestCall build() {
        Request.Builder b = new Request.Builder().url(url).tag(tag).post(RequestBody.create(content, mediaType));
        for (Map.Entry<String, String> e : headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RequestCall(b.build());
    }
}
