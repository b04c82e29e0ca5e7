package com.ctrip.implus.lib.utils;

import app.chat.ContactService;
import app.chat.DorleVioSdk;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.model.Contact;
import com.ctrip.implus.lib.model.Conversation;
import com.ctrip.implus.lib.model.GroupMember;
import com.ctrip.implus.lib.model.message.Message;
import com.ctrip.implus.lib.sdkenum.ConversationDirection;
import com.ctrip.implus.lib.sdkenum.ConversationStatus;
import com.ctrip.implus.lib.sdkenum.ConversationType;

import app.agent.ContactManager;
import com.ctrip.implus.lib.database.record.ConversationRecord;

import app.chat2.ChatConfig;

import java.util.List;

public class ConversationUtils {

    //获取会话对应的用户uid
    public static String getConCustomerUid(Conversation con) {
        if(con==null)
            return null;
        String uid = null;
        if (con.getType() == ConversationType.GROUP) {
            switch (con.getDirection()) {
                case B2C:
                case C2B:
                case B2MC:
                    uid = con.getCustomerUid();
                    break;
                case B2O:
                case O2B:
                    uid = con.getCtripAgentId();
                    break;
                case B2B:
                    uid = con.getExtraStr3();
                    break;
                default:
                    break;
            }
        } else if (con.getType() == ConversationType.SINGLE) {
            uid = con.getPartnerId();
        }
        return uid;
    }

    /**
     * 根据message获取所属的会话
     */
    public static Conversation getConFromMessage(Message msg) {
        if (msg == null) {
            return null;
        }
        // The message's partner id doubles as the conversation id.
        String conId = msg.getPartnerId();

        return ConversationRecord.getInstance().getLatestConversation(conId);
    }

    /**
     * 会话标题：依次取联系人备注名、昵称、加密后的uid，无uid时取会话标题
     */
    public static String getConTitle(Conversation con) {
        if(con == null)
            return null;
        String title;
        String uid = null;

        //先确定customerUid，再取remarkName
        if (con.getType() == ConversationType.GROUP) {
            if (con.getDirection() == ConversationDirection.B2C || con.getDirection() == ConversationDirection.C2B) {
                uid = con.getCustomerUid();
            } else if (con.getDirection() == ConversationDirection.B2O || con.getDirection() == ConversationDirection.O2B) {
                uid = con.getCtripAgentId();
            } else if (con.getDirection() == ConversationDirection.B2B) {
                uid = con.getExtraStr3();
            }

        } else if (con.getType() == ConversationType.SINGLE) {
            uid = con.getPartnerId();
        }

        Contact contact = null;
        if (!TextUtils.isEmpty(uid)) {
            contact = ContactManager.getInstance().getContact(uid);
        }
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.getRemarkName())) {
                title = contact.getRemarkName();
            } else if (!TextUtils.isEmpty(contact.getNick())) {
                title = contact.getNick();
            } else {
                // Without a remark name or nick, the uid is shown only in its encrypted form.
                title = StringUtils.encryptUID(uid);
            }
        } else {
            if (!TextUtils.isEmpty(uid)) {
                title = StringUtils.encryptUID(uid);
            } else {
                // The conversation's own title is used only when no uid was found.
                title = con.getTitle();
            }
        }

        return title;
    }

    /**
     * 获取B2B/B2O群会话用作标题的成员
     */
    public static void getB2B_B2OTitle(Conversation con, boolean isRequest, final ResultCallBack<GroupMember> callBack) {
        // For a null conversation or any direction other than B2B/B2O, the callback is never
        // invoked.
        if (con != null && (con.getDirection() == ConversationDirection.B2B || con.getDirection() == ConversationDirection.B2O)) {
            // A configured original group name wins over every member lookup, including for
            // robot-status conversations.
            if (useOriginalGroupConName(con)) {
                GroupMember member = new GroupMember();
                member.setRemarkName(con.getTitle());
                member.setUserAvatar(con.getAvatarUrl());
                if (callBack != null)
                    callBack.onResult(ResultCallBack.StatusCode.SUCCESS, member, "");
                return;
            }
            // Outside robot status the cached contact is preferred. With no cached contact, a
            // member carrying only the user id is returned. An empty id falls through to the
            // group-member fetch.
            if (con.getStatus() != ConversationStatus.ROBOT && con.getDirection() == ConversationDirection.B2B) {
                Contact contact = ContactManager.getInstance().getContact(con.getExtraStr3());
                if (contact != null) {
                    GroupMember member = new GroupMember();
                    member.setRemarkName(contact.getRemarkName());
                    member.setUserId(contact.getContactId());
                    member.setUserAvatar(contact.getAvatar());
                    member.setUserNickName(contact.getNick());
                    if (callBack != null)
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, member, "");
                    return;
                } else if (!TextUtils.isEmpty(con.getExtraStr3())) {
                    GroupMember member = new GroupMember();
                    member.setUserId(con.getExtraStr3());
                    if (callBack != null)
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, member, "");
                    return;
                }
            } else if (con.getStatus() != ConversationStatus.ROBOT && con.getDirection() == ConversationDirection.B2O) {
                Contact contact = ContactManager.getInstance().getContact(con.getCtripAgentId());
                if (contact != null) {
                    GroupMember member = new GroupMember();
                    member.setRemarkName(contact.getRemarkName());
                    member.setUserId(contact.getContactId());
                    member.setUserAvatar(contact.getAvatar());
                    member.setUserNickName(contact.getNick());
                    if (callBack != null)
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, member, "");
                    return;
                } else if (!TextUtils.isEmpty(con.getCtripAgentId())) {
                    GroupMember member = new GroupMember();
                    member.setUserId(con.getCtripAgentId());
                    if (callBack != null)
                        callBack.onResult(ResultCallBack.StatusCode.SUCCESS, member, "");
                    return;
                }
            }

            Conversation conversation = con;
            // Only the first robot found is reported. The result code is not checked; the list
            // goes straight to getRobots.
            DorleVioSdk.getService(ContactService.class).fetchGroupMembers(con.getPartnerId(), new ResultCallBack<List<GroupMember>>() {
                @Override
                public void onResult(StatusCode code, List<GroupMember> groupMembers, String error) {
                    List<GroupMember> robotMembers = GroupMembersUtils.getRobots(groupMembers);
                    if (CollectionUtils.isNotEmpty(robotMembers)) {
                        GroupMember robotMember = robotMembers.get(0);
                        if (callBack != null)
                            callBack.onResult(StatusCode.SUCCESS, robotMember, "");
                    }else if(isRequest){ //如果获取不到机器人，分页拉取群成员
                        // Paging starts at page 1 with 100 per page. It finishes by calling back
                        // here with isRequest false, so the robot lookup runs at most twice. If
                        // there is still no robot, callBack is never invoked.
                        requestGroupMembers(conversation, 1, 100, callBack);
                    }
                }
            });
        }
    }

    private static void requestGroupMembers(final Conversation con, final int pageIndex, final int limit, final ResultCallBack<GroupMember> callBack) {
        if (con == null)
            return;
        final Conversation conversation = con;

        DorleVioSdk.getService(ContactService.class).getGroupMemberList(con.getPartnerId(), new ResultCallBack<List<GroupMember>>() {

            @Override
            public void onResult(StatusCode code, List<GroupMember> groupMembers, String error) {
                // A page of exactly limit entries means more may follow, so the next page is
                // requested. A shorter or null page ends paging and retries the title lookup.
                if (code == StatusCode.SUCCESS) {
                    if (groupMembers != null && groupMembers.size() == limit) {
                        requestGroupMembers(conversation, pageIndex + 1, limit, callBack);
                    } else {
                        getB2B_B2OTitle(conversation, false, callBack);
                    }

                } else {
                    // On failure only a log line is written, and callBack is never invoked.
                    L.e("requestGroupMembers error");
                }
            }
        });
    }

    public static boolean useOriginalGroupConName(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        // Role 2 checks the server-side setting and role 1 the contractor setting, each for the
        // conversation's biz type. Any other role returns false.
        if ((conversation.getCurrentServiceRole()==2 && ChatConfig.getInstance().isServerMsgListSessionShow(conversation.getBizType())) ||
                (conversation.getCurrentServiceRole()==1 && ChatConfig.getInstance().isContractorMsgListSessionShow(conversation.getBizType()))) {
            return true;
        }
        return false;
    }
}
