/*
 * Declares the one-to-one conversation list's view/presenter pair and the int codes they exchange.
 * HAS_MORE_* says whether more conversations remain. LOAD_CONVERSATION_* distinguishes refresh
 * from load-more. The presenter loads and requests conversations, takes change notifications,
 * clears the unread counter and picks the next unread conversation. The view shows the list and
 * signals when loading completes.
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

public interface SingleConListContract {
  /**
   * 表示是否有更多会话
   */
  int HAS_MORE_YES = 1;
  int HAS_MORE_NO= 2;
  int HAS_MORE_UNKNOW= 3;
  /**
   * 会话加载类型
   */
  int LOAD_CONVERSATION_TYPE_REFRESH = 1; //下拉刷新
  /**
   * Only refresh (1) and load-more (2) are defined here, with no 0 code like GroupConListContract
   * has.
   */
  int LOAD_CONVERSATION_TYPE_LOAD_MORE = 2; //加载更多

  /**
   * 展示所有单聊会话
   */
  interface ISingleConListView extends CiteSupport {

    void showConversations(List<Conversation> convList,int loadType);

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

  interface ISingleConListPresenter extends Presenter {

    CiteSupport getView();

    void loadConversations(int loadType);

    void requestConversations();

    void onConversationChanged(List<Conversation> convList);

    /**
     * As with the list overload beside it, a bare null argument needs a cast to compile.
     */
    void onConversationChanged(Conversation conv);

    void clearUnreadConvCounter();

    /**
     * Returns an int, and isUpKey is the only input.
     */
    int getNextUnreadConversation(boolean isUpKey);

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
