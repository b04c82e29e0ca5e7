/*
 * Sends JSON POST requests over HttpURLConnection, turning a parameter map into a JSON body and
 * returning status, body and any exception in an HttpResponse. The async methods queue doPost on
 * an executor the singleton obtains once and hand the result to the callback on that executor's
 * thread, while the sync methods run doPost on the caller's thread. doPost does not throw;
 * failures come back as status -1 with the exception attached.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpRequest implements IHttpRequest {

    private static volatile HttpRequest request;

    private Executor executor;

    private HttpRequest() {
        executor = CommonUtils.createThreadPool(1);
    }

    public static HttpRequest getInstance() {
        if (request == null) {
            synchronized (HttpRequest.class) {
                if (request == null) {
                    request = new HttpRequest();
                }
            }
        }
        return request;
    }

    /**
     * Nested maps are converted recursively and re-parsed into JSONObject values, so {a: {b: 1}}
     * becomes {"a":{"b":1}}; a null map gives "{}", and an exception ends the loop, keeping the
     * keys already added.
     */
    private String mapToJsonObject(Map<String, Object> map) {
        JSONObject builder = new JSONObject();
        if (map != null) {
            try {
                Object value;
                for (String key : map.keySet()) {
                    value = map.get(key);
                    if (value instanceof Map<?, ?>) {//多层嵌套
                        builder.put(key, new JSONObject(mapToJsonObject((Map<String, Object>) value)));
                    } else {
                        builder.put(key, value);
                    }
                }
            } catch (Exception e) {
            }
        }
        return builder.toString();
    }

    @Override
    public void doPostAsync(String sUrl, Map<String, Object> params, HttpResponseCallBack callBack) {
        this.doPostAsync(sUrl, this.mapToJsonObject(params), callBack);
    }

    @Override
    public HttpResponse doPostSync(String sUrl, Map<String, Object> params) {
        return this.doPostSync(sUrl, this.mapToJsonObject(params));
    }

    public void doPostAsync(final String sUrl, String requestBody, final HttpResponseCallBack callBack) {
        final String body = requestBody;
        executor.execute(new Runnable() {

            @Override
            public void run() {
                HttpResponse response = doPost(sUrl, body);
                // The callback may be null, in which case the request still runs and its result is
                // dropped.
                if (callBack != null) {
                    callBack.onResponse(response);
                }

            }
        });
    }


    public HttpResponse doPostSync(String sUrl, String requestBody) {
        return this.doPost(sUrl, requestBody);
    }


    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // A host passes only if it ends in one of these three suffixes, leading dot included,
            // and also satisfies the platform's default verifier; a host named exactly
            // app-host.example fails the suffix test.
            boolean knownHost = s.endsWith(".qa-host.example")
                    || s.endsWith(".app-host.example")
                    || s.endsWith(".corp-host.example");
            return knownHost && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    private HttpResponse doPost(String sUrl, String requestBody) {
        HttpResponse response = new HttpResponse();
        // Rejects an empty URL or body as status -1 before any connection; map-based calls never
        // fail the body check because mapToJsonObject returns at least "{}".
        if (TextUtils.isEmpty(sUrl) || TextUtils.isEmpty(requestBody)) {
            response.setStatus(-1);
            response.setException(new IllegalAccessException("params is null"));
            return response;
        }
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        BufferedReader bfReader = null;
        try {
            URL url = new URL(sUrl);
            if ("https".equals(url.getProtocol().toLowerCase())) {
                HttpsURLConnection connHttps = (HttpsURLConnection) url.openConnection();
                connHttps.setHostnameVerifier(DO_NOT_VERIFY);
                urlConn = connHttps;
            } else {
                urlConn = (HttpURLConnection) url.openConnection();
            }
            // Connecting gives up after 5 s and reading after 8 s, each surfacing as an
            // IOException and status -1.
            urlConn.setConnectTimeout(5000);
            urlConn.setReadTimeout(8000);
            urlConn.setRequestMethod("POST");

            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Content-type", "application/json;charset=UTF-8");
            urlConn.setRequestProperty("Accept-Charset", "UTF-8");

            urlConn.connect();

            OutputStream os = urlConn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(os);
            try {
                // Sends the body as UTF-8 to match the declared charset, falling back to the
                // platform default encoding if UTF-8 is unavailable.
                dos.write(requestBody.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                dos.write(requestBody.getBytes());
            }
            dos.flush();
            dos.close();


            int res = urlConn.getResponseCode();
            // Only a 200 response has its body read; other codes return just the status.
            if (HttpURLConnection.HTTP_OK == res) {
                inputStream = urlConn.getInputStream();

                bfReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer tempStr = new StringBuffer();

                String readLine = null;
                while ((readLine = bfReader.readLine()) != null) {
                    // readLine strips line breaks and none are added back, so a multi-line body
                    // arrives as one joined line.
                    tempStr.append(readLine);
                }
                bfReader.close();
                inputStream.close();
                String result = tempStr.toString();
                response.setResultBody(result);
            }
            // Reached only when sending and reading succeed; a failure on the way jumps to a catch
            // block that sets -1 instead.
            response.setStatus(res);

        } catch (MalformedURLException e) {
            response.setStatus(-1);
            response.setException(e);
        } catch (IOException e) {
            response.setStatus(-1);
            response.setException(e);
        } catch (Exception ex) {
            response.setStatus(-1);
            response.setException(ex);
        } finally {
            // Disconnect runs on every path once a connection object exists, including failures
            // during connect or write.
            if (urlConn != null)
                urlConn.disconnect();
        }

        return response;
    }
}
