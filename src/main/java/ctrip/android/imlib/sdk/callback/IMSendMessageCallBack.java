// Stand-in for the maker's ctrip.android.imlib.sdk.callback.IMSendMessageCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.sdk.model.IMMessage;

/** Outcome of sending one message. */
public interface IMSendMessageCallBack {

    void onSent(IMMessage message, ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus status, String msg);

    /** The session of a robot conversation the server answered with. */
    default void sessionID(String sessionId) {
    }
}
