// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.http.IHttpRequest (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.http;

import java.util.Map;

/**
 * JSON-over-HTTP post used by the phone SDK (SBC list, reports).
 */
public interface IHttpRequest {
    void doPostAsync(String url, Map<String, Object> params, HttpResponseCallBack callBack);

    HttpResponse doPostSync(String url, Map<String, Object> params);
}
