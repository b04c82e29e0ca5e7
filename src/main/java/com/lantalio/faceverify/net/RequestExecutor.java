/*
 * Runs a request asynchronously: it wraps the param in RequestParams, then on a shared pool of
 * five threads calls postError with the tag, sends a JSON POST, fills the response with tag,
 * param, handler and URL, calls postFailure, and finally routes by status to handleSuccess or
 * handleResponse.
 */
package com.lantalio.faceverify.net;

import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.data.req.ReqParam;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestExecutor {
    /**
     * Created lazily on the first send and reused after; nothing here shuts it down.
     */
    private static ExecutorService executor;

    public static void send(final String url, final ReqParam param, final String tag, final AsyncResponseHandler handler) {
        if (ServerConfig.getInstance().isTestMode()) {
        }
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.setData(param);
        final RequestParams params = builder.build();
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.postError(tag);

                HttpSender httpSender = new HttpSender();
                String url1 = url;
                RequestParams params1 = params;
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("Content-Type", "application/json");
                HttpResponse2 response = httpSender.execute(url1, params1, stringStringHashMap);
                response.tag = tag;
                response.param = param;
                response.handler = handler;
                response.url = url;
                handler.postFailure(response);

                if (ServerConfig.getInstance().isTestMode()) {
                }
                // Only exactly 200 counts as success; other 2xx codes and the status 0 left by a
                // failed send both go to handleResponse.
                if (response.statusCode == 200) {
                    handler.handleSuccess(response);
                } else {
                    handler.handleResponse(response);
                }
            }
        });
    }

}
