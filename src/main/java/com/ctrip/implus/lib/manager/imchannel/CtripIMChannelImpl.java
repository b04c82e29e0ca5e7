/*
 * Adapts the IM SDK to the IIMChannel interface. init configures and starts the SDK, and connect
 * logs in. After a successful login, the instance registers itself for chat and connection
 * callbacks and converts what arrives into this library's Message, ConnectionStatus and
 * Conversation models for the three listeners set through the setters. Sends, revokes and deletes
 * convert the other way and keep MessageRecord and ConversationRecord in step with the SDK
 * results. currentStatus is shared by connect, getConnectStatus, disconnect and onChanged and is
 * null until init runs, so init must come first; disconnect undoes what connect and its success
 * path register.
 */
package com.ctrip.implus.lib.manager.imchannel;

import android.common.lib.logcat.L;
import android.content.Context;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.callback.SendMessageCallBack;
import com.ctrip.implus.lib.database.record.ConversationRecord;
import com.ctrip.implus.lib.database.record.MessageRecord;
import com.ctrip.implus.lib.listener.OnConnectionStatusChangedListener;
import com.ctrip.implus.lib.listener.OnConversationChangedListener;
import com.ctrip.implus.lib.listener.OnReceiveMessageListener;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.CtripIMConvertUtils;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMUploadAndSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.config.IMSDKOptions;
import ctrip.android.imlib.nodb.sdk.constant.EnvType;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.event.IMMessageEvent;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.nodb.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.nodb.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;
import ctrip.android.imlib.nodb.sdk.utils.BaseContextUtil;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The same instance serves callers as the channel and serves the SDK as chat and connection
 * listener, so it is what onConnectSuccessed adds and what disconnect removes.
 */
public class CtripIMChannelImpl implements IIMChannel, IMChatManagerListener, IMConnectionStatusListener
{

    /**
     * 消息监听
     */
    private OnReceiveMessageListener           messageListener;
    /**
     * 连接状态监听
     */
    private OnConnectionStatusChangedListener  connectionStatusChangedListener;
    /**
     * 会话变更监听
     */
    private OnConversationChangedListener      conversationChangedListener;
    /**
     * 当前连接状态
     */
    private ConnectionStatus                   currentStatus;

    @Override
    public void init(Context context)
    {

        BaseContextUtil.setAppContext(context);
        FoundationContextHolder.setContext(context);

        // SDK logging follows this library's debug flag.
        IMSDKOptions options = new IMSDKOptions();
        if (DorleVioEnvUtils.isDebugEnable())
        {
            options.enableLog = true;
        }
        else
        {
            options.enableLog = false;
        }

        // FAT and UAT map to the matching SDK environments; every other value falls back to PRD.
        if (DorleVioEnvUtils.getEnvType() == DorleVioEnv.FAT)
        {
            options.envType = EnvType.FAT;
        }
        else if (DorleVioEnvUtils.getEnvType() == DorleVioEnv.UAT)
        {
            options.envType = EnvType.UAT;
        }
        else
        {
            options.envType = EnvType.PRD;
        }

        // B2C逻辑
        if (DorleVioAccountManager.getInstance().getAccountType() == AccountType.B)
        {
            // Account type B is sent as 1, while C and any other or null type are sent as 0, so
            // only B differs from the default.
            options.accountType = 1;
        }
        else if (DorleVioAccountManager.getInstance().getAccountType() == AccountType.C)
        {
            options.accountType = 0;
        }
        else
        {
            options.accountType = 0;
        }
        // The SDK is started with the context from ContextHolder rather than the parameter, plus
        // the configured app id and null as the last argument.
        IMSDK.init(ContextHolder.getContext(), options,
                DorleVioSettingManager.getInstance().getAppId(), null);

        // Starting as DISCONNECTED means the first connect never takes the early-return path and
        // always logs in.
        currentStatus = ConnectionStatus.DISCONNECTED;

    }

    /**
     * A null argument is ignored, so a set listener can't be cleared through this method; the two
     * setters below follow the same rule.
     */
    @Override
    public void setOnMessageReceivedListener(OnReceiveMessageListener msgListener)
    {

        if (null != msgListener)
        {
            messageListener = msgListener;
        }
    }

    @Override
    public void setOnConnectionStatusChangedListener(OnConnectionStatusChangedListener statusListener)
    {

        if (null != statusListener)
        {
            connectionStatusChangedListener = statusListener;
        }
    }

    @Override
    public void setOnConversationChangedListener(OnConversationChangedListener conversationListener)
    {

        if (null != conversationListener)
        {
            conversationChangedListener = conversationListener;
        }
    }

    /**
     * Logs in unless already connected: when currentStatus is CONNECTED and the login service
     * still reports a logged-in user, the callback gets SUCCESS at once and no login starts.
     */
    @Override
    public void connect(final ResultCallBack callBack)
    {

        // Registration happens even on the early-return path; registerEventBus checks
        // isRegistered, so repeated connects subscribe once.
        registerEventBus();
        if (currentStatus == ConnectionStatus.CONNECTED)
        {
            if (IMSDK.getService(IMLoginService.class).isLogined())
            {
                if (callBack != null)
                {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                    // On this path the success trace is written only when a callback was supplied.
                    LogTraceUtils.logIMConnect(ResultCallBack.StatusCode.SUCCESS);
                }
                return;
            }
        }

        // CONNECTING is set before the asynchronous login and lasts until the result sets
        // CONNECTED or DISCONNECTED, or onChanged replaces it.
        currentStatus = ConnectionStatus.CONNECTING;
        IMLoginInfo loginInfo = new IMLoginInfo(DorleVioAccountManager.getInstance().getUid(), DorleVioAccountManager.getInstance()
                .getToken(),
                DorleVioAccountManager.getInstance().getToken());
        // The login result is handled whether or not a callback was given. Only a successful path
        // sets the status to CONNECTED and registers the chat and connection listeners.
        IMSDK.getService(IMLoginService.class).login(loginInfo, new IMResultCallBack()
        {

            @Override
            public void onResult(ErrorCode errorCode, Object t, Exception e)
            {

                if (errorCode == ErrorCode.SUCCESS)
                {
                    onConnectSuccessed(callBack);
                    LogTraceUtils.logIMConnect(ResultCallBack.StatusCode.SUCCESS);
                }
                else if (errorCode == ErrorCode.FAILED && IMSDK.getService(IMLoginService.class).isLogined())
                {
                    // 登录返回失败但已处于登录状态，延迟后按连接成功处理
                    ThreadUtils.runOnBackgroundThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            // Runs after a 2000 millisecond delay, and until then currentStatus
                            // stays CONNECTING, so a getConnectStatus call in that window reports
                            // CONNECTING.
                            onConnectSuccessed(callBack);
                            LogTraceUtils.logIMConnect(ResultCallBack.StatusCode.SUCCESS);
                        }
                    }, 2000L);
                }
                else
                {
                    // Any other result, including FAILED while not logged in, resets the status so
                    // a later connect logs in again; a null exception gives an empty message.
                    currentStatus = ConnectionStatus.DISCONNECTED;
                    if (callBack != null)
                    {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, null, e != null ? e.getMessage() : "");
                    }
                    LogTraceUtils.logIMConnect(ResultCallBack.StatusCode.FAILED);
                }
            }
        });

    }

    /**
     * Asks the connection service to reconnect without logging in or touching currentStatus;
     * status changes arrive only through onChanged.
     */
    @Override
    public void connectCompensate(boolean skipIfConnected, final ResultCallBack callBack)
    {
        // 要求跳过且已连接时，不再触发重连
        if (skipIfConnected && IMSDK.getService(IMConnectionService.class).isConnected())
        {
            return;
        }
        
        // The SDK result is reduced to SUCCESS or FAILED with no data or message, and with a null
        // callback it is dropped after being printed.
        IMSDK.getService(IMConnectionService.class).connect(true, new IMResultCallBack()
        {

            @Override
            public void onResult(ErrorCode errorCode, Object t, Exception e)
            {

                L.d("connectCompensate result = " + errorCode);
                if (callBack == null)
                {
                    return;
                }
                
                if (errorCode == ErrorCode.SUCCESS)
                {
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
                }
                else
                {
                    callBack.onResult(ResultCallBack.StatusCode.FAILED, null, null);
                }
            }
        });
    }

    /**
     * 连接成功事件处理方法
     * @param back
     */
    private void onConnectSuccessed(ResultCallBack back)
    {

        // The status becomes CONNECTED before the callback runs, so a getConnectStatus call inside
        // the callback already sees it.
        currentStatus = ConnectionStatus.CONNECTED;
        if (back != null)
        {
            back.onResult(ResultCallBack.StatusCode.SUCCESS, null, null);
        }
        //添加监听
        IMSDK.getService(IMChatService.class).addChatListener(this, null);
        // Both listeners are added only after the caller has been told of success, and disconnect
        // removes both.
        IMSDK.getService(IMConnectionService.class).addConnectionListener(this);
    }

    /**
     * Reports the cached currentStatus synchronously and always as SUCCESS; before init that value
     * is null.
     */
    @Override
    public void getConnectStatus(ResultCallBack<ConnectionStatus> callBack)
    {

        if (null != callBack)
        {
            callBack.onResult(ResultCallBack.StatusCode.SUCCESS, this.currentStatus, null);
        }
    }

    @Override
    public void makeConversationMessageAsRead(String partnerId)
    {

    }

    /**
     * 发送消息
     * @param msg            待发送的消息
     * @param callBack        监听消息发送情况回调
     */
    @Override
    public void sendMessage(final Message msg, final SendMessageCallBack callBack)
    {

        // Conversion and the send call are wrapped, so an exception thrown here reaches the caller
        // as ERROR with the exception's message.
        try
        {
            // A null message is reported as ERROR with the null message itself, and nothing is
            // sent.
            if (null == msg)
            {
                if (callBack == null)
                {
                    return;
                }
                callBack.onSent(msg, MessageSendStatus.ERROR, "message is null");
                return;
            }
            // The converted SDK message is kept final so onUploaded can update the stored record
            // through its local id.
            final IMMessage imMessage = CtripIMConvertUtils.message2Message(msg);
            LogTraceUtils.logIMSendMessage(msg);
            IMSDK.getService(IMChatService.class).sendMessage(imMessage,
                    new IMUploadAndSendMessageCallBack()
                    {

                        /**
                         * 上传完成，开始发送消息的回调
                         *
                         * @param uploadResultInfo
                         */
                        @Override
                        public void onUploaded(CtripFileUploader.UploadResultInfo uploadResultInfo)
                        {

                            // For video content, the remote url and cover url are written to both
                            // the caller's message and the stored record, which is keyed by local id.
                            if (!(msg.getContent() instanceof VideoMessage))
                            {
                                // Uploads of any non-video content change nothing here.
                                return;
                            }
                            String fileUrl = uploadResultInfo.remoteFilePath;
                            //视频消息需重置视频和第一视频帧的url
                            String coverUrl = uploadResultInfo.coverUrl;
                            VideoMessage videoMessage = (VideoMessage)msg.getContent();
                            videoMessage.setUrl(fileUrl);
                            videoMessage.setCover(coverUrl);
                            msg.setContent(videoMessage);
                            MessageRecord.getInstance().updateVideoMsgContent(imMessage.getLocalId(), fileUrl, coverUrl);
                            LogTraceUtils.logVideoUpload(msg, uploadResultInfo);
                        }

                        /**
                         *
                         * @param message         消息对象
                         * @param sendStatus     发送状态：发送中，发送成功，发送失败
                         * @param error
                         */
                        @Override
                        public void onSent(IMMessage message,
                                ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus sendStatus, String error)
                        {

                            L.d("sendMessage status = " + sendStatus);
                            // A null SDK message gives no local id to update, so only the caller
                            // and the failure trace learn of it.
                            if (message == null)
                            {

                                if (callBack != null)
                                {
                                    callBack.onSent(msg, MessageSendStatus.ERROR, error);
                                }
                                LogTraceUtils.logIMSendMessageFail(msg, "send message is null");
                                return;
                            }

                            // The SDK status is converted once and used for both the stored record
                            // and the final callback.
                            MessageSendStatus status = CtripIMConvertUtils.sendStatus2SendStatus(sendStatus);
                            // 更新消息发送状态
                            MessageRecord.getInstance().updateSendStatus(status, message.getLocalId(), null);

                            //更新消息msgid
                            if (StringUtils.isNotEmpty(message.getMessageId()) &&
                                    !StringUtils.isEquals("-1", message.getMessageId()))
                            {
                                // The server id is stored only when it is non-empty and not "-1";
                                // for example, an id of "-1" leaves both the record and msg with
                                // their previous id.
                                MessageRecord.getInstance().updateMessageId(message.getMessageId(), message.getLocalId());
                                msg.setMessageId(message.getMessageId());
                            }

                            //发送成功后更新当前消息发送时间和会话最后一次活跃时间 & 音频消息重置url
                            if (sendStatus == ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus.SENT)
                            {
                                //更新消息发送时间
                                MessageRecord.getInstance().updateMessageSendTime(message.getSentTime(), message.getLocalId());
                                // The SDK's sent time is copied to the record, to msg and to the
                                // conversation's last active time, which is looked up by msg's
                                // partner id.
                                msg.setSendTime(message.getSentTime());
                                ConversationRecord.getInstance().updateLastActiveTime(message.getSentTime(), msg.getPartnerId());

                                //更新音频消息url
                                if (message.getContent() instanceof IMAudioMessage)
                                {
                                    // The url comes from the SDK message, and the record is found
                                    // by local id but updated by its message id, which the step
                                    // above has just stored.
                                    Message sendMsg = MessageRecord.getInstance().queryMessageById(message.getLocalId(),
                                            null);
                                    AudioMessage audioMsg = (AudioMessage)sendMsg.getContent();
                                    audioMsg.setUrl(((IMAudioMessage)message.getContent()).getUrl());
                                    MessageRecord.getInstance().updateAudioMessage(sendMsg.getMessageId(), audioMsg);
                                }
                                else if (message.getContent() instanceof IMImageMessage)
                                {
                                    // The image url is set only on the caller's msg and is not
                                    // written to the record here.
                                    ImageMessage sendMsg = (ImageMessage)msg.getContent();
                                    sendMsg.setImageUrl(((IMImageMessage)message.getContent()).getImageUrl());
                                    msg.setContent(sendMsg);
                                }

                            }
                            else if (sendStatus == ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus.ERROR)
                            {
                                // Only ERROR gets a failure trace; other non-SENT statuses just
                                // update the record and reach the callback.
                                LogTraceUtils.logIMSendMessageFail(msg, error);
                            }

                            if (callBack != null)
                            {
                                // The callback comes last for every non-null SDK message, so all
                                // record updates are done before the caller sees the status.
                                callBack.onSent(msg, status, error);
                            }

                        }
                    });
        } catch (Exception e)
        {
            e.printStackTrace();
            if (callBack != null)
            {
                callBack.onSent(msg, MessageSendStatus.ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void deleteMessage(Message message, ResultCallBack back)
    {

        Conversation conversation = ConversationRecord.getInstance().queryConversation(message.getPartnerId());
        if (null != conversationChangedListener)
        {
            conversationChangedListener.onChanged(conversation);
        }

        IMMessage sdkMessage = CtripIMConvertUtils.message2Message(message);
        
        // 文件类消息正在上传时，删除前取消上传
        if (sdkMessage != null 
                && sdkMessage.getContent() != null
                && sdkMessage.getContent() instanceof IMFileMessage
                && IMSendMessageManager.isUploading(sdkMessage.getLocalId()))
        {
            // The uploader for this local id is fetched and cancelled so the upload stops before
            // the SDK deletes the message.
            CtripFileUploader instance = IMSendMessageManager.getCurrentInstance(sdkMessage.getLocalId());
            if (instance != null)
            {
                instance.cancelAll();
            }
        }

        // The delete runs whether or not an upload was cancelled, and after the conversation
        // listener has already been notified.
        IMSDK.getService(IMConversationService.class).deleteMessage(sdkMessage);
    }

    /**
     * 撤回消息
     * @param message
     * @param callBack
     */
    @Override
    public void revokeMessage(final Message message, final ResultCallBack callBack)
    {

        // On success, the caller's message takes the send status the SDK reports for the revoked
        // message and is returned. On failure the message comes back unchanged with the exception
        // text or an empty string. With a null callback, the result is dropped.
        final IMMessage imMessage = CtripIMConvertUtils.message2Message(message);
        IMSDK.getService(IMChatService.class).revokeMessage(imMessage, new IMResultCallBack<IMMessage>()
        {
            @Override
            public void onResult(ErrorCode errorCode, IMMessage msg, Exception e)
            {

                if (callBack != null)
                {
                    if (errorCode == ErrorCode.SUCCESS)
                    {
                        MessageSendStatus sendStatus = CtripIMConvertUtils.sendStatus2SendStatus(msg.getSendStatus());
                        message.setSendStatus(sendStatus);
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, message, "");
                    }
                    else
                    {
                        callBack.onResult(ResultCallBack.StatusCode.FAILED, message, e != null ? e.getMessage() : "");
                    }
                }

            }
        });

    }


    @Override
    public void disconnect()
    {

        // Teardown mirrors connect: first EventBus, then the two listeners added in
        // onConnectSuccessed, then logout.
        unRegisterEventBus();

        IMSDK.getService(IMChatService.class).removeChatListener(this, null);
        IMSDK.getService(IMConnectionService.class).removeConnectionListener(this);

        IMSDK.getService(IMLoginService.class).logout(null);
        // DISCONNECTED is set without waiting for logout, which gets no callback, and success is
        // traced unconditionally.
        currentStatus = ConnectionStatus.DISCONNECTED;
        LogTraceUtils.logIMDisConnect(ResultCallBack.StatusCode.SUCCESS);
    }

    /**
     * 监听消息
     * @param list
     */
    @Override
    public void onReceiveMessage(List<IMMessage> list)
    {

        // A single message goes through the single-message listener with its TCP flag traced. Two
        // or more go through the list overload after null entries and filtered messages are
        // removed.
        L.d("IMChannel ctrip onReceiveMessage ");
        if (CollectionUtils.isEmpty(list))
        {
            return;
        }

        if (list.size() == 1)
        {
            IMMessage msg = list.get(0);
            if (msg == null)
            {
                return;
            }
            Message message = CtripIMConvertUtils.message2Message(msg);
            LogTraceUtils.logIMReceiveMessage(message, null, msg.getFromTCP() == 1);
            // Messages the filter rejects are dropped before any listener sees them.
            if (MessageUtils.notHandleMsgFromIMLib(message))
            {
                return;
            }

            if (messageListener != null)
            {
                messageListener.onReceived(message);
            }

        }
        else
        {
            // The list handed on may be empty if every entry was filtered out; the listener is
            // still called with it.
            List<Message> messages = new ArrayList<>();
            for (IMMessage msg : list)
            {
                if (msg == null)
                {
                    continue;
                }
                Message imMessage = CtripIMConvertUtils.message2Message(msg);
                if (imMessage != null && !MessageUtils.notHandleMsgFromIMLib(imMessage))
                {
                    messages.add(imMessage);
                }

            }

            // The batch trace always passes false for the TCP flag, whatever the messages' source.
            LogTraceUtils.logIMReceiveMessage(null, messages, false);
            if (messageListener != null)
            {
                messageListener.onReceived(messages);
            }
        }
    }

    @Override
    public void onReceiveMessageReceipt(final String chatId, String messageId, long timestamp)
    {

        L.d("onReceiveMessageReceipt ");
        // The update runs on a background thread and marks messages read by chatId alone.
        ThreadUtils.runOnBackgroundThread(new Runnable()
        {
            @Override
            public void run()
            {

                MessageRecord.getInstance().updateReceiptStatusAsRead(chatId);
            }
        });
    }

    @Override
    public void onReceiveTypingMessage(int i, String s, String s1)
    {

        L.d("onReceiveMessageReceipt ");
    }

    @Override
    public void onMessageSyncStatusChange(int i, boolean b)
    {

        L.d("onReceiveMessageReceipt ");
    }

    @Override
    public void onRecvRevokeMessageNotification(IMRevokeMessageNotification msg)
    {

        L.d("onRecvRevokeMessageNotification ");
        // The stored message is found by server message id with an empty local id; a notice for an
        // unknown message is ignored.
        Message message = MessageRecord.getInstance().queryMessageById("", msg.message.getMessageId());
        if (message == null)
        {
            return;
        }
        // The sender id is compared case-insensitively, first to the current uid and then to
        // "system".
        String fromUserId = msg.fromUserId;
        //消息是本人撤回的消息
        if (fromUserId.equalsIgnoreCase(DorleVioAccountManager.getInstance().getUid()))
        {
            // A self revoke sets the send status, while system and partner revokes set the read
            // status instead.
            message.setSendStatus(MessageSendStatus.SELF_REVOKE);
        }
        //消息是系统撤回的
        else if (fromUserId.equalsIgnoreCase("system"))
        {
            message.setReadStatus(MessageReadStatus.SYSTEM_REVOKE);
        }
        //消息是会话方撤回的
        else
        {
            message.setReadStatus(MessageReadStatus.OTHER_REVOKE);
        }

        if (messageListener != null)
        {
            // The listener hears of the revoke before the record is updated.
            messageListener.onReceived(message);
        }
        MessageRecord.getInstance().updateMessageStatus(message);
        // When MessageUtils classes the message as a self system revoke, it is set to ERROR in
        // memory and in the record, by message id; the listener has already seen the earlier
        // state.
        if (MessageUtils.isSelfSystemRevokeMessage(message))
        {
            message.setSendStatus(MessageSendStatus.ERROR);
            MessageRecord.getInstance().updateSendStatus(MessageSendStatus.ERROR, null, message.getMessageId());
        }

        // The conversation is looked up by partner id and passed on only when one is stored.
        Conversation conversation = ConversationRecord.getInstance().queryConversation(message.getPartnerId());
        if (conversation != null)
        {
            if (conversationChangedListener != null)
            {
                conversationChangedListener.onChanged(conversation);
            }
        }

    }

    @Override
    public void onChanged(int state)
    {

        // The SDK's int state is converted and cached, so getConnectStatus and the next connect
        // both see it; leaving CONNECTED here makes the next connect log in again.
        currentStatus = CtripIMConvertUtils.convertConnectionStatus(state);

        if (connectionStatusChangedListener != null)
        {
            connectionStatusChangedListener.onChanged(currentStatus);
        }
        LogTraceUtils.logIMOnConnectChanged(currentStatus);
    }

    /**
     * Skips registration when already registered, since EventBus throws on a second register of
     * the same subscriber.
     */
    private void registerEventBus()
    {

        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters only when registered, so disconnect without a prior connect skips the call.
     */
    private void unRegisterEventBus()
    {

        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles only the MESSAGE_MULTIEND_READ event and passes its message list through
     * onReceiveMessage, so those messages reach the listener as if they had been received.
     */
    @Subscribe
    public void onEvent(IMMessageEvent event)
    {

        L.d("receive imlib Message Event");
        switch (event.getEvent())
        {
        case MESSAGE_MULTIEND_READ:
            L.d("receive imlib Message Event : MESSAGE_MULTIEND_READ");
            List<IMMessage> list = event.getMsgList();
            if (CollectionUtils.isEmpty(list))
            {
                return;
            }
            // The copy is a snapshot, so later changes to the event's list don't affect the
            // messages handled here.
            CopyOnWriteArrayList<IMMessage> cowList = new CopyOnWriteArrayList<>(list);
            onReceiveMessage(cowList);
            break;
        default:
            break;
        }

    }
}
