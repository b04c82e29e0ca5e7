/*
 * Sends chat messages over one of two routes and reports the outcome through
 * IMSendMessageCallBack. Media messages (card, image, audio, file, video) are checked first; when
 * their content has no usable remote URL, the local file is uploaded through CosManager, and the
 * content gets the returned remote path. The message then goes to sendMessageWithTcpPipe and is
 * written to CTChatMessageDbStore. sendMessageWithTcpPipe uses the XMPP connection once it is
 * initialised; otherwise, or when that attempt throws, the message joins an HTTP queue that is
 * drained one POST per enqueue call and one per response, while callbacks wait in a map keyed by
 * local id. doOnStart must run before any send, because it creates that queue and map, and a
 * static registry keyed by local id tracks file and video uploads still running.
 */
package ctrip.android.imlib.nodb.sdk.msg;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.nodb.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.nodb.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.nodb.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.nodb.sdk.config.IMUrlConfig;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageStatus;
import ctrip.android.imlib.nodb.sdk.cos.CosManager;
import ctrip.android.imlib.nodb.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;
import ctrip.android.imlib.nodb.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.nodb.sdk.manager.IMConnectManager;
import ctrip.android.imlib.nodb.sdk.manager.IMManager;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;
import ctrip.android.imlib.nodb.sdk.socket.IMConnectionService;
import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;
import ctrip.android.imlib.nodb.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.nodb.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.nodb.sdk.utils.FileUtil;
import ctrip.android.imlib.nodb.sdk.utils.ImageUtil;
import ctrip.android.imlib.nodb.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Singleton manager whose lifecycle hooks doOnStart and reset create and empty the per-instance
 * HTTP send state, while the upload registry further down is static and outlives reset.
 */
public class IMSendMessageManager extends IMManager {
   /**
    * Eagerly built instance returned by instance(); callers that go through it share one HTTP
    * queue, one callback map and one failure counter.
    */
   private final static IMSendMessageManager inst = new IMSendMessageManager();
   /**
    * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
    * returns straight away without running its own body, returning the proxy's result where the
    * method has one.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Drawn once when the class loads and then fixed for the life of the process; getSendMsgTimeout
    * hands it to each HTTP send while sendFailCount is still below HTTP_FAIL_TIME_SWITCH.
    */
   private final static int HTTP_SEND_MSG_TIMEOUT_MS = (new Random().nextInt(6) + 5
      /* random 5-10s */) * 1000;
   /**
    * The shorter timeout, also drawn once at class load, that getSendMsgTimeout switches to after
    * enough consecutive failures.
    */
   private final static int HTTP_SEND_MSG_TIMEOUT_SHORT_MS = (new Random().nextInt(3) + 3
      /* random 3-5s */) * 1000;
   /**
    * Compared with sendFailCount using >=: if the draw is 2, the first two failing sends use the
    * long timeout and every send after two failures in a row uses the short one, until a response
    * resets the count.
    */
   private final static int HTTP_FAIL_TIME_SWITCH = new Random().nextInt(3) + 1;  //失败1-3次之后timeout改为短时间

   public static IMSendMessageManager instance() {
      return inst;
   }

   private IMLogger logger;
   /**
    * FIFO of messages waiting for an HTTP send; it is null until doOnStart runs, and each poll
    * removes the head before its POST is issued.
    */
   private ConcurrentLinkedQueue<IMMessage> chatQueue;
   /**
    * Local id to the callback of the latest caller for that id; a second put for the same id
    * replaces the first, and sendHttpMessage removes the entry when it takes the message for
    * sending.
    */
   private ConcurrentHashMap<String, IMSendMessageCallBack> chatCallBacks;
   /**
    * Tags returned by asyncPostRequest for HTTP sends that have not answered yet; created on the
    * first send and reduced by each response handler.
    */
   private List<String> requestTagList;
   /**
    * Consecutive HTTP send failures; incremented in the failure branch, and set back to 0 by any
    * successful response, including ones whose status code marks the message as an error.
    */
   private int sendFailCount;

   public IMSendMessageManager() {
      // Only the logger is set here; the queue and callback map are left null until doOnStart.
      this.logger = IMLogger.getLogger(IMSendMessageManager.class);
      this.sendFailCount = 0;
   }

   @Override
   public void doOnStart() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7879, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      // Fresh collections replace any earlier ones, so messages and callbacks from a previous
      // start are dropped rather than carried over; requestTagList is not created here but on the
      // first HTTP send.
      chatQueue = new ConcurrentLinkedQueue<>();
      chatCallBacks = new ConcurrentHashMap<>();

   }

   @Override
   public void reset() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7880, new Class[0], Void.TYPE).isSupported) {
         return;
      }

      // Empties the queue, callbacks and tags but leaves sendFailCount and the static upload
      // registry as they are, so the short timeout can stay in effect after a reset.
      chatQueue.clear();
      chatCallBacks.clear();
      if (requestTagList != null) {
         requestTagList.clear();
      }
   }

   /**
    * use for tcp pipeline to send chat message
    */
   public void sendMessageWithTcpPipe(IMMessage sendText, IMSendMessageCallBack resultCallback) {
      // Picks the route: with an initialised connection the XMPP manager sends the message and
      // resultCallback is not stored here; otherwise the HTTP pipe gets the message together with
      // the callback and a reconnect is started.
      if (PatchProxy.proxy(new Object[]{sendText, resultCallback}, this, changeQuickRedirect, false, 7881, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendMessageWithTcpPipe in...");
      try {
         // Fetched before the connection check, so an exception while getting the manager also
         // lands in the catch branch and takes the HTTP route.
         IMXMPPManager xmppManager = IMConnectManager.instance().getXmppManager(true);
         if (IMConnectManager.instance().isConnectionInited()) {// maybe connecting
            xmppManager.sendMessage(sendText);
         } else {
            // The HTTP send is queued before connect is called, so the message does not wait for
            // the connection; false means no XMPP connection check after the response.
            sendMessageWithHttpPipe(sendText, false, resultCallback);
            IMConnectionService ictService = (IMConnectionService) IMSDK.getService(IMConnectionService.class);
            ictService.connect(false, null);
         }
      } catch (Exception e) {
         // true makes the success branch of the HTTP response call IMXMPPManager.checkConnection,
         // since the XMPP attempt threw even though a connection may exist.
         sendMessageWithHttpPipe(sendText, true, resultCallback);
      }
   }

   /**
    * use for http pipeline to send chat message
    */
   public void sendMessageWithHttpPipe(IMMessage chatMessage, boolean doConnectionCheck, IMSendMessageCallBack resultCallback) {
      if (PatchProxy.proxy(new Object[]{chatMessage, new Byte(doConnectionCheck ? (byte) 1 : (byte) 0), resultCallback}, this, changeQuickRedirect, false, 7882, new Class[]{IMMessage.class, Boolean.TYPE, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendMessageWithHttpPipe in...");
      // Registered before enqueueing so sendHttpMessage can look the callback up by local id when
      // this message reaches the head of the queue.
      chatCallBacks.put(chatMessage.getLocalId(), resultCallback);
      // Uses IMMessage equality: a message already waiting is not queued twice and keeps its first
      // in-queue time, but its callback is still replaced by the line above.
      if (!chatQueue.contains(chatMessage)) {
         // Stored on the message so the response handler can measure from this moment; see the
         // tcpCostTime trace there.
         chatMessage.setHttpInQueueTime(System.currentTimeMillis());
         chatQueue.add(chatMessage);
      }
      // Polls only the head, so this call may send an older waiting message rather than the one
      // just added.
      sendChatMessageQueue(doConnectionCheck);
   }

   /**
    * send chat message queue
    */
   private void sendChatMessageQueue(boolean doConnectionCheck) {
      if (PatchProxy.proxy(new Object[]{new Byte(doConnectionCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7883, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
         return;
      }
      // Each call sends at most one message; it runs from every enqueue and from every HTTP
      // response, so one enqueue while a POST is pending starts a second request at the same time.
      if (chatQueue.isEmpty()) return;
      IMMessage chatMessage = chatQueue.poll();
      if (chatMessage != null) {
         sendHttpMessage(chatMessage, doConnectionCheck);
      }
   }

   private HashMap<String, Object> httpRequestWithMessage(IMMessage imMsg) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imMsg}, this, changeQuickRedirect, false, 7884, new Class[]{IMMessage.class}, HashMap.class);
      if (proxyResult.isSupported) {
         return (HashMap) proxyResult.result;
      }
      // POST body for the HTTP send route; msgType and messageBody come from MessageUtil, and body
      // and type follow the XMPP form of the message.
      HashMap<String, Object> mDicRequestParams = new HashMap<>();
      mDicRequestParams.put("localId", imMsg.getLocalId());
      mDicRequestParams.put("localTimeStamp", imMsg.getSentTime());
      mDicRequestParams.put("partnerJid", imMsg.getPartnerJId());
      mDicRequestParams.put("msgType", Integer.valueOf(MessageUtil.getXmppMessageType(imMsg)));
      mDicRequestParams.put("messageBody", MessageUtil.getXmppMessageBody(imMsg, true));
      // CHAT gives "chat", GROUP_CHAT gives "groupchat", and any other conversation type sends an
      // empty string.
      mDicRequestParams.put("type", imMsg.getConversationType() == ConversationType.CHAT ? "chat" : (
         imMsg.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : ""));
      mDicRequestParams.put("biztype", Integer.valueOf(imMsg.getBizType()));
      mDicRequestParams.put("subject", "");
      // The same client resource string the XMPP TCP configuration uses, sent with the HTTP form
      // of the message.
      mDicRequestParams.put("resource", XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
      mDicRequestParams.put("threadId", imMsg.getThreadId());
      return mDicRequestParams;
   }

   private Map<String, String> initUBTActionParams(IMMessage chatMessage) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatMessage}, this, changeQuickRedirect, false, 7885, new Class[]{IMMessage.class}, Map.class);
      if (proxyResult.isSupported) {
         return (Map) proxyResult.result;
      }

      // Base fields for the metric logs of one HTTP send; the response handler adds chatType,
      // msgId, localId, err_code, err_msg or error before logging.
      Map<String, String> userInfo = new HashMap<>();
      userInfo.put("msgId", chatMessage.getLocalId());
      userInfo.put("sendType", "http");
      userInfo.put("bizType", chatMessage.getBizType());
      userInfo.put("msgFrom", chatMessage.getSenderJId());
      userInfo.put("msgTo", chatMessage.getPartnerJId());
      userInfo.put("type", MessageUtil.getXmppMessageType(chatMessage));
      return userInfo;

   }

   private int getSendMsgTimeout() {
      int time;
      // Example: with HTTP_FAIL_TIME_SWITCH = 1, the long timeout is used only while no failure
      // has been counted; after one failure every send uses the short timeout until a response
      // resets sendFailCount.
      if (sendFailCount >= HTTP_FAIL_TIME_SWITCH) {
         time = HTTP_SEND_MSG_TIMEOUT_SHORT_MS;
      } else {
         time = HTTP_SEND_MSG_TIMEOUT_MS;
      }
      time = time <= 0 ? 5 * 1000 : time;   //非正数时默认使用5s

      return time;
   }

   /**
    * send chat http message
    */
   private void sendHttpMessage(final IMMessage ctChatMessage, final boolean doConnectionCheck) {
      if (PatchProxy.proxy(new Object[]{ctChatMessage, new Byte(doConnectionCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7886, new Class[]{IMMessage.class, Boolean.TYPE}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendHttpMessage in...");
      // Start time of this POST; httpCostTime is the response time minus this, and tcpCostTime
      // subtracts the queue wait up to this point.
      final long httpStartTime = System.currentTimeMillis();
      String httpUrl = IMUrlConfig.getSendHttpMessageUrl();
      HashMap<String, Object> mDicRequestParams = httpRequestWithMessage(ctChatMessage);
      IMSendMessageCallBack callback = null;
      String localId = ctChatMessage.getLocalId();
      // The callback is taken out before the request, so a later re-send of the same local id
      // registers its own callback and this response does not fire it twice.
      if (chatCallBacks != null && chatCallBacks.containsKey(localId)) {
         callback = chatCallBacks.get(localId);
         chatCallBacks.remove(localId);
      }
      final Map reqInfo = initUBTActionParams(ctChatMessage);
      final IMSendMessageCallBack finalCallback = callback;
      // One-element array so the anonymous handler can read a tag that is only known after
      // asyncPostRequest returns; the handler removes a tag only when it has already been set.
      final String[] requestTag = new String[1];
      String tag = IMHttpClientManager.instance().asyncPostRequest(httpUrl, mDicRequestParams, new IMResultCallBack() {
         @Override
         public void onResult(ErrorCode errorCode, Object data, Exception exception) {
            if (PatchProxy.proxy(new Object[]{errorCode, data, exception}, this, changeQuickRedirect, false, 7910, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
               return;
            }
            // The Object overload casts data to JSONObject and hands off to the typed overload
            // below, which holds the response logic.
            onResult(errorCode, (JSONObject) data, exception);
         }

         public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception exception) {
            if (PatchProxy.proxy(new Object[]{errorCode, jsonObject, exception}, this, changeQuickRedirect, false, 7909, new Class[]{ErrorCode.class, JSONObject.class, Exception.class}, Void.TYPE).isSupported) {
               return;
            }
            if (requestTagList != null && requestTag[0] != null) {
               requestTagList.remove(requestTag[0]);
            }
            long httpFinishTime = System.currentTimeMillis();
            // Example: in-queue time 1000, HTTP start 1200, finish 2000, tcp send time 500 gives
            // 2000 - (1200 - 1000) - 500 = 1300 ms.
            long tcpCostTime = httpFinishTime - (httpStartTime - ctChatMessage.getHttpInQueueTime()) - ctChatMessage.getTcpSendTimeTime();
            // With no recorded tcp send time the wait is measured from entering the queue instead:
            // 2000 - 1000 = 1000 ms for the numbers above.
            if (ctChatMessage.getTcpSendTimeTime() == 0) {
               tcpCostTime = httpFinishTime - ctChatMessage.getHttpInQueueTime();
            }
            long httpCostTime = httpFinishTime - httpStartTime;

            // Success needs both the SUCCESS code and a parsed JSON body; a SUCCESS with a null
            // body goes to the failure branch and counts as a failure.
            if (errorCode == ErrorCode.SUCCESS && jsonObject != null) {
               logger.d("sendHttpMessage response");
               // Any parsed response clears the failure streak, so the next send uses the long
               // timeout again, even if the status code says error.
               sendFailCount = 0;
               boolean sendResult = false;
               MessageStatus messageStatus = MessageStatus.ERROR;
               int errCode = 0;
               String errMessage = "";
               // A missing "status" object leaves errCode 0 and errMessage empty, so the message
               // counts as sent; a status without "code" also gives 0 but with the default text
               // "send message error".
               JSONObject statusDict = jsonObject.optJSONObject("status");
               if (statusDict != null) {
                  errMessage = statusDict.optString("msg", "send message error");
                  errCode = statusDict.optInt("code", 0);
               }
               // code 为 0 或 3 时视为发送成功

               if (errCode == 3 || errCode == 0) {
                  // Codes 0 and 3 count as sent; any other code, e.g. 5, leaves messageStatus at
                  // ERROR and sends the error branch of the callback below.
                  sendResult = true;
                  reqInfo.put("chatType", ctChatMessage.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
               }
               // Code and reason are stored on the message for every parsed response, sent or not.
               ctChatMessage.setSendResultCode(errCode);
               ctChatMessage.setSendResultReason(errMessage);

               if (sendResult) {
                  messageStatus = MessageStatus.SENT;
               }

               // optString gives "" when the key is missing, so a failed send stores empty id and
               // time strings.
               String msgId = jsonObject.optString("msgId");
               String createTime = jsonObject.optString("msgCreateTime");
               //上报
               reqInfo.put("msgId", msgId);
               reqInfo.put("localId", ctChatMessage.getLocalId());
               // Passed to the store as a positional list in this order: server message id, server
               // create time, numeric status value.
               final List<String> sessionValueList = new ArrayList<String>();
               sessionValueList.add(msgId);
               sessionValueList.add(createTime);
               sessionValueList.add("" + messageStatus.getValue());
               CTChatMessageDbStore.instance().updateRecordForConversationId(ctChatMessage.getPartnerJId(), ctChatMessage.getLocalId(), sessionValueList);
               // A null callback only skips the notification; the store update above and the queue
               // drain below still run.
               if (finalCallback != null) {
                  if (messageStatus == MessageStatus.SENT) {
                     // The server id is copied onto the message only for a sent message.
                     ctChatMessage.setMessageId(msgId);
                     ctChatMessage.setSendStatus(MessageSendStatus.SENT);
                     finalCallback.onSent(ctChatMessage, MessageSendStatus.SENT, "send message success");
                  } else {
                     ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                     finalCallback.onSent(ctChatMessage, MessageSendStatus.ERROR, "--request response data error");
                  }
               }
               //发送下一条
               sendChatMessageQueue(doConnectionCheck);
               // Runs after the next queued send has been started, so draining the queue does not
               // wait on the connection check.
               if (doConnectionCheck) {//maybe connected, but cannot send message
                  IMXMPPManager manager = IMXMPPManager.instance();
                  manager.checkConnection();
               }
               reqInfo.put("err_code", "" + errCode);
               reqInfo.put("err_msg", errMessage);
               // Code 3 counts as sent but is not 0, so it still logs the exception metric next to
               // the success monitor.
               if (errCode != 0) {//上报异常情况
                  CtripActionLogUtil.logMetrics("o_imtcp_send_exception", tcpCostTime / 1000.0, reqInfo);
               }
               // Durations are logged in seconds: 1300 ms becomes 1.3.
               CtripActionLogUtil.logMonitor("o_imtcp_send_success", tcpCostTime / 1000.0, reqInfo);
               CtripActionLogUtil.logMonitor("o_im_http_send_success_tcpretry", httpCostTime / 1000.0, reqInfo);
            } else {
               logger.d("sendHttpMessage onFailure");
               // sendfail count + 1
               sendFailCount++;
               // Marks the stored record ERROR by partner and local id; the callback, if any, then
               // receives MessageSendStatus.ERROR with "net error".
               CTChatMessageDbStore.instance().
                  updateLocalMesssageExtendStatusForConversationAndLocalID(ctChatMessage.getPartnerJId(),
                     ctChatMessage.getLocalId(), MessageStatus.ERROR.getValue());
               if (finalCallback != null) {
                  ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                  finalCallback.onSent(ctChatMessage, MessageSendStatus.ERROR, "net error");
               }
               // The queue keeps draining after a failure, so one failed message does not hold
               // back the ones behind it.
               sendChatMessageQueue(doConnectionCheck);
               // Only the exception text goes into the metric; with no exception the field is
               // empty.
               reqInfo.put("error", exception != null ? exception.toString() : "");
               CtripActionLogUtil.logMonitor("o_imtcp_send_fail", tcpCostTime / 1000.0, reqInfo);
               CtripActionLogUtil.logMonitor("o_im_http_send_fail_tcpretry", httpCostTime / 1000.0, reqInfo);
            }
         }
      }, getSendMsgTimeout());
      // A synchronized list, because the response handler removes from it while new sends add to
      // it.
      if (requestTagList == null) {
         requestTagList = Collections.synchronizedList(new ArrayList<String>());
      }
      // Set after the request has been issued; the handler reads it through the shared array, as
      // described where the array is created.
      requestTag[0] = tag;
      requestTagList.add(tag);
   }


   private void writeLogIM(IMMessage chatMessage, String msgId, long httpStartTime,
                           long httpFinishTime, String transType) {
      // Builds a JSON trace with user info, ids, message type, the two times passed in and a
      // status string, and logs it; any exception while building or logging is swallowed.
      if (PatchProxy.proxy(new Object[]{chatMessage, msgId, new Long(httpStartTime), new Long(httpFinishTime), transType}, this, changeQuickRedirect, false, 7887, new Class[]{IMMessage.class, String.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
         return;
      }
      try {
         JSONObject jsobj = new JSONObject();
         jsobj.put("userinfo", CTChatLogWriteUtil.logUserInfo());
         jsobj.put("msgId", msgId);
         jsobj.put("msgType", MessageUtil.stringVaueOfMsgType(chatMessage));
         jsobj.put("beginTime", httpStartTime);
         jsobj.put("totalTime", httpFinishTime);
         jsobj.put("status", transType);
         CtripActionLogUtil.logTrace("im_native_sendmassegetime", jsobj.toString());
      } catch (Exception e) {
         //ignore
      }
   }

   /**
    * use for tcp connected to send typing message
    **/
   public void sendTypingMessageToUserId(String targetId, int inputStatus) {
      // Typing status is sent only over XMPP: when connected it goes at once; otherwise a connect
      // is started and its callback sends the status whatever error code it reports, with no HTTP
      // fallback and nothing reported to the caller.
      if (PatchProxy.proxy(new Object[]{targetId, new Integer(inputStatus)}, this, changeQuickRedirect, false, 7888, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendTypingStatus in... & targetId = " + targetId + ", inputStatus = " + inputStatus);
      try {
         final IMXMPPManager xmppManager = IMConnectManager.instance().getXmppManager(true);
         // Checks isConnected, not isConnectionInited as the chat route does, so a connection that
         // is still being set up takes the reconnect branch.
         if (IMConnectManager.instance().isConnected()) {// maybe connectting
            xmppManager.sendTypingMessageToUserId(targetId, inputStatus);
         } else {
            IMConnectionService ictService = (IMConnectionService) IMSDK.getService(IMConnectionService.class);
            ictService.connect(false, new IMResultCallBack() {
               @Override
               public void onResult(ErrorCode errorCode, Object data, Exception exception) {
                  if (PatchProxy.proxy(new Object[]{errorCode, data, exception}, this, changeQuickRedirect, false, 7911, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
                     return;
                  }
                  try {
                     xmppManager.sendTypingMessageToUserId(targetId, inputStatus);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            });
         }
      } catch (Exception e) {
         e.printStackTrace();

      }
   }

   /**
    * send revoke message
    */
   public void revokeMessage(final IMMessage chatMessage, final IMResultCallBack<IMMessage> resultCallBack) {
      // Revokes a message the server has acknowledged; a null message or messageId "-1" fails at
      // once with an EXCEPTION result and no request.
      if (PatchProxy.proxy(new Object[]{chatMessage, resultCallBack}, this, changeQuickRedirect, false, 7889, new Class[]{IMMessage.class, IMResultCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      if (chatMessage == null || chatMessage.getMessageId().equals("-1")) {
         if (resultCallBack != null) {
            resultCallBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, chatMessage, new Exception("message param error"));
         }
         return;
      }
      String httpUrl = IMUrlConfig.getRevokeMessageURL();
      HashMap<String, Object> mDicRequestParams = new HashMap<>();
      mDicRequestParams.put("messageId", chatMessage.getMessageId());
      mDicRequestParams.put("partnerId", chatMessage.getPartnerJId());
      // Only GROUP_CHAT maps to "groupchat"; every other conversation type is revoked as "chat".
      boolean isGroupChat = chatMessage.getConversationType() == ConversationType.GROUP_CHAT ? true : false;
      mDicRequestParams.put("chatType", isGroupChat ? "groupchat" : "chat");
      IMHttpClientManager.instance().asyncPostRequest(httpUrl, mDicRequestParams, new IMResultCallBack() {
         @Override
         public void onResult(ErrorCode errorCode, Object data, Exception exception) {
            if (PatchProxy.proxy(new Object[]{errorCode, data, exception}, this, changeQuickRedirect, false, 7913, new Class[]{ErrorCode.class, Object.class, Exception.class}, Void.TYPE).isSupported) {
               return;
            }
            onResult(errorCode, (JSONObject) data, exception);
         }

         public void onResult(ErrorCode errorCode, JSONObject jsonObject, Exception exception) {
            if (PatchProxy.proxy(new Object[]{errorCode, jsonObject, exception}, this, changeQuickRedirect, false, 7912, new Class[]{ErrorCode.class, JSONObject.class, Exception.class}, Void.TYPE).isSupported) {
               return;
            }
            // Only a SUCCESS code marks the stored record MINEREVOKE by server message id and sets
            // SELF_REVOKE on the object; the callback gets the raw code and exception in every
            // case.
            if (errorCode == ErrorCode.SUCCESS) {
               CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(chatMessage.getPartnerJId(), chatMessage.getMessageId(), MessageStatus.MINEREVOKE.getValue());
               chatMessage.setSendStatus(MessageSendStatus.SELF_REVOKE);
            }
            if (resultCallBack != null) {
               resultCallBack.onResult(errorCode, chatMessage, exception);
            }
         }
      }, 15000);
   }

/** type all messages **/

   public void sendCardMessage(IMMessage sendCard, IMSendMessageCallBack resultCallback) {
      // Validates the card, then either sends it as is (no image) or uploads its image first. A
      // null message or content ends with an ERROR callback only; the store is not touched.
      if (PatchProxy.proxy(new Object[]{sendCard, resultCallback}, this, changeQuickRedirect, false, 7890, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendCardMessage in...");
      if (sendCard == null) {
         logger.e("sendCardMessage exception with null message");
         if (resultCallback != null) {
            resultCallback.onSent(sendCard, MessageSendStatus.ERROR, "illegal message : message can't be null.");
         }
         return;
      }

      IMCardMessage contentCard = (IMCardMessage) sendCard.getContent();
      if (contentCard == null) {
         logger.e("sendCardMessage exception with null message content");
         if (resultCallback != null) {
            resultCallback.onSent(sendCard, MessageSendStatus.ERROR, "illegal message content  : message content " +
               "can't be null.");
         }
         return;
      }
      String base64ImageStr = contentCard.getImageBase64();
      // An empty image string means nothing to upload, so the card goes straight to the TCP route.
      if (TextUtils.isEmpty(base64ImageStr)) {
         sendMessageWithTcpPipe(sendCard, resultCallback);
      } else {
         if (base64ImageStr.startsWith("file://")) {
            base64ImageStr = base64ImageStr.substring(7);
         }
         uploadAndSendCarMessage(sendCard, base64ImageStr, resultCallback);
      }
   }

   private void uploadAndSendCarMessage(final IMMessage cardMessage, final String base64ImageStr, final
   IMSendMessageCallBack resultCallback) {
      if (PatchProxy.proxy(new Object[]{cardMessage, base64ImageStr, resultCallback}, this, changeQuickRedirect, false, 7891, new Class[]{IMMessage.class, String.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("uploadAndSendCarMessage in...");
      // process only logs; complete decides the outcome. Every failure path sets ERROR, reports it
      // through resultCallback and marks the stored record ERROR.
      CosManager.instance().uploadImageFile(base64ImageStr, new CtripFileUploader.UploadFileListCallBack() {
         @Override
         public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7914, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
               return;
            }
            logger.d("uploadAndSendCarMessage & uploadImage process--uploadResult-" + uploadResultInfo.uploadSuccess);
         }

         @Override
         public void complete(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7915, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
               return;
            }
            logger.d("uploadAndSendCarMessage & uploadImage  complete--infoList-");
            if (uploadResultInfo != null) {
               try {
                  if (uploadResultInfo.uploadSuccess) {
                     // These return values are not used; an exception from either call still sends
                     // the card down the failure branch below.
                     ImageUtil.getImageOpts(base64ImageStr);
                     ImageUtil.getThumbnailSizeForServer(base64ImageStr);
                     String servicePath = uploadResultInfo.remoteFilePath;
                     logger.d("uploadPicture complete and servicePath---" + servicePath);
                     IMCardMessage cardContentNew = (IMCardMessage) cardMessage.getContent();
                     // Both the shown image URL and the click target become the uploaded remote
                     // path.
                     cardContentNew.setImageUrl(servicePath);
                     cardContentNew.setClickUrl(servicePath);
                     cardMessage.setContent(cardContentNew);
                     // Sent first and then written to the store, so the stored copy carries the
                     // remote image URL.
                     sendMessageWithTcpPipe(cardMessage, resultCallback);
                     /**本地落地**/
                     CTChatMessageDbStore.instance().insertMessage(cardMessage);
                  } else {
                     logger.d("uploadPicture onFailure:--uploadResultInfo" + ".uploadResult: false");
                     cardMessage.setSendStatus(MessageSendStatus.ERROR);
                     resultCallback.onSent(cardMessage, MessageSendStatus.ERROR, "uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                     doSendMessageFailed(cardMessage);
                  }
               } catch (Exception e) {
                  logger.d("uploadPicture onFailure:--" + "parse image upload exception:");
                  cardMessage.setSendStatus(MessageSendStatus.ERROR);
                  resultCallback.onSent(cardMessage, MessageSendStatus.ERROR, "uploadPicture onFailure:--" + "parse image upload exception:");
                  doSendMessageFailed(cardMessage);
               }
            } else {
               logger.d("uploadPicture onFailure: image upload return " + "null list");
               cardMessage.setSendStatus(MessageSendStatus.ERROR);
               resultCallback.onSent(cardMessage, MessageSendStatus.ERROR, "uploadPicture onFailure: image upload return " + "null list");
               doSendMessageFailed(cardMessage);
            }

         }
      });
   }


/**
 * type image message
 */
   public void sendImageMessage(IMMessage sendImg, IMSendMessageCallBack resultCallback) {
      if (PatchProxy.proxy(new Object[]{sendImg, resultCallback}, this, changeQuickRedirect, false, 7892, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendImageMessage in...");
      if (sendImg == null) {
         logger.e("sendImageMessage exception with null message");
         if (resultCallback != null) {
            resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "illegal message : message can't be null.");
         }
         return;
      }
      IMImageMessage contentImg = (IMImageMessage) sendImg.getContent();
      if (contentImg == null) {
         logger.e("sendCardMessage exception with null message content");
         if (resultCallback != null) {
            resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "illegal message content  : message content " +
               "can't be null.");
         }
         return;
      }
      String onlineImageUrl = contentImg.getImageUrl();
      String onlineThumbUrl = contentImg.getThumbUrl();
      /**whether online image and thumb urls are valid**/
      if (!TextUtils.isEmpty(onlineImageUrl) && StringUtil.isUrl(onlineImageUrl)
         && !TextUtils.isEmpty
         (onlineThumbUrl) && StringUtil.isUrl(onlineThumbUrl)) {
         logger.d("valid online image , just send message directly");
         // Both remote URLs pass the URL check, so nothing is uploaded and the message goes
         // straight to the TCP route.
         sendMessageWithTcpPipe(sendImg, resultCallback);
      } else {
         logger.d("invalid online image , check whether need upload image");
         String onlineOrigin = contentImg.getImageUrl();
         String onlineThumb = contentImg.getThumbUrl();
         String localImageOrigin = contentImg.getImagePath();
         if (!TextUtils.isEmpty(onlineOrigin)) {
            logger.d("imageMessageContent's online imageUrl is not null");
            if (onlineOrigin.startsWith("file://")) {
               logger.d("start upload image");
               // SENDING is reported before the upload starts; the final state comes later from
               // the upload callback or the send.
               resultCallback.onSent(sendImg, MessageSendStatus.SENDING, "sending...");
               String localImagePath = onlineOrigin.substring(7);
               String thumbPath = onlineThumb.substring(7);
               uploadAndSendImageMessage(sendImg, localImagePath, thumbPath, resultCallback);

            } else {
               try {
                  logger.d("send message directly");
                  resultCallback.onSent(sendImg, MessageSendStatus.SENDING, "sending...");
                  // An empty or "-1" local id stops here after SENDING was reported, with no send
                  // and no error callback.
                  if (TextUtils.isEmpty(sendImg.getLocalId()) || "-1".equals(sendImg.getLocalId())) {
                     return;
                  }
                  sendMessageWithTcpPipe(sendImg, resultCallback);
               } catch (Exception e) {
                  logger.e("throw exception; message = " + e.getMessage());
                  sendImg.setSendStatus(MessageSendStatus.ERROR);
                  resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "sendMessage onFailure:--exception:" + e.getMessage());
                  doSendMessageFailed(sendImg);
               }
            }
         } else {

            // With no image URL and no local path there is nothing to send: ERROR is reported and
            // the stored record is marked failed.
            if (TextUtils.isEmpty(localImageOrigin)) {
               logger.d("both online imageUrl and localImagePath is invalid");
               sendImg.setSendStatus(MessageSendStatus.ERROR);
               resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "图片地址为空");
               //图片地址为空 更新消息状态为发送失败
               doSendMessageFailed(sendImg);
            } else {
               logger.d("imageMessageContent's localImagePath is not null");
               //生成缩略图地址和限制大小图片地址
               String currentTimeMillis = String.valueOf(System.currentTimeMillis());
               // The same millisecond stamp names both generated files, e.g. stamp 12345 gives
               // thumbnail_img_12345.jpg and upload_img_12345.jpg under ImageUtil.FOLDER_PATH.
               String localImagePath = localImageOrigin;
               String originMediaType = ImageUtil.getMediaType(localImagePath);
               String thumbName = ImageUtil.FOLDER_PATH + "thumbnail_img_" + currentTimeMillis + ".jpg";
               String uploadName = ImageUtil.FOLDER_PATH + "upload_img_" + currentTimeMillis + ".jpg";
               String thumbnailImagePath;
               // A GIF, by media type, is used as is for the thumbnail, with no orientation copy;
               // other images get a generated thumbnail that keeps the source's orientation tag.
               if (originMediaType != null && originMediaType.endsWith("image/gif")) {
                  thumbnailImagePath = localImagePath;
               } else {
                  thumbnailImagePath = ImageUtil.createThumbnail(localImagePath, thumbName);
                  /**保留原图EXIF方向信息**/
                  restoreExifOrientation(localImagePath, thumbnailImagePath);
               }
               /**压缩到200k以内**/
               String uploadImagePath;
               // Same GIF test for the upload file; others are re-encoded with a limit of 200 *
               // 1024 = 204800 bytes and keep the source's orientation tag.
               if (originMediaType != null && originMediaType.endsWith("image/gif")) {
                  uploadImagePath = localImagePath;
               } else {
                  uploadImagePath = ImageUtil.createUploadImage(localImagePath, uploadName, 200 * 1024);
                  restoreExifOrientation(localImagePath, uploadImagePath);
               }

               //生成实际展示长宽
               BitmapFactory.Options imageOpts = ImageUtil.getImageOpts(thumbnailImagePath);
               // EXIF orientation 6 and 8 are the 90 and 270 degree rotations, so a 4000x3000
               // thumbnail is stored as 3000x4000; an unreadable file leaves the sizes as decoded.
               try {
                  /**旋转90/270度的图片交换宽高**/
                  ExifInterface ei = new ExifInterface(thumbnailImagePath);
                  int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                  if (orientation == 6 || orientation == 8) {
                     int width = imageOpts.outWidth;
                     imageOpts.outWidth = imageOpts.outHeight;
                     imageOpts.outHeight = width;
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               }
               // The same content object is edited in place and set back on the message.
               IMImageMessage imageMessageContent = contentImg;
               imageMessageContent.setThumbUrl("file://" + thumbnailImagePath);
               imageMessageContent.setImageUrl("file://" + uploadImagePath);
               imageMessageContent.setImagePath(uploadImagePath);
               imageMessageContent.setThumbPath(thumbnailImagePath);
               imageMessageContent.setThumbWidth(imageOpts.outWidth);
               imageMessageContent.setThumbHeight(imageOpts.outHeight);
               sendImg.setContent(imageMessageContent);
               /**本地落地**/
               if (CTChatMessageDbStore.instance().insertMessage(sendImg)) {
                  // Stored before the upload starts, so a failed upload has a record for
                  // doSendMessageFailed to mark; a failed insert stops here with ERROR and no
                  // upload.
                  logger.d("sending message");
                  resultCallback.onSent(sendImg, MessageSendStatus.SENDING, "sending...");
                  uploadAndSendImageMessage(sendImg, uploadImagePath, thumbnailImagePath, resultCallback);
               } else {
                  logger.d("insert message to local db failed");
                  sendImg.setSendStatus(MessageSendStatus.ERROR);
                  resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "insert local db failed");
                  doSendMessageFailed(sendImg);
               }
            }
         }

      }
   }

   /**
    * 保留原图EXIF方向信息
    */
   private void restoreExifOrientation(String originFile, String
      currentFile) {
      if (PatchProxy.proxy(new Object[]{originFile, currentFile}, this, changeQuickRedirect, false, 7893, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
         return;
      }
      // Copies only the orientation tag from the source file into the new file and rewrites the
      // new file's attributes; an IO error is printed and the new file keeps whatever tag it had.
      try {
         ExifInterface currentExifInterface = new ExifInterface(currentFile);
         ExifInterface originExifInterface = new ExifInterface(originFile);
         String value = originExifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
         currentExifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, value);
         currentExifInterface.saveAttributes();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   private void uploadAndSendImageMessage(final IMMessage sendImg, final String
      localImageOrigin, final String localImageThumb, final IMSendMessageCallBack resultCallback) {
      if (PatchProxy.proxy(new Object[]{sendImg, localImageOrigin, localImageThumb, resultCallback}, this, changeQuickRedirect, false, 7894, new Class[]{IMMessage.class, String.class, String.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("uploadAndSendImageMessage in...");
      // Only the upload copy is sent to storage; the thumbnail stays local and serves only for its
      // size string and later deletion.
      CosManager.instance().uploadImageFile(localImageOrigin, new
         CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
               if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7916, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
                  return;
               }
               logger.d("uploadAndSendImageMessage & uploadImage process--uploadResult-" + uploadResultInfo.uploadSuccess);

            }

            @Override
            public void complete(CtripFileUploader.UploadResultInfo uploadResultInfo) {
               if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7917, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
                  return;
               }
               if (uploadResultInfo != null) {
                  try {
                     logger.d("uploadAndSendImageMessage: uploadResultInfo: " + uploadResultInfo
                        .uploadSuccess);
                     if (uploadResultInfo.uploadSuccess) {
                        String thumbUrl = null;
                        String servicePath = uploadResultInfo.remoteFilePath;
                        // The thumb URL is the remote path with the size string put before the
                        // last dot: "a/b.jpg" with size string S becomes "a/bS.jpg"; a path with
                        // no dot leaves thumbUrl null.
                        if (!TextUtils.isEmpty(servicePath) && !TextUtils.isEmpty(servicePath) && servicePath.contains(".")) {
                           int index = servicePath.lastIndexOf(".");
                           String sizeForServer = ImageUtil.getThumbnailSizeForServer(localImageThumb);
                           thumbUrl = servicePath.substring(0, index) + sizeForServer + servicePath.substring(index);
                           //缩略图结构生成
                        }

                        IMImageMessage imageContent = (IMImageMessage) sendImg.getContent();
                        imageContent.setImageUrl(servicePath);
                        imageContent.setThumbUrl(thumbUrl);
                        sendImg.setContent(imageContent);
                        // The remote URLs are set before sending, and the store insert after it
                        // saves the message with those URLs.
                        sendMessageWithTcpPipe(sendImg, resultCallback);
                        CTChatMessageDbStore.instance().insertMessage(sendImg);
                        // The local upload and thumb files are deleted only after a successful
                        // upload, and only those made under ImageUtil.FOLDER_PATH. A GIF, or a
                        // thumbnail that could not be written, is the user's own file and is kept.
                        if (localImageOrigin.startsWith(ImageUtil.FOLDER_PATH)) {
                           FileUtil.deleteFile(localImageOrigin);
                        }
                        if (localImageThumb.startsWith(ImageUtil.FOLDER_PATH)) {
                           FileUtil.deleteFile(localImageThumb);
                        }
                     } else {
                        // Upload failures set ERROR, call resultCallback and mark the stored
                        // record ERROR; the local files are left in place.
                        sendImg.setSendStatus(MessageSendStatus.ERROR);
                        resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "uploadResultInfo" +
                           ": false");
                        doSendMessageFailed(sendImg);
                     }
                  } catch (Exception e) {
                     logger.d("uploadPicture onFailure:--" + "parse image upload exception:" + e);
                     sendImg.setSendStatus(MessageSendStatus.ERROR);
                     resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "parse image upload exception: " + e);
                     doSendMessageFailed(sendImg);
                  }
               } else {
                  sendImg.setSendStatus(MessageSendStatus.ERROR);
                  resultCallback.onSent(sendImg, MessageSendStatus.ERROR, "uploadResultInfo is " +
                     "null");
                  doSendMessageFailed(sendImg);
               }

            }
         });
   }

   /**
    * 更新message发送失败的状态
    */
   private void doSendMessageFailed(IMMessage message) {
      if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7895, new Class[]{IMMessage.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("doSendMessageFailed in ...");
      // Only the stored record is changed, matched by partner and local id; the message object and
      // any callback are left to the caller.
      CTChatMessageDbStore.instance().
         updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(), message.getLocalId(), MessageStatus.ERROR.getValue());

   }

   /**
    * type audio message
    **/
   public void sendAudioMessage(IMMessage sendMessage, IMSendMessageCallBack resultCallback) {
      // Checks run in order: message, content, positive duration, remote URL, local path; the
      // first that settles the case ends the method.
      if (PatchProxy.proxy(new Object[]{sendMessage, resultCallback}, this, changeQuickRedirect, false, 7896, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendAudioMessage in...");
      if (sendMessage == null) {
         logger.e("sendAudioMessage exception with null message");
         if (resultCallback != null) {
            resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "illegal message : message can't be null.");
         }
         return;
      }
      IMAudioMessage contentAudio = (IMAudioMessage) sendMessage.getContent();
      if (contentAudio == null) {
         logger.e("sendCardMessage exception with null message content");
         if (resultCallback != null) {
            resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "illegal message content  : message content " +
               "can't be null.");
         }
         return;
      }
      // A duration of 0 or less fails without any upload and marks the stored record failed.
      if (contentAudio.getDuration() <= 0) {
         logger.d("音频时间 <= 0");
         resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "音频时间<=0");
         doSendMessageFailed(sendMessage);
         return;
      }
      String audioOnlineUrl = contentAudio.getUrl();
      // A valid remote URL means the audio is already uploaded, so it is sent directly.
      if (!TextUtils.isEmpty(audioOnlineUrl) && StringUtil.isUrl(audioOnlineUrl)) {
         logger.d("valid audio online url and duration, send message directly。");
         sendMessageWithTcpPipe(sendMessage, resultCallback);
      } else {
         //check local url
         String localVoicePath = contentAudio.getPath();
         // No remote URL and no local path: the message fails and the stored record is marked
         // ERROR.
         if (TextUtils.isEmpty(localVoicePath)) {
            logger.d("both audio online and local url invalid");
            resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(sendMessage);
         } else {
            uploadAndSendAudioMessage(sendMessage, resultCallback);
         }
      }

   }

   private void uploadAndSendAudioMessage(final IMMessage message, final IMSendMessageCallBack
      callBack) {
      if (PatchProxy.proxy(new Object[]{message, callBack}, this, changeQuickRedirect, false, 7897, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("uploadAndSendAudioMessage in...");
      IMAudioMessage audioMessageContent = (IMAudioMessage) message.getContent();
      String audioLocalUrl = audioMessageContent.getPath();
      // As with the card image, process only logs and complete carries the result.
      CosManager.instance().uploadVoiceFileList(audioLocalUrl, new CtripFileUploader.UploadFileListCallBack() {

         @Override
         public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            boolean uploadResult;
            if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7918, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
               return;
            }
            uploadResult = uploadResultInfo.uploadSuccess;
            logger.d("uploadAndSendAudioMessage & uploadVoice process--uploadResult-" + uploadResult);
         }

         @Override
         public void complete(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            String servicePath;
            if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7919, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
               return;
            }
            if (uploadResultInfo != null) {
               logger.d("uploadAndSendAudioMessage & uploadVoice complete--infoList-");
               try {
                  boolean uploadResult = uploadResultInfo.uploadSuccess;
                  if (uploadResult) {
                     servicePath = uploadResultInfo.remoteFilePath;
                     IMAudioMessage imAudioMessage = (IMAudioMessage) message.getContent();
                     imAudioMessage.setUrl(servicePath);
                     // The file name is taken from the remote path, not from the local file.
                     imAudioMessage.setFileName(FileUtil.getFileName(servicePath));
                     logger.d("uploadVoice complete and servicePath---" + servicePath);
                     message.setContent(imAudioMessage);
                     sendMessageWithTcpPipe(message, callBack);
                     /**本地落地**/
                     CTChatMessageDbStore.instance().insertMessage(message);
                  } else {
                     logger.d("uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                     message.setSendStatus(MessageSendStatus.ERROR);
                     callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                     doSendMessageFailed(message);
                  }
               } catch (Exception e) {
                  logger.d("uploadVoice onFailure:--" + "exception:" + e.getMessage());
                  message.setSendStatus(MessageSendStatus.ERROR);
                  callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure:--exception:" + e.getMessage());
                  doSendMessageFailed(message);
               }
            } else {
               logger.d("uploadAudio onFailure: audio upload return null list");
               message.setSendStatus(MessageSendStatus.ERROR);
               callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
               doSendMessageFailed(message);
            }

         }
      });
   }

   /**
    * type file message
    **/
   public void sendFileMessage(IMMessage sendMessage, IMSendMessageCallBack resultCallback) {
      // Same order of checks as audio, with file size taking the place of duration.
      if (PatchProxy.proxy(new Object[]{sendMessage, resultCallback}, this, changeQuickRedirect, false, 7898, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendFileMessage in...");
      if (sendMessage == null) {
         logger.e("sendFileMessage exception with null message");
         if (resultCallback != null) {
            resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "illegal message : message can't be null.");
         }
         return;
      }
      IMFileMessage contentFile = (IMFileMessage) sendMessage.getContent();
      if (contentFile == null) {
         logger.e("sendFileMessage exception with null message content");
         if (resultCallback != null) {
            resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "illegal message content  : message content " +
               "can't be null.");
         }
         return;
      }
      // A size of 0 or less fails before any upload and marks the stored record failed.
      if (contentFile.getFileSize() <= 0) {
         logger.d("文件size <= 0");
         resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "文件size <= 0");
         doSendMessageFailed(sendMessage);
         return;
      }
      String fileUrl = contentFile.getFileUrl();
      // A remote URL that passes the URL check means the file is already uploaded, so it is sent
      // directly.
      if (!TextUtils.isEmpty(fileUrl) && StringUtil.isUrl(fileUrl)) {
         logger.d("valid file online url and duration, send message directly。");
         sendMessageWithTcpPipe(sendMessage, resultCallback);
      } else {
         //check local url
         String localFilePath = contentFile.getFilePath();
         if (TextUtils.isEmpty(localFilePath)) {
            logger.d("both audio online and local url invalid");
            resultCallback.onSent(sendMessage, MessageSendStatus.ERROR, "音频时间<=0");
            doSendMessageFailed(sendMessage);
         } else {
            uploadAndSendFileMessage(sendMessage, resultCallback);
         }
      }

   }

   /**
    * 上传、发送文件消息
    */
   private void uploadAndSendFileMessage(final IMMessage message, final IMSendMessageCallBack
      callBack) {
      if (PatchProxy.proxy(new Object[]{message, callBack}, this, changeQuickRedirect, false, 7899, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("uploadAndSendFileMessage in...");
      IMFileMessage fileMessageContent = (IMFileMessage) message.getContent();
      String fileLocalPath = fileMessageContent.getFilePath();
      // For office files the result is handled in process, and complete is left empty.
      CtripFileUploader.UploadFileListCallBack uploadFileListCallBack = new CtripFileUploader.UploadFileListCallBack() {
         @Override
         public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7920, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
               return;
            }
            // The upload entry is cleared before the result is read, so success and failure both
            // end the uploading state and post an event with false.
            updateUploadStatus(message.getLocalId(), false, null);
            if (uploadResultInfo.uploadSuccess) {
               String servicePath = uploadResultInfo.remoteFilePath;
               logger.d("uploadAndSendFileMessage complete and servicePath---" +
                  servicePath);
               IMFileMessage fileContent = (IMFileMessage) message.getContent();
               fileContent.setFileUrl(servicePath);
               message.setContent(fileContent);
               // On success the remote URL is set before sending, then the message is stored.
               sendMessageWithTcpPipe(message, callBack);
               /**本地落地**/
               CTChatMessageDbStore.instance().insertMessage(message);
            } else {
               message.setSendStatus(MessageSendStatus.ERROR);
               callBack.onSent(message, MessageSendStatus.ERROR, "uploadAndSendFileMessage onFailure:--uploadResultInfo.uploadResult: false");
               doSendMessageFailed(message);
            }

         }

         @Override
         public void complete(CtripFileUploader.UploadResultInfo uploadResultInfo) {
         }
      };

      // If an upload for this local id is already registered with a live uploader, only its
      // callback is swapped, so a repeat send gets the result of the running upload instead of
      // starting a second one.
      if (isUploading(message.getLocalId())) {
         CtripFileUploader uploader = getCurrentInstance(message.getLocalId());
         if (uploader != null) {
            logger.d("uploadAndSendFileMessage & updateCallBack");
            uploader.updateCallBack(uploadFileListCallBack);
            return;
         }
      }
      // A new upload is registered under the local id right after it starts, which is what lets
      // the check above find it.
      CtripFileUploader uploader = CosManager.instance().uploadOfficeFileList(fileLocalPath, uploadFileListCallBack);
      updateUploadStatus(message.getLocalId(), true, uploader);
   }

   /* 更新文件上传状态并通知UI */
   public static void updateUploadStatus(String clientMsgID, boolean isUploading, CtripFileUploader uploader) {
      if (PatchProxy.proxy(new Object[]{clientMsgID, new Byte(isUploading ? (byte) 1 : (byte) 0), uploader}, null, changeQuickRedirect, true, 7900, new Class[]{String.class, Boolean.TYPE, CtripFileUploader.class}, Void.TYPE).isSupported) {
         return;
      }
      // Empty or "-1" ids are ignored entirely, with no event and no registry change.
      if (TextUtils.isEmpty(clientMsgID) || "-1".equals(clientMsgID)) return;
      // The event goes out before the registry is changed below.
      EventBus.getDefault().post(new IMFileUploadEvent(clientMsgID, isUploading));
      if (fileUploadingList == null) {
         fileUploadingList = new ArrayList<>();
      }
      if (fileUploadingInstance == null) {
         fileUploadingInstance = new HashMap<>();
      }
      // An id is listed once however often it starts; the uploader entry is replaced each time.
      if (isUploading) {
         if (!fileUploadingList.contains(clientMsgID)) {
            fileUploadingList.add(clientMsgID);
         }
         fileUploadingInstance.put(clientMsgID, uploader);
      } else {
         fileUploadingList.remove(clientMsgID);
         fileUploadingInstance.remove(clientMsgID);
      }
   }

   /**
    * Static upload registry shared by all instances and left untouched by reset; it maps local id
    * to its running uploader, while fileUploadingList holds the ids in progress.
    */
   public static Map<String, CtripFileUploader> fileUploadingInstance;
   public static List<String> fileUploadingList;

   public static CtripFileUploader getCurrentInstance(String clientMsgID) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clientMsgID}, null, changeQuickRedirect, true, 7901, new Class[]{String.class}, CtripFileUploader.class);
      if (proxyResult.isSupported) {
         return (CtripFileUploader) proxyResult.result;
      }
      // Empty or "-1" ids and ids with no entry all give null, so callers must treat null as
      // "start a new upload".
      if (TextUtils.isEmpty(clientMsgID) || clientMsgID.equals("-1")) {
         return null;
      }
      if (fileUploadingInstance != null && fileUploadingInstance.containsKey(clientMsgID)) {
         return fileUploadingInstance.get(clientMsgID);
      }
      return null;
   }

   public static boolean isUploading(String clientMsgID) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clientMsgID}, null, changeQuickRedirect, true, 7902, new Class[]{String.class}, Boolean.TYPE);
      if (proxyResult.isSupported) {
         return ((Boolean) proxyResult.result).booleanValue();
      }
      // Same id filter as updateUploadStatus; an id counts as uploading only while
      // updateUploadStatus has listed it and not yet removed it.
      if (TextUtils.isEmpty(clientMsgID) || "-1".equals(clientMsgID)) {
         return false;
      }
      return fileUploadingList != null && fileUploadingList.contains(clientMsgID);
   }

   /**
    * type video message
    **/
   public void sendVideoMessage(IMMessage videoMessage, IMSendMessageCallBack callBack) {
      if (PatchProxy.proxy(new Object[]{videoMessage, callBack}, this, changeQuickRedirect, false, 7903, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("sendVideoMessage in...");
      // isLegalVideoMessage reports its own failures through the callback, so a false result just
      // ends the method here.
      if (isLegalVideoMessage(videoMessage, callBack)) {
         IMVideoMessage content = (IMVideoMessage) videoMessage.getContent();
         if (isVideoUploaded(content)) {
            logger.d("valid file online url and duration, send message directly");
            sendMessageWithTcpPipe(videoMessage, callBack);
         } else {
            if (TextUtils.isEmpty(content.getPath())) {
               logger.d("both audio online and local url invalid");
               callBack.onSent(videoMessage, MessageSendStatus.ERROR, "empty local video path");
               doSendMessageFailed(videoMessage);
            } else {
               uploadAndSendVideoMessage(videoMessage, callBack);
            }
         }
      }
   }

   private boolean isVideoUploaded(IMVideoMessage content) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 7904, new Class[]{IMVideoMessage.class}, Boolean.TYPE);
      if (proxyResult.isSupported) {
         return ((Boolean) proxyResult.result).booleanValue();
      }
      // A video counts as uploaded when its URL is non-empty and passes the URL check; the local
      // path is not consulted.
      String videoOnlineUrl = content.getUrl();
      return !TextUtils.isEmpty(videoOnlineUrl) && StringUtil.isUrl(videoOnlineUrl);
   }

   private boolean isLegalVideoMessage(IMMessage videoMessage, IMSendMessageCallBack callBack) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoMessage, callBack}, this, changeQuickRedirect, false, 7905, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Boolean.TYPE);
      if (proxyResult.isSupported) {
         return ((Boolean) proxyResult.result).booleanValue();
      }
      // The null-message case calls back with null, since there is no message to report.
      if (videoMessage == null) {
         logger.e("sendVideoMessage exception with null message");
         if (callBack != null) {
            callBack.onSent(null, MessageSendStatus.ERROR, "illegal message: message can't be null.");
         }
         return false;
      }
      IMVideoMessage contentVideo = (IMVideoMessage) videoMessage.getContent();
      if (contentVideo == null) {
         logger.e("sendVideoMessage exception with null message content");
         if (callBack != null) {
            callBack.onSent(videoMessage, MessageSendStatus.ERROR, "illegal message content: message content " +
               "can't be null.");
         }
         return false;
      }
      // Of the checks here, only size 0 or less also marks the stored record ERROR; the null cases
      // report through the callback only.
      if (contentVideo.getSize() <= 0) {
         logger.d("file size <= 0");
         callBack.onSent(videoMessage, MessageSendStatus.ERROR, "file size <= 0");
         doSendMessageFailed(videoMessage);
         return false;
      }
      return true;
   }

   private void uploadAndSendVideoMessage(final IMMessage message, final IMSendMessageCallBack
      callBack) {
      if (PatchProxy.proxy(new Object[]{message, callBack}, this, changeQuickRedirect, false, 7906, new Class[]{IMMessage.class, IMSendMessageCallBack.class}, Void.TYPE).isSupported) {
         return;
      }
      logger.d("uploadAndSendVideoMessage in...");
      IMVideoMessage videoMessageContent = (IMVideoMessage) message.getContent();
      String videoLocalUrl = videoMessageContent.getPath();
      // Same registry pattern as file messages: process carries the result and clears the upload
      // entry, and complete is empty.
      CtripFileUploader.UploadFileListCallBack uploadFileListCallBack = new CtripFileUploader.UploadFileListCallBack() {
         @Override
         public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
            if (PatchProxy.proxy(new Object[]{uploadResultInfo}, this, changeQuickRedirect, false, 7921, new Class[]{CtripFileUploader.UploadResultInfo.class}, Void.TYPE).isSupported) {
               return;
            }
            updateUploadStatus(message.getLocalId(), false, null);
            if (uploadResultInfo.uploadSuccess) {
               String servicePath = uploadResultInfo.remoteFilePath;
               logger.d("uploadAndSendVideoMessage complete and servicePath---" + servicePath);
               IMVideoMessage videoContent = (IMVideoMessage) message.getContent();
               videoContent.setUrl(uploadResultInfo.remoteFilePath);
               // The cover is the configured cover base with the returned cover value appended:
               // base "B" and cover "c.jpg" give "Bc.jpg".
               videoContent.setCover(IMUrlConfig.getVideoCoverUrl() + uploadResultInfo.coverUrl);
               message.setContent(videoContent);
               sendMessageWithTcpPipe(message, callBack);
               /**本地落地**/
               CTChatMessageDbStore.instance().insertMessage(message);
            } else {
               message.setSendStatus(MessageSendStatus.ERROR);
               callBack.onSent(message, MessageSendStatus.ERROR, "uploadResultInfo.uploadResult: false");
               doSendMessageFailed(message);
            }

         }

         @Override
         public void complete(CtripFileUploader.UploadResultInfo uploadResultInfo) {
         }
      };

      // A running upload for this local id gets the new callback instead of a second upload, as
      // for files.
      if (isUploading(message.getLocalId())) {
         CtripFileUploader uploader = getCurrentInstance(message.getLocalId());
         if (uploader != null) {
            logger.d("uploadAndSendVideoMessage & updateCallBack");
            uploader.updateCallBack(uploadFileListCallBack);
            return;
         }
      }
      // The local id is passed to uploadVideo as well, and the returned uploader is registered
      // under that id.
      CtripFileUploader uploader = CosManager.instance().uploadVideo(videoLocalUrl, message.getLocalId(), uploadFileListCallBack);
      updateUploadStatus(message.getLocalId(), true, uploader);
   }
}
