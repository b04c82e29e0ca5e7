// Stand-in for the host's call-screen delegate (imported as delegate., ui.CallUi), registered in manager.CallManager.
package delegate;

public interface CallUi {
    interface RequestCallback {
        void onSuccess(String response);

        void onFailed(int code, String msg);
    }

    boolean isValid();

    void sendEvent(String event);

    void reportEvent(String category, String action, String label);

    void closeActivity(boolean finish);

    void onProximityNear();

    void queryOrders(String agentId, String appId, String token, RequestCallback callback);
}
