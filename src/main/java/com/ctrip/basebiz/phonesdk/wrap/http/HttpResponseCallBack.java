// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.http.HttpResponseCallBack (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.http;

/**
 * Called with the result of an asynchronous post.
 */
public interface HttpResponseCallBack {
    void onResponse(HttpResponse response);
}
