/*
 * Base class for one asynchronous JSON API call whose result type is T. send() stamps a start time
 * and moves to a background thread. There, doRequest hands the service code, method name, request
 * name, parameters and isTracked flag to ImHttpClient, together with a ForwardingCallback. That
 * callback routes transport errors to onException and parsed bodies to handleResponse.
 * handleResponse checks the gateway Ack and, for service code 16037, the business result code,
 * then picks onSuccess or onFailure and logs the elapsed time. Results reach the stored
 * ResultCallBack through notifyResult: postResult delivers them on the main thread and postFailure
 * delivers them off it.
 */
package im.request;

import android.common.lib.logcat.L;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import app.chat.DorleVioSdk;

public abstract class ApiRequest<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean lastSucceeded;
    /**
     * Request parameters. The map is created on the first addParameter call with a non-empty key,
     * or replaced by setParameters. It may stay null, in which case ImHttpClient builds the body
     * from a fresh map.
     */
    private Map<String, Object> extras;
    private ResultCallBack<T> callback;
    private String requestName;

    public ApiRequest() {
    }

    private void handleErrors(JSONObject status) {
        // When PatchProxy reports the call as supported, the body below is skipped. The other
        // methods that begin with this check follow the same rule.
        if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 5475, new Class[]{JSONObject.class}).isSupported) {
            try {
                int serviceCode = this.getServiceCode();
                JSONObject noField = null;
                JSONArray errors = status.getJSONArray("Errors");
                JSONObject firstError;
                if (errors != null && errors.size() > 0) {
                    firstError = (JSONObject)errors.get(0);
                    if (firstError == null) {
                        return;
                    }

                    // Only service codes 11679 and 16037 go on to the field-level check. For any
                    // other code the errors are read and nothing more happens.
                    if (serviceCode == 11679 || serviceCode == 16037) {
                        // firstField stays null when ErrorFields is absent or empty, and that ends
                        // the check.
                        JSONArray errorFields = firstError.getJSONArray("ErrorFields");
                        JSONObject firstField = noField;
                        if (errorFields != null) {
                            firstField = noField;
                            if (errorFields.size() > 0) {
                                firstField = (JSONObject)errorFields.get(0);
                            }
                        }

                        if (firstField == null) {
                            return;
                        }

                        String errorCode = firstField.getString("ErrorCode");
                        // For example, an ErrorCode of "201" or "101" in Errors[0].ErrorFields[0]
                        // triggers reportAuthError. Any other code, or a missing Errors entry,
                        // ends without action.
                        if (TextUtils.equals("201", errorCode) || TextUtils.equals("101", errorCode)) {
                            this.reportAuthError();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the status, such as a first entry that is not a JSON
                // object, is swallowed. This lets handleResponse go on to onFailure regardless.
                return;
            }

        }
    }

    private void doRequest(long startTime) {
        if (!PatchProxy.proxy(new Object[]{startTime}, this, changeQuickRedirect, false, 5486, new Class[]{Long.TYPE}).isSupported) {
            if (this.getMethodName().equals("startChatB2C")) {
                ImLogTrace.logStartB2C("", "", "before startChatB2C makeRequest", "");
            }

            // Runs on the background thread started by send. The request name becomes the HTTP
            // tag, and isTracked is passed as the unescapeJava flag, so by default escaped slashes
            // in the body are written plainly.
            ImHttpClient.getInstance().sendRequest(this.getServiceCode(), this.getMethodName(), this.getRequestName(), this.getParameters(), this.isTracked(), new ApiRequest.ForwardingCallback(this, startTime));
        }
    }

    /**
     * This and deliverResultInBackground only forward to notifyResult. They are the Runnable
     * targets of postResult and postFailure, so the thread they run on is decided there.
     */
    private void deliverResult(ResultCallBack.StatusCode code, Object result) {
        if (!PatchProxy.proxy(new Object[]{code, result}, this, changeQuickRedirect, false, 5484, new Class[]{ResultCallBack.StatusCode.class, Object.class}).isSupported) {
            this.notifyResult(code, (T) result);
        }
    }

    private void deliverResultInBackground(ResultCallBack.StatusCode code, Object result) {
        if (!PatchProxy.proxy(new Object[]{code, result}, this, changeQuickRedirect, false, 5483, new Class[]{ResultCallBack.StatusCode.class, Object.class}).isSupported) {
            this.notifyResult(code, (T) result);
        }
    }

    /**
     * Reached only from handleErrors. Logs an auth_error event naming the method, then calls
     * disconnect2 on the SDK instance.
     */
    private void reportAuthError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5476, new Class[0]).isSupported) {
            HashMap<String, String> event = new HashMap();
            event.put("method", this.getMethodName());
            event.put("type", "auth_error");
            ImLogTrace.logErrorEvent(event);
            DorleVioSdk.getInstance().disconnect2();
        }
    }

    public void addParameter(String key, Object value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5471, new Class[]{String.class, Object.class}).isSupported) {
            // Null or empty keys are dropped without creating the map, so addParameter("", 1)
            // leaves extras untouched. Null values are stored, since HashMap accepts them.
            if (!TextUtils.isEmpty(key)) {
                if (this.extras == null) {
                    this.extras = new HashMap();
                }

                this.extras.put(key, value);
            }
        }
    }

    public ResultCallBack<T> getCallback() {
        return this.callback;
    }

    public String getDescription() {
        return "";
    }

    public abstract String getMethodName();

    /**
     * Returns the live map, not a copy. When it is not null, ImHttpClient.buildRequestBody writes
     * "head" and "locale" into it, so after a send the map also holds those keys.
     */
    public Map<String, Object> getParameters() {
        return this.extras;
    }

    /**
     * Default service code, which subclasses may override. 16037 also selects the business-status
     * check in handleResponse and, together with 11679, the auth-error check in handleErrors.
     */
    public int getServiceCode() {
        return 16037;
    }

    public String getRequestName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5472, new Class[0]);
        if (!result.isSupported) {
            // Lazily defaults to the runtime class's simple name and caches it. For example, a
            // subclass named SendMessageRequest yields "SendMessageRequest".
            if (TextUtils.isEmpty(this.requestName)) {
                this.requestName = this.getClass().getSimpleName();
            }

            return this.requestName;
        } else {
            return (String)result.result;
        }
    }

    public void onFailure(JSONObject response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5477, new Class[]{JSONObject.class}).isSupported) {
            // The response is not inspected. This base version reports FAILED with a null result
            // through postResult, so the callback runs on the main thread.
            this.postResult(ResultCallBack.StatusCode.FAILED, null);
        }
    }

    /**
     * Empty in this base class. A success reaches the callback only if a subclass posts a result
     * from an override.
     */
    public void onSuccess(JSONObject response) {
    }

    public void onException(Exception exception, long startTime) {
        if (!PatchProxy.proxy(new Object[]{exception, startTime}, this, changeQuickRedirect, false, 5473, new Class[]{Exception.class, Long.TYPE}).isSupported) {
            // The elapsed time is milliseconds from the elapsedRealtime stamp taken in send.
            this.postResult(ResultCallBack.StatusCode.FAILED, null);
            ImLogTrace.logHttpResultWithReason(this.getMethodName(), false, SystemClock.elapsedRealtime() - startTime, null, exception.getMessage());
        }
    }

    public void handleResponse(JSONObject response, long startTime) {
        if (!PatchProxy.proxy(new Object[]{response, startTime}, this, changeQuickRedirect, false, 5474, new Class[]{JSONObject.class, Long.TYPE}).isSupported) {
            // A null response is ignored and no result is posted. This includes a body that
            // ImHttpClient could not parse.
            if (response != null) {
                try {
                    JSONObject status = response.getJSONObject("ResponseStatus");
                    // Ack must equal "Success" exactly, including case. Anything else, including a
                    // missing Ack, takes the error branch.
                    if (TextUtils.equals("Success", status.getString("Ack"))) {
                        lastSucceeded = false;
                        boolean bizSuccess = true;
                        if (this.getServiceCode() == 16037) {
                            if (response.containsKey("bizResponseStatus")) {
                                // For 16037, a present bizResponseStatus must carry a resultCode
                                // equal to "Success" ignoring case. For example, "SUCCESS" passes
                                // and "Fail" calls onFailure. Without that key the call counts as
                                // a success.
                                bizSuccess = StringUtils.isEqualsIgnoreCase("Success", response.getJSONObject("bizResponseStatus").getString("resultCode"));
                            }

                            if (bizSuccess) {
                                this.onSuccess(response);
                                ImLogTrace.logHttpResult(this.getMethodName(), true, SystemClock.elapsedRealtime() - startTime, response);
                            } else {
                                this.onFailure(response);
                                ImLogTrace.logHttpResult(this.getMethodName(), false, SystemClock.elapsedRealtime() - startTime, response);
                            }
                        } else {
                            this.onSuccess(response);
                            ImLogTrace.logHttpResult(this.getMethodName(), true, SystemClock.elapsedRealtime() - startTime, response);
                        }
                    } else {
                        // handleErrors runs before onFailure, so an auth error disconnects before
                        // the callback hears of the failure.
                        this.handleErrors(status);
                        this.onFailure(response);
                        ImLogTrace.logHttpResult(this.getMethodName(), false, SystemClock.elapsedRealtime() - startTime, response);
                    }
                } catch (Exception e) {
                    L.exception(e);
                    // Catches a missing ResponseStatus, because getString is then called on null,
                    // and exceptions thrown by onSuccess or onFailure overrides. Unlike onFailure,
                    // this uses postFailure, so the FAILED result arrives off the main thread.
                    this.postFailure(ResultCallBack.StatusCode.FAILED, null);
                }

            }
        }
    }

    public void send() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0]).isSupported) {
            // The stamp is taken on the calling thread, before the hop to the background.
            // elapsedRealtime is monotonic, so the logged durations ignore wall-clock changes.
            final long startTime = SystemClock.elapsedRealtime();
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    ApiRequest.this.doRequest(startTime);
                }
            });
        }
    }

    public boolean isTracked() {
        return true;
    }

    public void notifyResult(ResultCallBack.StatusCode code, T result) {
        if (!PatchProxy.proxy(new Object[]{code, result}, this, changeQuickRedirect, false, 5482, new Class[]{ResultCallBack.StatusCode.class, Object.class}).isSupported) {
            // With no callback set, the result is dropped. The third onResult argument is null
            // here.
            if (this.getCallback() != null) {
                this.getCallback().onResult(code, result, null);
            }

        }
    }

    public void postResult(final ResultCallBack.StatusCode code, final T result) {
        if (!PatchProxy.proxy(new Object[]{code, result}, this, changeQuickRedirect, false, 5480, new Class[]{ResultCallBack.StatusCode.class, Object.class}).isSupported) {
            // Delivers inline when already on the main thread; otherwise it hands delivery to
            // runOnUiThread.
            if (com.ctrip.dorlevio.lib.utils.ThreadUtils.isInMainThread()) {
                this.notifyResult(code, result);
            } else {
                com.ctrip.dorlevio.lib.utils.ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        ApiRequest.this.deliverResult(code, result);
                    }
                });
            }

        }
    }

    // Delivers the result off the main thread.
    public void postFailure(final ResultCallBack.StatusCode code, final T result) {
        if (!PatchProxy.proxy(new Object[]{code, result}, this, changeQuickRedirect, false, 5481, new Class[]{ResultCallBack.StatusCode.class, Object.class}).isSupported) {
            // This mirrors postResult: from the main thread, delivery is moved to a background
            // thread, and from any other thread it happens inline.
            if (com.ctrip.dorlevio.lib.utils.ThreadUtils.isInMainThread()) {
                com.ctrip.dorlevio.lib.utils.ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequest.this.deliverResultInBackground(code, result);
                    }
                });
            } else {
                this.notifyResult(code, result);
            }

        }
    }

    public void setCallback(ResultCallBack<T> callback) {
        this.callback = callback;
    }

    /**
     * Replaces the parameter map outright, discarding anything added earlier. Later addParameter
     * calls write into the map passed here.
     */
    public void setParameters(Map<String, Object> parameters) {
        this.extras = parameters;
    }

    /**
     * Bound to one send. It carries that send's start time so both the error path and the success
     * path can log the elapsed time.
     */
    class ForwardingCallback extends RequestCallback {
        final ApiRequest request;
        final long startTime;

        ForwardingCallback(ApiRequest request, long startTime) {
            this.request = request;
            this.startTime = startTime;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(Exception exception) {
            if (!PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 5487, new Class[]{Exception.class}).isSupported) {
                this.request.onException(exception, this.startTime);
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5488, new Class[]{JSONObject.class}).isSupported) {
                this.request.handleResponse(response, this.startTime);
            }
        }
    }
}
