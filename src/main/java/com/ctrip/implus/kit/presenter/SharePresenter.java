/*
 * Drives a share page that lists open conversations and forwards either a message or a share card
 * into the conversation picked. The list is fetched from ConversationService in pages of 20,
 * merged into the conversations field, sorted and pushed to the view. A forwarded message can be
 * parked in the static pendingMessage and sent from a main-thread handler after 1500 ms. Before
 * then, takePendingMessage returns it only if it belongs to the given partner and the current
 * account; otherwise it is posted for immediate sending. The pending state is static, so it is
 * shared by all instances.
 */
package com.ctrip.implus.kit.presenter;

import app.chat.ConversationService;
import app.chat.DorleVioSdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ctrip.implus.kit.contract.ShareListContract;
import com.ctrip.dorlevio.kit.manager.ChatMessageManager;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;

import app.chat2.AccountInfoHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * 分享页面。
 */
public class SharePresenter
        extends BasePresenter<ShareListContract.IShareView>
        implements ShareListContract.ISharePresenter {

    /**
     * 待延迟发送的消息。
     */
    public static Message pendingMessage;
    /**
     * Bound to the main looper, so sendRunnable always runs on the main thread. postPendingSend
     * and cancelPendingSend recreate the handler if it is null.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 发送消息runnable。
     */
    private static Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends whatever message is pending when it fires, then clears it, so one firing sends
            // a message at most once. It does nothing when no message is pending.
            if (pendingMessage == null) return;
            ChatMessageManager.getInstance().sendMessage(pendingMessage, null, true);
            pendingMessage = null;
        }
    };

    /**
     * 分享列表集合。
     */
    private List<Conversation> conversations = new ArrayList<>();

    /**
     * 转发会话。
     */
    @Override
    public void shareToConversation(Conversation conversation, Message message, DorleVioShareModel shareModel, boolean shouldConnect) {
        // Rewrites the given message in place as an outgoing SENDING message from the current
        // account to the chosen partner, with message id "-1", a new local id and the current
        // time. When both message and shareModel are given, the message wins.
        if (message != null) {
            message.setPartnerId(conversation.getPartnerId());
            message.setMessageId("-1");
            message.setLocalId(MessageUtils.generateMsgLocalId());
            message.setConversationType(conversation.getType());
            message.setMessageDirection(MessageDirection.SEND);
            message.setMessageFromId(AccountInfoHolder.getInstance().getAccountId());
            message.setMessageToId(conversation.getPartnerId());
            message.setSendStatus(MessageSendStatus.SENDING);
            message.setSendTime(Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis());

            // Without shouldConnect the message is sent now. Otherwise it replaces any earlier
            // pending message and is scheduled 1500 ms later.
            if (!shouldConnect) {
                ChatMessageManager.getInstance().sendMessage(message, null, true);
            } else {//延迟发送
                pendingMessage = message;
                postPendingSend(true);
            }
            // dismissSharePage gets false here but true after a card share. With neither a message
            // nor a shareModel, nothing is sent and the page stays open.
            if (view != null) {
                view.dismissSharePage(false);
            }
        } else if (shareModel != null) {
            // The card is built from the conversation's type, partner and biz type plus the
            // model's title, text, image URL and webpage URL, and is sent immediately.
            Message msg = MessageBuilder.createCardMessageWithImageUrl(conversation.getType(),
                    conversation.getPartnerId(), conversation.getBizType(),
                    shareModel.getTitle(), shareModel.getMessage(),
                    shareModel.getImageUrl(), shareModel.getWebpageUrl());
            ChatMessageManager.getInstance().sendMessage(msg, null, true);
            if (view != null) {
                view.dismissSharePage(true);
            }
        }
    }

    /**
     * 加载会话列表。
     */
    @Override
    public void loadConversations(int loadType) {
        ConversationStatus status = ConversationStatus.OPEN;
        long time = 0;
        boolean newData = true;
        // loadType 2 means load more: it pages from the last active time of the last listed
        // conversation and appends, which assumes the list is non-empty. Any other value starts
        // from time 0 and replaces the list.
        if (loadType == 2) {
            time = conversations.get(conversations.size() - 1).getLastActiveTime();
            newData = false;
        }
        // Copied into a final local so that the anonymous callback can read it.
        final boolean resetList = newData;
        DorleVioSdk.getService(ConversationService.class).getConversationPage(time, 20, status, new ResultCallBack<List<Conversation>>() {
            @Override
            public void onResult(StatusCode statusCode, List<Conversation> result, String errorMsg) {
                // Results arriving after detachView are dropped entirely, and the list is not
                // updated.
                if (view != null) {
                    view.loadConversationComplete();

                    if (result != null && result.size() > 0) {
                        int loadType = 2;
                        // A full page of 20 is taken to mean more may exist and passes loadType 1
                        // to the view; a shorter page passes 2. For example, 20 results give 1 and
                        // 7 results give 2.
                        if (result.size() == 20) {//有加载更多
                            loadType = 1;
                        }
                        updateConversations(result, resetList, loadType);
                    }
                    //没有新数据
                    else {
                        // A null or empty result leaves the list unchanged and still refreshes the
                        // view with 2.
                        view.refreshUI(conversations, 2);
                    }
                }
            }
        });
    }

    //================================================================================
    // Public static methods
    //================================================================================

    /**
     * 发送待发送消息。
     *
     * @param ascribed 是否延迟1500毫秒发送。
     */
    public static void postPendingSend(boolean ascribed) {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());

        if (sendRunnable == null) return;
        // Any earlier scheduling of sendRunnable is removed first, so at most one run is ever
        // queued. true delays it 1500 ms and false posts it with no delay.
        handler.removeCallbacks(sendRunnable);
        if (ascribed) {
            handler.postDelayed(SharePresenter.sendRunnable, 1500);
        } else {
            handler.post(SharePresenter.sendRunnable);
        }
    }

    /**
     * 取消延迟发送IM消息。
     */
    public static void cancelPendingSend() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());

        if (sendRunnable == null) return;
        // Only unschedules the runnable; pendingMessage stays set, so a later postPendingSend
        // still sends it.
        handler.removeCallbacks(sendRunnable);
    }

    /**
     * 获取延迟消息。
     *
     * @return 当前传入参数的延迟消息。
     */
    public static Message takePendingMessage(String fromId) {
        // Cancels the scheduled send first. Each rejection below reposts it with no delay, so a
        // message that is not returned is still sent.
        cancelPendingSend();
        if (pendingMessage == null) return null;
        // A message missing its partner id or sender id is never returned.
        if (TextUtils.isEmpty(pendingMessage.getPartnerId()) || TextUtils.isEmpty(pendingMessage.getMessageFromId())) {
            postPendingSend(false);
            return null;
        }
        // The partner must match fromId ignoring case, for example "ABC" matches "abc".
        if (!pendingMessage.getPartnerId().equalsIgnoreCase(fromId)) {
            postPendingSend(false);
            return null;
        }
        // The sender must equal the current account id, so a message queued under another account
        // id is not returned.
        if (!pendingMessage.getMessageFromId().equalsIgnoreCase(AccountInfoHolder.getInstance().getAccountId())) {
            postPendingSend(false);
            return null;
        }
        // On success the message stays in pendingMessage with no send scheduled, so this class
        // will not send it unless postPendingSend is called again.
        return pendingMessage;
    }

    //================================================================================
    // Private Methods
    //================================================================================

    /**
     * 更新会话列表。
     */
    private void updateConversations(List<Conversation> ucList, boolean reset, int loadType) {
        // Locks on the list itself while merging, sorting and handing it to the view.
        synchronized (conversations) {
            // reset is true for a first-page load, which clears old entries before the merge.
            if (reset) conversations.clear();
            if (ucList != null && ucList.size() > 0) {
                for (Conversation uc : ucList) {
                    // Matching uses Conversation.equals. A match is replaced in place by the fresh
                    // object, so an entry that arrives twice keeps only its newest data.
                    if (!conversations.contains(uc)) {
                        //新增
                        conversations.add(uc);
                    } else {//已存在,替换数据
                        int position = conversations.indexOf(uc);
                        conversations.set(position, uc);
                    }
                }
            }
            // The list is sorted by Conversation's natural ordering after every merge, so appended
            // pages do not stay in arrival order. The view receives this same list object, not a
            // copy.
            Collections.sort(conversations);
            if (view != null)
                view.refreshUI(conversations, loadType);
        }
    }
}
