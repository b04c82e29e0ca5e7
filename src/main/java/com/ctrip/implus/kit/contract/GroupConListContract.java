/*
 * Declares the group-conversation list's view/presenter pair and the int codes they share.
 * HAS_MORE_* codes say whether more conversations exist. LOAD_CONVERSATION_* codes name how a load
 * was triggered. The presenter takes a load type and showConversations receives one, so both ends
 * must use these same constants. The presenter also finds unread conversations and sets star tags.
 */
package com.ctrip.implus.kit.contract;

import android.app.Activity;
import android.content.Context;

import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;
import java.util.Map;

import app.dorlevio.CiteSupport;

public interface GroupConListContract {
  /**
   * 表示是否有更多会话
   */
  int HAS_MORE_YES = 1;
  int HAS_MORE_NO= 2;
  int HAS_MORE_UNKNOW= 3;
  /**
   * 会话加载类型
   */
  int LOAD_CONVERSATION_NORMAL = 0; //常规首次加载
  /**
   * This contract also defines LOAD_CONVERSATION_NORMAL as 0. SingleConListContract and
   * SystemNotifyContract define only 1 and 2.
   */
  int LOAD_CONVERSATION_TYPE_REFRESH = 1; //下拉刷新
  int LOAD_CONVERSATION_TYPE_LOAD_MORE = 2; //加载更多

  /**
   * 展示所有群聊会话
   */
  interface IGroupConListView extends CiteSupport {

    void showConversations(List<Conversation> convList, int loadType);

    void closeView();

    void setReSendCiteInfo(Map<String, Object> citeInfo);

    Map getReSendCiteInfo();

    void clearResendCiteInfo();

    Activity getAttachActivity();

    Context getAppContext();

    ChatInputBar getInputBar();

    void showToast(String msg);

    void loadConversationComplate();

    boolean supportCite();
  }

  interface IGroupConListPresenter extends Presenter {
    CiteSupport getView();

    void loadConversationsWithStar(int loadType);

    void requestConversations();

    void clearUnreadConvCounter();

    // 获取下一个未读会话
    int getNextUnreadConversation(boolean isUpKey);

    // 设置会话的关注标记
    void setConversationStar(Conversation conv, final int tagValue);

    /**
     * Overloaded for a list and for a single conversation. A bare null argument is ambiguous at
     * compile time unless it is cast.
     */
    void onConversationChanged(List<Conversation> convList);

    void onConversationChanged(final Conversation conv);

    /**
     * loadConversations and loadConversationsWithStar each take a plain int. The parameter name
     * echoes the refresh constant, but any LOAD_CONVERSATION_* code fits the type.
     */
    void loadConversations(int loadConversationTypeRefresh);

    void onStart();

    void onCreate();

    void onStop();

    void onResume();

    void onPause();

    void onHiddenChanged(boolean hidden);

    void onDestroyView();

    void onDestroy();

    void onCreateView();
  }
}
