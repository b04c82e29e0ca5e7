// Stand-in for the maker's com.ctrip.implus.lib.logtrace.ImLogTrace (not in the first commit), written by this project.
package com.ctrip.implus.lib.logtrace;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.business.videoupload.bean.VideoUploadTaskInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import im.request.ApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;

/**
 * IM 日志打点
 */
public class ImLogTrace {
    /**
     * Event keys. Whether they start with "b_" or "o_" or are all digits, they are passed
     * unchanged as the event name to LogTraceAgent, UBTLogUtil or traceEvent. Changing a value
     * changes the name that every caller's events are sent under.
     */
    private static final String FILTERED_MESSAGE = "b_dorlevio_filtered_message";
    /**
     * Sent by logVideoUpload through LogTraceAgent.trace.
     */
    private static final String VIDEO_UPLOAD = "188505";
    /**
     * Sent by logLoginInfo, with the fields that addLoginParams adds.
     */
    private static final String EVENT_LOGIN_INFO = "103773";

    /**
     * Parameter keys. Several share one string: BIZTYPE, BIZ_CONTENT and QUICK_REPLY_BIZTYPE are
     * all "biztype", and MSG_ID and MESSAGE_ID are both "messageId". A put under one of them
     * replaces a value put under another in the same map.
     */
    private static final String BIZTYPE = "biztype";
    private static final String QUESTION_CONTENT = "inputcontent";
    private static final String QUESTION = "question";
    private static final String QUESTION_ORDER = "questionorder";
    private static final String CHANNEL = "channel";
    private static final String SDK_VERSION = "SDKVersion";
    private static final String APP_VERSION = "appVersion";
    private static final String VENDOR_AGENT = "vendoragent";
    private static final String BIZ_CONTENT = "biztype";
    /**
     * Holds different values depending on the method: a session id, a partner id
     * (logTranslateResult) or a group id (logMessageSuccessSource).
     */
    private static final String SESSION_ID = "sessionid";
    private static final String MSG_ID = "messageId";
    private static final String TRANSLATE_RESULT = "translateResult";
    private static final String MESSAGE_SOURCE = "source";
    private static final String LOCALE = "locale";
    /**
     * Logged as the text "true" or "false".
     */
    private static final String MESSAGE_SOURCE_RESULT = "issuccessful";
    private static final String QUICK_REPLY_BIZTYPE = "biztype";
    private static final String QUICK_REPLY_VENDORID = "vendorid";
    private static final String AGENT_UID = "agentuid";
    private static final String QUICK_REPLY_CONTENT = "content";
    /**
     * Sent straight through UBTLogUtil.logDevTrace by logStartB2C, not through LogTraceAgent.
     */
    private static final String START_B2C = "b_dorlevio_startB2C";
    /**
     * The associate and click quick-reply events carry the same parameter set; only this key tells
     * them apart.
     */
    private static final String EVENT_ASSOCIATE_QUICK_REPLY = "b_dorlevio_btn_associate_quickreply";
    private static final String EVENT_CLICK_QUICK_REPLY = "b_dorlevio_btn_click_quickreply";
    /**
     * Sent by logGroupChatQuote.
     */
    private static final String QUOTE = "im_groupchat_quote";
    /**
     * Sent by logFilterClick with only the common parameters; the done event below carries the
     * caller's filter map.
     */
    private static final String EVENT_FILTER_CLICK = "b_dorlevio_filter_click";
    private static final String EVENT_FILTER_DONE = "b_dorlevio_filter_done";
    /**
     * Chosen by the isSuccess flag of logMessageSendResult and sent with sendMetric, so each of
     * these events carries a number as well as the map.
     */
    private static final String EVENT_MESSAGE_SEND_SUCCESS = "b_dorlevio_msg_send_success";
    private static final String EVENT_MESSAGE_SEND_FAIL = "b_dorlevio_msg_send_fail";
    private static final String EVENT_MESSAGE_RECEIVE_SUCCESS = "b_dorlevio_msg_receive_success";
    private static final String EVENT_MESSAGE_RECEIVE_FAIL = "b_dorlevio_msg_receive_fail";
    /**
     * Chosen by the isSuccess flag of logDbSyncResult and sent as a metric.
     */
    private static final String EVENT_MESSAGE_SYNC_SUCCESS = "b_dorlevio_msg_sync_dbw_success";
    private static final String EVENT_MESSAGE_SYNC_FAIL = "b_dorlevio_msg_sync_dbw_fail";
    private static final String EVENT_MESSAGE_STATUS_UPDATE = "b_dorlevio_msg_status_update";

    /**
     * Used twice: by logMessageAiResult through sendMetric, and by logAiMessageResult through
     * traceEvent, which uses a different set of keys and no common parameters.
     */
    private static final String EVENT_MESSAGE_AI_SUCCESS = "b_dorlevio_msg_ai_success";
    private static final String EVENT_MESSAGE_AI_FAIL = "b_dorlevio_msg_ai_fail";
    /**
     * Sent by logAutoResend through logDevTrace.
     */
    private static final String EVENT_MESSAGE_AUTO_RESEND = "b_dorlevio_auto_resend_msg";
    /**
     * Sent by logResendReason through trace.
     */
    private static final String EVENT_MESSAGE_RESEND_REASON = "129311";
    /**
     * logHttpResultWithReason picks one of these two keys from isSuccess.
     */
    private static final String EVENT_HTTP_SUCCESS = "b_im_http_success";
    private static final String EVENT_HTTP_FAIL = "b_im_http_fail";
    /**
     * Sent by logErrorEvent with whatever map the caller supplies.
     */
    private static final String EVENT_ERROR = "b_dorlevio_error";
    /**
     * Sent by logWrongClick through logDevTrace.
     */
    private static final String EVENT_WRONG_CLICK = "b_dorlevio_msg_wrong_click";
    /**
     * Sent by logShortcutOrder.
     */
    private static final String EVENT_ORDER = "183803";
    /**
     * logRecommendEvent sends one of these two keys, chosen by isClick; the parameters are the
     * same for both.
     */
    private static final String EVENT_RECOMMEND_ORDER_CLICK = "b_dorlevio_btn_recommend_click";
    private static final String EVENT_RECOMMEND_ORDER_EXPOSURE = "b_dorlevio_btn_recommend_exposure";
    /**
     * Used twice: by logBusEvent through UBTLogUtil with every argument, and by logBusAction
     * through traceEvent with only the action and an argument count.
     */
    private static final String EVENT_BUS = "b_dorlevio_bus";
    /**
     * Sent by logChatFinished through UBTLogUtil.
     */
    private static final String EVENT_ON_CHAT_FINISHED = "b_dorlevio_on_chat_finished";
    /**
     * Sent by logNewMsgBroadcast through UBTLogUtil.
     */
    private static final String EVENT_NEW_MSG_BROADCAST = "b_dorlevio_new_msg_broadcast";
    /**
     * Sent by logConversationInfo through logDevTrace.
     */
    private static final String EVENT_CONV_INFO = "b_dorlevio_conv_info";
    /**
     * Sent by logConversationTypeEvent. EVENT_CONVERSATION_OPEN below is sent by
     * logConversationOpenEvent.
     */
    private static final String EVENT_BUSINESS_TYPE = "104183";
    private static final String EVENT_CONVERSATION_OPEN = "104182";
    /**
     * Sent by logBizContentAsync, which logBizContent runs on a background thread.
     */
    private static final String EVENT_TC = "184534";
    /**
     * Sent by logBizTypeVendor, which logBizTypeInBackground runs on a background thread.
     */
    private static final String EVENT_BIZTYPE_VENDOR = "106196";
    /**
     * Senders: OWNER by logConversationOwnerEvent, ADMIN by logWaitChangeEvent, RECEIVE by
     * logConversationOwnerChange. Before changing a value, look up each constant's users by
     * reference, not by its name.
     */
    private static final String EVENT_CONVERSATION_OWNER = "103736";
    private static final String EVENT_CONVERSATION_ADMIN = "103735";
    private static final String EVENT_CONVERSATION_RECEIVE = "103734";
    private static final String EVENT_CONVERSATION_QUIT = "103733";
    /**
     * Senders: DISBAND by logConversationPage, DISMISS by logConversationPageEvent, STAR by
     * logConversationEventD, UNSTAR by logConversationEventC, END by logTabClick, START by
     * logConversationEventB, and QUIT, above, by logConversationStar. EVENT_AGENT_EXCHANGE is sent
     * by logAgentStateChange.
     */
    private static final String EVENT_CONVERSATION_DISBAND = "103731";
    private static final String EVENT_CONVERSATION_DISMISS = "103730";
    private static final String EVENT_STAR = "103729";
    private static final String EVENT_UNSTAR = "103728";
    private static final String EVENT_CONVERSATION_END = "103727";
    private static final String EVENT_CONVERSATION_START = "103726";
    private static final String EVENT_AGENT_EXCHANGE = "103724";
    /**
     * Senders: ONLINE by logConversationEventT0, LOCK_CLOSE by logConversationEventO,
     * LOCK_CONVERSATION by logConversationEventQ0, RELEASE_CONVERSATION by logConversationEventP,
     * UNLOCK by logWaitAgentEvent, CLOSE by logConversationEventO0, LOCK by logConversationEventY
     * and EVALUATE by logConversationEventTb.
     */
    private static final String EVENT_CONVERSATION_ONLINE = "103737";
    private static final String EVENT_LOCK_CLOSE = "103738";
    private static final String EVENT_LOCK_CONVERSATION = "103739";
    private static final String EVENT_RELEASE_CONVERSATION = "103740";
    private static final String EVENT_UNLOCK = "103741";
    private static final String EVENT_CLOSE = "103742";
    private static final String EVENT_LOCK = "103743";
    private static final String EVENT_EVALUATE = "103744";
    /**
     * Senders: RECORD_CALL by logConversationEventV, LEAVE by logConversationEventTa, PATH by
     * logPathEvent, SWITCH by logConversationEventQ, REDISPATCH by logConversationEventR and
     * ACTION by logActionEvent.
     */
    private static final String EVENT_RECORD_CALL = "103775";
    private static final String EVENT_LEAVE = "103776";
    private static final String EVENT_PATH = "103777";
    private static final String EVENT_SWITCH = "103778";
    private static final String EVENT_REDISPATCH = "103779";
    private static final String EVENT_ACTION = "103781";
    /**
     * Used twice: by logVdrOption through logDevTrace with bizType, key and option, and by
     * traceConfigOption through traceEvent with ownerCode, optionCode and optionValue.
     */
    private static final String EVENT_VDR_OPTION = "b_dorlevio_vdr_option";
    /**
     * Senders: VENDOR_AI by logSessionMessage, TRANSLATE_AI by both logTranslateClick overloads,
     * and VENDOR_AI_SOURCE by logMessageSuccessSource.
     */
    private static final String EVENT_VENDOR_AI = "113339";
    private static final String EVENT_TRANSLATE_AI = "131355";
    /**
     * TRANSLATE_SOURCE is sent by logTranslateSourceResult and TRANSLATE by logTranslateResult.
     * The two methods build the same map.
     */
    private static final String EVENT_TRANSLATE_SOURCE = "104157";
    private static final String EVENT_TRANSLATE = "104158";
    private static final String EVENT_VENDOR_AI_SOURCE = "113340";

    /**
     * Senders: QUESTION by logQuestionEvent, CHAT by logBizMessage, CUSTOM_MESSAGE_ACTION by
     * logCustomMessageAction and WEB_URL by logWebUrlEvent.
     */
    private static final String EVENT_QUESTION = "174026";
    private static final String EVENT_CHAT = "188510";
    private static final String EVENT_CUSTOM_MESSAGE_ACTION = "186079";
    private static final String EVENT_WEB_URL = "104501";

    /**
     * These three go through logDevTrace, not trace.
     */
    private static final String EVENT_LOAD_MESSAGE_BEFORE = "b_dorlevio_load_msg_before";
    private static final String EVENT_LOAD_MESSAGE_EXCEPTION = "b_dorlevio_load_msg_exception";
    private static final String EVENT_LOCAL_MESSAGE_COUNT = "b_dorlevio_get_local_msg_count";
    /**
     * Senders: SDK_STATUS by logAgentState, APP_STATUS by logStatusResult and APP_EXCHANGE by
     * logExchangeResult.
     */
    private static final String EVENT_SDK_STATUS = "103723";
    private static final String EVENT_APP_STATUS = "103966";
    private static final String EVENT_APP_EXCHANGE = "103967";
    /**
     * Senders: CONNECTION_STATUS by logConnectionStatus, REVOKE by logRevokeMessages (and so by
     * logRevokeEvent too), and LOCAL_MESSAGE by logLocalMessage.
     */
    private static final String EVENT_CONNECTION_STATUS = "103970";
    private static final String EVENT_REVOKE = "103969";
    private static final String EVENT_LOCAL_MESSAGE = "103968";

    /**
     * Sent by logConversationEventT.
     */
    private static final String EVENT_CONVERSATION_ON_SWITCH = "103745";
    /**
     * Passed to trackMonitor with a duration and the caller's own map; no common parameters are
     * added.
     */
    private static final String FILE_DOWNLOAD_FAIL = "o_im_file_download_fail";
    private static final String FILE_DOWNLOAD_SUCCESS = "o_im_file_download_success";
    /**
     * Sent by logConnectCompensate through UBTLogUtil. EVENT_CHECK_THREAD is sent by
     * logCheckThread through logDevTrace.
     */
    private static final String EVENT_CONNECT_COMPENSATE = "b_dorlevio_connect_compensate";
    private static final String EVENT_CHECK_THREAD = "b_dorlevio_check_thread";
    /**
     * Keys for the conversation and page events below. TYPE is written by addConversationParams
     * and also appears as the literal "type" in logStartB2C.
     */
    private static final String STAR = "star";
    private static final String PAGE = "page";
    private static final String TYPE = "type";
    private static final String TAB_TEXT = "tab";
    /**
     * logConversationTypeEvent puts its string arguments under these two keys.
     */
    private static final String CONVERSATION_TYPE = "conversationType";
    private static final String CONVERSATION_VALUE = "conversation";
    /**
     * logActionEvent puts its argument under this key. The agent-state keys below are filled by
     * logAgentState and logAgentStateChange.
     */
    private static final String ACTION = "action";
    private static final String AGENT_STATE = "state";
    private static final String NEW_AGENT_STATE = "newState";

    /**
     * Same string as MSG_ID. logRevokeMessages uses this name both for the map key and for the
     * keys inside its JSON array.
     */
    private static final String MESSAGE_ID = "messageId";
    /**
     * Written last by logPathEvent, so it wins over a "path" entry in the caller's map.
     */
    private static final String PATH = "path";

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; the guard at the top of
     * each method consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends EVENT_CHAT. A null message still sends an event, with only the three common
     * parameters.
     */
    public static void logBizMessage(Message message) {
        // Every public entry point starts with this guard. The arguments are boxed into an Object
        // array (a boolean as a Byte of 1 or 0), their declared types are passed alongside, and
        // when PatchProxy reports the call as supported the method returns before any map is built
        // or sent.
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4848, new Class[]{Message.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // bizType and the current account id from AccountInfoHolder are added only when there is a
        // message.
        if(null != message) {
            paramMap.put("bizType", message.getBizType());
            paramMap.put("user", AccountInfoHolder.getInstance().getAccountId());
        }
        LogTraceAgent.getInstance().trace(EVENT_CHAT, paramMap);
    }

    /**
     * Both ids go in as given; a null id is stored as a null value, which HashMap allows.
     */
    public static void logSessionMessage(String sessionId, String messageId) {
        if (PatchProxy.proxy(new Object[]{sessionId, messageId}, null, changeQuickRedirect, true, 4834, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(SESSION_ID, sessionId);
        paramMap.put(MSG_ID, messageId);
        LogTraceAgent.getInstance().trace(EVENT_VENDOR_AI, paramMap);
    }

    /**
     * Sends QUOTE with the message's biz type, partner id, message id and the account id. If
     * message is non-null, conversation must be non-null too, because getSessionId is called on it
     * inside the same block.
     */
    public static void logGroupChatQuote(Message message, Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{message, conversation}, null, changeQuickRedirect, true, 4849, new Class[]{Message.class, Conversation.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // A null message skips every field, including the session id, and leaves only the common
        // parameters.
        if(null != message) {
            paramMap.put("bizType", message.getBizType());
            paramMap.put("partnerJid", message.getPartnerId());
            paramMap.put("sessionId", conversation.getSessionId());
            paramMap.put("msgid", message.getMessageId());
            paramMap.put("user", AccountInfoHolder.getInstance().getAccountId());
        }
        LogTraceAgent.getInstance().trace(QUOTE, paramMap);
    }

    /**
     * Builds one EVENT_REVOKE record for a revoked message and, if there is one, a batch of
     * messages. Either part may be null; if both are null, only the common parameters are sent.
     */
    public static void logRevokeMessages(Message message, List<Message> messages, boolean isSubMessage, String revokeType) {
        if (PatchProxy.proxy(new Object[]{message, messages, new Byte(isSubMessage ? (byte) 1 : (byte) 0), revokeType}, null, changeQuickRedirect, true, 4829, new Class[]{Message.class, List.class, boolean.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if(null != message) {
            paramMap.put(MESSAGE_ID, message.getMessageId());
            paramMap.put("content", MessageUtils.generateMsgConTitle(message));
            // isSubMessage becomes the text "true" or "false". revokeType is added only when it is
            // non-null, so logRevokeEvent, which passes null, never adds it.
            paramMap.put("isFromTcp", isSubMessage ? "true" : "false");
            if (revokeType != null) {
                paramMap.put("revokeType", revokeType);
            }
        }
        // A null or empty list leaves out the "messages" key entirely; it is not written as an
        // empty array.
        if (messages != null && messages.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            // Every element must be non-null, because getMessageId and generateMsgConTitle are
            // called on each one. Each element becomes a fastjson object holding messageId and a
            // content title.
            for (int i = 0; i < messages.size(); i++) {
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put(MESSAGE_ID, messages.get(i).getMessageId());
                jsonObject.put("content", MessageUtils.generateMsgConTitle(messages.get(i)));
                jsonArray.add(jsonObject);
            }
            // Stored as one JSON string. Two messages give a two-element array text, each element
            // with a messageId and a content field.
            paramMap.put("messages", jsonArray.toJSONString());
        }
        LogTraceAgent.getInstance().trace(EVENT_REVOKE, paramMap);
    }

    /**
     * Adds the conversation's identity to an existing map in place; it neither creates a map nor
     * sends anything. Every caller in this class runs it after addCommonParams, and the keys of
     * the two do not overlap.
     */
    public static void addConversationParams(HashMap<String, String> paramMap, Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{paramMap, conversation}, null, changeQuickRedirect, true, 4778, new Class[]{HashMap.class, Conversation.class}).isSupported) {
            return;
        }

        // A null map is ignored. A null conversation adds nothing, so callers can pass a
        // conversation without checking it first.
        if (null == paramMap) return;

        if(null != conversation) {
            // A null type is logged as the value of ConversationType.NORMAL, so a missing type and
            // an explicit NORMAL give the same "type" text.
            paramMap.put(TYPE, conversation.getType() == null ? String.valueOf(ConversationType.NORMAL.getValue()) : String.valueOf(conversation.getType().getValue()));
            paramMap.put("partnerId", conversation.getPartnerId());
            paramMap.put("bizType", conversation.getBizType());
            // Only GROUP conversations get the three extra keys. Any other type carries just type,
            // partnerId and bizType.
            if (conversation.getType() == ConversationType.GROUP) {
                paramMap.put("workSheetId", String.valueOf(conversation.getId()));
                paramMap.put("sessionId", conversation.getSessionId());
                paramMap.put("threadId", conversation.getThreadId());
            }
        }
    }

    /**
     * Describes an API call in paramMap: its parameters as text, the method name, a SUCCESS or
     * FAILED code and, when there is a response, the full JSON plus the first error found under
     * ResponseStatus. Used by both logHttpRequestTrace and logHttpRequestEvent.
     */
    public static void addRequestParams(HashMap<String, String> paramMap, ApiRequest<?> request, ResultCallBack.StatusCode errorCode, com.alibaba.fastjson.JSONObject response) {
        if (PatchProxy.proxy(new Object[]{paramMap, request, errorCode, response}, null, changeQuickRedirect, true, 4805, new Class[]{HashMap.class, ApiRequest.class, ResultCallBack.StatusCode.class, com.alibaba.fastjson.JSONObject.class}).isSupported) {
            return;
        }

        // Nothing is added when either paramMap or request is null, not even the method name.
        if (null == paramMap || request == null) return;
        Map<String, Object> parameters = request.getParameters();
        // The "request" key is written only when CollectionUtils.isNotEmpty accepts the parameter
        // map.
        if (CollectionUtils.isNotEmpty(parameters)) {
            Set<Map.Entry<String, Object>> set = parameters.entrySet();
            if (set != null && set.size() > 0) {
                // Builds brace-wrapped key:value text by hand, not JSON, in the map's iteration
                // order. Parameters a=1, head=h, b=x give "{a:1, b:x}", with values appended
                // through their string form.
                StringBuilder sb = new StringBuilder();
                sb.append("{");
                for (Map.Entry<String, Object> item : set) {
                    if (item == null) continue;
                    // the request head is left out of the log
                    if (StringUtils.isEquals("head", item.getKey())) continue;
                    // A length above 1 means something already follows the opening brace, so the
                    // ", " separator goes only between entries. Skipping "head" or null entries
                    // therefore never leaves a stray comma.
                    if (sb.length() > 1) {
                        sb.append(", ");
                    }
                    sb.append(item.getKey()).append(":").append(item.getValue());
                }
                // If every entry is skipped, for example a map holding only "head", the stored
                // text is "{}".
                sb.append("}");
                paramMap.put("request", sb.toString());
            }
        }
        paramMap.put("method", request.getMethodName());
        // Anything other than SUCCESS, including a null status, is logged as FAILED.
        paramMap.put("code", errorCode == ResultCallBack.StatusCode.SUCCESS ? "SUCCESS" : "FAILED");
        if (null != response) {
            paramMap.put("response", response.toJSONString());
            // fastjson returns null when ResponseStatus is absent, and addErrorParams returns
            // early on null, so a response without a status adds only the raw "response" text.
            com.alibaba.fastjson.JSONObject responseStatus = response.getJSONObject("ResponseStatus");
            addErrorParams(paramMap, responseStatus);
        }
    }

    /**
     * Copies the first error out of a ResponseStatus object. For
     * {"Errors":[{"ErrorCode":"E1","Message":"bad","ErrorFields":[{"ErrorCode":"F2","Message":"field"}]}]}
     * it adds errorCode=E1, reason=bad, subErrorCode=F2 and subReason=field.
     */
    public static void addErrorParams(HashMap<String, String> paramMap, com.alibaba.fastjson.JSONObject responseStatus) {
        if (PatchProxy.proxy(new Object[]{paramMap, responseStatus}, null, changeQuickRedirect, true, 4839, new Class[]{HashMap.class, com.alibaba.fastjson.JSONObject.class}).isSupported) {
            return;
        }

        // A null map or status adds nothing.
        if (null == paramMap || null == responseStatus) return;

        com.alibaba.fastjson.JSONObject error = null;
        JSONArray errorArray = responseStatus.getJSONArray("Errors");
        // Only element 0 is read; later errors in the array are never logged.
        if (null != errorArray && errorArray.size() > 0) {
            // The element must be a JSON object, or the cast throws ClassCastException.
            error = (com.alibaba.fastjson.JSONObject) errorArray.get(0);
        }
        // An Errors array that is missing or empty stops here, so none of the four keys is added.
        if (null == error) return;
        String errorCode = error.getString("ErrorCode");
        String message = error.getString("Message");
        paramMap.put("errorCode", errorCode);
        paramMap.put("reason", message);
        // Same pattern one level down: only the first entry of ErrorFields is used.
        JSONArray errorFields = error.getJSONArray("ErrorFields");
        com.alibaba.fastjson.JSONObject errorFieldsObj = null;
        if (null != errorFields && errorFields.size() > 0) {
            errorFieldsObj = (com.alibaba.fastjson.JSONObject) errorFields.get(0);
        }
        // An error without fields keeps errorCode and reason but has no sub keys.
        if (null == errorFieldsObj) return;
        String subErrorCode = errorFieldsObj.getString("ErrorCode");
        String subReason = errorFieldsObj.getString("Message");
        paramMap.put("subErrorCode", subErrorCode);
        paramMap.put("subReason", subReason);
    }

    /**
     * Writes one "userInfo" summary of the current account, built from AccountInfoHolder. The
     * session id itself is never written: it becomes "***" when non-empty and "" when empty,
     * giving for example "{UID:42;token:***;accountType:X}".
     */
    public static void addUserInfo(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4808, new Class[]{Map.class}).isSupported) {
            return;
        }

        // A null params gets a fresh map, but that map is local and is dropped on return, so a
        // null argument has no lasting effect.
        Map<String, String> m = params == null ? new HashMap<>() : params;
        m.put("userInfo", "{" + "UID:" + AccountInfoHolder.getInstance().getAccountId() + ";token:" +
                (TextUtils.isEmpty(AccountInfoHolder.getInstance().getSessionId()) ? "" : "***") + ";accountType:" + AccountInfoHolder.getInstance().getAccountType() + "}");
    }

    /**
     * Adds the three keys that most events in this class share: channel, SDKVersion and
     * appVersion, read from ChatConfig at call time.
     */
    public static void addCommonParams(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4777, new Class[]{Map.class}).isSupported) {
            return;
        }

        // A null map is ignored, which lets logFilterDone pass its argument through unchecked.
        if (null == params) return;
        // These are plain puts. Calling this after other puts overwrites any caller value under
        // the same three keys; calling it first lets later puts override it, which is how
        // logPathEvent lets a caller's map win.
        params.put(CHANNEL, ChatConfig.getInstance().getVisitorId());
        params.put(SDK_VERSION, ChatConfig.getInstance().getSdkVersion());
        params.put(APP_VERSION, ChatConfig.getInstance().getSessionId());
    }

    /**
     * Records whether usable login data was supplied, without ever copying the token.
     */
    public static void addLoginParams(HashMap<String, String> paramMap, LoginInfo info) {
        if (PatchProxy.proxy(new Object[]{paramMap, info}, null, changeQuickRedirect, true, 4809, new Class[]{HashMap.class, LoginInfo.class}).isSupported) {
            return;
        }

        if (null == paramMap) return;
        // hasLoginInfo becomes "true" only when info is non-null and both uid and token are
        // non-empty. A uid with an empty token counts as no login info.
        if (null != info && !TextUtils.isEmpty(info.getUid()) && !TextUtils.isEmpty(info.getToken())) {
            paramMap.put("hasLoginInfo", "true");
            paramMap.put("uid", info.getUid());
            paramMap.put("token", "***");
            // The account type must be non-null on this branch, because name() is called on it.
            paramMap.put("accountType", info.getAccountType().name());
        } else {
            paramMap.put("hasLoginInfo", "false");
        }
    }

    /**
     * Does nothing for a null message. The partner id goes under "sessionid", next to the message
     * id, the translation result, its source and the device locale from OSUtils.
     */
    public static void logTranslateResult(Message message, String result, String source) {
        if (PatchProxy.proxy(new Object[]{message, result, source}, null, changeQuickRedirect, true, 4832, new Class[]{Message.class, String.class, String.class}).isSupported) {
            return;
        }

        // Unlike most methods here, a null message sends no event at all.
        if(null == message) return;

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(SESSION_ID, message.getPartnerId());
        paramMap.put(MSG_ID, message.getMessageId());
        paramMap.put(TRANSLATE_RESULT, result);
        paramMap.put(MESSAGE_SOURCE, source);
        paramMap.put(LOCALE, OSUtils.getCurrentLocale());
        LogTraceAgent.getInstance().trace(EVENT_TRANSLATE, paramMap);
    }

    /**
     * Builds the same map as logTranslateResult and sends it under EVENT_TRANSLATE_SOURCE; keep
     * the two in step when changing either.
     */
    public static void logTranslateSourceResult(Message message, String result, String source) {
        if (PatchProxy.proxy(new Object[]{message, result, source}, null, changeQuickRedirect, true, 4831, new Class[]{Message.class, String.class, String.class}).isSupported) {
            return;
        }

        if(null == message) return;

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(SESSION_ID, message.getPartnerId());
        paramMap.put(MSG_ID, message.getMessageId());
        paramMap.put(TRANSLATE_RESULT, result);
        paramMap.put(MESSAGE_SOURCE, source);
        paramMap.put(LOCALE, OSUtils.getCurrentLocale());
        LogTraceAgent.getInstance().trace(EVENT_TRANSLATE_SOURCE, paramMap);
    }

    /** A manual translate click on one message of the session. */
    public static void logTranslateClick(String sessionId, String messageId) {
        // Shares EVENT_TRANSLATE_AI with the boolean overload below. This overload carries both
        // ids and has no PatchProxy guard.
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(SESSION_ID, sessionId);
        paramMap.put(MSG_ID, messageId);
        LogTraceAgent.getInstance().trace(EVENT_TRANSLATE_AI, paramMap);
    }

    /**
     * Records under EVENT_TRANSLATE_AI whether the translate action succeeded.
     */
    public static void logTranslateClick(String sessionId, boolean success) {
        if (PatchProxy.proxy(new Object[]{sessionId, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4835, new Class[]{String.class, boolean.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // The sessionId argument is the only id sent and is stored under "messageId";
        // isFromTranslate holds the text "true" or "false".
        paramMap.put(MSG_ID, sessionId);
        paramMap.put("isFromTranslate", success ? "true" : "false");
        LogTraceAgent.getInstance().trace(EVENT_TRANSLATE_AI, paramMap);
    }

    /**
     * The ids land under keys that do not match the parameter names: groupId under "sessionid" and
     * sessionId under "messageId".
     */
    public static void logMessageSuccessSource(String groupId, String sessionId, String source, String locale, boolean success) {
        if (PatchProxy.proxy(new Object[]{groupId, sessionId, source, locale, new Byte(success ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4833, new Class[]{String.class, String.class, String.class, String.class, boolean.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(SESSION_ID, groupId);
        paramMap.put(MSG_ID, sessionId);
        // On failure the source argument is ignored. Only issuccessful=false, the locale and the
        // ids go with the event.
        if (success) {
            paramMap.put(MESSAGE_SOURCE, source);
        }
        paramMap.put(MESSAGE_SOURCE_RESULT, success ? "true" : "false");
        paramMap.put(LOCALE, locale);
        LogTraceAgent.getInstance().trace(EVENT_VENDOR_AI_SOURCE, paramMap);
    }

    /**
     * Records a question chosen from a list. No common parameters are added, and the agent id goes
     * under a literal key rather than a constant.
     */
    public static void logQuestionEvent(String bizType, String content, String question, int order) {
        if (PatchProxy.proxy(new Object[]{bizType, content, question, order}, null, changeQuickRedirect, true, 4859, new Class[]{String.class, String.class, String.class, int.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(BIZTYPE, bizType);
        paramMap.put(QUESTION_CONTENT, content);
        paramMap.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
        paramMap.put(QUESTION, question);
        // order comes in zero-based and is logged one-based: 0 becomes "1" and 4 becomes "5".
        paramMap.put(QUESTION_ORDER, (order + 1) + "");
        LogTraceAgent.getInstance().trace(EVENT_QUESTION, paramMap);
    }

    /**
     * Sends the associate event with bizType, vendorId and the current agent's account id.
     */
    public static void logQuickReplyAssociate(String bizType, String vendorId, String sessionId) {
        if (PatchProxy.proxy(new Object[]{bizType, vendorId, sessionId}, null, changeQuickRedirect, true, 4858, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(QUICK_REPLY_BIZTYPE, bizType);
        paramMap.put(QUICK_REPLY_VENDORID, vendorId);
        paramMap.put(AGENT_UID, AccountInfoHolder.getInstance().getAccountId());
        // The sessionId argument is stored under "content" (QUICK_REPLY_CONTENT).
        paramMap.put(QUICK_REPLY_CONTENT, sessionId);
        LogTraceAgent.getInstance().trace(EVENT_ASSOCIATE_QUICK_REPLY, paramMap);
    }

    /**
     * Same map as logQuickReplyAssociate, so the sessionId argument is again stored under
     * "content". logDriverQuickReplyClick also sends EVENT_CLICK_QUICK_REPLY, but with other keys
     * and no common parameters.
     */
    public static void logQuickReplyClick(String bizType, String vendorId, String sessionId) {
        if (PatchProxy.proxy(new Object[]{bizType, vendorId, sessionId}, null, changeQuickRedirect, true, 4855, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(QUICK_REPLY_BIZTYPE, bizType);
        paramMap.put(QUICK_REPLY_VENDORID, vendorId);
        paramMap.put(AGENT_UID, AccountInfoHolder.getInstance().getAccountId());
        paramMap.put(QUICK_REPLY_CONTENT, sessionId);
        LogTraceAgent.getInstance().trace(EVENT_CLICK_QUICK_REPLY, paramMap);
    }

    /**
     * Writes a debug line through LogUtil, then sends START_B2C with the common parameters, the
     * user-info summary and the four string arguments as given.
     */
    public static void logStartB2C(String isInit, String type, String status, String paramStr) {
        if (PatchProxy.proxy(new Object[]{isInit, type, status, paramStr}, null, changeQuickRedirect, true, 4864, new Class[]{String.class, String.class, String.class, String.class}).isSupported) {
            return;
        }

        // The debug text has no separator after isInit: isInit "1" and status "ok" produce
        // "isInit1status:ok,type:...".
        LogUtil.d("IMPlusStartB2C", "isInit" + isInit + "status:" + status + ",type:" + type + ",paramStr:" + paramStr);
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addUserInfo(paramMap);
        paramMap.put("status", status);
        paramMap.put("type", type);
        paramMap.put("paramContent", paramStr);
        paramMap.put("isInit", isInit);
        // Goes to UBTLogUtil directly rather than through LogTraceAgent.
        UBTLogUtil.logDevTrace(START_B2C, paramMap);
    }

    /**
     * 会话筛选事件
     */
    public static void logFilterClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4873, new Class[0]).isSupported) {
            return;
        }

        // Carries only the common parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_FILTER_CLICK, paramMap);
    }

    /**
     * 筛选完成后上传日志
     *
     * @param paramMap
     */
    public static void logFilterDone(Map<String, String> paramMap) {
        // The caller's map is changed in place. addCommonParams adds or overwrites channel,
        // SDKVersion and appVersion before the map is traced, so a map reused afterwards still
        // holds them.
        if (PatchProxy.proxy(new Object[]{paramMap}, null, changeQuickRedirect, true, 4874, new Class[]{Map.class}).isSupported) {
            return;
        }

        // A null map skips the common parameters and is passed to trace as null.
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_FILTER_DONE, paramMap);
    }

    /**
     * Marks the start of a message load with only the common parameters.
     */
    public static void logLoadMsgBefore() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4876, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // Sent with logDevTrace, as are the other loading and diagnostic events such as the load
        // exception, unread counts and the thread check.
        LogTraceAgent.getInstance().logDevTrace(EVENT_LOAD_MESSAGE_BEFORE, paramMap);
    }

    /**
     * 加载异常
     */
    public static void logLoadMsgException(String msgStr) {
        if (PatchProxy.proxy(new Object[]{msgStr}, null, changeQuickRedirect, true, 4875, new Class[]{String.class}).isSupported) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        // msgStr is put first. None of the common keys is "msgStr", so the order does not matter
        // here.
        paramMap.put("msgStr", msgStr);
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().logDevTrace(EVENT_LOAD_MESSAGE_EXCEPTION, paramMap);
    }

    /**
     * Needs a non-null message with non-null content, because every getter is called without a
     * check. The full serialized content goes to UBTLogUtil under FILTERED_MESSAGE.
     */
    public static void logFilteredMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4862, new Class[]{Message.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // "msgId" and "gid" are literal keys here, not the MSG_ID constant.
        paramMap.put("bizType", message.getBizType());
        paramMap.put("content", message.getContent().serialMessageContent());
        paramMap.put("msgId", message.getMessageId());
        paramMap.put("gid", message.getPartnerId());
        UBTLogUtil.logDevTrace(FILTERED_MESSAGE, paramMap);
    }

    /**
     * Sends three counters as decimal text: 5, 2 and 10 become unreadcount "5", unreadgroupcount
     * "2" and convcount "10".
     */
    public static void logUnreadCount(long unreadCount, long groupCount, long conversationCount) {
        if (PatchProxy.proxy(new Object[]{unreadCount, groupCount, conversationCount}, null, changeQuickRedirect, true, 4860, new Class[]{long.class, long.class, long.class}).isSupported) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // The counts are longs, so any value fits without overflow before it becomes text.
        paramMap.put("unreadcount", String.valueOf(unreadCount));
        paramMap.put("unreadgroupcount", String.valueOf(groupCount));
        paramMap.put("convcount", String.valueOf(conversationCount));
        LogTraceAgent.getInstance().logDevTrace("b_dorlevio_conv_unreadcount", paramMap);
    }

    /**
     * Sends the current connection status as text.
     */
    public static void logConnectionStatus(ConnectionStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 4830, new Class[]{ConnectionStatus.class}).isSupported) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // A null status is logged as "none", so the event is still sent; otherwise the text comes
        // from the status's getMessage.
        if (status != null) {
            paramMap.put("status", status.getMessage());
        } else {
            paramMap.put("status", "none");
        }
        LogTraceAgent.getInstance().trace(EVENT_CONNECTION_STATUS, paramMap);
    }

    /**
     * SUCCESS is logged as "SUCCESS"; every other code, null included, as "FAILED".
     */
    public static void logStatusResult(ResultCallBack.StatusCode code) {
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 4819, new Class[]{ResultCallBack.StatusCode.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put("result", code == ResultCallBack.StatusCode.SUCCESS ? "SUCCESS" : "FAILED");
        LogTraceAgent.getInstance().trace(EVENT_APP_STATUS, paramMap);
    }

    /**
     * Same mapping as logStatusResult, sent under EVENT_APP_EXCHANGE.
     */
    public static void logExchangeResult(ResultCallBack.StatusCode code) {
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 4820, new Class[]{ResultCallBack.StatusCode.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put("result", code == ResultCallBack.StatusCode.SUCCESS ? "SUCCESS" : "FAILED");
        LogTraceAgent.getInstance().trace(EVENT_APP_EXCHANGE, paramMap);
    }

    /**
     * Sends the agent's state under "state".
     */
    public static void logAgentState(AgentState agentState) {
        if (PatchProxy.proxy(new Object[]{agentState}, null, changeQuickRedirect, true, 4779, new Class[]{AgentState.class}).isSupported) {
            return;
        }

        // A null state sends nothing.
        if (null == agentState) return;
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(AGENT_STATE, agentState.getValue());
        LogTraceAgent.getInstance().trace(EVENT_SDK_STATUS, paramMap);
    }

    /**
     * Combines the common and login parameters. addLoginParams applies the hasLoginInfo rule and
     * the token mask.
     */
    public static void logLoginInfo(LoginInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 4810, new Class[]{LoginInfo.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addLoginParams(paramMap, info);
        LogTraceAgent.getInstance().trace(EVENT_LOGIN_INFO, paramMap);
    }

    /**
     * 打点日志数据
     *
     * @param status
     * @param conversation
     */
    public static void logConversationInfo(String status, Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{status, conversation}, null, changeQuickRedirect, true, 4868, new Class[]{String.class, Conversation.class}).isSupported) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // The status argument goes under "from".
        paramMap.put("from", status);
        if (null != conversation) {
            // The whole conversation is logged through its toString, so the event holds whatever
            // that method prints. A null conversation still sends the event, without this key.
            paramMap.put("conversation", conversation.toString());
        }
        LogTraceAgent.getInstance().logDevTrace(EVENT_CONV_INFO, paramMap);
    }

    /**
     * Returns at once and builds the map on a background thread through ThreadUtils.
     */
    public static void logBizTypeInBackground(String bizType) {
        if (PatchProxy.proxy(new Object[]{bizType}, null, changeQuickRedirect, true, 4854, new Class[]{String.class}).isSupported) {
            return;
        }

        // AccountInfoHolder and ChatConfig are therefore read on that thread when the task runs,
        // not at call time.
        ThreadUtils.runOnBackgroundThread(() -> logBizTypeVendor(bizType));
    }

    /**
     * Private body of logBizTypeInBackground, with its own guard. bizType goes under "biztype" and
     * the account id under "vendoragent".
     */
    private static void logBizTypeVendor(String bizType) {
        if (PatchProxy.proxy(new Object[]{bizType}, null, changeQuickRedirect, true, 4880, new Class[]{String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(BIZTYPE, bizType);
        paramMap.put(VENDOR_AGENT, AccountInfoHolder.getInstance().getAccountId());
        LogTraceAgent.getInstance().trace(EVENT_BIZTYPE_VENDOR, paramMap);
    }

    /**
     * Records one connection check: two booleans and hasCallBack as "true"/"false" text, plus the
     * status and two message strings as given, null included.
     */
    public static void logConnectCompensate(boolean isCheckFirst, boolean isConnect, String status, boolean hasCallBack, String errorMsg, String exceptionMsg) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCheckFirst ? (byte) 1 : (byte) 0), new Byte(isConnect ? (byte) 1 : (byte) 0), status, new Byte(hasCallBack ? (byte) 1 : (byte) 0), errorMsg, exceptionMsg}, null, changeQuickRedirect, true, 4865, new Class[]{boolean.class, boolean.class, String.class, boolean.class, String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String,String> hashMap = new HashMap<>();
        addCommonParams(hashMap);
        addUserInfo(hashMap);
        // String.valueOf turns each boolean into "true" or "false".
        hashMap.put("isCheckFirst", String.valueOf(isCheckFirst));
        hashMap.put("isConnect", String.valueOf(isConnect));
        hashMap.put("status", status);
        hashMap.put("hasCallBack", String.valueOf(hasCallBack));
        hashMap.put("errorMsg",errorMsg);
        hashMap.put("exceptionMsg",exceptionMsg);
        // Sent through UBTLogUtil directly, with the user-info summary added.
        UBTLogUtil.logDevTrace(EVENT_CONNECT_COMPENSATE,hashMap);
    }

    /**
     * Sends a thread-status string through logDevTrace under "statusStr".
     */
    public static void logCheckThread(String statusStr) {
        if (PatchProxy.proxy(new Object[]{statusStr}, null, changeQuickRedirect, true, 4877, new Class[]{String.class}).isSupported) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("statusStr", statusStr);
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().logDevTrace(EVENT_CHECK_THREAD, paramMap);
    }

    /**
     * Sends EVENT_PATH with the caller's own parameters and an optional path.
     */
    public static void logPathEvent(String path, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{path, params}, null, changeQuickRedirect, true, 4814, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }

        // The order matters. The common parameters go in first, so the caller's params, copied
        // next, can override channel, SDKVersion or appVersion.
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // A null params map is skipped, so the event carries only the common keys and the path.
        if (null != params) {
            paramMap.putAll(params);
        }
        // A non-empty path is written last and replaces any "path" in params. An empty or null
        // path keeps whatever params held under that key.
        if (!TextUtils.isEmpty(path)) {
            paramMap.put(PATH, path);
        }
        LogTraceAgent.getInstance().trace(EVENT_PATH, paramMap);
    }

    /**
     * Sends a web page event with three strings.
     */
    public static void logWebUrlEvent(String type, String title, String url) {
        if (PatchProxy.proxy(new Object[]{type, title, url}, null, changeQuickRedirect, true, 4843, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // The arguments land under keys in call order: type under "url", title under "title" and
        // url under "executor".
        paramMap.put("url", type);
        paramMap.put("title", title);
        paramMap.put("executor", url);
        LogTraceAgent.getInstance().trace(EVENT_WEB_URL, paramMap);
    }

    /**
     * Passes the duration and the caller's map straight to trackMonitor. Nothing is added and the
     * map is not copied here.
     */
    public static void logFileDownloadFail(Number duration, Map<String, ?> message) {
        if (PatchProxy.proxy(new Object[]{duration, message}, null, changeQuickRedirect, true, 4870, new Class[]{Number.class, Map.class}).isSupported) {
            return;
        }

        LogTraceAgent.getInstance().trackMonitor(FILE_DOWNLOAD_FAIL, duration, message);
    }

    /**
     * Same as logFileDownloadFail, under the success key.
     */
    public static void logFileDownloadSuccess(Number duration, Map<String, ?> message) {
        if (PatchProxy.proxy(new Object[]{duration, message}, null, changeQuickRedirect, true, 4871, new Class[]{Number.class, Map.class}).isSupported) {
            return;
        }

        LogTraceAgent.getInstance().trackMonitor(FILE_DOWNLOAD_SUCCESS, duration, message);
    }

    /**
     * db数据同步后的日志事件上报
     *
     * @param isSuccess
     * @param insertList
     * @param updateList
     * @param value
     * @param reason
     */
    public static void logDbSyncResult(boolean isSuccess, List<String> insertList, List<String> updateList, long value, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), insertList, updateList, value, reason}, null, changeQuickRedirect, true, 4827, new Class[]{boolean.class, List.class, List.class, long.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // Both lists must be non-null. Each is logged with List.toString, for example "[a, b]".
        paramMap.put("insertList", insertList.toString());
        paramMap.put("updateList", updateList.toString());
        // An empty or null reason leaves the key out.
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        String tag = isSuccess ? EVENT_MESSAGE_SYNC_SUCCESS : EVENT_MESSAGE_SYNC_FAIL;
        // value is divided by 1000.0 before it goes to sendMetric, so 2500 is sent as 2.5. The
        // other sendMetric calls in this class use the same scale.
        LogTraceAgent.getInstance().sendMetric(tag, (value) / 1000.0, paramMap);
    }

    /**
     * 获取本地消息日志上报
     *
     * @param count
     */
    public static void logLocalMessageCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, null, changeQuickRedirect, true, 4847, new Class[]{int.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // Concatenation with "" turns the count into its decimal text.
        paramMap.put("count", count + "");
        LogTraceAgent.getInstance().logDevTrace(EVENT_LOCAL_MESSAGE_COUNT, paramMap);
    }

    /**
     * The event name is request.getDescription(), not a constant, so each API request names its
     * own event.
     */
    public static void logHttpRequestTrace(ApiRequest<?> request, ResultCallBack.StatusCode errorCode, com.alibaba.fastjson.JSONObject response) {
        if (PatchProxy.proxy(new Object[]{request, errorCode, response}, null, changeQuickRedirect, true, 4807, new Class[]{ApiRequest.class, ResultCallBack.StatusCode.class, com.alibaba.fastjson.JSONObject.class}).isSupported) {
            return;
        }
        // A null request sends nothing, so addRequestParams always sees a request here.
        if (request == null) return;
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addRequestParams(paramMap, request, errorCode, response);
        // Sent through logDevTrace. logHttpRequestEvent sends the same map through trace.
        LogTraceAgent.getInstance().logDevTrace(request.getDescription(), paramMap);
    }

    /**
     * Same map as logHttpRequestTrace, sent through trace under the request's description.
     */
    public static void logHttpRequestEvent(ApiRequest<?> request, ResultCallBack.StatusCode errorCode, com.alibaba.fastjson.JSONObject response) {
        if (PatchProxy.proxy(new Object[]{request, errorCode, response}, null, changeQuickRedirect, true, 4806, new Class[]{ApiRequest.class, ResultCallBack.StatusCode.class, com.alibaba.fastjson.JSONObject.class}).isSupported) {
            return;
        }
        if (request == null) return;
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addRequestParams(paramMap, request, errorCode, response);
        // A null description is passed on as the event name unchanged.
        LogTraceAgent.getInstance().trace(request.getDescription(), paramMap);
    }

    /**
     * Delegates with an empty reason, so a null response here adds no reason key.
     */
    public static void logHttpResult(String type, boolean isSuccess, long value, com.alibaba.fastjson.JSONObject response) {
        if (PatchProxy.proxy(new Object[]{type, new Byte(isSuccess ? (byte) 1 : (byte) 0), value, response}, null, changeQuickRedirect, true, 4837, new Class[]{String.class, boolean.class, long.class, com.alibaba.fastjson.JSONObject.class}).isSupported) {
            return;
        }

        // The guard above runs, then the inner method runs its own guard again.
        logHttpResultWithReason(type, isSuccess, value, response, "");
    }

    /**
     * Sends an HTTP outcome as a metric. Error details come from the response when there is one,
     * and from reason only when there is not.
     */
    public static void logHttpResultWithReason(String type, boolean isSuccess, long value, @Nullable com.alibaba.fastjson.JSONObject response, String reason) {
        if (PatchProxy.proxy(new Object[]{type, new Byte(isSuccess ? (byte) 1 : (byte) 0), value, response, reason}, null, changeQuickRedirect, true, 4838, new Class[]{String.class, boolean.class, long.class, com.alibaba.fastjson.JSONObject.class, String.class}).isSupported) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        com.alibaba.fastjson.JSONObject responseStatus = null;
        String status = "";
        // reason is used only when response is null. With a response, reason is ignored even when
        // ResponseStatus is missing.
        if (response != null) {
            responseStatus = response.getJSONObject("ResponseStatus");
            if (null != responseStatus) {
                status = responseStatus.toJSONString();
                addErrorParams(paramMap, responseStatus);
            }
        } else if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        // The common keys are added after the error keys; none of them collide.
        addCommonParams(paramMap);
        paramMap.put("method", type);
        paramMap.put("success", String.valueOf(isSuccess));
        // Always present: the status JSON text, or "" when the response or its ResponseStatus is
        // missing.
        paramMap.put("ResponseStatus", status);
        String tag = isSuccess ? EVENT_HTTP_SUCCESS : EVENT_HTTP_FAIL;
        LogTraceAgent.getInstance().sendMetric(tag, (value) / 1000.0, paramMap);
    }

    /**
     * Sends the message's local id and short title under EVENT_LOCAL_MESSAGE. A null message
     * leaves only the common parameters.
     */
    public static void logLocalMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4821, new Class[]{Message.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("content", MessageUtils.generateMsgConTitle(message));
        }
        LogTraceAgent.getInstance().trace(EVENT_LOCAL_MESSAGE, paramMap);
    }

    /**
     * Returns at once and runs logBizContentAsync on a background thread, so the account id is
     * read when the task runs.
     */
    public static void logBizContent(String bizType, String content) {
        if (PatchProxy.proxy(new Object[]{bizType, content}, null, changeQuickRedirect, true, 4856, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        // Both arguments are captured by the lambda; the values used are the ones at call time.
        ThreadUtils.runOnBackgroundThread(() -> logBizContentAsync(bizType, content));
    }

    /**
     * Sends a vendor option under EVENT_VDR_OPTION through logDevTrace.
     */
    public static void logVdrOption(String bizType, String message, String result) {
        if (PatchProxy.proxy(new Object[]{bizType, message, result}, null, changeQuickRedirect, true, 4869, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The message argument goes under "key" and result under "option".
        params.put("bizType", bizType);
        params.put("key", message);
        params.put("option", result);
        addCommonParams(params);
        LogTraceAgent.getInstance().logDevTrace(EVENT_VDR_OPTION, params);
    }

    /**
     * Runs on whatever thread calls it, and it is public, so it can be called directly as well as
     * through logBizContent.
     */
    public static void logBizContentAsync(String bizType, String content) {
        if (PatchProxy.proxy(new Object[]{bizType, content}, null, changeQuickRedirect, true, 4879, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // BIZ_CONTENT is the same "biztype" key as BIZTYPE.
        paramMap.put(BIZ_CONTENT, bizType);
        paramMap.put(VENDOR_AGENT, AccountInfoHolder.getInstance().getAccountId());
        paramMap.put("content", content);
        LogTraceAgent.getInstance().trace(EVENT_TC, paramMap);
    }

    /**
     * Sends a send outcome as a metric, success or failure chosen by isSuccess and value scaled by
     * 1000.0.
     */
    public static void logMessageSendResult(Message message, boolean isSuccess, long value, String reason) {
        if (PatchProxy.proxy(new Object[]{message, new Byte(isSuccess ? (byte) 1 : (byte) 0), value, reason}, null, changeQuickRedirect, true, 4823, new Class[]{Message.class, boolean.class, long.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // With a message, its content must be non-null, because serialMessageContent is called on
        // it. "title" is the short form from MessageUtils and "content" the full serialized form;
        // both are logged.
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("messageId", message.getMessageId());
            paramMap.put("partnerJid", message.getPartnerId());
            paramMap.put("title", MessageUtils.generateMsgConTitle(message));
            // An empty reason leaves the key out, as in the other result methods.
            paramMap.put("content", message.getContent().serialMessageContent());
        }
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        String tag = isSuccess ? EVENT_MESSAGE_SEND_SUCCESS : EVENT_MESSAGE_SEND_FAIL;
        LogTraceAgent.getInstance().sendMetric(tag, (value) / 1000.0, paramMap);
    }

    /**
     * Needs a non-null message with non-null content and send status, since all three are read
     * without a check.
     */
    public static void logMessageStatusUpdate(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4866, new Class[]{Message.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put("bizType", message.getBizType());
        paramMap.put("content", message.getContent().serialMessageContent());
        paramMap.put("localId", message.getLocalId());
        paramMap.put("msgId", message.getMessageId());
        paramMap.put("gid", message.getPartnerId());
        // The new status is logged through its toString under updatedSendStatus.
        paramMap.put("updatedSendStatus", message.getSendStatus().toString());
        UBTLogUtil.logDevTrace(EVENT_MESSAGE_STATUS_UPDATE, paramMap);
    }

    /**
     * Three-argument form of logRevokeMessages. It passes a null revokeType, so that key is never
     * added.
     */
    public static void logRevokeEvent(Message message, List<Message> messages, boolean isSubMessage) {
        if (PatchProxy.proxy(new Object[]{message, messages, new Byte(isSubMessage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4828, new Class[]{Message.class, List.class, boolean.class}).isSupported) {
            return;
        }
        logRevokeMessages(message, messages, isSubMessage, null);
    }

    /**
     * Returns at once; logShortcutOrder builds and sends the map on a background thread.
     */
    public static void logShortcutOrderInBackground(String bizType, String content, String order) {
        if (PatchProxy.proxy(new Object[]{bizType, content, order}, null, changeQuickRedirect, true, 4857, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(() -> logShortcutOrder(bizType, content, order));
    }

    /**
     * Private body of logShortcutOrderInBackground. The order text goes under "shortcutorder" as
     * given.
     */
    private static void logShortcutOrder(String bizType, String content, String order) {
        if (PatchProxy.proxy(new Object[]{bizType, content, order}, null, changeQuickRedirect, true, 4878, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(BIZTYPE, bizType);
        paramMap.put(VENDOR_AGENT, AccountInfoHolder.getInstance().getAccountId());
        paramMap.put("content", content);
        paramMap.put("shortcutorder", order);
        LogTraceAgent.getInstance().trace(EVENT_ORDER, paramMap);
    }

    /**
     * Same map as logMessageSendResult plus aitype, sent under the AI success or fail key.
     */
    public static void logMessageAiResult(Message message, boolean isSuccess, long value, String reason, String aiType) {
        if (PatchProxy.proxy(new Object[]{message, new Byte(isSuccess ? (byte) 1 : (byte) 0), value, reason, aiType}, null, changeQuickRedirect, true, 4824, new Class[]{Message.class, boolean.class, long.class, String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("messageId", message.getMessageId());
            paramMap.put("partnerJid", message.getPartnerId());
            paramMap.put("title", MessageUtils.generateMsgConTitle(message));
            paramMap.put("content", message.getContent().serialMessageContent());
            // aitype is added only with a non-null message, so a null message drops it even when
            // aiType is set.
            paramMap.put("aitype", aiType);
        }
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        String tag = isSuccess ? EVENT_MESSAGE_AI_SUCCESS : EVENT_MESSAGE_AI_FAIL;
        LogTraceAgent.getInstance().sendMetric(tag, (value) / 1000.0, paramMap);
    }

    /**
     * Sends a receive outcome for a batch of message ids as a metric.
     */
    public static void logMessageReceiveResult(boolean isSuccess, List<String> msgIds, long value, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msgIds, value, reason}, null, changeQuickRedirect, true, 4826, new Class[]{boolean.class, List.class, long.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // msgIds must be non-null; it is logged with toString, for example "[m1, m2]".
        paramMap.put("msgIdList", msgIds.toString());
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        String tag = isSuccess ? EVENT_MESSAGE_RECEIVE_SUCCESS : EVENT_MESSAGE_RECEIVE_FAIL;
        LogTraceAgent.getInstance().sendMetric(tag, (value) / 1000.0, paramMap);
    }

    /**
     * The event name is built from action. An action "x" gives "b_dorlevio_msg_x_success" or
     * "b_dorlevio_msg_x_fail", and a null action gives "b_dorlevio_msg_null_...".
     */
    public static void logMessageResultTitle(Message message, boolean isSuccess, long value, String reason, String action) {
        if (PatchProxy.proxy(new Object[]{message, new Byte(isSuccess ? (byte) 1 : (byte) 0), value, reason, action}, null, changeQuickRedirect, true, 4825, new Class[]{Message.class, boolean.class, long.class, String.class, String.class}).isSupported) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        // With a message, its content must be non-null, as in the other result methods.
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("messageId", message.getMessageId());
            paramMap.put("partnerJid", message.getPartnerId());
            paramMap.put("title", MessageUtils.generateMsgConTitle(message));
            paramMap.put("content", message.getContent().serialMessageContent());
        }
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        String tag = "b_dorlevio_msg_" + action + (isSuccess ? "_success" : "_fail");
        // The metric uses the same value/1000.0 scale as the fixed-key result methods above.
        LogTraceAgent.getInstance().sendMetric(tag, (value) / 1000.0, paramMap);
    }

    /**
     * 消息自动重发打点
     *
     * @param message
     */
    public static void logAutoResend(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4845, new Class[]{Message.class}).isSupported) {
            return;
        }

        // Sent through logDevTrace. A null message leaves only the common parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("content", MessageUtils.generateMsgConTitle(message));
        }
        LogTraceAgent.getInstance().logDevTrace(EVENT_MESSAGE_AUTO_RESEND, paramMap);
    }

    /**
     * 消息发送失败，重发打点
     *
     * @param message
     */
    public static void logResendReason(Message message, String reason) {
        if (PatchProxy.proxy(new Object[]{message, reason}, null, changeQuickRedirect, true, 4822, new Class[]{Message.class, String.class}).isSupported) {
            return;
        }

        // Goes through trace, unlike logAutoResend, and adds the partner id and a non-empty
        // reason.
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("content", MessageUtils.generateMsgConTitle(message));
            // The partner id is stored under the literal key "gid".
            paramMap.put("gid", message.getPartnerId());
        }
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        LogTraceAgent.getInstance().trace(EVENT_MESSAGE_RESEND_REASON, paramMap);
    }

    /**
     * Sends a message's local id and title through logDevTrace.
     */
    public static void logWrongClick(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 4846, new Class[]{Message.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if (null != message) {
            paramMap.put("localId", message.getLocalId());
            paramMap.put("content", MessageUtils.generateMsgConTitle(message));
        }
        LogTraceAgent.getInstance().logDevTrace(EVENT_WRONG_CLICK, paramMap);
    }

    /**
     * Sends the bus name and each non-null argument, with the user-info summary, straight through
     * UBTLogUtil.
     */
    public static void logBusEvent(String bizName, Object[] param) {
        if (PatchProxy.proxy(new Object[]{bizName, param}, null, changeQuickRedirect, true, 4863, new Class[]{String.class, Object[].class}).isSupported) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addUserInfo(paramMap);
        paramMap.put("bizName", bizName);
        // A null array adds no param keys; the event is still sent.
        if (null != param) {
            for (int i = 0; i < param.length; i++) {
                if (param[i] != null) {
                    // Keys follow each argument's position in the array, so null arguments leave
                    // gaps: [a, null, c] gives param0=a and param2=c, with no param1.
                    paramMap.put("param" + i, param[i].toString());
                }
            }
        }
        UBTLogUtil.logDevTrace(EVENT_BUS, paramMap);
    }

    /**
     * Sends a video upload outcome. It also changes the message it is given: "from" is taken out
     * of the content's ext JSON and the content is set back. A second call on the same message
     * finds no "from" and logs video_source as null.
     */
    public static void logVideoUpload(Message message, boolean success, VideoUploadTaskInfo taskInfo) {
        if (PatchProxy.proxy(new Object[]{message, new Byte(success ? (byte) 1 : (byte) 0), taskInfo}, null, changeQuickRedirect, true, 4851, new Class[]{Message.class, boolean.class, VideoUploadTaskInfo.class}).isSupported) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        if (null != message) {
            // The content must be a VideoMessage, or the cast throws ClassCastException.
            VideoMessage messageContent = (VideoMessage) message.getContent();
            String source = null;
            try {
                // the "from" field is only for this trace and is taken out of the message ext
                JSONObject object = new JSONObject(messageContent.getExt());
                // org.json getString throws JSONException when "from" is absent, so the catch
                // below also covers a missing key.
                source = object.getString("from");
                // Removing the key and writing the ext back only happens once "from" has been
                // read.
                object.remove("from");
                messageContent.setExt(object.toString());
                message.setContent(messageContent);
            } catch (JSONException e) {
                // On bad ext JSON or a missing "from", source stays null and the ext is left as it
                // was, but the other fields are still logged.
                e.printStackTrace();
            }
            paramMap.put("bizType", message.getBizType());
            paramMap.put("agent", AccountInfoHolder.getInstance().getAccountId());
            paramMap.put("video_source", source);
            // Integer division by 1024: a size of 5000000 becomes "4882KB".
            paramMap.put("video_size", (messageContent.getSize()) / 1024L + "KB");
            paramMap.put("video_length", messageContent.getDuration() + "s");
            // Without taskInfo the upload time is "0s".
            paramMap.put("uploading_time", (null != taskInfo ? taskInfo.getTaskDuration() : 0L) + "s");
            // A failure is logged as "false", not "fail".
            paramMap.put("uploading_result", success ? "success" : "false");
        }
        LogTraceAgent.getInstance().trace(VIDEO_UPLOAD, paramMap);
    }

    /**
     * Summarizes a new-message broadcast intent and sends it through UBTLogUtil with no common
     * parameters.
     */
    public static void logNewMsgBroadcast(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 4852, new Class[]{Intent.class}).isSupported) {
            return;
        }

        // raw map: the values are of mixed types
        Map paramMap = new HashMap<>();
        // A null intent is still logged, with intent="null" as its only entry.
        if (null == intent) {
            paramMap.put("intent", "null");
        } else {
            paramMap.put("action", intent.getAction());
            // The extra must be an IMMessage, or the cast throws ClassCastException. A missing
            // extra gives "intent extra"="null".
            IMMessage message = (IMMessage) intent.getParcelableExtra("message");
            if (message != null) {
                // The content object itself is stored, not a string, which the raw map allows;
                // receive status and receive time are also stored as they are.
                paramMap.put("msg type", message.getContent());
                paramMap.put("partnerId", message.getPartnerJId());
                paramMap.put("messageId", message.getMessageId());
                paramMap.put("senderJid", message.getSenderJId());
                paramMap.put("receive status", message.getReceivedStatus());
                paramMap.put("receive time", message.getReceivedTime());
                IMMessageContent content = message.getContent();
                // The text body is added only for text messages.
                if (content instanceof IMTextMessage) {
                    paramMap.put("message", ((IMTextMessage) content).getText());
                }
            } else {
                paramMap.put("intent extra", "null");
            }
        }
        UBTLogUtil.logDevTrace(EVENT_NEW_MSG_BROADCAST, paramMap);
    }

    /**
     * Sends the common and conversation parameters plus page=source, under
     * EVENT_CONVERSATION_DISMISS.
     */
    public static void logConversationPageEvent(Conversation conversation, String source) {
        if (PatchProxy.proxy(new Object[]{conversation, source}, null, changeQuickRedirect, true, 4785, new Class[]{Conversation.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        paramMap.put(PAGE, source);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_DISMISS, paramMap);
    }

    /**
     * Sends only the common parameters, under EVENT_UNLOCK.
     */
    public static void logWaitAgentEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4795, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_UNLOCK, paramMap);
    }

    /**
     * Sends EVENT_CONVERSATION_QUIT with the conversation parameters and the page.
     */
    public static void logConversationStar(Conversation conversation, String source) {
        if (PatchProxy.proxy(new Object[]{conversation, source}, null, changeQuickRedirect, true, 4787, new Class[]{Conversation.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        if (null != conversation) {
            // The star value is added only with a conversation, as the text from String.valueOf.
            paramMap.put(STAR, String.valueOf(conversation.getStar()));
        }
        paramMap.put(PAGE, source);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_QUIT, paramMap);
    }

    /**
     * Sends EVENT_CONVERSATION_DISBAND with the page, common and conversation parameters.
     */
    public static void logConversationPage(Conversation conversation, String source) {
        if (PatchProxy.proxy(new Object[]{conversation, source}, null, changeQuickRedirect, true, 4786, new Class[]{Conversation.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        // page is put first. None of the common or conversation keys is "page", so the order makes
        // no difference.
        paramMap.put(PAGE, source);
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_DISBAND, paramMap);
    }

    /**
     * The conversation string goes under "conversation" and type under "conversationType".
     */
    public static void logConversationTypeEvent(String conversation, String type) {
        if (PatchProxy.proxy(new Object[]{conversation, type}, null, changeQuickRedirect, true, 4841, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(CONVERSATION_VALUE, conversation);
        paramMap.put(CONVERSATION_TYPE, type);
        LogTraceAgent.getInstance().trace(EVENT_BUSINESS_TYPE, paramMap);
    }

    /**
     * Sends only the common parameters, under EVENT_CONVERSATION_OPEN.
     */
    public static void logConversationOpenEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4840, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_OPEN, paramMap);
    }

    /**
     * The count argument is logged under "index" through logDevTrace.
     */
    public static void logDevTopTab(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 4872, new Class[]{int.class}).isSupported) {
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("index", String.valueOf(count));
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().logDevTrace("b_dorlevio_dev_top_tab", paramMap);
    }

    /**
     * isUrgent is logged under "isOwner" as "true" or "false", under EVENT_CONVERSATION_OWNER.
     */
    public static void logConversationOwnerEvent(Conversation conversation, boolean isUrgent, String source) {
        if (PatchProxy.proxy(new Object[]{conversation, new Byte(isUrgent ? (byte) 1 : (byte) 0), source}, null, changeQuickRedirect, true, 4790, new Class[]{Conversation.class, boolean.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        paramMap.put("isOwner", isUrgent ? "true" : "false");
        paramMap.put(PAGE, source);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_OWNER, paramMap);
    }

    /**
     * Same map as logConversationOwnerEvent, sent under EVENT_CONVERSATION_RECEIVE.
     */
    public static void logConversationOwnerChange(Conversation conversation, boolean isUrgent, String source) {
        if (PatchProxy.proxy(new Object[]{conversation, new Byte(isUrgent ? (byte) 1 : (byte) 0), source}, null, changeQuickRedirect, true, 4788, new Class[]{Conversation.class, boolean.class, String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        paramMap.put("isOwner", isUrgent ? "true" : "false");
        paramMap.put(PAGE, source);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_RECEIVE, paramMap);
    }

    /**
     * Sends the common and conversation parameters under EVENT_CONVERSATION_ADMIN.
     */
    public static void logWaitChangeEvent(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 4789, new Class[]{Conversation.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_ADMIN, paramMap);
    }

    /**
     * Records an agent state change.
     */
    public static void logAgentStateChange(AgentState oldState, AgentState newState) {
        if (PatchProxy.proxy(new Object[]{oldState, newState}, null, changeQuickRedirect, true, 4780, new Class[]{AgentState.class, AgentState.class}).isSupported) {
            return;
        }
        // Both states must be non-null, or nothing is sent. The old value goes under "state" and
        // the new one under "newState".
        if (null == oldState || newState == null) return;
        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(AGENT_STATE, oldState.getValue());
        paramMap.put(NEW_AGENT_STATE, newState.getValue());
        LogTraceAgent.getInstance().trace(EVENT_AGENT_EXCHANGE, paramMap);
    }

    /**
     * The parameterless events from here to logConversationEventB each send one fixed key. Most
     * carry only the common parameters; see EVENT_CONVERSATION_ONLINE for which method sends which
     * key.
     */
    public static void logConversationEventT0() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4791, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_ONLINE, paramMap);
    }

    /**
     * Sends EVENT_CONVERSATION_ON_SWITCH.
     */
    public static void logConversationEventT() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4799, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_ON_SWITCH, paramMap);
    }

    /**
     * Sends EVENT_EVALUATE.
     */
    public static void logConversationEventTb() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4798, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_EVALUATE, paramMap);
    }

    public static void logConversationEventTa() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4813, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_LEAVE, paramMap);
    }

    public static void logConversationEventV() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4812, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_RECORD_CALL, paramMap);
    }

    /**
     * The map is sent empty; addCommonParams is not called here.
     */
    public static void logConversationEventY() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4797, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        LogTraceAgent.getInstance().trace(EVENT_LOCK, paramMap);
    }

    /**
     * Sends EVENT_LOCK_CONVERSATION.
     */
    public static void logConversationEventQ0() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4793, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_LOCK_CONVERSATION, paramMap);
    }

    public static void logConversationEventQ() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4815, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_SWITCH, paramMap);
    }

    public static void logConversationEventR() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4816, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_REDISPATCH, paramMap);
    }

    /**
     * Sends EVENT_LOCK_CLOSE.
     */
    public static void logConversationEventO() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4792, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_LOCK_CLOSE, paramMap);
    }

    /**
     * Like logConversationEventY, this sends an empty map.
     */
    public static void logConversationEventO0() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4796, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        LogTraceAgent.getInstance().trace(EVENT_CLOSE, paramMap);
    }

    /**
     * Sends EVENT_RELEASE_CONVERSATION.
     */
    public static void logConversationEventP() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4794, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_RELEASE_CONVERSATION, paramMap);
    }

    /**
     * Sends EVENT_STAR with the conversation parameters; a null conversation adds none.
     */
    public static void logConversationEventD(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 4784, new Class[]{Conversation.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        LogTraceAgent.getInstance().trace(EVENT_STAR, paramMap);
    }

    /**
     * Sends EVENT_UNSTAR with the conversation parameters.
     */
    public static void logConversationEventC(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 4783, new Class[]{Conversation.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        LogTraceAgent.getInstance().trace(EVENT_UNSTAR, paramMap);
    }

    /**
     * Sends EVENT_CONVERSATION_START.
     */
    public static void logConversationEventB() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4781, new Class[0]).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_START, paramMap);
    }

    /**
     * The tab text goes under "tab", and the event is EVENT_CONVERSATION_END.
     */
    public static void logTabClick(String tab) {
        if (PatchProxy.proxy(new Object[]{tab}, null, changeQuickRedirect, true, 4782, new Class[]{String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(TAB_TEXT, tab);
        LogTraceAgent.getInstance().trace(EVENT_CONVERSATION_END, paramMap);
    }

    /**
     * Sends the caller's map under EVENT_ERROR through logDevTrace.
     */
    public static void logErrorEvent(Map<String, String> type) {
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 4867, new Class[]{Map.class}).isSupported) {
            return;
        }
        // A null map is replaced by a new one so the event is still sent. A non-null map is
        // changed in place by addCommonParams.
        if (null == type) type = new HashMap<>();
        addCommonParams(type);
        LogTraceAgent.getInstance().logDevTrace(EVENT_ERROR, type);
    }

    /**
     * The action text goes under "action" for EVENT_ACTION.
     */
    public static void logActionEvent(String action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 4818, new Class[]{String.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(ACTION, action);
        LogTraceAgent.getInstance().trace(EVENT_ACTION, paramMap);
    }

    /**
     * Sends a caller-named event whose values may be objects rather than strings.
     */
    public static void logCustomEvent(String eventName, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, null, changeQuickRedirect, true, 4844, new Class[]{String.class, Map.class}).isSupported) {
            return;
        }

        // An empty or null name sends nothing. params goes to traceObjects unchanged, with no
        // common parameters.
        if (TextUtils.isEmpty(eventName)) return;
        LogTraceAgent.getInstance().traceObjects(eventName, params);
    }

    /**
     * Requires a non-null conversation and message, since both are read without a check.
     */
    public static void logCustomMessageAction(Conversation conversation, Message message) {
        if (PatchProxy.proxy(new Object[]{conversation, message}, null, changeQuickRedirect, true, 4804, new Class[]{Conversation.class, Message.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        addCommonParams(paramMap);
        paramMap.put(BIZTYPE, conversation.getBizType());
        paramMap.put("userid", AccountInfoHolder.getInstance().getAccountId());
        // The content must be a CustomMessage, or the cast throws ClassCastException.
        paramMap.put("actioncode", ((CustomMessage) message.getContent()).getActionCode());
        paramMap.put("messageid", message.getMessageId());
        paramMap.put(SESSION_ID, conversation.getSessionId());
        LogTraceAgent.getInstance().trace(EVENT_CUSTOM_MESSAGE_ACTION, paramMap);
    }

    /**
     * Sends a recommended-order click or exposure. buid, url and name are put first; the common
     * and conversation keys do not collide with them.
     */
    public static void logRecommendEvent(Conversation conversation, String url, String name, boolean isClick) {
        if (PatchProxy.proxy(new Object[]{conversation, url, name, new Byte(isClick ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4800, new Class[]{Conversation.class, String.class, String.class, boolean.class}).isSupported) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("buid", AccountInfoHolder.getInstance().getAccountId());
        paramMap.put("url", url);
        paramMap.put("name", name);
        addCommonParams(paramMap);
        addConversationParams(paramMap, conversation);
        // isClick picks the key only; the parameters are the same either way.
        if (isClick) {
            LogTraceAgent.getInstance().trace(EVENT_RECOMMEND_ORDER_CLICK, paramMap);
        } else {
            LogTraceAgent.getInstance().trace(EVENT_RECOMMEND_ORDER_EXPOSURE, paramMap);
        }
    }

    /**
     * Sends the partner id and status of a finished chat through UBTLogUtil, with no common
     * parameters.
     */
    public static void logChatFinished(Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, null, changeQuickRedirect, true, 4853, new Class[]{Conversation.class}).isSupported) {
            return;
        }

        if (null == conversation) return;
        // raw map: the status value is passed as it is
        Map paramMap = new HashMap<>();
        paramMap.put("partnerId", conversation.getPartnerId());
        // The raw map lets the status go in exactly as getStatus returns it.
        paramMap.put("status", conversation.getStatus());
        UBTLogUtil.logDevTrace(EVENT_ON_CHAT_FINISHED, paramMap);
    }

    // ---- Click and page events of the kit's screens. Each is one trace whose name is the key
    // ---- below and whose parameters are the conversation's (addConversationParams) plus the
    // ---- values named in the call.

    private static void traceEvent(String key, Conversation conversation, String... keyValues) {
        // Builds params with no common parameters: the conversation's fields first when there is a
        // conversation, then the keyValues pairs. Later pairs replace earlier ones and the
        // conversation keys.
        HashMap<String, String> params = new HashMap<>();
        if (conversation != null) {
            addConversationParams(params, conversation);
        }
        // Reads keyValues as key, value pairs. A trailing key without a value is dropped: ("a",
        // "1", "b") gives only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value becomes "", so every named key is present; a null key is stored as the
            // null key, which HashMap allows.
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        LogTraceAgent.getInstance().trace(key, params);
    }

    /**
     * An empty or null key falls back to "b_dorlevio_trace". name, value and extra are always
     * present, as "" when null.
     */
    public static void logTrace(String key, String name, String value, String extra) {
        traceEvent(TextUtils.isEmpty(key) ? "b_dorlevio_trace" : key, null, "name", name, "value", value, "extra", extra);
    }

    /**
     * Passes the page code and the info map straight to startPageView.
     */
    public static void logPageView(String pageCode, Map<String, Object> pageInfo) {
        LogTraceAgent.getInstance().startPageView(pageCode, pageInfo);
    }

    /**
     * Only the action and the number of params are sent, never their values; null params counts as
     * 0.
     */
    public static void logBusAction(String action, Object[] params) {
        traceEvent(EVENT_BUS, null, "action", action, "paramCount", String.valueOf(params == null ? 0 : params.length));
    }

    /** Ends the trace session, so that nothing more is buffered for the account being left. */
    public static void flush() {
        LogTraceAgent.getInstance().onAppTerminated();
    }

    /**
     * One-line events: each sends its literal key with no parameters, or with the conversation's
     * parameters where a conversation is passed.
     */
    public static void logEntryEvent() { traceEvent("b_dorlevio_entry", null); }
    public static void logEntryInquiry() { traceEvent("b_dorlevio_entry_inquiry", null); }
    public static void logConnect() { traceEvent("b_dorlevio_connect", null); }
    public static void logLogout() { traceEvent("b_dorlevio_logout", null); }
    public static void logConversationListEvent() { traceEvent("b_dorlevio_conversation_list", null); }
    /**
     * A null conversation sends the key with an empty map.
     */
    public static void logConversationClick(Conversation conversation) { traceEvent("b_dorlevio_conversation_click", conversation); }
    public static void logConversationMessageEvent(Conversation conversation) { traceEvent("b_dorlevio_conversation_message", conversation); }
    /**
     * The methods from here to traceClickCamera, except logEmojiHide, delegate to LogTraceUtils,
     * so their keys and parameters are decided there.
     */
    public static void logVoiceClick() { LogTraceUtils.logVoiceClick(); }
    public static void logMoreClick() { LogTraceUtils.logExtendClick(); }
    public static void logEmojiShow() { LogTraceUtils.logEmojiClick(); }
    /**
     * Goes through traceEvent with an empty map.
     */
    public static void logEmojiHide() { traceEvent("b_dorlevio_emoji_hide", null); }
    public static void logClickFile() { LogTraceUtils.logFileClick(); }
    public static void logClickLocation() { LogTraceUtils.logLocationClick(); }
    public static void traceClickAlbum() { LogTraceUtils.logImageClick(); }
    public static void traceClickCamera() { LogTraceUtils.logCameraClick(); }

    /**
     * Shares EVENT_CLICK_QUICK_REPLY with logQuickReplyClick but sends biztype, content and
     * questionorder, with order passed as given and not shifted.
     */
    public static void logDriverQuickReplyClick(String bizType, String content, String order) {
        traceEvent(EVENT_CLICK_QUICK_REPLY, null, BIZTYPE, bizType, QUICK_REPLY_CONTENT, content, QUESTION_ORDER, order);
    }

    /**
     * Shares the AI result keys with logMessageAiResult but goes through trace. costMs is logged
     * as raw text under "cost", not divided by 1000.
     */
    public static void logAiMessageResult(Message message, boolean success, long costMs, String desc, String msgType) {
        traceEvent(success ? EVENT_MESSAGE_AI_SUCCESS : EVENT_MESSAGE_AI_FAIL, null,
                MSG_ID, message == null ? "" : message.getMessageId(), "cost", String.valueOf(costMs),
                "desc", desc, "msgType", msgType);
    }

    /**
     * A null message logs an empty messageId; result and source become "" when null.
     */
    public static void logTranslateLike(Message message, String result, String source) {
        traceEvent("b_dorlevio_translate_like", null, MSG_ID, message == null ? "" : message.getMessageId(),
                TRANSLATE_RESULT, result, MESSAGE_SOURCE, source);
    }

    /**
     * Same map as logTranslateLike, under the dislike key.
     */
    public static void logTranslateDislike(Message message, String result, String source) {
        traceEvent("b_dorlevio_translate_dislike", null, MSG_ID, message == null ? "" : message.getMessageId(),
                TRANSLATE_RESULT, result, MESSAGE_SOURCE, source);
    }

    /**
     * isOwner is logged as "true" or "false", with the conversation's parameters and the page.
     */
    public static void traceTransferOwnerClick(Conversation conversation, boolean isOwner, String page) {
        traceEvent("b_dorlevio_transfer_owner_click", conversation, "isOwner", String.valueOf(isOwner), "page", page);
    }

    /**
     * Sends the conversation's parameters and the page.
     */
    public static void traceInviteMemberClick(Conversation conversation, String page) {
        traceEvent("b_dorlevio_invite_member_click", conversation, "page", page);
    }

    /**
     * Same keys as traceTransferOwnerClick, under the delete-member key.
     */
    public static void traceDeleteMemberClick(Conversation conversation, boolean isOwner, String page) {
        traceEvent("b_dorlevio_delete_member_click", conversation, "isOwner", String.valueOf(isOwner), "page", page);
    }

    /**
     * Records an action entry with its code, title and whether it was clicked ("true" or "false").
     */
    public static void traceMoreActionShow(Conversation conversation, String actionCode, String title, boolean clicked) {
        traceEvent("b_dorlevio_more_action", conversation, "code", actionCode, "title", title, "clicked", String.valueOf(clicked));
    }

    /**
     * Shares EVENT_VDR_OPTION with logVdrOption but uses other keys and goes through trace instead
     * of logDevTrace.
     */
    public static void traceConfigOption(String ownerCode, String optionCode, String optionValue) {
        traceEvent(EVENT_VDR_OPTION, null, "ownerCode", ownerCode, "optionCode", optionCode, "optionValue", optionValue);
    }
}
