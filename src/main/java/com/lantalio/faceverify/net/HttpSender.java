/*
 * Sends one blocking POST over HttpURLConnection with the given headers and a body built from
 * RequestParams in the format the Content-Type header names. It returns an HttpResponse2 carrying
 * the status code and streams for the caller to read, or, when any Exception occurs, an
 * HttpResponse2 holding only that exception instead of throwing it.
 */
package com.lantalio.faceverify.net;

import android.text.TextUtils;

import com.lantalio.faceverify.config.ServerConfig;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpSender {

    public HttpResponse2 execute(String url, RequestParams params, Map<String, String> headers) {
        HttpURLConnection conn = null;

        try {
            URL u = new URL(url);
            // Connect timeout 10 s and read timeout 15 s, the same for http and https.
            int timeout = 10000;
            if (url.startsWith("https")) {
                conn = (HttpsURLConnection) u.openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout + 5000);
                conn.setRequestMethod("POST");
            } else {
                conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout + 5000);
                conn.setRequestMethod("POST");
            }

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            for (String s : headers.keySet()) {
                conn.setRequestProperty(s, headers.get(s));
            }

            // Reads back the Content-Type just set from headers; any other type, or none, leaves
            // the body empty and nothing is written.
            String contentType = conn.getRequestProperty("Content-Type");

            String output = "";
            if ("application/x-www-form-urlencoded".equals(contentType)) {
                output = params.toSignedForm();
            } else if ("application/json".equals(contentType)) {
                output = params.toJsonBody();
            }
            if (ServerConfig.getInstance().isTestMode()) {
            }
            conn.connect();
            if (!TextUtils.isEmpty(output)) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                writer.write(output);
                writer.close();
            }

            HttpResponse2 response = new HttpResponse2();
            response.statusCode = conn.getResponseCode();
            conn.getContentLength();
            // The body stream is opened only below 400, since getInputStream throws for error
            // statuses.
            if (response.statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                response.stream = new BufferedInputStream(conn.getInputStream());
            }
            response.errorStream = new BufferedInputStream(conn.getErrorStream());

            return response;

        } catch (Exception e) {
            // The connection is disconnected only on failure; on success it stays open for the
            // caller to read the streams.
            if (conn != null) {
                conn.disconnect();
            }
            e.printStackTrace();
            HttpResponse2 response2 = new HttpResponse2();
            response2.exception = e;
            return response2;
        }
    }
}
