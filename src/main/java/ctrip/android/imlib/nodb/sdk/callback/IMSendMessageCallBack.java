package ctrip.android.imlib.nodb.sdk.callback;

import ctrip.android.imlib.nodb.sdk.model.IMMessage;

/** Outcome of sending one message. */
public interface IMSendMessageCallBack {

    void onSent(IMMessage message, ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus status, String msg);
}
