// Stand-in for the maker's VoipApi of the host's VoIP service (not in the first commit), written by this project.
package app.voip;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.Map;

import api.VoipApi;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.voip.callkit.util.VoipLogUtil;
import ctrip.voip.uikit.plugin.VoipCallEngine;

/**
 * The app's VoIP service API for the call kit's pages (registered with AnalyticsHub by
 * CallResultHolder.init): the call history of the signed-in user on the VoIP service (14183), a call
 * back from the history through the dialing page, and the page logs.
 */
public class VoipHistoryApi implements VoipApi {
    static final String BASE = "https://m.travel.example/restapi/soa2/14183/json/";

    private static void post(String method, JSONObject body, final ApiCallback callback) {
        CtripHTTPClientV2.getInstance().asyncPostWithTimeout(BASE + method, body.toString(), new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure failure) {
                if (callback != null) {
                    callback.onFailed(-1, String.valueOf(failure.getException()));
                }
            }

            @Override
            public void onResponse(CtripHttpResponse response) {
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.getResponseString());
                    JSONObject status = json.optJSONObject("ResponseStatus");
                    if (status != null && "Success".equals(status.optString("Ack"))) {
                        callback.onSuccess(json);
                    } else {
                        JSONObject error = status == null || status.optJSONArray("Errors") == null ? null : status.optJSONArray("Errors").optJSONObject(0);
                        callback.onFailed(-2, error == null ? "" : error.optString("Message"));
                    }
                } catch (Exception e) {
                    callback.onFailed(-3, e.toString());
                }
            }
        }, 15000);
    }

    private static JSONObject user(String uid, String auth) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid);
            body.put("auth", auth);
        } catch (Exception ignored) {
        }
        return body;
    }

    @Override
    public void fetchHistory(long lastCallTime, String uid, String auth, ApiCallback callback) {
        JSONObject body = user(uid, auth);
        try {
            body.put("lastCallTime", lastCallTime);
        } catch (Exception ignored) {
        }
        post("getCallHistory", body, callback);
    }

    @Override
    public void deleteHistory(String uid, String auth, int index, ApiCallback callback) {
        JSONObject body = user(uid, auth);
        try {
            body.put("id", index);
        } catch (Exception ignored) {
        }
        post("deleteCallHistory", body, callback);
    }

    @Override
    public void deleteAllHistory(String uid, String auth, ApiCallback callback) {
        post("deleteAllCallHistory", user(uid, auth), callback);
    }

    /** A call back can go out when no call is going on; it opens the dialing page directly. */
    @Override
    public void checkSend(Map<String, String> params, SendCheckCallback callback) {
        boolean idle = !VoipCallEngine.getInstance().isCallActive();
        callback.onCheckResult(idle, idle);
    }

    @Override
    public void send(Activity activity, Map<String, String> params, final CallResultCallback callback) {
        CallResultHolder.getInstance().openCallPage(activity, params, new CallResultHolder.CallResultListener() {
            @Override
            public void callResult(String result) {
                if (callback != null) {
                    callback.callResult(result);
                }
            }
        });
    }

    /** The app shows no notification bar on the call kit's pages. */
    @Override
    public View getNotificationView(Context context, String pageCode) {
        return null;
    }

    @Override
    public void attachNotificationView(View view) {
    }

    @Override
    public void startPageView(String pageId, Map<String, Object> extraInfo) {
        VoipLogUtil.startPageView(pageId, extraInfo);
    }

    @Override
    public void endPageView() {
        VoipLogUtil.endPageView();
    }

    @Override
    public void logTrace(String key, Map<String, String> extraInfo) {
        VoipLogUtil.logTrace(key, extraInfo);
    }
}
