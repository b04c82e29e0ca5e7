// Stand-in for the host's VoIP service API (call history, send check, notification bar, tracking).
package api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.Map;

public interface VoipApi {
    interface ApiCallback {
        void onSuccess(JSONObject result);

        void onFailed(int errorCode, String errorMessage);
    }

    interface SendCheckCallback {
        void onCheckResult(boolean canSend, boolean sendDirectly);
    }

    interface CallResultCallback {
        void callResult(String result);
    }

    void fetchHistory(long lastCallTime, String uid, String auth, ApiCallback callback);

    void deleteHistory(String uid, String auth, int index, ApiCallback callback);

    void deleteAllHistory(String uid, String auth, ApiCallback callback);

    void checkSend(Map<String, String> params, SendCheckCallback callback);

    void send(Activity activity, Map<String, String> params, CallResultCallback callback);

    View getNotificationView(Context context, String pageCode);

    void attachNotificationView(View view);

    void startPageView(String pageId, Map<String, Object> extraInfo);

    void endPageView();

    void logTrace(String key, Map<String, String> extraInfo);
}
