/*
 * Presenter for system-notification conversations. Showing the page asks for a sync of that type
 * and a connection compensation. Pages and change callbacks are merged under the list's lock into
 * one sorted cache and pushed to the view with page type 1 (full page), 2 (no more) or 3 (change).
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.kit.contract.SystemNotifyContract;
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

public class SystemNotifyPresenter extends MVPBasePresenter<SystemNotifyContract.ISystemNotifyView> implements SystemNotifyContract.ISystemNotifyPresenter {
    private List<Conversation> mConversations = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){//显示当前页面的时候重新加载聊天列表
            requestConversations(null);
            DorleVioClient.getService(DorleVioConnectionService.class).connectCompensate(true,null);
        }
    }


    @Override
    public void requestConversations(ResultCallBack<Object> callBack) {
        // The sync always runs. The IQ fetch from 0L runs only when a callback is given, and
        // onHiddenChanged passes null, so showing the page does not fetch.
        DorleVioClient.getService(DorleVioConversationService.class).syncConsByConType(ConversationType.SYSTEM_NOTIFY);
        if (callBack != null) {
            app.chat2.ConversationManager.getInstance().fetchIQMessages(0L, callBack);
        }
    }

    @Override
    public void loadConversations(int loadType) {
        boolean fNeedClearCache = true;
        long curLastCompareItem = 0;

        // Type 2 pages after the last cached item and needs a non-empty cache. Other types restart
        // from 0 and clear the cache on reply.
        if (loadType==2){//下一页数据
            curLastCompareItem = mConversations.get(mConversations.size()-1).getLastActiveTime();
            fNeedClearCache = false;
        }

        final boolean fNeedClearCache1 = fNeedClearCache;
        DorleVioClient.getService(DorleVioConversationService.class)
                .getConversations(curLastCompareItem, 20,ConversationType.SYSTEM_NOTIFY,
                        ConversationStatus.OPEN, new ResultCallBack<List<Conversation>>() {

                    @Override
                    public void onResult(StatusCode statusCode, List<Conversation> list, String errorMsg) {
                        if (mView!=null){
                            mView.loadConversationComplete();
                            //1: 满页，可能还有下一页；2: 没有更多
                            int pType = 1;
                            // Status is not checked. An empty reply shows the cache as type 2, a
                            // 20-item reply is type 1, and fewer items is type 2.
                            if (list!=null && list.size()>0){

                                if (list.size() == 20){
                                    pType = 1;
                                }else {
                                    pType = 2;
                                }
                                addConversationData(list,fNeedClearCache1,pType);

                            }else{
                                mView.showConversations(mConversations,2);
                            }
                        }
                    }
                });
    }

    //当聊天列表发生变化回调
    @Override
    public void onConversationChanged(Conversation conversation) {

        // A single change is merged as a one-item list without clearing, as type 3.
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
     * Matches by equals replace cached entries in place, others are appended, then everything is
     * re-sorted.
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
        // Skipped when no view is attached, but the cache is still updated.
        if (mView!=null){
            mView.showConversations(mConversations,pageType);
        }
    }
}
