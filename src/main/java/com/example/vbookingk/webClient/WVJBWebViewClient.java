// Stand-in for the maker's com.example.vbookingk.webClient.WVJBWebViewClient (not in the first commit), written by this project.
package com.example.vbookingk.webClient;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Java end of the WebViewJavascriptBridge: the page's bridge script (assets
 * WebViewJavascriptBridge.js.txt, injected when a page finishes) queues messages and pings
 * wvjbscheme://__WVJB_QUEUE_MESSAGE__; the queue is fetched, each message goes to the handler
 * registered under its handlerName (or the default one), and answers go back by responseId.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJB";
    private static final String kCustomProtocolScheme = "wvjbscheme";
    private static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE__";
    private static boolean logging = false;

    protected WebView webView;
    /**
     * Holds messages sent before the first page has finished, while the bridge script is not yet
     * injected; onPageFinished sets it to null, and from then on queueMessage dispatches every
     * message at once.
     */
    private List<WVJBMessage> startupMessageQueue = new ArrayList<WVJBMessage>();
    /**
     * Maps each outgoing callbackId to its callback until the page answers with that id as
     * responseId; an answer that never comes leaves its entry here.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
    /**
     * Pre-incremented in sendData, so the first callback id is "java_cb_1", the next "java_cb_2".
     */
    private long uniqueId = 0;
    /**
     * Handler for page messages that carry no handlerName; it may be null, in which case such
     * messages are only logged.
     */
    private final WVJBHandler messageHandler;

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface JavascriptCallback {
        void onReceiveValue(String value);
    }

    /**
     * One bridge message: a call uses data, handlerName and an optional callbackId, while an
     * answer uses responseId and responseData.
     */
    public static class WVJBMessage {
        public Object data = null;
        public String callbackId = null;
        public String handlerName = null;
        public String responseId = null;
        public Object responseData = null;
    }

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // The bridge works only through evaluateJavascript and the injected script, so JavaScript
        // has to be on.
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    public void enableLogging() {
        logging = true;
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handlerName.length() == 0 || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        // A message with neither data nor a handler name is dropped, so send(null) does nothing.
        if (data == null && (handlerName == null || handlerName.length() == 0)) {
            return;
        }
        WVJBMessage message = new WVJBMessage();
        message.data = data;
        if (responseCallback != null) {
            // Only messages that want an answer get an id; the page echoes it back as responseId.
            String callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            message.callbackId = callbackId;
        }
        message.handlerName = handlerName;
        queueMessage(message);
    }

    private void queueMessage(WVJBMessage message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(WVJBMessage message) {
        // The JSON goes inside a single-quoted JavaScript string, so backslashes are doubled first
        // (otherwise the backslashes added by the later steps would be doubled too), then quotes
        // get a backslash; {"a":"x'y"} becomes {\"a\":\"x\'y\"}.
        String messageJSON = message2JSONObject(message).toString()
                .replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\"", "\\\\\"")
                .replaceAll("'", "\\\\'")
                .replaceAll("\n", "\\\\\n")
                .replaceAll("\r", "\\\\\r")
                .replaceAll("\f", "\\\\\f");
        log("SEND", messageJSON);
        executeJavascript("WebViewJavascriptBridge._handleMessageFromObjC('" + messageJSON + "');");
    }

    private static JSONObject message2JSONObject(WVJBMessage message) {
        JSONObject o = new JSONObject();
        try {
            // Only fields that are set are written, so a call carries no responseId key and an
            // answer carries no handlerName.
            if (message.callbackId != null) o.put("callbackId", message.callbackId);
            if (message.data != null) o.put("data", message.data);
            if (message.handlerName != null) o.put("handlerName", message.handlerName);
            if (message.responseId != null) o.put("responseId", message.responseId);
            if (message.responseData != null) o.put("responseData", message.responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    private static WVJBMessage jsonObject2WVJBMessage(JSONObject o) {
        WVJBMessage message = new WVJBMessage();
        // Absent keys fall back to null, which processQueueMessage relies on to tell answers from
        // calls.
        message.callbackId = o.optString("callbackId", null);
        message.data = o.opt("data");
        message.handlerName = o.optString("handlerName", null);
        message.responseId = o.optString("responseId", null);
        message.responseData = o.opt("responseData");
        return message;
    }

    public void flushMessageQueue() {
        // The page's _fetchQueue returns its queued messages as one JSON array string, and the
        // callback receives it already unquoted by executeJavascript.
        executeJavascript("WebViewJavascriptBridge._fetchQueue()", new JavascriptCallback() {
            @Override
            public void onReceiveValue(String messageQueueString) {
                if (messageQueueString != null && messageQueueString.length() != 0) {
                    processQueueMessage(messageQueueString);
                }
            }
        });
    }

    /** Handles the JSON array that the page's queue held: answers by responseId, calls by handlerName. */
    void processQueueMessage(String messageQueueString) {
        try {
            JSONArray messages = new JSONArray(messageQueueString);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject messageJSON = messages.getJSONObject(i);
                log("RCVD", messageJSON);
                WVJBMessage message = jsonObject2WVJBMessage(messageJSON);
                if (message.responseId != null) {
                    // Removing the entry makes each Java callback run at most once, even if the
                    // page repeats a responseId.
                    WVJBResponseCallback responseCallback = responseCallbacks.remove(message.responseId);
                    if (responseCallback != null) {
                        responseCallback.callback(message.responseData);
                    }
                    continue;
                }
                WVJBResponseCallback responseCallback = null;
                final String callbackId = message.callbackId;
                if (callbackId != null) {
                    // A page call that expects an answer gets a callback that queues a message
                    // whose responseId is the page's callbackId; the handler may call it later,
                    // from any point.
                    responseCallback = new WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {
                            WVJBMessage msg = new WVJBMessage();
                            msg.responseId = callbackId;
                            msg.responseData = data;
                            queueMessage(msg);
                        }
                    };
                }
                // Named messages use only the registered handlers and never fall back to the
                // default; an unknown name is logged and the page's callback gets no answer.
                WVJBHandler handler = message.handlerName != null ? messageHandlers.get(message.handlerName) : messageHandler;
                if (handler != null) {
                    handler.request(message.data, responseCallback);
                } else {
                    log("NO HANDLER", message.handlerName);
                }
            }
        } catch (JSONException e) {
            // A parse error ends the whole batch, so messages after the bad one in the same array
            // are not handled.
            e.printStackTrace();
        }
    }

    public void executeJavascript(String script) {
        executeJavascript(script, null);
    }

    public void executeJavascript(String script, final JavascriptCallback callback) {
        // The WebView hands back the script's result asynchronously as JSON text, so a string
        // result arrives wrapped in quotes with escapes.
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback == null) {
                    return;
                }
                String result = value;
                // A quoted result is decoded by parsing it as the single item of a JSON array;
                // "[{\"a\":1}]" becomes [{"a":1}], and if parsing fails only the outer quotes are
                // stripped.
                if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                    try {
                        result = new JSONArray("[" + value + "]").getString(0);
                    } catch (JSONException e) {
                        result = value.substring(1, value.length() - 1);
                    }
                }
                callback.onReceiveValue(result);
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The bridge script is read from assets and injected again on every finished page,
            // since a new page loses it.
            InputStream is = webView.getContext().getAssets().open("WebViewJavascriptBridge.js.txt");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            is.close();
            executeJavascript(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "bridge script not loaded", e);
        }
        // The startup queue is flushed once, after the script has been sent, so the page's handler
        // exists when these messages run.
        if (startupMessageQueue != null) {
            List<WVJBMessage> queued = startupMessageQueue;
            // The field is cleared before dispatching, so anything queued from here on is sent
            // directly.
            startupMessageQueue = null;
            for (WVJBMessage m : queued) {
                dispatchMessage(m);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL with the bridge scheme is swallowed so the WebView never tries to load it;
        // only one that also contains the queue marker, after its first character, triggers a
        // fetch.
        if (url != null && url.startsWith(kCustomProtocolScheme)) {
            if (url.indexOf(kQueueHasMessage) > 0) {
                flushMessageQueue();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void log(String action, Object json) {
        if (!logging) {
            return;
        }
        String s = String.valueOf(json);
        // Long messages are cut to 500 characters in the log, with " [...]" marking the cut.
        Log.i(TAG, action + ": " + (s.length() > 500 ? s.substring(0, 500) + " [...]" : s));
    }
}
