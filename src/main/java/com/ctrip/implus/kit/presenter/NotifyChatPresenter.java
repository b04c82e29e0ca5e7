/*
 * Chat presenter for a system-notification conversation with one partner. getConversation falls
 * back to a locally built open notification conversation when the lookup fails, so a conversation
 * is set either way. Message sync and paging use the single-chat requests, and the member list is
 * built from stored contacts of the current user and the partner.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.lib.DorleVioChatService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioContactService;
import com.ctrip.implus.lib.DorleVioConversationService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyChatPresenter extends BaseChatPresenter {

    @Override
    public void getConversation(final String partnerId) {
        DorleVioClient.getService(DorleVioConversationService.class).getConversation(partnerId, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(StatusCode statusCode, Conversation conversation, String errorInfo) {
                if (statusCode == StatusCode.SUCCESS && conversation != null) {
                    setConversation(conversation);
                } else {
                    // When the lookup fails or returns null, a local conversation is built: type
                    // SYSTEM_NOTIFY, open status, the given partner id, and the encryptUID form of
                    // that id as title, so later calls that read the conversation have one.
                    Conversation conversation_ = new Conversation();
                    conversation_.setType(ConversationType.SYSTEM_NOTIFY);
                    conversation_.setChannel(ConversationChannel.CTRIP_IM);
                    conversation_.setStatus(ConversationStatus.OPEN);
                    conversation_.setPartnerId(partnerId);
                    conversation_.setTitle(StringUtils.encryptUID(partnerId));
                    setConversation(conversation_);
                }
            }

        });
    }

    /**
     * Requests the partner as a single-chat contact and, once it arrives, refreshes messages with
     * false; the conversation must already be set, as its partner id is read without a null check.
     */
    public void requestContactInfo() {
        DorleVioClient.getService(DorleVioContactService.class).requestContact(ConversationType.SINGLE, conversation.getPartnerId(), new ResultCallBack<Contact>() {
            @Override
            public void onResult(StatusCode statusCode, Contact contact, String errorInfo) {
                if (statusCode == StatusCode.SUCCESS && contact != null) {
                    refreshMessages(false);
                }
            }
        });
    }

    @Override
    public void syncLatestMessages() {
        if (this.conversation == null) {
            return;
        }
        DorleVioClient.getService(DorleVioChatService.class).requestSingleLatestMsg(this.conversation);
    }

    @Override
    public void loadMoreChatMessages() {
        // Guard against overlapping requests: a call while one is pending returns at once. The
        // callback clears the flag whatever the status, and only an explicit FALSE disables
        // load-more, so a null result keeps it enabled.
        if (requestMoreMsging) {
            return;
        }
        requestMoreMsging = true;
        DorleVioClient.getService(DorleVioChatService.class).requestSingleOldestMsg(conversation, new ResultCallBack<Boolean>() {
            @Override
            public void onResult(StatusCode statusCode, Boolean hasMore, String errorInfo) {
                if (Boolean.FALSE.equals(hasMore) && mView != null) {
                    mView.setLoadMoreEnabled(false);
                }
                requestMoreMsging = false;
            }
        });
    }

    @Override
    public List<GroupMember> getGroupMembers() {
        // Returns null with no conversation, otherwise up to two entries, the current user then
        // the partner, each added only when getContact finds it, so the list can be empty.
        if (this.conversation == null) {
            return null;
        }
        List<GroupMember> members = new ArrayList<>();
        String selfUid = DorleVioAccountManager.getInstance().getUid();
        Contact contact = DorleVioClient.getService(DorleVioContactService.class).getContact(selfUid);
        if (contact != null) {
            GroupMember member = new GroupMember();
            member.setUserId(contact.getContactId());
            member.setUserAvatar(contact.getAvatar());
            member.setUserName(contact.getName());
            member.setUserNickName(contact.getNick());
            members.add(member);
        }
        String contactUid = conversation.getPartnerId();
        Contact contact2 = DorleVioClient.getService(DorleVioContactService.class).getContact(contactUid);
        if (contact2 != null) {
            GroupMember member = new GroupMember();
            member.setUserId(contact2.getContactId());
            member.setUserAvatar(contact2.getAvatar());
            member.setUserName(contact2.getName());
            member.setUserNickName(contact2.getNick());
            members.add(member);
        }
        return members;
    }
}
