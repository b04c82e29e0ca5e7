/*
 * Turns the cite embedded in a chat message into a standalone quoted Message and derives what a
 * quote preview needs: title text, image or video thumbnail, a status code, a sender label and a
 * sticker check. The methods share no state except changeQuickRedirect. Each one first passes its
 * arguments to PatchProxy and returns the proxy's result when it reports isSupported; otherwise it
 * runs its own body. getImageUrlByMessage builds on getMsgType and getVideoCover, and
 * processUsername takes a GroupMember such as the one getChatMember finds.
 */
package com.ctrip.dorlevio.kit.view.widget.cite;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.ImageMessageHolder;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReceiptStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageType;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.util.StringUtil;

import app.chat2.AccountInfoHolder;

import java.util.List;

import org.json.JSONObject;

public class IMKitCiteUtil {
    /**
     * Redirect handle passed as an argument to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null when the message or its cite is missing. Past that check, conversation must be
     * non-null, because its biz type, type and partner id are read without a check.
     */
    public static Message parseCiteInfo(Message message, Conversation conversation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, conversation}, null, changeQuickRedirect, true, 3538, new Class[]{Message.class, Conversation.class});
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        if (null == message || null == message.getCiteInfo()) {
            return null;
        }
        Message citeMessage = message.getCiteInfo();
        Message citeInfo = Message.copy(citeMessage);
        // The id comes from the outer message's getCiteMsgId, not from the cite. Long.parseLong
        // throws NumberFormatException if that string is null or not numeric.
        citeInfo.setId(Long.parseLong(message.getCiteMsgId()));
        citeInfo.setMessageFromId(citeMessage.getMessageFromId());
        citeInfo.setMessageToId(citeMessage.getMessageToId());
        citeInfo.setBizType(conversation.getBizType());
        citeInfo.setConversationType(conversation.getType());

        //判断自己发的还是别人发的
        boolean ret = StringUtil.equalsIgnoreCase(MessageUtils.parseGroupChatSender(citeMessage.getMessageFromId()), AccountInfoHolder.getInstance().getAccountId());
        if (ret) {
            citeInfo.setMessageDirection(MessageDirection.SEND);
            citeInfo.setReceiptStatus(MessageReceiptStatus.READ);
        } else {
            citeInfo.setMessageDirection(MessageDirection.RECEIVE);
            citeInfo.setReceiptStatus(MessageReceiptStatus.UNREAD);
        }
        // A cite status of "2" or "3" takes precedence and sets SELF_REVOKE. Any other status sets
        // SENT for the user's own cite and RCV for others.
        if ("2".equalsIgnoreCase(citeMessage.getStatus()) || "3".equalsIgnoreCase(citeMessage.getStatus())) {
            citeInfo.setSendStatus(MessageSendStatus.SELF_REVOKE);
        } else {
            citeInfo.setSendStatus((ret ? MessageSendStatus.SENT : MessageSendStatus.RCV));
        }
        citeInfo.setPartnerId(conversation.getPartnerId());
        return citeInfo;
    }

    /**
     * @param citeMsg       引用的信息体
     * @return 引用文字
     */
    public static String buildCiteText(boolean isFold, Message citeMsg, boolean isFromMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isFold ? (byte) 1 : (byte) 0, citeMsg, isFromMessage ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 3540, new Class[]{boolean.class, Message.class, boolean.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isFromMessage || !isFold) {
            return MessageUtils.generateMsgConTitle(citeMsg);
        } else {
            return "";
        }
    }

    /**
     * Both the type value and the content class must match. An IMAGE type carrying other content,
     * a null message, or any other type all yield "". The video branch can return null through
     * getVideoCover.
     */
    public static String getImageUrlByMessage(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 3533, new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == message) {
            return "";
        }
        String imagePath = "";
        int type = getMsgType(message);
        MessageContent content = message.getContent();
        if (MessageType.IMAGE.getValue() == type && content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            // The choice among the local path, the image URL, the thumbnail URL and the sender id
            // is made inside ImageMessageHolder.getImagePath.
            imagePath = ImageMessageHolder.getImagePath(imageMessage.getImagePath(), imageMessage.getImageUrl(), imageMessage.getImagePath(), imageMessage.getThumbUrl(), message.getMessageFromId());
        } else if (MessageType.VIDEO.getValue() == type && content instanceof VideoMessage) {
            VideoMessage videoMessage = (VideoMessage) content;
            imagePath = getVideoCover(videoMessage);
        }
        return imagePath;
    }

    /**
     * An http or https cover is returned unchanged. Otherwise the cover is appended to the video
     * URL's directory; for example, url a/v/clip.mp4 with cover c.jpg gives a/v/c.jpg. Returns
     * null when the URL is empty or contains no slash. Once the URL is set, the cover must be
     * non-null.
     */
    public static String getVideoCover(VideoMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 3534, new Class[]{VideoMessage.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String videoUrl = message.getUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            //绝对路径
            if (message.getCover().startsWith("http://") || message.getCover().startsWith("https://")) {
                return message.getCover();
            }

            //相对路径
            int lastIndex = videoUrl.lastIndexOf("/");
            if (lastIndex > -1) {
                return videoUrl.substring(0, lastIndex + 1) + message.getCover();
            }
        }
        return null;
    }

    /**
     * True only for a CustomMessage whose JSON has ext.emotionType equal to "youyou". Malformed
     * JSON or a missing key is caught and gives false. The message itself must be non-null.
     */
    public static boolean isYouyouEmojiMsg(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 3541, new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        MessageContent content = message.getContent();
        if (content instanceof CustomMessage) {
            try {
                JSONObject customJson = new JSONObject(((CustomMessage) content).getContent());
                String stickerType = customJson.getJSONObject("ext").getString("emotionType");
                if (TextUtils.equals("youyou", stickerType)) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }


    /**
     * Tests run in priority order: valid "0" gives 4, then status "2" or "3" gives 2, then visible
     * "0" gives 3, and anything else gives 1. For example, valid "0" together with status "2"
     * returns 4, because validity is checked first. A null citeMsg fails every test and returns 1.
     */
    public static int checkCiteMsgStatus(Message citeMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{citeMsg}, null, changeQuickRedirect, true, 3535, new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int imCiteStatus = -1;
        if (null != citeMsg && "0".equalsIgnoreCase(citeMsg.getValid())) {
            imCiteStatus = 4;
        } else {
            if (null != citeMsg && ("2".equalsIgnoreCase(citeMsg.getStatus()) || "3".equalsIgnoreCase(citeMsg.getStatus()))) {
                imCiteStatus = 2;
            } else if (null != citeMsg && "0".equalsIgnoreCase(citeMsg.getVisible())) {
                imCiteStatus = 3;
            } else {
                imCiteStatus = 1;
            }
        }
        return imCiteStatus;
    }

    /**
     * 获取消息的用户昵称
     */
    public static GroupMember getChatMember(List<GroupMember> members, String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{members, userId}, null, changeQuickRedirect, true, 3537, new Class[]{List.class, String.class});
        if (proxyResult.isSupported) {
            return (GroupMember) proxyResult.result;
        }
        if (CollectionUtils.isEmpty(members) || TextUtils.isEmpty(userId)) {
            return null;
        }

        for (GroupMember member : members) {
            if (null == member) {
                continue;
            }

            if (StringUtils.isEqualsIgnoreCase(userId, member.getUserId())) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null message instead of throwing.
     */
    public static int getMsgType(Message message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 3536, new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (null == message) {
            return -1;
        }
        return message.getMsgType();
    }

    /**
     * The name falls back from remark name to nickname to StringUtils.encryptUID(citeUID), and " :
     * " is then appended. A self cite discards that name and uses the localized quote-tip string
     * followed by " : ".
     */
    public static String processUsername(GroupMember bean, String citeUID, Context context, boolean isSelfCite, boolean isGroupChat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean, citeUID, context, isSelfCite ? (byte) 1 : (byte) 0, isGroupChat ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 3539, new Class[]{GroupMember.class, String.class, Context.class, boolean.class, boolean.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String citedUserName = null;
        if (null != bean) {
            String remarkName = bean.getRemarkName();
            if (TextUtils.isEmpty(remarkName)) {
                remarkName = bean.getUserNickName();
            }
            if (TextUtils.isEmpty(remarkName)) {
                remarkName = StringUtils.encryptUID(citeUID);
            }
            citedUserName = remarkName;
        } else {
            citedUserName = StringUtils.encryptUID(citeUID);
        }

        if (isSelfCite) {
            citedUserName = I18NStringManager.getInstance().getI18NString(context, R.string.key_im_quote_tips_you_eaa) + " : ";
        } else {
            citedUserName += " : ";
        }
        return citedUserName;
    }

}
