/*
 * Sends a JSON object as a blocking POST through OkHttp and reports the outcome to a callback. The
 * URL string is passed through CtripHTTPClientV2.resolveUrl before the request is built. A
 * successful response with a body is parsed and delivered with true. A failed status, or any
 * exception raised before the callback runs, delivers false with an empty JSON object.
 */
package com.ctrip.ibu.localization.network;

import android.net.Uri;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OKHttpSender implements INetworkProxy {
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;

    public OKHttpSender() {
        client = new OkHttpClient();
    }

    @Override
    public void postRequest(final JSONObject j, final Uri u, final NetworkCallBack back, Map<String, String> header) {
        // Set just before each callback call, so the catch block does not report a result a second
        // time.
        boolean answered = false;
        try {
            OkHttpClient copy = client.newBuilder().build();
            String json = j.toString();
            RequestBody requestBody = RequestBody.create(JSON, json);
            Request request = new Request.Builder().url(ctrip.android.http.CtripHTTPClientV2.resolveUrl(u.toString())).post(requestBody).build();

            // execute() blocks the calling thread until the response arrives or an exception is
            // thrown.
            Response response = copy.newCall(request).execute();

            JSONObject responseJson = new JSONObject();

            if (response.isSuccessful() && response.body() != null) {
                // A body that is not valid JSON throws here, before answered is set, so the catch
                // reports false.
                JSONObject body = new JSONObject(response.body().string());
                answered = true;
                back.onResult(true, body);
            } else {
                response.close();
                answered = true;
                back.onResult(false, responseJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A callback that throws is not called a second time.
            if (!answered) {
                back.onResult(false, new JSONObject());
            }
        }

    }
}
