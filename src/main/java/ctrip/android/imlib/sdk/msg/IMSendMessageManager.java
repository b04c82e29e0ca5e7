/*
 * Sends chat messages over the live XMPP/TCP connection when it is usable, and otherwise through
 * an HTTP queue. The HTTP queue keys caller callbacks by local id and reports each result through
 * the database and those callbacks. Each HTTP response starts the next queued message. A failure
 * count shortens the timeout of later requests. Static maps track which local ids have a file
 * upload in progress. The class also sends typing notices, revokes messages and sends robot media
 * messages. doOnStart must run before any HTTP send, since it creates the queue and callback map
 * that sendMessageWithHttpPipe dereferences without a null check.
 */
package ctrip.android.imlib.sdk.msg;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;

/**
 * 消息发送管理
 */
public class IMSendMessageManager extends IMManager
{

	/**
	 * Eager singleton shared by every caller through instance().
	 */
	private static IMSendMessageManager		inst						= new IMSendMessageManager();
	
	// 发送http消息使用的static变量
	private static final int				HTTP_SEND_MSG_TIMEOUT_MS;
	/**
	 * Shorter timeout, used once sendFailCount reaches HTTP_FAIL_TIME_SWITCH.
	 */
	private static final int				HTTP_SEND_MSG_TIMEOUT_SHORT_MS;
	/**
	 * Number of HTTP failures in a row that switches the client to the short timeout.
	 */
	private static final int				HTTP_FAIL_TIME_SWITCH;

	static
	{
		// nextInt(6) yields 0..5, so this timeout is 5000..10000 ms in 1000 ms steps. It is fixed
		// once when the class loads.
		HTTP_SEND_MSG_TIMEOUT_MS		= (5 + new Random().nextInt(6)) * 1000;
		// nextInt(3) yields 0..2, giving 3000..5000 ms.
		HTTP_SEND_MSG_TIMEOUT_SHORT_MS	= (3 + new Random().nextInt(3)) * 1000;
		// Gives 1..3 failures.
		HTTP_FAIL_TIME_SWITCH			= new Random().nextInt(3) + 1;
	}

	/**
	 * Messages waiting for an HTTP send; created in doOnStart.
	 */
	private ConcurrentLinkedQueue<IMMessage>				chatQueue;
	
	/**
	 * Callbacks keyed by local id. A second put for the same id replaces the earlier callback.
	 */
	private ConcurrentHashMap<String, IMSendMessageCallBack>		chatCallBacks;
	
	/**
	 * HTTP failures in a row. It is reset by any response with a body and raised by each transport
	 * failure.
	 */
	private int								sendFailCount				= 0;
	private IMLogger						logger						= IMLogger.getLogger(IMSendMessageManager.class);

	/**
	 * Holds the tag returned for each HTTP send request; created on the first send.
	 */
	private List<String>					requestTagList;


	public static IMSendMessageManager instance()
	{
		return inst;
	}

	/**
	 * Empties the existing collections in place, whereas doOnStart replaces them. Upload tracking
	 * and request tags are left as they are.
	 */
	@Override
	public void reset()
	{
		// 重置发送失败次数
		sendFailCount = 0;
		// 清空聊天消息队列
		if (chatQueue != null)
			chatQueue.clear();
		// 清空回调
		if (chatCallBacks != null)
			chatCallBacks.clear();
	}

	/**
	 * Messages queued before this call are dropped along with their callbacks.
	 */
	@Override
	public void doOnStart()
	{
		sendFailCount = 0;
		this.chatQueue = new ConcurrentLinkedQueue<IMMessage>();
		this.chatCallBacks = new ConcurrentHashMap<String, IMSendMessageCallBack>();
	}

	/**
	 * 消息发送失败
	 * @param message
	 */
	public void doSendMessageFailed(IMMessage message)
	{
		// Marks the message ERROR in the database only; no callback runs and the in-memory send
		// status is left unchanged.
		if (message == null)
			return;
		logger.d("doSendMessageFailed in ...");
		CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(),
				message.getLocalId(), MessageStatus.ERROR.getValue());
	}

	/**
	 * Builds the logging parameters for the HTTP path, so sendType is fixed to http. The response
	 * handler adds more keys later.
	 */
	private Map<String,String> initUBTActionParams(IMMessage message)
	{
		HashMap<String, String> actionParams = new HashMap<String, String>();
		actionParams.put("localId", message.getLocalId());
		actionParams.put("sendType", "http");
		actionParams.put("bizType", message.getBizType());
		actionParams.put("msgFrom", message.getSenderJId());
		actionParams.put("msgTo", message.getPartnerJId());
		actionParams.put("type", MessageUtil.getXmppMessageType(message));

		return actionParams;
	}

	/**
	 * 判断当前消息的发送状态
	 * @param localIdOrServerMsgId
	 * @return true：还在发送或接收中
	 */
	public static boolean isUploading(String localIdOrServerMsgId)
	{
		// An empty id or "-1" counts as "no id" here and in the other upload helpers.
		if (TextUtils.isEmpty(localIdOrServerMsgId) || "-1".equals(localIdOrServerMsgId))
		{ return false; }
		// The list stays null until the first updateUploadStatus call, which then reads as "not
		// uploading".
		return fileUploadingList != null && fileUploadingList.contains(localIdOrServerMsgId);
	}

	/**
	 * Local ids with a transfer in progress, created by updateUploadStatus and kept free of
	 * duplicates.
	 */
	public static List<String> fileUploadingList;

	/**
	 * Uploader per local id, added and removed together with fileUploadingList.
	 */
	public static Map<String, CtripFileUploader> fileUploadingInstance;
	/**
	 * 获取当前文件传输实例
	 * @param localId 
	 * @return
	 */
	public static CtripFileUploader getCurrentInstance(String localId)
    {
        // Returns null for an empty id, "-1", or an id with no running uploader.
        if (!(TextUtils.isEmpty(localId)) && !localId.equals("-1") && fileUploadingInstance != null && fileUploadingInstance.containsKey(localId))
        {
			return fileUploadingInstance.get(localId);
        }
        return null;
    }

	/**
	 * 更新当前消息的发送状态
	 * @param localId
	 * @param isSending 是否正在发送或接收
	 * @param uploader 
	 */
	public static void updateUploadStatus(String localId, boolean isSending, CtripFileUploader uploader)
	{
		// Invalid ids are ignored without posting an event.
		if (TextUtils.isEmpty(localId) || ("-1".equals(localId)))
		{ return; }
		// An event is posted for every valid call, even when the status does not change.
		EventBusManager.postOnUiThread(new IMFileUploadEvent(localId, isSending));
		if (fileUploadingList == null)
			fileUploadingList = new ArrayList<String>();
		if(fileUploadingInstance == null)
			fileUploadingInstance = new HashMap<String, CtripFileUploader>();
		if (isSending)
		{
			// The contains check keeps the list free of duplicates. The map put replaces any
			// earlier uploader for the id.
			if(!fileUploadingList.contains(localId))
				fileUploadingList.add(localId);
			fileUploadingInstance.put(localId, uploader);
		}
		else
		{
			// remove(Object) removes the one stored occurrence.
			if(fileUploadingList.contains(localId))
				fileUploadingList.remove(localId);
			fileUploadingInstance.remove(localId);
		}
	}

	/**
	 * 通过Tcp发送消息
	 * @param message
	 * @param callBack
	 */
	public void sendMessageWithTcpPipe(IMMessage message, IMSendMessageCallBack callBack)
	{
		// Takes the TCP path only when the client is connected and checkUser passes. When TCP is
		// down, the message goes by HTTP with the connection check run at once ("httpSend"). When
		// an exception is thrown, the message goes by HTTP with the check deferred until the HTTP
		// response ("http_send").
		logger.d("sendMessageWithTcpPipe in...");

		try
		{
			// 确保长连建立
			IMXMPPManager xmppManager = IMConnectManager.instance().getXmppManager(true);
			// 判断Tcp的连接状态和异常状态
			boolean isTcpAlive = IMConnectManager.instance().isConnected() && xmppManager.checkUser();

			if (isTcpAlive)
			// 长连正常，通过tcp发送消息
			{
				// The callback is not passed on here, so a TCP send is neither queued nor
				// registered in chatCallBacks.
				xmppManager.sendMessage(message);
			}
			else // 长连异常
			{
				// 通过Http发送消息
				sendMessageWithHttpPipe(message, false, callBack);

				// 长连异常引起的异常，调用重试接口
				// 执行xmpp连接check
				IMXMPPManager.instance().checkConnection("httpSend");
			}
		}

		// 若发送出现异常，放入到一个发送队列，通过Http发送消息
		catch (Exception e)
		{
			// 通过Http发送消息
			sendMessageWithHttpPipe(message, true, callBack);
		}
	}

	/**
	 * 通过Http发送消息
	 * @param message
	 * @param checkXMPPConnection 是否检查TCP连接
	 * @param callBack
	 */
	public void sendMessageWithHttpPipe(IMMessage message, final boolean checkXMPPConnection, IMSendMessageCallBack callBack)
	{
		// The callback is registered before queueing so that sendHttpMessage can find it by local
		// id. A message already queued is not added again and keeps its first queue time, but its
		// callback is replaced.
		logger.d("sendMessageWithHttpPipe in...");

		// 添加回调
		chatCallBacks.put(message.getLocalId(), callBack);
		if(!chatQueue.contains(message))
		{
			message.setHttpInQueueTime(System.currentTimeMillis());
			chatQueue.add(message);
		}
		// 发送消息队列
		sendChatMessageQueue(checkXMPPConnection);
	}

	/**
	 * 发送聊天消息队列
	 * @param check
	 */
	private void sendChatMessageQueue(boolean check)
	{
		// Each call starts at most one request for the head message. Every HTTP response calls
		// this again, so anything still queued goes out after the next response.
		if (chatQueue.isEmpty())
			return;
		// poll can still return null if another thread empties the queue after the isEmpty check.
		IMMessage message = chatQueue.poll();
		if (message != null)
		{
			sendHttpMessage(message, check);
		}
	}

	/**
	 * 发送Http消息
	 * @param message
	 * @param checkXMPPConnection
	 */
	private void sendHttpMessage(final IMMessage message, final boolean checkXMPPConnection)
	{
		logger.d("sendHttpMessage in...");
		// Start of the HTTP round trip, logged as durationTime.
		final long httpStartTime = System.currentTimeMillis();
		String httpUrl = IMUrlConfig.getSendHttpMessageUrl();
		HashMap<String, Object> httpRequestParam = httpRequestWithMessage(message);
		final String localId = message.getLocalId();

		// localId获得Callback
		IMSendMessageCallBack callBack = null;
		// The callback is taken out when the request starts, so it serves exactly one request. A
		// message with no registered callback is still sent, but nobody is notified.
		if (chatCallBacks != null && chatCallBacks.containsKey(localId))
		{
			callBack = chatCallBacks.get(localId);
			chatCallBacks.remove(localId);
		}

		final Map<String,String> userInfo=initUBTActionParams(message);

		final IMSendMessageCallBack finalCallBack = callBack;

		// The timeout is read once here, from the failure count at send time.
		String requestTag = IMHttpClientManager.instance().asyncPostRequest(httpUrl, httpRequestParam, new IMResultCallBack()
		{
			@Override
			public void onResult(ErrorCode errCode, Object response, Exception e)
			{
				// Forwards to the typed overload below.
				onResult(errCode, (JSONObject) response, e);
			}

			public void onResult(ErrorCode errCode, JSONObject responseJson, Exception e)
			{
                long httpEndTime = System.currentTimeMillis();
				// Measures from the TCP send time. A message never tried over TCP has 0 there, so
				// it is measured from its HTTP queue time instead. For example, queued at 1000 and
				// answered at 3500 gives 2.5 s logged.
				long sendDuraltion = httpEndTime - message.getTcpSendTimeTime();
				if(message.getTcpSendTimeTime()==0)
				{
					sendDuraltion = httpEndTime - message.getHttpInQueueTime();
				}
				long durationTime = httpEndTime - httpStartTime;
				// A SUCCESS code with no body still goes to the failure branch.
				if (errCode == ErrorCode.SUCCESS && responseJson != null)
				{
					// Any response with a body resets the failure count, even one whose status
					// code marks the message as an error.
					logger.d("sendHttpMessage response");
					// 重置发送失败次数
					sendFailCount = 0;
					// 初始化默认消息发送状态
					MessageStatus msgSendStatus = MessageStatus.ERROR;
					// 获取状态
					int code = 0;
					String msg = "";
					boolean isSentSuccess = false;
					JSONObject status = responseJson.optJSONObject("status");
					// With no status object, code stays 0 and the message counts as sent.
					if (status != null)
					{
						msg = status.optString("msg", "send message error");
						code = status.optInt("code", 0);
					}

					// Only codes 0 and 3 count as sent. Any other code stores ERROR but still
					// continues the queue.
					if (code == 3 || code == 0)
					{
						// 处理消息
						isSentSuccess = true;
						userInfo.put("chatType", message.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
					}
					
					message.setSendResultCode(code);
					message.setSendResultReason(msg);
					
					msgSendStatus = isSentSuccess ? MessageStatus.SENT : MessageStatus.ERROR;
					// optString yields "" when msgId is missing.
					final String messageId = responseJson.optString("msgId");
					String msgCreateTime = responseJson.optString("msgCreateTime");
					userInfo.put("msgId", messageId);
					userInfo.put("localId", message.getLocalId());
					// The database is updated for error codes too, possibly with an empty message
					// id.
					updateMessageSuccess(message, messageId, msgCreateTime, msgSendStatus, finalCallBack);
					// 发送消息队列
					sendChatMessageQueue(checkXMPPConnection);
					// 执行xmpp连接检查
					if (checkXMPPConnection)
					{
						// Deferred connection check requested when the HTTP send was caused by an
						// exception on the TCP path.
						IMXMPPManager.instance().checkConnection("http_send");
					}

					userInfo.put("err_code", code+"");
					userInfo.put("err_msg", msg);
					// Code 3 counts as sent, yet it is logged both as an exception metric and as a
					// success monitor.
					if(code!=0)
					{
						IMActionLogUtil.logMetrics("o_imtcp_send_exception", (sendDuraltion/1000.0), userInfo);
					}
					IMActionLogUtil.logMonitor("o_imtcp_send_success", (sendDuraltion / 1000.0), userInfo);
					// durationTime covers only the HTTP round trip, not the time spent in the
					// queue.
					IMActionLogUtil.logMetrics("o_im_http_send_success_tcpretry", (double)(durationTime/1000.0), userInfo);
				}
				else
				{
					// Each failure raises sendFailCount. With a switch of 2, for example, the
					// second failure in a row makes later requests use the short timeout until a
					// response arrives.
					logger.d("sendHttpMessage onFailure");
					// sendFailCount +1
					sendFailCount++;
					// 更新消息为发送失败
					updateMessageFailed(message, finalCallBack);
					// 发送消息队列
					sendChatMessageQueue(checkXMPPConnection);

					// The error is empty when no exception was supplied.
					userInfo.put("error", e == null ? "" : e.toString());
					IMActionLogUtil.logMonitor("o_imtcp_send_fail", (sendDuraltion/1000.0), userInfo);
					IMActionLogUtil.logMetrics("o_im_http_send_fail_tcpretry", (double)(durationTime/1000.0), userInfo);
				}
			}
		}, getSendMsgTimeout());

		if (requestTagList == null)
		{
			requestTagList = new ArrayList<String>();
		}
		requestTagList.add(requestTag);
	}

	/**
	 * 判断Http消息发送的超时时间
	 * @return
	 */
	private int getSendMsgTimeout()
	{
		// For example, with sendFailCount 2 and switch 2, the short timeout is used; with
		// sendFailCount 1, the long one is.
		int timeout = sendFailCount >= HTTP_FAIL_TIME_SWITCH ? HTTP_SEND_MSG_TIMEOUT_SHORT_MS : HTTP_SEND_MSG_TIMEOUT_MS;
		// Values at or below zero fall back to 5000 ms.
		return timeout <= 0 ? 5000 : timeout;
	}

	/**
	 * 设置Http消息请求参数
	 * @param message
	 * @return
	 */
	private HashMap<String, Object> httpRequestWithMessage(IMMessage message)
	{
		// Request body posted to the send-message URL.
		HashMap<String, Object> messageObject = new HashMap<String, Object>();
		messageObject.put("localId", message.getLocalId());
		messageObject.put("localTimeStamp", message.getSentTime());
		messageObject.put("partnerJid", message.getPartnerJId());
		messageObject.put("messageBody", MessageUtil.getXmppMessageBody(message, true));
		// Conversation types other than chat and group chat send an empty type.
		messageObject.put("type", message.getConversationType() == ConversationType.CHAT ? "chat"
                : message.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "");
		messageObject.put("subject", "");
		messageObject.put("resource", XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
		messageObject.put("source", message.getSource());
		messageObject.put("sourceGid", message.getSourceGid());
		messageObject.put("threadId", message.getThreadId());
		messageObject.put("citeMsgId", message.getCiteMsgId());

		// 添加消息类型
		try
		{
			// Integer.valueOf throws NumberFormatException for non-numeric or null text. A bad
			// msgType leaves out both fields. A bad biztype leaves out only biztype.
			messageObject.put("msgType", Integer.valueOf(MessageUtil.getXmppMessageType(message)));
			messageObject.put("biztype", Integer.valueOf(message.getBizType()));
		}
		catch (NumberFormatException e)
		{
		}

		return messageObject;
	}

	/**
	 * 对于HTTP普通消息，更新消息时间和状态，并通过Callback 通知消息发送状态
	 * @param message
	 * @param messageId
	 * @param msgSendStatus
	 */
	private void updateMessageSuccess(IMMessage message, String messageId, String msgCreateTime, MessageStatus msgSendStatus,
			IMSendMessageCallBack callBack)
	{
		// Positional list of message id, create time and status value, in that order.
		List<String> updateMsgList = new ArrayList<String>();
		updateMsgList.add(messageId);
		updateMsgList.add(msgCreateTime);
		updateMsgList.add("" + msgSendStatus.getValue());

		// 保存到数据库
		CTChatMessageDbStore.instance().updateRecordForConversationId(message.getPartnerJId(), message.getLocalId(), updateMsgList);

		// 向上层返回
		if (callBack != null)
		{
			// Only a SENT result copies the server id onto the message object; the database row is
			// updated in either case.
			if (msgSendStatus == MessageStatus.SENT)
			{
				message.setMessageId(messageId);
				message.setSendStatus(MessageSendStatus.SENT);

				callBack.onSent(message, MessageSendStatus.SENT, "send message success");
			} else
			{
				message.setSendStatus(MessageSendStatus.ERROR);
				callBack.onSent(message, MessageSendStatus.ERROR, "--request response data error");
			}
		}
	}

	/**
	 * 发送Http消息时，更新消息错误状态 发送失败数据库更新，回调
	 * @param message
	 */
	private void updateMessageFailed(IMMessage message, IMSendMessageCallBack callBack)
	{
		// Same database update as doSendMessageFailed, plus a "net error" callback.
		CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(),
				message.getLocalId(), MessageStatus.ERROR.getValue());
		if (callBack != null)
		{
			message.setSendStatus(MessageSendStatus.ERROR);
			callBack.onSent(message, MessageSendStatus.ERROR, "net error");
		}
	}

	/**
	 * Connectivity comes from IMConnectionService rather than checkUser. When offline, nothing is
	 * sent and there is no HTTP fallback. Exceptions are printed and swallowed.
	 */
	public void sendTypingMessageToUserId(String userId, int inputStatus, ConversationType type)
	{
		logger.d("sendTypingStatus in... & targetId = " + userId + ", inputStatus = " + inputStatus);

		try
		{
			// 确保长连建立
            IMXMPPManager xmppManager = IMConnectManager.instance().getXmppManager(true);
            boolean isTcpAlive = IMSDK.getService(IMConnectionService.class).isConnected();
			if (isTcpAlive)
			// 长连正常，通过tcp发送消息
			{
				xmppManager.sendTypingMessageToUserId(userId, inputStatus, type);
			}
			// 其他情况，直接取消Typing消息
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 撤回消息
	 * @param ctChatMessage
	 * @param callBack
	 */
	public void revokeMessage(final IMMessage ctChatMessage, final IMResultCallBack<IMMessage> callBack)
	{
		// A message without a server id ("-1") cannot be revoked; the callback gets EXCEPTION with
		// the same message.
		if (null == ctChatMessage || "-1".equals(ctChatMessage.getMessageId()))
		{
			if (callBack != null)
			{
				callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, ctChatMessage, new Exception("message param error"));
			}
			return;
		}

		String url = IMUrlConfig.getRevokeMessageURL();
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("messageId", ctChatMessage.getMessageId());
		paramsMap.put("partnerId", ctChatMessage.getPartnerJId());

		// Every type other than group chat is sent as chat.
		boolean isGroup = ctChatMessage.getConversationType() == ConversationType.GROUP_CHAT;
		paramsMap.put("chatType", isGroup ? "groupchat" : "chat");

		IMHttpClientManager.instance().asyncPostRequest(url, paramsMap, new IMResultCallBack()
		{
			@Override
			public void onResult(ErrorCode errCode, Object response, Exception e)
			{
				onResult(errCode, (JSONObject) response, e);
			}

			public void onResult(ErrorCode errCode, JSONObject responseJson, Exception e)
			{
				// Only a SUCCESS code marks the message as self-revoked, in both the database and
				// memory; the response body is not read. The callback runs for every outcome.
				if (errCode == ErrorCode.SUCCESS)
				{
					CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(ctChatMessage.getPartnerJId(),
							ctChatMessage.getMessageId(), MessageStatus.MINEREVOKE.getValue());
					ctChatMessage.setSendStatus(MessageSendStatus.SELF_REVOKE);
				}

				if (callBack != null)
				{
					callBack.onResult(errCode, ctChatMessage, e);
				}

			}
		},  15000);
	}

	/**
	 * Robot media path. It bypasses the queue, the callback map and the failure count, and passes
	 * the caller's callback straight to the result handlers.
	 */
	public void sendMediaMsgWithHttp(final IMMessage ctChatMessage,
			final RobotMessageAPI.RobotMessageRequest robotMessageRequest,
			final IMSendMessageCallBack callBack)
	{
		IMHttpClientManager.instance().sendRequest(robotMessageRequest,
				RobotMessageAPI.RobotMessageResponse.class, new IMResultCallBack() {

					public void onResult(ErrorCode errCode, RobotMessageAPI.RobotMessageResponse responseJson, Exception e) {
						if (errCode == ErrorCode.SUCCESS)
						{
							String messageId = "";
							String msgCreateTime = "";
							boolean isSuccess = false;
							// A missing response or status counts as failure.
							if(responseJson != null && responseJson.status!=null){
								int code = responseJson.status.code;
								if(code == 0 || code == 3)
								{
									isSuccess = true;
									messageId = responseJson.msgId;
									// The numeric create time is stored as text for the database
									// update list.
									msgCreateTime = String.valueOf(responseJson.msgCreateTime);
								}
							}
							if (isSuccess)
							{
								updateMessageSuccess(ctChatMessage, messageId, msgCreateTime, MessageStatus.SENT, callBack);
							}
							else
							{
								updateMessageFailed(ctChatMessage, callBack);
							}
							// The session id is delivered after onSent whenever a response object
							// exists, including when the send failed.
							if (callBack != null && responseJson != null)
							{
								callBack.sessionID(responseJson.sessionId);
							}
						}
						else
						{
							// Transport failure: stored as ERROR with a "net error" callback, and
							// no session id.
							updateMessageFailed(ctChatMessage, callBack);
						}
					}

					@Override
					public void onResult(ErrorCode errCode, Object response,
							Exception exception) {
						// Forwards to the typed overload above.
						onResult(errCode, (RobotMessageAPI.RobotMessageResponse) response, exception);
					}


				});
	}
}
