/*
 * Declares the chat-detail screen's view/presenter pair. IChatView holds display, dialog,
 * input-bar and cite callbacks. IChatPresenter holds conversation loading, message sending and
 * revoking, chat creation, scoring and lifecycle hooks. Both sides meet through CiteSupport: the
 * view extends it, and the presenter's getView returns it. The view keeps the resend cite info as
 * a map. setReSendCiteInfo stores it, getReSendCiteInfo hands it back and clearResendCiteInfo
 * drops it.
 */
package com.ctrip.implus.kit.contract;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.dorlevio.kit.view.fragment.BaseFragment;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.implus.kit.view.widget.dialog.DialogHandleEvent;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.dorlevio.lib.model.ScoreStatusInfo;
import com.ctrip.dorlevio.lib.model.StartChatC2ORequestParam;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.network.model.ChatDetailItemInfo;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;

import java.util.List;
import java.util.Map;

import app.dorlevio.CiteSupport;
import app.messaging.MessageSendCallback;

public interface ChatContact {
  interface IChatView extends CiteSupport {

    void showToast(String msg);

    void setLoadMoreEnabled(boolean canLoadMore);

    void updateVendorName(String Name);

    void showProgressDialog(String content);

    void dismissProgressDialog();

    void closeView();

    void onChatRestart();

    void addFragment(BaseFragment fragment);

    void updateTitle(Conversation conversation);

    void updateTitleUnreadCount(long unreadCount);

    void onConversationReady(Conversation conversation);

    void onConversationNotExist();

    /**
     * The member list arrives in the same call as the messages, and isInit comes with them as a
     * plain flag.
     */
    void showMessages(List<Message> messageList,boolean isInit,List<GroupMember> groupMemberList);

    void showPredictionList(List<InputPrediction> predictionList, boolean isOpen);

    ChatInputBar getInputBar();

    void onAvatarClick(boolean isCurrentSDK, String userID);

    void onConversationRefresh(Conversation conversation);

    void setInputText(String text);

    void onChatFinished();

    void showDropOutDialog();

    void addExtendPanelAction(BaseAction action);

    void showScoreView(ScoreStatusInfo scoreStatusInfo, String dialogTitle, ResultCallBack scoreCallBack);

    void showAgentStateConfirmDialog(AgentState agentState);

    void setReSendCiteInfo(Map<String, Object> reSendCiteInfo);

    /**
     * Returns a raw Map, although setReSendCiteInfo takes Map<String, Object>. Readers get untyped
     * entries and must cast keys and values themselves.
     */
    Map getReSendCiteInfo();

    void clearResendCiteInfo();

    void showSingleDialog(String title,String msg);

    void showSingleDialogWithCallback(String title, String msg, DialogHandleEvent mEvent);

    Activity getAttachActivity();

    Context getAppContext();

    boolean supportCite();
  }


  /**
   * 对话详情触发事件
   */
  interface IChatPresenter extends Presenter {

    /**
     * Typed as CiteSupport rather than IChatView. A caller holding only the presenter must cast to
     * reach chat-specific view methods.
     */
    CiteSupport getView();

    void setConversation(Conversation conversation);

    void dropOutManual();



    void sendMessage(Message msg);

    /**
     * Completion comes through a ResultCallBack<Object>, while checkScoreStatus, restartChat and
     * revokeMessage take a raw ResultCallBack.
     */
    void loadMessages(ResultCallBack<Object> callBack);

    void loadMoreChatMessages();

    void deleteMessage(Message msg);

    void browserPictures(Message meta, View view);

    void updateMessageStatus(Message messageChain, MessageSendStatus messageSendStatus);

    void getConversation(String conversationID);

    void doSync();

    void addMessageReceiveListener();

    void makeMessageAsRead();

    /**
     * Takes eleven String parameters, passed by position, so the compiler cannot catch two swapped
     * arguments. Keep the order: title, info, imageUrl, url, exChannel, groupId, clientId, token,
     * buriedPoint, usePointType, sessionMode.
     */
    void startChatB2C(String title, String info, String imageUrl, String url, String exChannel, String groupId, String clientId, String token, String buriedPoint, String usePointType, String sessionMode);
    /**
     * Matches createChatB2B except for the trailing sign2. All eight parameters are Strings, so
     * argument order goes unchecked here too.
     */
    void createChatB2O(String imgUrl, String nickName, String userID, String sign, String exChannel, String groupId, String sessionMode, String sign2);
    void createChatB2B(String imgUrl, String nickName, String userID, String sign, String exChannel, String groupId, String sessionMode);

    void inviteOperatorServer(StartChatC2ORequestParam param);

    void checkScoreStatus(ResultCallBack callBack);

    void finishChat();

    String getSessionMode();

    /**
     * Takes a conversation id and a Message along with text, contentType, content and extra
     * strings. It reports the send through MessageSendCallback rather than ResultCallBack.
     */
    void sendAIMessage(String conversationId, Message messageChain, String text, String contentType, String content, String extra, MessageSendCallback sessionSendCallback);

    void getRelativeQuestions(String questions, ChatDetailItemInfo detailItemInfo);

    void reSendMessage(Message message);

    void restartChat(ResultCallBack resultCallBack);

    /**
     * The outcome reaches callers through a raw ResultCallBack, so result values arrive untyped.
     */
    void revokeMessage(Message message, ResultCallBack resultCallBack);

    //判断分享弹窗是否应该显示
    void checkPreShareMessage();

    /**
     * These lifecycle hooks carry fragment-style names, but the interface itself fixes no calling
     * order among them.
     */
    void onCreate();

    void onResume();

    void onPause();

    void onHiddenChanged(boolean hidden);

    void onDestroy();

    void onDestroyView();

    void onCreateView();

    void onStop();

    void onStart();
  }
}
