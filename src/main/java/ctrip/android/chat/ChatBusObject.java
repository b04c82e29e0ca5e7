package ctrip.android.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessageDirection;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.conversation.IMConversationService;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.login.CtripLoginManager;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;
import ctrip.foundation.FoundationContextHolder;
import dorlevio.DorleVioSdkFacade;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bus host "chat": the IM library's login and logout for the signed-in member, whether the user is an IM user,
 * the latest conversations (and the H5 chat's pages of them) and the share into one of them, chat links, the H5 chat
 * business job; its other data
 * jobs (send message, users, groups, conversations, recording, audio) are ChatBusObjectProxy's.
 */
public class ChatBusObject extends BusObject {
    public ChatBusObject(String host) {
        super(host);
    }

    /** The IM library's login service while it holds a logged-in user, else null. */
    private static IMLoginService logined() {
        IMLoginService login = IMSDK.isInited() ? IMSDK.getService(IMLoginService.class) : null;
        return login != null && login.isLogined() ? login : null;
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        if ("chat/bIMUser".equalsIgnoreCase(bizName)) {
            return logined() != null;
        } else if ("chat/getLatestConversationOnJson".equalsIgnoreCase(bizName)) {
            return logined() == null ? null : conversations((Integer) params[0], null, 0);
        } else if ("chat/jumpSharePage".equalsIgnoreCase(bizName)) {
            share(context, (CTShareModel) params[0], (CTShareConfig.CTIMShareResultListener) params[1], (String) params[2]);
        } else if ("chat/imLogin".equalsIgnoreCase(bizName)) {
            if (CtripLoginManager.isMemberLogin()) {
                IMLoginInfo info = new IMLoginInfo(CtripLoginManager.getUserID(), CtripLoginManager.getLoginTicket());
                if (IMSDK.isInited()) {
                    IMSDK.getService(IMLoginService.class).login(info, null);
                } else { // the first start logs in with the init
                    IMSDK.init(FoundationContextHolder.getContext(), IMSDK.getSDKOptions(), null, info);
                }
            }
        } else if ("chat/imLogout".equalsIgnoreCase(bizName)) {
            if (logined() != null) {
                logined().logout(null);
            }
        } else if ("chat/handleURL".equalsIgnoreCase(bizName)) {
            Uri uri = (Uri) params[0]; // ctrip://wireless/chat_groupchat?gid=… or ctrip://wireless/chat_chat?partnerId=…
            String gid = uri.getQueryParameter("gid");
            String uid = uri.getQueryParameter("partnerId");
            if (!TextUtils.isEmpty(gid)) {
                DorleVioSdkFacade.getInstance().startGroupChat(context, gid);
            } else if (!TextUtils.isEmpty(uid)) {
                DorleVioSdkFacade.getInstance().startSingleChat(context, uid.toLowerCase(), false);
            }
            return !TextUtils.isEmpty(gid) || !TextUtils.isEmpty(uid);
        } else if ("chat/chat_load_more_conversations_with_messages".equalsIgnoreCase(bizName)) {
            return logined() == null ? null : conversations((Integer) params[1], (String) params[0], -1); // older than the page's last
        } else if ("chat/chat_refresh_conversations_with_messages".equalsIgnoreCase(bizName)) {
            return logined() == null ? null : conversations((Integer) params[1], (String) params[0], 1); // newer than the page's first
        } else if ("chat/hybridBusinessJob".equalsIgnoreCase(bizName)) {
            return new H5ChatBusinessJob();
        } else {
            return ChatBusObjectProxy.doBusJob(context, bizName, params);
        }
        return null;
    }

    /**
     * The newest conversations (count at most) as JSON (conversationId, displayTitle, avatarUrl, type, unreadCount,
     * lastActivityTime, lastMessage): all of them when activityTime is empty, else those active before it (side -1) or
     * after it (side 1).
     */
    private static JSONArray conversations(final int count, String activityTime, final int side) {
        final long time = TextUtils.isEmpty(activityTime) ? 0 : Long.parseLong(activityTime);
        final JSONArray array = new JSONArray();
        IMSDK.getService(IMConversationService.class).fetchConversationList(Integer.MAX_VALUE, true, (code, list, e) -> {
            for (IMConversation c : list == null ? java.util.Collections.<IMConversation>emptyList() : (List<IMConversation>) list) {
                long at = TextUtils.isEmpty(c.getLastActivityTime()) ? 0 : Long.parseLong(c.getLastActivityTime());
                if (array.length() < count && (time == 0 || Long.compare(at, time) == side)) {
                    // the conversation's own title, else the group's name or the partner's nick as the IM library keeps
                    // them, else the partner's id
                    ctrip.android.imlib.nodb.sdk.model.IMUserInfo partner = IMSDK.getService(ctrip.android.imlib.nodb.sdk.user.IMUserService.class).userInfo(c.getPartnerId());
                    ctrip.android.imlib.nodb.sdk.model.IMGroupInfo group = "groupchat".equalsIgnoreCase(c.getType())
                            ? IMSDK.getService(ctrip.android.imlib.nodb.sdk.group.IMGroupService.class).groupInfoById(c.getPartnerId()) : null;
                    String title = !TextUtils.isEmpty(c.getDisplayTitle()) ? c.getDisplayTitle()
                            : group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName()
                            : partner != null && !TextUtils.isEmpty(partner.getNick()) ? partner.getNick() : c.getPartnerId();
                    try {
                        array.put(new JSONObject().put("conversationId", c.getPartnerId()).put("displayTitle", title)
                                .put("avatarUrl", c.getAvatarUrl() == null ? "" : c.getAvatarUrl()).put("type", c.getType())
                                .put("unreadCount", c.getUnReadCount()).put("lastActivityTime", c.getLastActivityTime())
                                .put("lastMessage", c.getChatMessage() == null ? null : ctrip.android.imlib.nodb.sdk.utils.MessageUtil.getXmppMessageBody(c.getChatMessage(), false)));
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        return array;
    }

    /**
     * The share into the conversation conversationId: the shared link goes there as a card over the IM server, and
     * the listener hears whether it was sent; without a conversation the IM kit's share list lets the user pick one.
     * A user whose IM library is not logged in gets the failure.
     */
    private static void share(Context context, CTShareModel model, final CTShareConfig.CTIMShareResultListener listener, String conversationId) {
        IMConversation conversation = logined() == null || TextUtils.isEmpty(conversationId) ? null
                : IMSDK.getService(IMConversationService.class).converstaionInfo(conversationId, false);
        if (logined() != null && TextUtils.isEmpty(conversationId)) {
            Bus.callData(context, "dorlevio/startShareList", model, listener);
        } else if (conversation == null) {
            listener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultFail, "no IM conversation");
        } else {
            IMMessage message = IMMessage.obtain(conversation.getPartnerId(), "groupchat".equalsIgnoreCase(conversation.getType())
                    ? ConversationType.GROUP_CHAT : ConversationType.CHAT, IMCardMessage.obtain(model.getTitle(),
                    model.getMessage(), model.getImageUrl(), model.getWebpageUrl(), null));
            message.setMessageDirection(MessageDirection.SEND);
            message.setSendStatus(MessageSendStatus.SENDING);
            message.setReceivedStatus(MessageReceivedStatus.READ);
            message.setBizType(String.valueOf(conversation.getBizType()));
            IMSDK.getService(IMChatService.class).sendMessage(message, (sent, status, error) -> {
                if (status == MessageSendStatus.SENT) {
                    listener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, null);
                } else if (status != MessageSendStatus.SENDING) {
                    listener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultFail, error);
                }
            });
        }
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener resultListener, Object... params) {
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener resultListener) {
    }
}
