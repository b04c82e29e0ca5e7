/*
 * Chat presenter for a one-to-one conversation, relying on BaseChatPresenter for the conversation
 * field, setConversation, refreshMessages and the requestMoreMsging flag. getConversation must
 * complete first so that conversation is set. If the lookup fails, it falls back to a locally
 * built open single conversation. The other methods fetch contact and agent info, request latest
 * or older messages, and build the member list of the local user and the partner.
 */
package com.ctrip.implus.kit.presenter;

import com.ctrip.implus.lib.DorleVioAgentService;
import com.ctrip.implus.lib.DorleVioChatService;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioContactService;
import com.ctrip.implus.lib.DorleVioConversationService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.manager.DorleVioAccountManager;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Contact;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleChatPresenter extends BaseChatPresenter {

    @Override
    public void getConversation(final String contactId) {
        DorleVioClient.getService(DorleVioConversationService.class).getConversation(contactId, new ResultCallBack<Conversation>() {
            @Override
            public void onResult(StatusCode statusCode, Conversation conversation, String errorMsg) {
                // Any non-success status or null result takes the fallback, titled with
                // StringUtils.encryptUID(contactId).
                if (statusCode == StatusCode.SUCCESS && conversation != null){

                    setConversation(conversation);

                }else {
                    Conversation newCon = new Conversation();
                    newCon.setType(ConversationType.SINGLE);
                    newCon.setChannel(ConversationChannel.CTRIP_IM);
                    newCon.setStatus(ConversationStatus.OPEN);
                    newCon.setPartnerId(contactId);
                    newCon.setTitle(StringUtils.encryptUID(contactId));
                    setConversation(newCon);
                }
            }
        });
    }

    //拉取对方联系人信息和坐席信息，更新界面
    public void requestContactInfo() {

        // Reads conversation without a null check, so it must run after getConversation has set
        // it. The contact and agent requests are independent, and each success calls
        // refreshMessages(false), so messages may refresh twice.
        DorleVioClient.getService(DorleVioContactService.class).requestContact(ConversationType.SINGLE, conversation.getPartnerId(), new ResultCallBack<Contact>() {
            @Override
            public void onResult(StatusCode statusCode, Contact contact, String errorMsg) {
                if (statusCode == StatusCode.SUCCESS && contact != null){
                    refreshMessages(false);
                }
            }
        });

        //获取坐席信息
        DorleVioClient.getService(DorleVioAgentService.class).requestAgentInfo(new ResultCallBack<AgentInfo>() {
            @Override
            public void onResult(StatusCode statusCode, AgentInfo agentInfo, String s) {
                if (statusCode == StatusCode.SUCCESS && agentInfo != null){
                    refreshMessages(false);
                }
            }
        });
    }

    //同步当前会话最新消息
    @Override
    public void syncLatestMessages() {
        // Does nothing until a conversation has been set.
        if (conversation == null){return;}
        DorleVioClient.getService(DorleVioChatService.class).requestSingleLatestMsg(conversation);
    }

    @Override
    public void loadMoreChatMessages() {
        // The flag stops overlapping older-message requests and is cleared in the callback
        // whatever the status.
        if (requestMoreMsging) {
            return;
        }
        requestMoreMsging = true;
        DorleVioClient.getService(DorleVioChatService.class).requestSingleOldestMsg(conversation, new ResultCallBack<Boolean>() {
            @Override
            public void onResult(StatusCode statusCode, Boolean hasMore, String s) {
                // Load-more is turned off only when hasMore is explicitly FALSE; a null reply
                // leaves it on.
                if (Boolean.FALSE.equals(hasMore) && mView != null) {
                    mView.setLoadMoreEnabled(false);
                }
                requestMoreMsging=false;
            }
        });
    }

    @Override
    public List<GroupMember> getGroupMembers() {
        // Returns null without a conversation. Otherwise it returns 0 to 2 members: the local user
        // first, then the partner, each only when getContact returns a contact.
        if (conversation == null){return null;}
        List<GroupMember> groupMemberList = new ArrayList<>();
        String accountId = DorleVioAccountManager.getInstance().getUid();//本地用户自己
        Contact contact = DorleVioClient.getService(DorleVioContactService.class).getContact(accountId);
        if (contact != null) {
            GroupMember member = new GroupMember();
            member.setUserId(contact.getContactId());
            member.setUserAvatar(contact.getAvatar());
            member.setUserName(contact.getName());
            member.setUserNickName(contact.getNick());
            member.setRemarkName(contact.getRemarkName());
            groupMemberList.add(member);
        }


        String partId = conversation.getPartnerId();//对方

        // The contact variable is reused for the partner.
        contact = DorleVioClient.getService(DorleVioContactService.class).getContact(partId);
        if (contact != null) {
            GroupMember member = new GroupMember();
            member.setUserId(contact.getContactId());
            member.setUserAvatar(contact.getAvatar());
            member.setUserName(contact.getName());
            member.setUserNickName(contact.getNick());
            member.setRemarkName(contact.getRemarkName());
            groupMemberList.add(member);
        }

        return groupMemberList;
    }
}
