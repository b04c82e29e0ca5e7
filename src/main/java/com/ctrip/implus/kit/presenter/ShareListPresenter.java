/*
 * Backs a share-target picker. It pages open conversations into a sorted cached list for the view,
 * and it sends a prepared message, or a card built from a share model, into the conversation the
 * user picks. Each next page uses the last cached conversation's last-active time as its cursor. A
 * result of exactly PAGE_LIMIT items means more may follow. When the chat page is to be opened,
 * the message is parked in the static preShareMessage and sent on the main thread after 1.5
 * seconds, unless the opened chat claims it first through getPreShareMessage.
 */
package com.ctrip.implus.kit.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ctrip.implus.kit.contract.ShareListContract;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioConversationService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class ShareListPresenter extends MVPBasePresenter<ShareListContract.IShareView> implements ShareListContract.ISharePresenter{
    /**
     * Cache shown by the view. It is merged and sorted only while holding its own lock in
     * addConversationData, and kept in Conversation's natural order.
     */
    private List<Conversation> mConversations = new ArrayList<>();
    /**
     * Page size for the request. A reply of exactly this many items is reported as page type 1
     * (maybe more); a shorter reply is type 2.
     */
    private static final int PAGE_LIMIT=20;

    @Override
    public void loadConversations(int loadType) {

        boolean fNeedClearCache = true;
        long curLastCompareItem = 0;
        // loadType 2 appends the next page after the last cached item and keeps the cache, so the
        // cache must not be empty here. Any other value starts again from cursor 0 and clears the
        // cache once results arrive.
        if (loadType==2){//下一页数据
            curLastCompareItem = mConversations.get(mConversations.size()-1).getLastActiveTime();
            fNeedClearCache = false;
        }

        // Effectively-final copy so the anonymous callback can read it.
        final boolean fNeedClearCache1 = fNeedClearCache;
        DorleVioClient.getService(DorleVioConversationService.class)
                .getShareConversations(curLastCompareItem,PAGE_LIMIT, ConversationStatus.OPEN, new ResultCallBack<List<Conversation>>() {

                    @Override
                    public void onResult(StatusCode statusCode, List<Conversation> list, String errorMsg) {
                        // The reply comes later and the view may be gone by then, in which case
                        // the result is dropped.
                        if (mView!=null){
                            mView.loadConversationComplete();
                            //1: 满页，可能还有下一页；2: 没有更多
                            int pType = 1;
                            // The status code is not checked. A null or empty list, from a failure
                            // or from the end of the data, re-shows the unchanged cache as type 2
                            // (no more).
                            if (list!=null && list.size()>0){

                                // For example, 20 items gives 1 and 7 items gives 2.
                                if (list.size()==PAGE_LIMIT){
                                    pType = 1;
                                }else {
                                    pType = 2;
                                }
                                addConversationData(list,fNeedClearCache1,pType);
                            }else{
                                mView.refreshUI(mConversations,2);
                            }
                        }
                    }
                });
    }

    @Override
    public void shareToConversation(Conversation conversation, Message message, DorleVioShareModel shareModel, boolean openChatPage) {
        if (message != null){

            // Fills in the send fields: addressed to the partner, server id "-1" until sent, a
            // fresh local id, sent by the current uid, status SENDING, stamped with the current
            // time.
            message.setPartnerId(conversation.getPartnerId());
            message.setMessageId("-1");
            message.setLocalId(MessageUtils.generateMsgLocalId());
            message.setConversationType(conversation.getType());
            message.setMessageDirection(MessageDirection.SEND);
            message.setMessageFromId(DorleVioAccountManager.getInstance().getUid());
            message.setMessageToId(conversation.getPartnerId());
            message.setSendStatus(MessageSendStatus.SENDING);
            message.setSendTime(Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis());

            // With no chat page the message goes out now. Otherwise it is parked and sent after a
            // delay, giving the opened chat the chance to take it.
            if (!openChatPage){
                ChatMessageManager.getInstance().sendMessage(message,null,true);
            }else{
                preShareMessage = message;
                postShare(true);
            }
            if (mView != null){
                // The view is dismissed with false for a prepared message and true for a card.
                mView.dismissSharePage(false);
            }
        }else if (shareModel != null){
            message = MessageBuilder.createCardMessageWithImageUrl(conversation.getType(), conversation.getPartnerId(),conversation.getBizType(),
                    shareModel.getTitle(),shareModel.getMessage(),shareModel.getImageUrl(), shareModel.getWebpageUrl());
            ChatMessageManager.getInstance().sendMessage(message,null,true);
            if (mView != null){
                mView.dismissSharePage(true);
            }
        }
    }

    /**
     * Each incoming conversation that equals a cached one replaces it in place, and any other is
     * appended, so repeats collapse into one entry. The whole list is then re-sorted and handed to
     * the view with pageType.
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
            if (mView!=null){
                mView.refreshUI(mConversations,pageType);
            }

        }
    }

    /**
     * Static, so a pending share outlives the presenter instance. It is bound to the main looper,
     * so the send runs on the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Single slot: a later share replaces an earlier one that is still waiting.
     */
    public static Message preShareMessage = null;
    private static Runnable scheduleShare = new Runnable() {
        @Override
        public void run() {
            // No-op when the slot is empty. After sending, the slot is cleared.
            if (preShareMessage == null){return;}
            ChatMessageManager.getInstance().sendMessage(preShareMessage,null,true);
            preShareMessage = null;
        }
    };
    public static void postShare(boolean needDelay){
        if (sHandler == null){
            sHandler = new Handler(Looper.getMainLooper());
        }
        if (scheduleShare == null){return;}
        // Removing first keeps at most one run pending. For example, two calls 1 s apart give one
        // send 1.5 s after the second call.
        sHandler.removeCallbacks(scheduleShare);
        if (needDelay){//延迟1.5秒执行发送
            sHandler.postDelayed(scheduleShare,1500);
        }else{
            sHandler.post(scheduleShare);
        }

    }
    /**
     * Stops the timer but leaves the message in preShareMessage.
     */
    public static void cancelShare(){
        if (sHandler == null){
            sHandler = new Handler(Looper.getMainLooper());
        }
        if (scheduleShare == null){return;}
        sHandler.removeCallbacks(scheduleShare);
    }
    /**
     * Takes the partner id of the chat being opened and always cancels the timer first. It returns
     * the parked message only when the message has partner and sender ids, the partner equals
     * conParId ignoring case, and the sender is the current uid. In every other case the message
     * is posted to send now and null is returned. When returned, the slot is not cleared and
     * nothing is rescheduled, so the caller owns the message.
     */
    public static Message getPreShareMessage(String conParId){
        cancelShare();
        if (preShareMessage == null){
            return null;
        }
        if (!TextUtils.isEmpty(preShareMessage.getPartnerId()) && !TextUtils.isEmpty(preShareMessage.getMessageFromId())){
            if (!preShareMessage.getPartnerId().equalsIgnoreCase(conParId)){
                postShare(false);//立即执行发送
                return null;
            }
            if (!preShareMessage.getMessageFromId().equalsIgnoreCase(DorleVioAccountManager.getInstance().getUid())){
                postShare(false);//立即执行发送
                return null;
            }
            return preShareMessage;//返回分享消息
        }else {
            postShare(false);//立即执行发送
            return null;
        }

    }
}
