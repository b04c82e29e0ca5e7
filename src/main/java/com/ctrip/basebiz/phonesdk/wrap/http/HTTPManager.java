/*
 * Entry point for JSON POST requests that hands transport to a replaceable IHttpRequest, falling
 * back to the HttpRequest singleton when none is set. The async path reduces each transport
 * response to one callback: success only for a 200 response whose ResponseStatus.Ack is Success,
 * and failure with a status and message otherwise.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import java.util.Map;

import org.json.JSONObject;

public class HTTPManager {

    public static final String RESPONSE_SUCCESS = "Success";

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_FAILED = "FAILED";
    public static final int STATUS_OK = 200;

    private static IHttpRequest iHttpRequest;

    public static void doPostAsync(String url, Map<String, Object> map, final Callback callback) {
        getHttpRequest().doPostAsync(url, map, new HttpResponseCallBack() {
            @Override
            public void onResponse(HttpResponse response) {
                String msg;
                int status = response.getStatus();
                // A 200 with unparsable JSON, no ResponseStatus object or a non-Success Ack
                // reaches onFailed with status 200 and either the exception message or the
                // ResponseStatus JSON text.
                if (response.getStatus() == STATUS_OK) {
                    try {
                        JSONObject responseJson = new JSONObject(response.getResultBody()), jsonStatus;
                        jsonStatus = responseJson.getJSONObject("ResponseStatus");
                        msg = jsonStatus.toString();
                        if (RESPONSE_SUCCESS.equals(jsonStatus.optString("Ack"))) {
                            callback.onSuccess(responseJson);
                            return;
                        }
                    } catch (Exception ex) {
                        msg = ex.getMessage();
                        ex.printStackTrace();
                    }
                } else {
                    if (response.getException() != null) {
                        msg = response.getException().getMessage();
                    } else {
                        // With no exception the message is just the status, e.g. "404"; a
                        // transport failure arrives as -1 with its exception's message.
                        msg = String.valueOf(status);
                    }
                }
                callback.onFailed(status, msg);
            }
        });
    }

    public static HttpResponse doPostSync(String url, Map<String, Object> map) {
        return getHttpRequest().doPostSync(url, map);
    }

    public static IHttpRequest getHttpRequest() {
        return iHttpRequest != null ? iHttpRequest : HttpRequest.getInstance();
    }

    /**
     * Passing null restores the default singleton.
     */
    public static void setHttpRequest(IHttpRequest httpRequest) {
        iHttpRequest = httpRequest;
    }

    public interface Callback {
        void onSuccess(JSONObject response);

        void onFailed(int status, String msg);
    }
}
