// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.callback;

import ctrip.android.imlib.nodb.sdk.model.IMMessage;

/** Outcome of sending one message. */
public interface IMSendMessageCallBack {

    void onSent(IMMessage message, ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus status, String msg);
}
