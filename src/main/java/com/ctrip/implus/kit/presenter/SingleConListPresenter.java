/*
 * Presenter for the list of open single chats. Showing the page asks for a sync of single
 * conversations and a connection compensation. Pages from loadConversations and conversations from
 * the onConversationChanged callbacks are merged under the list's lock into one sorted cache and
 * pushed to the view with page type 1 (full page), 2 (no more) or 3 (change). It also steps
 * through loaded conversations that have unread messages, remembering where the last search
 * stopped.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.kit.contract.SingleConListContract;
import com.ctrip.implus.lib.DorleVioChatService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioConnectionService;
import com.ctrip.implus.lib.DorleVioConversationService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleConListPresenter extends MVPBasePresenter<SingleConListContract.ISingleConListView> implements SingleConListContract.ISingleConListPresenter {
    private List<Conversation> mConversations = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the page becomes visible, not when it is hidden.
        if (!hidden){//显示当前页面的时候重新加载聊天列表
            requestConversations();
            DorleVioClient.getService(DorleVioConnectionService.class).connectCompensate(true,null);
        }
    }


    //同步聊天列表
    @Override
    public void requestConversations() {

        requestSingleConList();

    }

    //同步单聊聊天列表
    private void requestSingleConList() {
        // Only starts the sync; this method gets nothing back.
        DorleVioClient.getService(DorleVioConversationService.class).syncConsByConType(ConversationType.SINGLE);
    }


    //同步联系人的最新消息
    private void syncSingleLatestMsg(List<Conversation> conversations) {
        if (conversations == null || conversations.size() <= 0){return;}
        for (Conversation con : conversations){
            DorleVioClient.getService(DorleVioChatService.class).requestSingleLatestMsg(con);//同步最新消息
        }
    }


    @Override
    public void loadConversations(int loadType) {
        boolean fNeedClearCache = true;
        long curLastCompareItem = 0;

        // loadType 2 continues after the last cached item's last-active time and keeps the cache,
        // so it needs a non-empty cache. Other values restart from 0 and clear the cache on reply.
        if (loadType==2){//下一页数据
            curLastCompareItem = mConversations.get(mConversations.size()-1).getLastActiveTime();
            fNeedClearCache = false;
        }

        final boolean fNeedClearCache1 = fNeedClearCache;
        DorleVioClient.getService(DorleVioConversationService.class)
                .getConversations(curLastCompareItem, 20,ConversationType.SINGLE,
                        ConversationStatus.OPEN, new ResultCallBack<List<Conversation>>() {

                    @Override
                    public void onResult(StatusCode statusCode, List<Conversation> list, String errorMsg) {
                        if (mView!=null){
                            mView.loadConversationComplate();
                            //1: 满页，可能还有下一页；2: 没有更多
                            int pType = 1;
                            if (list!=null && list.size()>0){

                                // The page size 20 appears both in the request and here; change
                                // the two together.
                                if (list.size() == 20){
                                    pType = 1;
                                }else {
                                    pType = 2;
                                }
                                addConversationData(list,fNeedClearCache1,pType);

                            }else{
                                // Null or empty replies re-show the cache unchanged as type 2; the
                                // status code is not checked.
                                mView.showConversations(mConversations,2);
                            }
                        }
                    }
                });
    }

    //当聊天列表发生变化回调
    @Override
    public void onConversationChanged(Conversation conversation) {

        // A single change is wrapped in a list and merged without clearing, as type 3.
        if (conversation == null){return;}
        List<Conversation> list = new ArrayList<>();
        list.add(conversation);
        addConversationData(list,false, 3);
    }

    //当增加聊天列表数据发生变化回调
    @Override
    public void onConversationChanged(List<Conversation> list) {

        if (CollectionUtils.isEmpty(list)){return;}
        addConversationData(list,false, 3);
    }



    /**
     * A conversation equal to a cached one replaces it in place; otherwise it is appended. The
     * list is then re-sorted and shown.
     */
    private void addConversationData(List<Conversation> list, boolean fClear, int pageType) {
        synchronized (mConversations){
            if (fClear){
                mConversations.clear();
            }
            if (list!=null && list.size()>0){
                for (Conversation conversation : list){
                    if (mConversations.contains(conversation)){
                        int index = mConversations.indexOf(conversation);
                        mConversations.set(index,conversation);
                    }else {
                        mConversations.add(conversation);
                    }
                }
            }

            Collections.sort(mConversations);
            refreshUI(pageType);
        }


    }

    //刷新UI
    private void refreshUI(int pageType) {
        if (mView!=null){
            mView.showConversations(mConversations,pageType);
        }
    }

    /**
     * Position of the last unread conversation found; -1 means no search is under way.
     */
    private int unreadIndex = -1;

    /** Forgets where the last unread search stopped. */
    @Override
    public void clearUnreadConvCounter() {
        unreadIndex = -1;
    }

    /**
     * Index of the next loaded conversation with unread messages: from the top when isUpKey or
     * when no search is under way, otherwise after the last one found, wrapping once. -1 if none.
     */
    @Override
    public int getNextUnreadConversation(boolean isUpKey) {
        synchronized (mConversations) {
            // Example: 5 items with unread at 1 and 3, and unreadIndex 1, gives start 2. Index 2
            // fails and index 3 is returned. The next call starts at 4, tries 4 and 0, and wraps
            // to 1. isUpKey always restarts at 0.
            int start = isUpKey || unreadIndex < 0 ? 0 : unreadIndex + 1;
            for (int i = 0; i < mConversations.size(); i++) {
                // The modulo wraps, so each index is tried once. With an empty list the loop body
                // never runs.
                int index = (start + i) % mConversations.size();
                if (mConversations.get(index).getUnReadCount() > 0) {
                    unreadIndex = index;
                    return index;
                }
            }
        }
        // Nothing unread was found, so the next search starts from the top.
        unreadIndex = -1;
        return -1;
    }

    /** Loads the next page of conversations, where further unread ones may be. */
    public void loadMoreUnread() {
        // An empty cache loads the first page, because type 2 reads the last cached item.
        loadConversations(mConversations.isEmpty() ? 1 : 2);
    }
}
