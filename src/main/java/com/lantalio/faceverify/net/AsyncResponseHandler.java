/*
 * Base for response callbacks: worker-thread code hands it an HttpResponse2, it parses through the
 * subclass's parseResponse and then posts a callback to the main looper. handleSuccess ends in
 * onSuccess, handleResponse in onFailure, postError in onProgress with the tag, and postFailure in
 * onFinish with the raw response.
 */
package com.lantalio.faceverify.net;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class AsyncResponseHandler<T> {

    /**
     * One handler on the main looper shared by all instances, so every subclass callback runs on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the stream as UTF-8 lines, appending "\n" after each (so a trailing newline is added),
     * and always closes it; any read error yields null.
     */
    String readStream(InputStream inputStream) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (String line; (line = bufferedReader.readLine()) != null;) {
                stringBuilder.append(line).append("\n");
            }
            return stringBuilder.toString();
        } catch (Exception ignore) {
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    public void handleResponse(HttpResponse2 response) {
        if (response.stream != null) {
            readStream(response.stream);
        } else if (response.errorStream != null) {
            readStream(response.errorStream);
        } else if (response.exception != null) {
            response.exception.getMessage();
        }
        // Parsing runs on the caller's thread; only the callback hop goes to the main looper.
        final T result = parseResponse(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }

    public void handleSuccess(HttpResponse2 response) {
        final T result = parseResponse(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    public void postError(final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(tag);
            }
        });
    }

    public void postFailure(final HttpResponse2 response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish(response);
            }
        });
    }

    public abstract T parseResponse(HttpResponse2 response);

    public abstract void onFailure(T t);

    public abstract void onSuccess(T t);

    public abstract void onProgress(String message);

    public abstract void onFinish(HttpResponse2 response);
}
