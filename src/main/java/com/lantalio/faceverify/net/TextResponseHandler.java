/*
 * Parses by reading the success stream into response.body and returning that same response object;
 * subclasses only implement the callbacks.
 */
package com.lantalio.faceverify.net;

import com.lantalio.faceverify.config.ServerConfig;

public abstract class TextResponseHandler extends AsyncResponseHandler {

    @Override
    public Object parseResponse(HttpResponse2 response) {
        try {
            response.body = readStream(response.stream);
            if (ServerConfig.getInstance().isTestMode()) {
            }
            return response;
        } catch (Exception e) {
            throw new RuntimeException("failure");
        }
    }
}
