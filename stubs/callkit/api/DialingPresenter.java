// Stand-in for the call kit's dialing presenter (imported as callkit.api., app.dialing., presenter., v5.DialingPresenter).
// callkit.bridge.VoipCallkitBridge implements the call-control half; the dialing page's keypad hooks go
// to its members that hold them under other names, and its tracking hooks default to logTrace.
package callkit.api;

import java.util.Map;

public interface DialingPresenter {

    interface TokenCallback {
        void onSuccess(String token);

        void onFailed(int code, String message);
    }

    void endPageView();

    void fetchToken(String str, String str2, String str3, TokenCallback tokenCallback);

    int getCallStatus();

    String getCallId();

    String getCallSource();

    void hangUp();

    boolean isInCall();

    boolean isMuted();

    void logTrace(String key, Map<String, String> data);

    void onCallEnd();

    void reportCallInfo(String str, String str2, String str3);

    void reportError(int code, String str, String str2, String str3);

    void resetCall();

    void setAppCode(String appCode);

    void setCallType(String callType);

    void setCallerId(String callerId);

    void setMute(boolean mute);

    void setSpeakerEnabled(boolean enabled);

    void setTraceTag(String tag);

    void setTrackingId(String trackingId);

    void startPageView(String pageId, Map<String, Object> data);

    void stopRinging();

    void updateCallInfo(String str, String str2);

    // ---- dialing page hooks ----
    /** A keypad digit: VoipCallkitBridge.setCallType hands it to the call (VoipCallManager.sendDtmf). */
    default void sendDtmf(String digit) {
        setCallType(digit);
    }

    /** The digits the call has been sent (VoipCallkitBridge.getCallId: the call manager's buffer). */
    default String getDtmfInput() {
        return getCallId();
    }

    /** VoipCallkitBridge.onCallEnd clears the call manager's buffer, as a call's end does. */
    default void clearDtmfInput() {
        onCallEnd();
    }

    default void endCall() {
        hangUp();
    }

    /** The dialing page's hang-up button: the call is hung up (the end of the call clears the DTMF input). */
    default void onHangup() {
        hangUp();
    }

    default boolean isMuteEnabled() {
        return isInCall();
    }

    default int getDefaultAvatarResId() {
        return -1;
    }

    default String getAppName() {
        return "";
    }

    default void onDestroyed(String state) {
        logTrace("o_voip_dialing_destroyed", java.util.Collections.singletonMap("state", state));
    }

    default void onFeedbackShown() {
        logTrace("o_voip_feedback_show", null);
    }

    default void trackAction(String category, String action, String label) {
        logEvent(category, action, label);
    }

    default void commitFeedback(int score, String tags, String suggestion, String status) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("score", String.valueOf(score));
        data.put("tags", tags);
        data.put("suggestion", suggestion);
        data.put("status", status);
        logTrace("o_voip_feedback_commit", data);
    }

    default void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    default void trace(String category, String action, String label) {
        logEvent(category, action, label);
    }

    default void traceHeadset(String type, String state) {
        logEvent("headset", type, state);
    }

    default void traceSpeaker(boolean on) {
        logEvent("speaker", on ? "on" : "off", "");
    }

    default void traceFloatPermission(String result) {
        logEvent("floatPermission", result, "");
    }

    default void logShow(String type) {
        logEvent("show", type, "");
    }

    default void logEvent(String category, String action, String label) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("category", category);
        data.put("action", action);
        data.put("label", label);
        logTrace("o_voip_event", data);
    }
}
