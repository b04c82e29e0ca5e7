// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.msg.IMChatService (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.msg;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;

/** Sending, revoking and listening for messages. */
public interface IMChatService {
    void sendMessage(IMMessage message, IMSendMessageCallBack callBack);

    void revokeMessage(IMMessage message, IMResultCallBack<IMMessage> callBack);

    void addChatListener(IMChatManagerListener listener, String key);

    void removeChatListener(IMChatManagerListener listener, String key);
}
