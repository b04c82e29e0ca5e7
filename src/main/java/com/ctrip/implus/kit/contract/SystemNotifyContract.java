/*
 * Declares the system-notification list's view/presenter pair with the same HAS_MORE_* and
 * LOAD_CONVERSATION_* values as the single-chat list. Here requestConversations reports completion
 * through a ResultCallBack<Object>. showConversations names its int parameter draw rather than
 * loadType.
 */
package com.ctrip.implus.kit.contract;

import android.app.Activity;
import android.content.Context;

import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;

import java.util.List;
import java.util.Map;

import app.dorlevio.CiteSupport;

public interface SystemNotifyContract {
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
  int LOAD_CONVERSATION_TYPE_LOAD_MORE = 2; //加载更多

  public interface ISystemNotifyView extends CiteSupport {

    void showConversations(List<Conversation> convList,int draw);

    void closeView();

    void setReSendCiteInfo(Map<String, Object> citeInfo);

    /**
     * Returns a raw Map, while setReSendCiteInfo takes Map<String, Object>, so readers must cast
     * entries.
     */
    public Map getReSendCiteInfo();

    void clearResendCiteInfo();

    Activity getAttachActivity();

    Context getAppContext();

    ChatInputBar getInputBar();

    void showToast(String msg);

    void loadConversationComplete();

    boolean supportCite();
  }

  public interface ISystemNotifyPresenter extends Presenter {

    CiteSupport getView();

    void loadConversations(int loadType);

    /**
     * The outcome arrives through the callback instead of a return value.
     */
    void requestConversations(ResultCallBack<Object> callBack);

    void onConversationChanged(List<Conversation> conv);

    /**
     * A bare null argument is ambiguous between the two overloads without a cast.
     */
    void onConversationChanged(final Conversation conv);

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
