/*
 * Declares the share screen's view/presenter pair. The presenter loads conversations and shares a
 * Message or a share model into a chosen conversation. The view refreshes the list, reports load
 * completion and dismisses the share page. As in the other contracts, the view extends CiteSupport
 * and keeps a resend cite map.
 */
package com.ctrip.implus.kit.contract;

import android.app.Activity;
import android.content.Context;

import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.implus.kit.presenter.Presenter;
import com.ctrip.implus.kit.view.widget.chatedittext.ChatInputBar;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;

import java.util.List;
import java.util.Map;

import app.dorlevio.CiteSupport;

/**
 * 分享
 */
public interface ShareListContract {

  public interface IShareView extends CiteSupport {

    void clearResendCiteInfo();

    void dismissSharePage(boolean isShareFromMessageList);

    void setReSendCiteInfo(Map<String, Object> citeInfo);

    public Map getReSendCiteInfo();


    void closeView();

    Activity getAttachActivity();

    Context getAppContext();

    ChatInputBar getInputBar();

    void showToast(String msg);

    /**
     * ShareListContract declares no load-type constants of its own. The int here and in
     * loadConversations has no named values in this interface.
     */
    void refreshUI(List<Conversation> tempList, int loadConversationTypeRefresh);

    void loadConversationComplete();

    boolean supportCite();
  }

  public interface ISharePresenter extends Presenter {

    CiteSupport getView();

    /**
     * One call carries both a Message and a DorleVioShareModel, plus a dismissPage flag.
     */
    void shareToConversation(Conversation conv, Message msg, DorleVioShareModel dorleVioShareModel, boolean dismissPage);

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
