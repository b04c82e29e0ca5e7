// Stand-in for the maker's ctrip.android.imlib.sdk.msg.IMChatService (not in the first commit), written by this project.
package ctrip.android.imlib.sdk.msg;

import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.nodb.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI.RobotMessageRequest;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MediaMessageManager.MediaModel;

/** Sending, revoking and listening for messages. */
public interface IMChatService {
    /**
     * The shortest send overload takes only the message and the callback that is told the outcome;
     * the overloads below add flags, media settings and a robot request.
     */
    void sendMessage(IMMessage message, IMSendMessageCallBack callBack);

    void revokeMessage(IMMessage message, IMResultCallBack<IMMessage> callBack);

    /**
     * A listener is registered together with a string key, and removeChatListener takes the same
     * listener and key pair.
     */
    void addChatListener(IMChatManagerListener listener, String key);

    void removeChatListener(IMChatManagerListener listener, String key);

    void sendMessage(IMMessage message, boolean insertIfNeed, boolean sendToServer, IMSendMessageCallBack resultCallBack);

    /**
     * MediaModel and RobotMessageRequest are the types MediaMessageManager takes; there a non-null
     * robot request sends a file-less message over HTTP and a null one over XMPP.
     */
    void sendMessage(IMMessage message, boolean insertIfNeed, boolean sendToServer, MediaModel mediaModel,
                     RobotMessageRequest robotMsgRequest, IMSendMessageCallBack resultCallBack);

    /**
     * The target is named by its id together with a ConversationType, and the status is a plain
     * int.
     */
    void sendTypingStatus(int typingStatus, String targetId, ConversationType conversationType);

    void forwardMessage(IMMessage message, IMConversation targetCoversation, IMSendMessageCallBack resultCallBack);

    /**
     * The created thread comes back through the callback, typed to IMThreadInfo.
     */
    void createThread(IMThreadInfo threadInfo, IMResultCallBack<IMThreadInfo> callBack);
}
