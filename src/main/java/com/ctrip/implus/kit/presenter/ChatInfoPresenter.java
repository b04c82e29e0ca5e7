/*
 * Overrides the chat presenter hooks for single and notification conversations. It resolves a
 * conversation by partner id and builds a local OPEN one when the service returns none. It
 * refreshes messages once the partner's contact is fetched. When history runs out, it asks ChatApi
 * for a Boolean and switches off load-more on FALSE; the ChatConfig IQ notify flag decides which
 * ChatApi call is made. The inherited fields conversation, initialLoad and view carry state
 * between these callbacks.
 */
package com.ctrip.implus.kit.presenter;

import app.chat.ChatApi;
import app.chat.ContactService;
import app.chat.ConversationService;
import app.chat.DorleVioSdk;
import app.agent.SyncFlagManager;
import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天Presenter。
 */
public class ChatInfoPresenter extends BaseChatPresenter {

    /**
     * Fetches the partner's contact as a SINGLE contact. Only a SUCCESS status with a non-null
     * contact triggers refreshMessages(false), so any failure leaves the message list as it is.
     * Reads conversation without a null check, so a conversation must already be set.
     */
    @Override
    public void onBeforeSetConversation() {
        //获取联系人信息，成功后刷新
        DorleVioSdk.getService(ContactService.class).fetchContact(ConversationType.SINGLE, conversation.getPartnerId(), new ResultCallBack<Contact>() {
            @Override
            public void onResult(StatusCode statusCode, Contact passenger, String errorMsg) {
                if (statusCode == StatusCode.SUCCESS && passenger != null) {
                    refreshMessages(false);
                }
            }
        });
    }

    @Override
    public void onNoMoreMessages() {
        // initialLoad works as a guard: while a request is outstanding, further calls return at
        // once. Both callbacks clear it whatever the status, so the next time history runs out
        // another query can be made.
        if (initialLoad) return;
        initialLoad = true;
        if (ChatConfig.getInstance().isUseIqNotify()) {
            // In IQ notify mode the cut-off passed to markMessagesReadUntil is the oldest message
            // time that SyncFlagManager holds for this partner.
            long oldestMsgTime = SyncFlagManager.getInstance().getOldestMsgTime(conversation.getPartnerId());
            DorleVioSdk.getService(ChatApi.class).markMessagesReadUntil(conversation, oldestMsgTime, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(StatusCode statusCode, Boolean hasMore, String errorMsg) {
                    if (Boolean.FALSE.equals(hasMore) && view != null) {
                        view.setLoadMoreEnabled(false);
                    }
                    initialLoad = false;
                }
            });
        } else {
            DorleVioSdk.getService(ChatApi.class).isConversationMuted(conversation, new ResultCallBack<Boolean>() {
                @Override
                public void onResult(StatusCode statusCode, Boolean hasMore, String errorMsg) {
                    if (Boolean.FALSE.equals(hasMore) && view != null) {
                        view.setLoadMoreEnabled(false);
                    }
                    initialLoad = false;
                }
            });
        }

    }

    @Override
    public void syncLatestMessages() {
        // Does nothing until a conversation is set. IQ_NOTIFY conversations get a read-until call
        // with time 0 and no callback; every other type is reset instead.
        if (conversation == null) return;
        if (conversation.getType() == ConversationType.IQ_NOTIFY) {
            DorleVioSdk.getService(ChatApi.class).markMessagesReadUntil(conversation, 0, null);
        } else {
            DorleVioSdk.getService(ChatApi.class).resetConversation(conversation);
        }
    }

    @Override
    public void getConversation(final String partnerId) {
        DorleVioSdk.getService(ConversationService.class).getConversation(partnerId, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(StatusCode statusCode, Conversation conversation, String errorMsg) {
                // A SUCCESS status with a conversation uses that conversation. Any other outcome,
                // including a service error, falls through to a local placeholder, so the
                // presenter always ends up with a conversation.
                if (statusCode == StatusCode.SUCCESS && conversation != null) {
                    setConversation(conversation);
                    return;
                }
                Conversation conv = new Conversation();
                // The placeholder's type follows the same ChatConfig flag as onNoMoreMessages. It
                // is OPEN on the CTRIP_IM channel, and its title is derived from the partner id
                // through StringUtils.encryptUID rather than being the raw id.
                conv.setType(ChatConfig.getInstance().isUseIqNotify() ? ConversationType.IQ_NOTIFY : ConversationType.SYSTEM_NOTIFY);
                conv.setChannel(ConversationChannel.CTRIP_IM);
                conv.setStatus(ConversationStatus.OPEN);
                conv.setPartnerId(partnerId);
                conv.setTitle(StringUtils.encryptUID(partnerId));
                setConversation(conv);
            }
        });
    }


    @Override
    public List<GroupMember> getGroupMembers() {
        // Returns null, not an empty list, when no conversation is set; otherwise it builds the
        // list from getContact lookups.
        if (conversation == null) return null;
        List<GroupMember> members = new ArrayList<>();
        String currentUserId = AccountInfoHolder.getInstance().getAccountId();

        // The signed-in account comes first whenever getContact finds its contact.
        Contact current = DorleVioSdk.getService(ContactService.class).getContact(currentUserId);
        if (current != null) {
            GroupMember member = new GroupMember();
            member.setUserId(current.getContactId());
            member.setUserAvatar(current.getAvatar());
            member.setUserName(current.getName());
            member.setUserNickName(current.getNick());
            members.add(member);
        }

        String conversationId = conversation.getPartnerId();
        Contact partner = DorleVioSdk.getService(ContactService.class).getContact(conversationId);
        // The partner is appended only when both contacts were found. For example, user found and
        // partner missing gives 1 entry, user missing gives 0 even if the partner exists, and both
        // found gives 2.
        if (current != null && partner != null) {
            GroupMember person = new GroupMember();
            person.setUserId(partner.getContactId());
            person.setUserAvatar(partner.getAvatar());
            person.setUserName(partner.getName());
            person.setUserNickName(partner.getNick());
            members.add(person);
        }

        return members;

    }

}
