package com.ctrip.basebiz.phonesdk.wrap.http;

/**
 * Called with the result of an asynchronous post.
 */
public interface HttpResponseCallBack {
    void onResponse(HttpResponse response);
}
