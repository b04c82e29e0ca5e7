/*
 * Turns agent UI actions, SDK lifecycle steps, IM connection and message events, HTTP results,
 * translation feedback and uploads into flat string-keyed maps, then hands each map to
 * LogTraceManager under a fixed trace key. Most event methods follow the same path: make a fresh
 * HashMap, call appendCommonInfo for channel and version fields, add the event's own fields, then
 * call logTrace. A few differ: some skip the common fields, the dev traces go through logDevTrace,
 * page codes go through logPage, and the broadcast logger calls UBTLogUtil directly. The append
 * helpers only write keys into a map they are given. Later puts replace earlier ones with the same
 * key, so the order of helper calls decides which value survives.
 */
package com.ctrip.implus.lib.logtrace;

import android.common.lib.logcat.L;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.manager.DorleVioSettingManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.nodb.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.support.CtripFileUploader;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import com.ctrip.dorlevio.lib.logtrace.LogTraceManager;

/**
 * Holds no fields; all data lives in the maps passed along during a single call, so calls do not
 * affect one another through this class.
 */
public class LogTraceUtils {

    /**
     * Writes the channel, SDK version and app version read from the DorleVioSettingManager
     * singleton at call time. A null map is ignored, so callers never need their own check.
     */
    public static void appendCommonInfo(HashMap<String, String> extInfo) {
      if (extInfo == null) {
        return;
      }

      extInfo.put("channel", DorleVioSettingManager.getInstance().getChannel());

      extInfo.put("SDKVersion", DorleVioSettingManager.getInstance().getDorleVioVersion());

      extInfo.put("appVersion", DorleVioSettingManager.getInstance().getAppVersion());
    }

    /**
     * A null conversation adds nothing and leaves the map as the caller built it. When a
     * conversation is given, type, partnerId and bizType are always written.
     */
    public static void appendConInfo(HashMap<String, String> extInfo, Conversation conversation) {
      if (extInfo == null) {
        return;
      }
      if (conversation != null) {
        // A missing type falls back to NORMAL's value, so the type key is present even for
        // conversations with no type set.
        extInfo.put("type", conversation.getType() == null ? String.valueOf(ConversationType.NORMAL.getValue())
                    : String.valueOf(conversation.getType().getValue()));

        extInfo.put("partnerId", conversation.getPartnerId());
        extInfo.put("bizType", conversation.getBizType());

        // Work sheet, session and thread ids are written only for GROUP conversations; every other
        // type omits these three keys entirely.
        if (conversation.getType() == ConversationType.GROUP) {
          extInfo.put("workSheetId", String.valueOf(conversation.getId()));
          extInfo.put("sessionId", conversation.getSessionId());
          extInfo.put("threadId", conversation.getThreadId());
        }
      }
    }

    /**
     * 客服人员点击坐席
     */
    public static void logAgentStateBtnClick(AgentState state) {
      // A null state drops the whole event, so not even the common fields are logged.
      if (state == null) {
        return;
      }

      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      extInfo.put("state", state.getValue());

      LogTraceManager.getInstance().logTrace("103723", extInfo);
    }

    /**
     * 客服人员进行切换坐席
     */
    public static void logAgentStateChangeClick(AgentState state, AgentState newState) {
      // Both states are required; if either is null nothing is logged, rather than a record with a
      // missing side of the change.
      if (state == null || newState == null) {
        return;
      }

      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("state", state.getValue());
      extInfo.put("newState", newState.getValue());

      LogTraceManager.getInstance().logTrace("103724", extInfo);
    }

    /**
     * 设置
     */
    public static void logSettingsClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103726", extInfo);
    }

    /**
     * 会话 Tab 点击
     */
    public static void logConTabClick(String tabName) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      // tabName is stored as given; a null name becomes a null value, which HashMap accepts.
      extInfo.put("tab", tabName);
      LogTraceManager.getInstance().logTrace("103727", extInfo);
    }

    /**
     * 会话 item 点击
     */
    public static void logConListItemClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103728", extInfo);
    }

    /**
     * 会话详情
     */
    public static void logConSettingClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103729", extInfo);
    }

    /**
     * 邀请人
     */
    public static void logInviteClick(Conversation conversation, String page) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);
      extInfo.put("page", page);

      LogTraceManager.getInstance().logTrace("103730", extInfo);
    }

    /**
     * page is put before the helpers run, but neither helper writes a page key, so the result
     * matches putting it last as the other methods do.
     */
    public static void logFinishClick(Conversation conversation, String page) {
      HashMap<String, String> extInfo = new HashMap<>();
      extInfo.put("page", page);

      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103731", extInfo);
    }

    /**
     * A null conversation still logs the event with the common fields and page; star is read only
     * when a conversation exists.
     */
    public static void logConStarClick(Conversation conversation, String page) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      if (conversation != null) {
        extInfo.put("star", String.valueOf(conversation.getStar()));
      }
      extInfo.put("page", page);

      LogTraceManager.getInstance().logTrace("103733", extInfo);
    }

    /**
     * 会话转接
     *
     * @param isOwner 是否本人发起
     */
    public static void logTransferClick(Conversation conversation, boolean isOwner, String page) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      // The map holds only strings, so booleans are written as the literal text true or false, a
      // pattern repeated by the other flag fields below.
      extInfo.put("isOwner", isOwner ? "true" : "false");
      extInfo.put("page", page);

      LogTraceManager.getInstance().logTrace("103734", extInfo);
    }


    /**
     * 群聊成员查看
     */
    public static void logGroupMemberClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103735", extInfo);
    }

    /**
     * 群聊删除人员
     */
    public static void logDeleteMemberClick(Conversation conversation, boolean isOwner, String page) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      extInfo.put("isOwner", isOwner ? "true" : "false");
      extInfo.put("page", page);

      LogTraceManager.getInstance().logTrace("103736", extInfo);
    }

    /**
     * 语音输入
     */
    public static void logVoiceClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103737", extInfo);
    }

    /**
     * 表情
     */
    public static void logEmojiClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103738", extInfo);
    }

    /**
     * 切换为键盘
     */
    public static void logKeyboardClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103739", extInfo);
    }

    /**
     * 更多按钮
     */
    public static void logExtendClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103740", extInfo);
    }

    /**
     * 会话页：发送文本
     */
    public static void logSendClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103741", extInfo);
    }

    /**
     * 点击图片
     */
    public static void logImageClick() {
      // Unlike its neighbours, this method skips appendCommonInfo, so the event is sent with an
      // empty map.
      HashMap<String, String> extInfo = new HashMap<>();

      LogTraceManager.getInstance().logTrace("103742", extInfo);
    }

    /**
     * click camera
     */
    public static void logCameraClick() {
      // Also skips appendCommonInfo, so no channel or version fields reach this trace.
      HashMap<String, String> extInfo = new HashMap<>();

      LogTraceManager.getInstance().logTrace("103743", extInfo);
    }

    /**
     * 位置消息
     */
    public static void logLocationClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103744", extInfo);
    }

    /**
     * 文件消息
     */
    public static void logFileClick() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103745", extInfo);
    }

    /**
     * 产品推荐消息
     */
    public static void logProductRecommendClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103746", extInfo);
    }

    /**
     * 仅返回
     */
    public static void logBackClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103747", extInfo);
    }

    /**
     * 重启对话
     */
    public static void logRestartClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103748", extInfo);
    }

    /**
     * Carries only the common and conversation fields; the trace key alone tells this event apart
     * from logBackClick and logRestartClick.
     */
    public static void logPressClick(Conversation conversation) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      appendConInfo(extInfo, conversation);

      LogTraceManager.getInstance().logTrace("103749", extInfo);
    }

    /**
     * No null checks are made here, and the content is cast to CustomMessage. Callers must
     * therefore pass a non-null conversation and a message whose content is a CustomMessage, or
     * the call throws. The keys are lower-case (biztype, sessionid) and appendConInfo is not used,
     * so they do not line up with the bizType and sessionId keys written elsewhere.
     */
    public static void logCTL01MessageClick(Conversation conversation, Message message) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("biztype", conversation.getBizType());
      extInfo.put("userid", DorleVioAccountManager.getInstance().getUid());
      extInfo.put("actioncode", ((CustomMessage) message.getContent()).getActionCode());
      extInfo.put("messageid",message.getMessageId());
      extInfo.put("sessionid",conversation.getSessionId());

      LogTraceManager.getInstance().logTrace("186079", extInfo);
    }

    /**
     * Adds the request's parameters, method, result and optional reason and response. A null map
     * or a null request adds nothing. Parameters become one brace-wrapped text of key:value pairs,
     * with the entry keyed head left out. For example, params {a=1, head=h, b=x} give "{a:1,
     * b:x}", in whatever order the map iterates. Params holding only head give "{}", because the
     * braces are written whenever the entry set is non-empty.
     */
    public static void appendHttpRequestInfo(HashMap<String, String> extInfo,
                                             HttpRequest request,
                                             ResultCallBack.StatusCode code,
                                             String reason, String response) {
      if (extInfo == null || request == null) {
        return;
      }
      Map<String, Object> paramsMap = request.getRequestParams();
      if (CollectionUtils.isNotEmpty(paramsMap)) {

        Set<Map.Entry<String, Object>> set = paramsMap.entrySet();
        if (set != null && set.size() > 0) {
          StringBuilder sb = new StringBuilder();
          sb.append("{");
          for (Map.Entry<String, Object> map : set) {
            if (map != null && !StringUtils.isEquals("head", map.getKey())) {
              // A length above 1 means something has been written after the opening brace, so ", "
              // appears only between entries and never before the first.
              if (sb.length() > 1) {
                sb.append(", ");
              }
              sb.append(map.getKey() + ":" + map.getValue());
            }
          }
          sb.append("}");

          extInfo.put("request", sb.toString());
        }
      }

      extInfo.put("method", request.getMethod());
      // Only StatusCode.SUCCESS counts as success; null and every other code are recorded as
      // FAILED.
      extInfo.put("code", code == ResultCallBack.StatusCode.SUCCESS ? "SUCCESS" : "FAILED");

      // reason and response are added only when StringUtils.isNotEmpty accepts them, so an empty
      // string leaves the key out instead of storing blank text.
      if (StringUtils.isNotEmpty(reason)) {
        extInfo.put("reason", reason);
      }

      if (StringUtils.isNotEmpty(response)) {
        extInfo.put("response", response);
      }
    }

    /**
     * A null request logs nothing. Common, user and request fields are combined and logged under
     * the key the request itself supplies through getLogTraceKey, so each request type picks its
     * own trace key. appendHttpRequestInfo runs last, but the earlier helpers write no method,
     * code, request, reason or response keys, so nothing is overwritten.
     */
    public static void logHttpRequest(HttpRequest request, ResultCallBack.StatusCode code,
                                      String reason, String response) {
      if (request == null) {
        return;
      }
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      appendUserInfo(extInfo);

      appendHttpRequestInfo(extInfo, request, code, reason, response);

      LogTraceManager.getInstance().logTrace(request.getLogTraceKey(), extInfo);
    }

    /** The whole reply is logged as the response. */
    public static void logHttpRequest(HttpRequest request, ResultCallBack.StatusCode code, JSONObject response) {
      // A null reply becomes empty text, which appendHttpRequestInfo then leaves out; the fixed
      // empty reason is left out the same way. The result is a record with no reason key, and no
      // response key when the reply is null.
      logHttpRequest(request, code, "", response == null ? "" : response.toJSONString());
    }

    /** Like logHttpRequest, but as a dev trace under the request's key. */
    public static void logHttpRequestDev(HttpRequest request, ResultCallBack.StatusCode code, JSONObject response) {
      if (request == null) {
        return;
      }
      // Builds exactly the same fields as the JSONObject overload of logHttpRequest; only the call
      // at the end differs, with logDevTrace replacing logTrace.
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      appendUserInfo(extInfo);
      appendHttpRequestInfo(extInfo, request, code, "", response == null ? "" : response.toJSONString());
      LogTraceManager.getInstance().logDevTrace(request.getLogTraceKey(), extInfo);
    }

    private static void appendUserInfo(HashMap<String, String> extInfo) {
      if (extInfo == null) {
        return;
      }

      StringBuilder sb = new StringBuilder();
      sb.append("{");
      sb.append("UID:");
      sb.append(DorleVioAccountManager.getInstance().getUid());
      sb.append(";");
      sb.append("token:");
      // 不记录 token 明文
      sb.append(StringUtils.isEmpty(DorleVioAccountManager.getInstance().getToken()) ? "" : "***");
      sb.append(";");
      sb.append("accountType:");
      sb.append(DorleVioAccountManager.getInstance().getAccountType());
      sb.append("}");

      extInfo.put("userInfo", sb.toString());
    }

    /**
     * hasLoginInfo is true only when login info exists with both a non-empty uid and a non-empty
     * token. Otherwise only hasLoginInfo=false is written, and the uid, token and accountType keys
     * are absent. In the true case accountType comes from the enum's name(), so such a LoginInfo
     * must carry an account type.
     */
    public static void appendLoginInfo(HashMap<String, String> extInfo, LoginInfo loginInfo) {
      if (extInfo == null) {
        return;
      }
      if (loginInfo == null || StringUtils.isEmpty(loginInfo.getUid())
          || StringUtils.isEmpty(loginInfo.getToken())) {
        extInfo.put("hasLoginInfo", "false");
      } else {
        extInfo.put("hasLoginInfo", "true");
        extInfo.put("uid", loginInfo.getUid());
        // 不记录 token 明文
        extInfo.put("token", "***");
        extInfo.put("accountType", loginInfo.getAccountType().name());
      }
    }

    /**
     * Init and login write the same fields and differ only in trace key, so the two steps can be
     * told apart in the log.
     */
    public static void logBusInit(LoginInfo loginInfo) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      appendLoginInfo(extInfo, loginInfo);

      LogTraceManager.getInstance().logTrace("103773", extInfo);
    }

    public static void logBusLogin(LoginInfo loginInfo) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      appendLoginInfo(extInfo, loginInfo);

      LogTraceManager.getInstance().logTrace("103774", extInfo);
    }

    public static void logBusLogout() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103775", extInfo);
    }

    public static void logBusIMConnect() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103776", extInfo);
    }

    /**
     * The caller's parameters are copied in after the common fields. A parameter named channel,
     * SDKVersion or appVersion therefore replaces the common value. path is put last and likewise
     * replaces any parameter named path; an empty path is skipped, which leaves such a parameter
     * in place.
     */
    public static void logBusHandleUrl(String path, Map<String, String> paramsMap) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (paramsMap != null) {
        extInfo.putAll(paramsMap);
      }

      if (StringUtils.isNotEmpty(path)) {
        extInfo.put("path", path);
      }
      LogTraceManager.getInstance().logTrace("103777", extInfo);
    }

    public static void logBusConIndex() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103778", extInfo);
    }

    public static void logBusDisconnect() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103779", extInfo);
    }

    public static void logBusChatActivityIndex() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("103780", extInfo);
    }

    /**
     * The registered message type is stored under the key action, not under type.
     */
    public static void logBusRegisterCustomMsg(String type) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("action", type);

      LogTraceManager.getInstance().logTrace("103781", extInfo);
    }

    /**
     * The result reads SUCCESS only for StatusCode.SUCCESS; null or any other code is written as
     * FAILED, as in logIMDisConnect.
     */
    public static void logIMConnect(ResultCallBack.StatusCode code) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("result", code == ResultCallBack.StatusCode.SUCCESS ? "SUCCESS" : "FAILED");

      LogTraceManager.getInstance().logTrace("103966", extInfo);
    }

    public static void logIMDisConnect(ResultCallBack.StatusCode code) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("result", code == ResultCallBack.StatusCode.SUCCESS ? "SUCCESS" : "FAILED");

      LogTraceManager.getInstance().logTrace("103967", extInfo);
    }

    /**
     * A null message still logs the event with only the common fields. content holds whatever
     * MessageUtils.generateMsgConTitle returns for the message, keyed alongside the local id.
     */
    public static void logIMSendMessage(Message message) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (message != null) {
        extInfo.put("localId", message.getLocalId());
        extInfo.put("content", MessageUtils.generateMsgConTitle(message));
      }

      LogTraceManager.getInstance().logTrace("103968", extInfo);
    }

    /**
     * Adds the partner id as gid beside the same fields as logIMSendMessage. reason is written
     * only when non-empty, so failures without a reason carry no reason key.
     */
    public static void logIMSendMessageFail(Message message, String reason) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (message != null) {
        extInfo.put("localId", message.getLocalId());
        extInfo.put("content", MessageUtils.generateMsgConTitle(message));
        extInfo.put("gid", message.getPartnerId());
      }
    if (StringUtils.isNotEmpty(reason)) {
        extInfo.put("reason", reason);
      }

      LogTraceManager.getInstance().logTrace("129311", extInfo);
    }

    /**
     * Can log one message, a batch, or both in a single record. isFromTcp is written only when the
     * single message is given. The list becomes a fastjson array of {messageId, content} objects
     * under messages; for example, two messages give a two-element array text. A null or empty
     * list adds no messages key, and the list elements must be non-null.
     */
    public static void logIMReceiveMessage(Message message, List<Message> messages, boolean isFormTcp) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (message != null) {
        extInfo.put("messageId", message.getMessageId());
        extInfo.put("content", MessageUtils.generateMsgConTitle(message));
        extInfo.put("isFromTcp", isFormTcp ? "true" : "false");
      }
      if (messages != null && messages.size() > 0) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
          JSONObject tempObj = new JSONObject();
          tempObj.put("messageId", messages.get(i).getMessageId());
          tempObj.put("content", MessageUtils.generateMsgConTitle(messages.get(i)));
          array.add(tempObj);
        }

        extInfo.put("messages", array.toJSONString());
      }
      LogTraceManager.getInstance().logTrace("103969", extInfo);
    }

    /**
     * The status's getMessage text is logged; a null status is recorded as none, so the key is
     * always present.
     */
    public static void logIMOnConnectChanged(ConnectionStatus status) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (status != null) {
        extInfo.put("status", status.getMessage());
      } else {
        extInfo.put("status", "none");
      }

      LogTraceManager.getInstance().logTrace("103970", extInfo);
    }

    /**
     * params are turned into JSON text by mapToJson, so null params become empty text rather than
     * "{}".
     */
    public static void logHttpRequestFailed(String method, Map<String, Object> params, String description) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      extInfo.put("method", method);
      extInfo.put("params",mapToJson(params));
      extInfo.put("description",description);

      LogTraceManager.getInstance().logTrace("104159", extInfo);

    }

    /**
     * A null message drops the event. sessionid is filled from the message's partner id, and
     * locale is read from the device through OSUtils at log time rather than passed in.
     */
    public static void logTranslateGoodClick(Message message, String translateResult, String translateSource) {
      if (message == null) return;

      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("sessionid", message.getPartnerId());
      extInfo.put("messageId", message.getMessageId());
      extInfo.put("translateResult", translateResult);
      extInfo.put("source", translateSource);
      extInfo.put("locale", OSUtils.getCurrentLocale());
      LogTraceManager.getInstance().logTrace("104157", extInfo);
    }

    /**
     * Writes the same fields as logTranslateGoodClick; only the trace key differs, which separates
     * positive from negative feedback.
     */
    public static void logTranslateBadClick(Message message, String translateResult, String translateSource) {
      if (message == null) return;

      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("sessionid", message.getPartnerId());
      extInfo.put("messageId", message.getMessageId());
      extInfo.put("translateResult", translateResult);
      extInfo.put("source", translateSource);
      extInfo.put("locale", OSUtils.getCurrentLocale());
      LogTraceManager.getInstance().logTrace("104158", extInfo);
    }

    /**
     * source is written only on success, so a failed translation carries issuccessful=false and no
     * source key. Unlike the click events, locale here comes from the caller.
     */
    public static void logTranslateResult(String sessionId, String messageId, String translateSource, String locale, boolean isSuccessful) {

      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("sessionid", sessionId);
      extInfo.put("messageId", messageId);

      if (isSuccessful) {
        extInfo.put("source", translateSource);
      }

      extInfo.put("issuccessful", isSuccessful ? "true" : "false");

      extInfo.put("locale", locale);

      LogTraceManager.getInstance().logTrace("113340", extInfo);
    }

    public static void logClickTranslate(String sessionId, String messageId) {

      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("sessionid", sessionId);
      extInfo.put("messageId", messageId);

      LogTraceManager.getInstance().logTrace("113339", extInfo);
    }

    public static void logDirectAgentClick(String messageId, boolean isFromTranslate) {
      HashMap<String, String> extInfo = new HashMap<>();

      appendCommonInfo(extInfo);

      extInfo.put("messageId", messageId);

      extInfo.put("isFromTranslate", isFromTranslate ? "true" : "false");

      LogTraceManager.getInstance().logTrace("131355", extInfo);
    }

    /**
     * Writes the same method, params and description fields as logHttpRequestFailed, under a
     * separate trace key.
     */
    public static void logHttpBusinessFailed(String method, Map<String, Object> params, String description) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);
      extInfo.put("method", method);
      extInfo.put("params",mapToJson(params));
      extInfo.put("description",description);

      LogTraceManager.getInstance().logTrace("104160", extInfo);

    }

    public static void logStartConversation() {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      LogTraceManager.getInstance().logTrace("104182", extInfo);
    }

    /**
     * ttid is stored under conversation and settingId under conversationType; the keys do not
     * match the parameter names.
     */
    public static void logStartChat(String ttid, String settingId) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("conversation", ttid);
      extInfo.put("conversationType", settingId);

      LogTraceManager.getInstance().logTrace("104183", extInfo);
    }

    /**
     * Copies each entry into a fastjson JSONObject and returns its JSON text. A null map gives
     * empty text, while an empty map gives "{}".
     */
    private static String mapToJson(Map<String, Object> map){
      if(map == null){
        return "";
      }
      JSONObject object = new JSONObject();
      try{
        if (map!=null){
          for (String key: map.keySet()){
            object.put(key, map.get(key));
          }
        }
      }catch (Exception e){
        // If copying throws, the exception goes to L.exception and the JSON built from the entries
        // copied so far is still returned.
        L.exception(e);
      }
      return object.toJSONString();
    }

    public static void logOpenUrl(String url, String title, String executor)
    {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      extInfo.put("url", url);
      extInfo.put("title", title);
      extInfo.put("executor", executor);
      LogTraceManager.getInstance().logTrace("104501", extInfo);
    }
    /**
     * Page events bypass appendCommonInfo; the caller's map is passed to logPage as given. An
     * empty page code logs nothing.
     */
    public static void logPageCode(String current, Map<String, Object> extInfo) {

      if (StringUtils.isEmpty(current)) return;

      LogTraceManager.getInstance().logPage(current, extInfo);
    }

    /**
     * Dev traces here use named string keys rather than numeric ones; the fields match
     * logIMSendMessage.
     */
    public static void logAutoResendMessage(Message message) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (message != null) {
        extInfo.put("localId", message.getLocalId());
        extInfo.put("content", MessageUtils.generateMsgConTitle(message));
      }

      LogTraceManager.getInstance().logDevTrace("b_dorlevio_auto_resend_msg", extInfo);
    }

    public static void logResendFailedMessage(Message message) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (message != null) {
        extInfo.put("localId", message.getLocalId());
        extInfo.put("content", MessageUtils.generateMsgConTitle(message));
      }

      LogTraceManager.getInstance().logDevTrace("b_dorlevio_msg_wrong_click", extInfo);
    }


    /**
     * user holds the current account uid and, like bizType, is written only when a message is
     * given.
     */
    public static void logQuoteMessage(Message message) {
      HashMap<String, String> extInfo = new HashMap<>();
      appendCommonInfo(extInfo);

      if (message != null) {
        extInfo.put("bizType", message.getBizType());
        extInfo.put("user", DorleVioAccountManager.getInstance().getUid());
      }
      LogTraceManager.getInstance().logTrace("188510", extInfo);
    }

    /**
     * Pulls the from field out of the video's ext JSON, removes it, and writes the reduced ext
     * back into the message. The message itself is therefore changed as a side effect of logging.
     * If ext is not valid JSON or has no from field, getString throws JSONException first, so
     * source stays null and ext is left unchanged. The content must be a VideoMessage and
     * resultInfo must be non-null.
     */
    public static void logVideoUpload(Message message, CtripFileUploader.UploadResultInfo resultInfo){
        HashMap<String, String> extInfo = new HashMap<>();
        appendCommonInfo(extInfo);
        VideoMessage messageContent = (VideoMessage) message.getContent();
        String source = null;
        try {
            org.json.JSONObject object = new org.json.JSONObject(messageContent.getExt());
            source = object.getString("from");
            //过滤掉from字段
            object.remove("from");
            messageContent.setExt(object.toString());
            message.setContent(messageContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(message != null){
            extInfo.put("bizType", message.getBizType());
            extInfo.put("agent", DorleVioAccountManager.getInstance().getUid());
            extInfo.put("video_source", source);
            // The size is divided by 1024 and suffixed with KB. Duration and upload time are only
            // suffixed with s, with no unit conversion.
            extInfo.put("video_size", (messageContent.getSize()/1024L) + "KB");
            extInfo.put("video_length", messageContent.getDuration()+"s");
            extInfo.put("uploading_time", resultInfo.uploadTime+"s");
            // A failed upload is written as the text false, not as a failure word matching
            // success.
            extInfo.put("uploading_result", resultInfo.uploadSuccess? "success" : "false");
        }

        LogTraceManager.getInstance().logTrace("188505", extInfo);
    }

    /**
     * Describes a broadcast Intent in a raw Map sent straight to UBTLogUtil.logDevTrace, bypassing
     * LogTraceManager and the common fields. A null intent gives only intent=null. A missing
     * message extra gives the action plus intent extra=null. Values are objects rather than
     * strings, and several keys contain spaces.
     */
    public static void logNewMessageBroadcast(Intent intent){
      Map map = new HashMap<>();
      if(intent == null){
        map.put("intent","null");
      }
      else{
        map.put("action", intent.getAction());

        // The message extra is cast to IMMessage, so any other parcel type under that key makes
        // the cast throw.
        IMMessage imMessage = (IMMessage) intent.getParcelableExtra("message");
        if(imMessage != null){
          map.put("msg type", imMessage.getContent());
          map.put("partnerId", imMessage.getPartnerJId());
          map.put("messageId", imMessage.getMessageId());
          map.put("senderJid", imMessage.getSenderJId());
          map.put("receive status", imMessage.getReceivedStatus());
          map.put("receive time", imMessage.getReceivedTime());

          IMMessageContent imMessageContent = imMessage.getContent();
          // The message text is added only for IMTextMessage content; other content types log just
          // the content object under msg type.
          if (imMessageContent instanceof IMTextMessage){
            map.put("message", ((IMTextMessage) imMessageContent).getText());
          }
        }
        else{
          map.put("intent extra", "null");
        }
      }
      UBTLogUtil.logDevTrace("b_dorlevio_new_msg_broadcast", map);
    }

  /**
   * 点击快捷回复按钮
   */
  public static void logFastReplyClick() {
    HashMap<String, String> extInfo = new HashMap<>();
    appendCommonInfo(extInfo);

    LogTraceManager.getInstance().logTrace("106196", extInfo);
  }


  /**
   * 点击快捷回复子项
   */
  public static void logQuickReplyChildItemClick(String biztype, String vendorid, String content) {
    // Writes the same four fields as logPredictedQuickReplyClick, with the agent uid taken from
    // DorleVioAccountManager; only the trace key separates a chosen child item from a predicted
    // reply.
    HashMap<String, String> extInfo = new HashMap<>();
    appendCommonInfo(extInfo);

    extInfo.put("biztype",biztype);
    extInfo.put("vendor id",vendorid);
    extInfo.put("agent uid",DorleVioAccountManager.getInstance().getUid());
    extInfo.put("content",content);

    LogTraceManager.getInstance().logTrace("b_dorlevio_btn_click_quickreply", extInfo);
  }

  /**
   * 点击预测的快捷回复
   */
  public static void logPredictedQuickReplyClick(String biztype, String vendorid, String content) {
    HashMap<String, String> extInfo = new HashMap<>();
    appendCommonInfo(extInfo);

    extInfo.put("biztype",biztype);
    extInfo.put("vendor id",vendorid);
    extInfo.put("agent uid",DorleVioAccountManager.getInstance().getUid());
    extInfo.put("content",content);

    LogTraceManager.getInstance().logTrace("b_dorlevio_btn_associate_quickreply", extInfo);
  }

  /**
   * AI问题预测
   * @param bizType 业务类型
   * @param inputcontent 输入内容
   * @param question 问题内容
   * @param questionorder 问题order，从0开始
   */
  public static void logAIQuestionPredictionClick(String bizType,String inputcontent,String question,int questionorder){
      // Skips appendCommonInfo and takes the agent from IMLoginManager's current account rather
      // than DorleVioAccountManager.
      HashMap<String,String> extInfo = new HashMap<>();
      extInfo.put("biztype",bizType);
      extInfo.put("inputcontent",inputcontent);
      extInfo.put("verdoragent", IMLoginManager.instance().currentAccount());
      extInfo.put("question",question);
      // The zero-based order is stored one-based, so questionorder 0 is logged as "1" and 2 as
      // "3".
      extInfo.put("questionorder","" + (questionorder + 1));
      LogTraceManager.getInstance().logTrace("174026", extInfo);
  }
  
}
