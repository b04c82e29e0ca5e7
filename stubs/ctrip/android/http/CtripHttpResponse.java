// Stand-in for the maker's response holder of CtripHTTPClientV2 (ctrip.android.http). The body is
// read once and kept, so getResponseString() and getResponse().body() can both be used.
package ctrip.android.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CtripHttpResponse {
    private Call call;
    private Response response;
    private byte[] bytes;

    public Call getCall() { return call; }

    public void setCall(Call call) { this.call = call; }

    public Response getResponse() { return response; }

    public void setResponse(Response response) {
        this.response = response;
        this.bytes = null;
    }

    public synchronized String getResponseString() {
        if (bytes == null && response != null && response.body() != null) {
            ResponseBody body = response.body();
            try {
                bytes = body.bytes();
            } catch (IOException e) {
                bytes = new byte[0];
            }
            response = response.newBuilder().body(ResponseBody.create(bytes, body.contentType())).build();
        }
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
