// Stand-in for the VoIP kit's call-state listener (package app.listener, no file of it in the tree):
// what the app is told about outgoing and incoming calls.
package app.listener;

import ctrip.voip.callkit.result.VoipCallResult;

public interface CallStateListener {
    void onCallSucceeded(String callId, VoipCallResult result);

    void onCallFailed(String callId, VoipCallResult result);

    void onIncomingCall(String callingNumber, String uui, String callId, String ext);

    void onIncomingBusy(String callingNumber, String uui, String callId, String ext);
}
