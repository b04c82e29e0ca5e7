/*
 * Translates chat messages and their status enums between the plus-layer model in
 * com.ctrip.dorlevio.lib and the imlib SDK model, in both directions. The enum mappers are ternary
 * chains or switches that fall back to a default value when nothing matches. The two
 * message2Message overloads copy header fields and call those mappers for conversation type, send
 * status and play status. They then rebuild the typed content by instanceof dispatch and recurse
 * into the cited message, so a quoted chain is converted end to end. The system-message type
 * mapper and both message converters first ask the patch proxy for a replacement result and return
 * it unchanged when it is supported.
 */
package com.ctrip.dorlevio.lib.utils;

import android.text.TextUtils;

import com.ctrip.dorlevio.lib.R;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConnectionStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.nodb.sdk.constant.ConversationType;
import ctrip.android.imlib.nodb.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.nodb.sdk.constant.MessageType;
import ctrip.android.imlib.nodb.sdk.model.IMAudioMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCardMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomMessage;
import ctrip.android.imlib.nodb.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.nodb.sdk.model.IMFileMessage;
import ctrip.android.imlib.nodb.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.nodb.sdk.model.IMMessageContent;
import ctrip.android.imlib.nodb.sdk.model.IMSystemMessage;
import ctrip.android.imlib.nodb.sdk.model.IMTextMessage;
import ctrip.android.imlib.nodb.sdk.model.IMVideoMessage;

import app.chat2.DorleVioChatManager;
import app.chat2.I18nStringResolver;

/**
 * Static converters between the plus-layer model in com.ctrip.dorlevio.lib and the imlib SDK model,
 * in both directions. The only state is the hotfix hook.
 */
public class CtripIMConvertUtils {

    // Robust hotfix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps SINGLE to CHAT and GROUP to GROUP_CHAT; every other plus-layer value, null included,
     * yields NORMAL, so IQ_NOTIFY and SYSTEM_NOTIFY conversations also leave as NORMAL.
     */
    public static ConversationType conversationType2ConversationType(com.ctrip.dorlevio.lib.sdkenum.ConversationType type) {

        return type == com.ctrip.dorlevio.lib.sdkenum.ConversationType.SINGLE ? ConversationType.CHAT
                : type == com.ctrip.dorlevio.lib.sdkenum.ConversationType.GROUP ? ConversationType.GROUP_CHAT
                : ConversationType.NORMAL;
    }

    /**
     * Inverse mapping with one extra branch that turns IQ into IQ_NOTIFY; any other SDK value, or
     * null, becomes NORMAL, so the result is never null.
     */
    public static com.ctrip.dorlevio.lib.sdkenum.ConversationType conversationType2ConversationType(ConversationType type) {

        return type == ConversationType.CHAT ? com.ctrip.dorlevio.lib.sdkenum.ConversationType.SINGLE
                : type == ConversationType.GROUP_CHAT ? com.ctrip.dorlevio.lib.sdkenum.ConversationType.GROUP
                : type == ConversationType.IQ ? com.ctrip.dorlevio.lib.sdkenum.ConversationType.IQ_NOTIFY
                : com.ctrip.dorlevio.lib.sdkenum.ConversationType.NORMAL;
    }


    /**
     * Turns a raw connection code into the plus-layer enum; only the four codes 0 to 3 are
     * recognised, so for example 2 gives CONNECTED while 7 or -1 falls through.
     */
    public static ConnectionStatus convertConnectionStatus(int type) {

        switch (type) {
            case 0:
                return ConnectionStatus.NETWORK_UNAVAILABLE;
            case 1:
                return ConnectionStatus.CONNECTING;
            case 2:
                return ConnectionStatus.CONNECTED;
            case 3:
                return ConnectionStatus.DISCONNECTED;
        }
        // Reached for any code outside 0 to 3, so callers must null-check the result before using
        // it.
        return null;
    }

    /**
     * PLAY and PLAYING pass through by name; UNPLAY, null and any unlisted value all become
     * UNPLAY, so the result is never null.
     */
    public static MessagePlayStatus playStatus2PlayStatus(com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus playStatus) {

        return playStatus == com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.PLAY ? MessagePlayStatus.PLAY
                : playStatus == com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.PLAYING ? MessagePlayStatus.PLAYING
                : playStatus == com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.UNPLAY ? MessagePlayStatus.UNPLAY
                : MessagePlayStatus.UNPLAY;
    }

    /**
     * Mirror of the mapper above with the same UNPLAY fallback, which also absorbs a null SDK
     * status.
     */
    public static com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus playStatus2PlayStatus(MessagePlayStatus playStatus) {

        return playStatus == MessagePlayStatus.PLAY ? com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.PLAY
                : playStatus == MessagePlayStatus.PLAYING ? com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.PLAYING
                : playStatus == MessagePlayStatus.UNPLAY ? com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.UNPLAY
                : com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.UNPLAY;
    }

    /**
     * Matches the six shared constants by name; anything else, null included, becomes UNKNOWN, so
     * a status added on one side without a branch here is reported as UNKNOWN.
     */
    public static MessageSendStatus sendStatus2SendStatus(com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus sendStatus) {

        return sendStatus == com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.SENT ? MessageSendStatus.SENT
                : sendStatus == com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.SENDING ? MessageSendStatus.SENDING
                : sendStatus == com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.ERROR ? MessageSendStatus.ERROR
                : sendStatus == com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.RCV ? MessageSendStatus.RCV
                : sendStatus == com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.TIMEOUT ? MessageSendStatus.TIMEOUT
                : sendStatus == com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.SELF_REVOKE ? MessageSendStatus.SELF_REVOKE
                : MessageSendStatus.UNKNOWN;
    }
    /**
     * Reverse mapping with the same six pairs and the same UNKNOWN fallback, so TIMEOUT survives a
     * round trip while an unlisted value comes back as UNKNOWN.
     */
    public static com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus sendStatus2SendStatus(MessageSendStatus sendStatus) {

        return sendStatus == MessageSendStatus.SENT ? com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.SENT
                : sendStatus == MessageSendStatus.SENDING ? com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.SENDING
                : sendStatus == MessageSendStatus.ERROR ? com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.ERROR
                : sendStatus == MessageSendStatus.RCV ? com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.RCV
                : sendStatus == MessageSendStatus.TIMEOUT ? com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.TIMEOUT
                : sendStatus == MessageSendStatus.SELF_REVOKE ? com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.SELF_REVOKE
                : com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus.UNKNOWN;
    }


    /**
     * Used by the SDK-to-plus message converter when it rebuilds a SystemMessage from an
     * IMSystemMessage.
     */
    public static SystemMessageType sysMsgType2SysMsgType(MessageType type) {
        // Asks the patch proxy first; when it reports isSupported, its result replaces the whole
        // mapping below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 5768,
                new Class[]{MessageType.class});
        if (proxyResult.isSupported) {
            return (SystemMessageType) proxyResult.result;
        }

        // Switching on a null enum throws NullPointerException in Java, so type must be non-null.
        // Several constants change name on the way, such as MUC_CONFIG to MUC_CONFIG_CHANGED and
        // MAM_RECEIPT to MAM_RECEIPTS, which is why each pair is spelled out.
        switch (type) {
            case MUC_INVITE: {
                return SystemMessageType.MUC_INVITE;
            }
            case MUC_QUIT: {
                return SystemMessageType.MUC_QUIT;
            }
            case MUC_KICK: {
                return SystemMessageType.MUC_KICK;
            }
            case MUC_CONFIG:{
                return SystemMessageType.MUC_CONFIG_CHANGED;
            }
            case MUC_USER_CONFIG: {
                return SystemMessageType.MUC_MEMBER_CONFIG_CHANGED;
            }
            case MUC_DIMISS: {
                return SystemMessageType.MUC_DISMISS;
            }
            case SYS_CUSTOM:
                return SystemMessageType.CUSTOM_NOTIFY;
            case OFFSITE_LOGIN:
                return SystemMessageType.OFFSITE_LOGIN;
            case MAM_READ:
                return SystemMessageType.MAM_READ;
            case MUC_READ:
                return SystemMessageType.MUC_READ;
            case MAM_RECEIPT:
                return SystemMessageType.MAM_RECEIPTS;
            // Every SDK type without a case, including ordinary content types such as TEXT, maps
            // to SYSTEM_DEFAULT.
            default:
                return SystemMessageType.SYSTEM_DEFAULT;
        }
    }

    /**
     * Converts a Message to an IMMessage.
     */
    public static IMMessage message2Message(Message ucMessage) {
        // Same patch-proxy gate as above, told apart from the other overload by the Class array
        // holding Message.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ucMessage}, null, changeQuickRedirect, true, 5766,
                new Class[]{Message.class});
        if (proxyResult.isSupported) {
            return (IMMessage) proxyResult.result;
        }
        // A null input returns null, which is also what ends the cite recursion below.
        if (ucMessage != null) {
            MessageContent messageContent = ucMessage.getContent();
            // A fresh IMMessage is filled field by field; identifiers, times, receipt range,
            // status, valid and visible flags are copied without change.
            IMMessage message = new IMMessage();
            message.setLocalId(ucMessage.getLocalId());
            message.setMessageId(ucMessage.getMessageId());
            message.setPartnerJId(ucMessage.getPartnerId());
            // Goes through the ternary mapper, so a null or notification conversation type arrives
            // in the SDK as NORMAL.
            message.setConversationType(conversationType2ConversationType(ucMessage.getConversationType()));
            message.setSenderJId(ucMessage.getMessageFromId());
            message.setSentTime(ucMessage.getSendTime());
            message.setReceivedTime(ucMessage.getReceivedTime());
            // Recursive call on the quoted message; a message without a cite hits the null branch
            // and stores null here.
            message.setCiteInfo(message2Message(ucMessage.getCiteInfo()));
            message.setCiteMsgId(ucMessage.getCiteMsgId());
            message.setReceiptRange(ucMessage.getReceiptRange());
            message.setStatus(ucMessage.getStatus());
            message.setValid(ucMessage.getValid());
            message.setVisible(ucMessage.getVisible());

            // Direction is mapped by hand; null or any value other than SEND and RECEIVE becomes
            // UNKNOW.
            if (ucMessage.getMessageDirection() == MessageDirection.SEND) {
                message.setMessageDirection(ctrip.android.imlib.nodb.sdk.constant.MessageDirection.SEND);
            } else if (ucMessage.getMessageDirection() == MessageDirection.RECEIVE) {
                message.setMessageDirection(ctrip.android.imlib.nodb.sdk.constant.MessageDirection.RECEIVE);
            } else {
                message.setMessageDirection(ctrip.android.imlib.nodb.sdk.constant.MessageDirection.UNKNOW);
            }
            message.setSendStatus(sendStatus2SendStatus(ucMessage.getSendStatus()));
            message.setPlayStatus(playStatus2PlayStatus(ucMessage.getPlayStatus()));
            // Four read states map by name; null or any other value is sent as UNREAD rather than
            // left empty.
            if (ucMessage.getReadStatus() == MessageReadStatus.READ) {
                message.setReceivedStatus(MessageReceivedStatus.READ);
            } else if (ucMessage.getReadStatus() == MessageReadStatus.UNREAD) {
                message.setReceivedStatus(MessageReceivedStatus.UNREAD);
            } else if (ucMessage.getReadStatus() == MessageReadStatus.OTHER_REVOKE) {
                message.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
            } else if (ucMessage.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE) {
                message.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
            } else {
                message.setReceivedStatus(MessageReceivedStatus.UNREAD);
            }

            message.setThreadId(ucMessage.getThreadId());
            // Stays null when the content matches none of the types below; msgType is then never
            // set by this method and the message carries no content.
            IMMessageContent imMessageContent = null;
            message.setExtend(ucMessage.getExtend());

            // Empty biz type defaults to "1000" for groups and "0" otherwise
            if(TextUtils.isEmpty(ucMessage.getBizType())){
                // Only GROUP takes the group default; SINGLE, notification types and a null type
                // all get "0". A non-empty value such as "5" is copied as is.
                if(ucMessage.getConversationType()== com.ctrip.dorlevio.lib.sdkenum.ConversationType.GROUP){
                    message.setBizType("1000");
                }else
                    message.setBizType("0");
            }else
                message.setBizType(ucMessage.getBizType());

            // Content is dispatched by instanceof in this order, and each branch also stamps
            // msgType with the SDK type's numeric value written as a decimal string, which the
            // reverse converter parses back with Integer.parseInt.
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                imMessageContent = IMTextMessage.obtain(textMessage.getContent());
                message.setMsgType(String.valueOf(MessageType.TEXT.getValue()));
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                // The local image path and ext go into obtain; thumbnail path, both URLs and
                // thumbnail size are copied afterwards, and ext is set a second time.
                IMImageMessage imImageMessage = IMImageMessage.obtain(imageMessage.getImagePath(),imageMessage.getExt());
                imImageMessage.setThumbPath(imageMessage.getThumbPath());
                imImageMessage.setImageUrl(imageMessage.getImageUrl());
                imImageMessage.setThumbUrl(imageMessage.getThumbUrl());
                imImageMessage.setThumbHeight(imageMessage.getThumbHeight());
                imImageMessage.setThumbWidth(imageMessage.getThumbWidth());
                imMessageContent = imImageMessage;
                imImageMessage.setExt(imageMessage.getExt());
                message.setMsgType(String.valueOf(MessageType.IMAGE.getValue()));
            } else if (messageContent instanceof VideoMessage) {
                VideoMessage videoMessage = (VideoMessage) messageContent;
                // The cover goes into obtain and is set again afterwards, together with the remote
                // url, size and file name.
                IMVideoMessage imVideoMessage = IMVideoMessage.obtain(videoMessage.getTitle(), videoMessage.getPath(),
                        videoMessage.getCover(), videoMessage.getDuration(),videoMessage.getExt());
                imVideoMessage.setUrl(videoMessage.getUrl());
                imVideoMessage.setSize(videoMessage.getSize());
                imVideoMessage.setFileName(videoMessage.getFileName());
                imVideoMessage.setCover(videoMessage.getCover());
                imMessageContent = imVideoMessage;
                message.setMsgType(String.valueOf(MessageType.VIDEO.getValue()));

            } else if (messageContent instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) messageContent;
                // The first argument is a bracketed label resolved through I18nStringResolver with
                // a null first argument; the two trailing arguments are empty strings and the
                // remote file URL is set afterwards.
                IMFileMessage imFileMessage = IMFileMessage.obtain("[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_file) + "]", fileMessage.getFileName(),
                        fileMessage.getFileSize(), fileMessage.getFilePath(), "", "");
                imFileMessage.setFileUrl(fileMessage.getFileUrl());
                imMessageContent = imFileMessage;
                message.setMsgType(String.valueOf(MessageType.FILE.getValue()));

            } else if (messageContent instanceof LocationMessage) {
                LocationMessage locationMessage = (LocationMessage) messageContent;
                // Longitude is passed before latitude, and the third argument is the fixed string
                // "0"; thumbnail URL and POI name are copied after obtain.
                IMLocationMessage imLocationMessage = IMLocationMessage.obtain(locationMessage.getLng(), locationMessage.getLat(),
                        "0", locationMessage.getAddress(), locationMessage.getCountry());
                imLocationMessage.setThumburl(locationMessage.getThumburl());
                imLocationMessage.setPoiname(locationMessage.getPoiname());
                imMessageContent = imLocationMessage;
                message.setMsgType(String.valueOf(MessageType.LOCATION.getValue()));

            } else if (messageContent instanceof CustomMessage) {
                CustomMessage customMessage = (CustomMessage) messageContent;
                imMessageContent = IMCustomMessage.obtain(customMessage.getContent());
                message.setMsgType(String.valueOf(MessageType.CUSTOM.getValue()));

            } else if (messageContent instanceof CustomSystemMessage) {
                CustomSystemMessage systemMessage = (CustomSystemMessage)messageContent;
                // isPresent is carried across as a flag; the reverse converter also reads getbSee
                // and getSid, which this direction does not pass.
                imMessageContent = IMCustomSysMessage.obtain(systemMessage.getTitle(),systemMessage.getAction(),
                        systemMessage.getExt(),systemMessage.isPresent());
                message.setMsgType(String.valueOf(MessageType.SYS_CUSTOM.getValue()));
            }else if(messageContent instanceof CardMessage){
                CardMessage cardMessage = (CardMessage) messageContent;
                // Card content is tagged with the MIXED type value, and the last obtain argument
                // is null.
                imMessageContent = IMCardMessage.obtain(cardMessage.getTitle(),cardMessage.getContent(),cardMessage.getImageUrl(),cardMessage.getClickUrl(),
                        cardMessage.getImageBase64(),null);
                message.setMsgType(String.valueOf(MessageType.MIXED.getValue()));
            }else if (messageContent instanceof AudioMessage) {
                AudioMessage audioMessage = (AudioMessage) messageContent;
                // Built from title, local path and duration with two empty strings; the remote url
                // is set separately afterwards.
                IMAudioMessage imAudioMessage = IMAudioMessage.obtain(audioMessage.getTitle(),audioMessage.getPath(),audioMessage.getDuration(),"","");
                imAudioMessage.setUrl(audioMessage.getUrl());
                imMessageContent = imAudioMessage;
                message.setMsgType(String.valueOf(MessageType.AUDIO.getValue()));
            }
            // Set even when null, so an unrecognised content type still yields a message, just
            // without content.
            message.setContent(imMessageContent);
            return message;
        } else {
            return null;
        }
    }

    /**
     * Converts an IMMessage to a Message.
     */
    public static Message message2Message(IMMessage iMMessage) {
        // Same patch-proxy gate, told apart by the Class array holding IMMessage.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iMMessage}, null, changeQuickRedirect, true, 5767,
                new Class[]{IMMessage.class});
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        // A null input returns null, which also ends the cite recursion below.
        if (iMMessage != null) {
            IMMessageContent messageContent = iMMessage.getContent();
            Message message = new Message();
            message.setLocalId(iMMessage.getLocalId());
            message.setMessageId(iMMessage.getMessageId());
            message.setPartnerId(iMMessage.getPartnerJId());
            // Parsed only when non-empty; "3" becomes 3, but a non-numeric string such as "abc"
            // throws NumberFormatException out of this method.
            if (!TextUtils.isEmpty(iMMessage.getMsgType()))
                message.setMsgType(Integer.parseInt(iMMessage.getMsgType()));

            message.setConversationType(conversationType2ConversationType(iMMessage.getConversationType()));
            message.setMessageFromId(iMMessage.getSenderJId());
            // Same direction mapping as the forward converter, with null or other values becoming
            // UNKNOW.
            if (iMMessage.getMessageDirection() == ctrip.android.imlib.nodb.sdk.constant.MessageDirection.SEND) {
                message.setMessageDirection(MessageDirection.SEND);
            } else if (iMMessage.getMessageDirection() == ctrip.android.imlib.nodb.sdk.constant.MessageDirection.RECEIVE) {
                message.setMessageDirection(MessageDirection.RECEIVE);
            } else {
                message.setMessageDirection(MessageDirection.UNKNOW);
            }
            message.setSendStatus(sendStatus2SendStatus(iMMessage.getSendStatus()));
            // Reads the direction just stored, so outgoing messages always report PLAY whatever
            // the SDK play status; only incoming or unknown ones take the mapped SDK value.
            if (message.getMessageDirection() == MessageDirection.SEND) {
                message.setPlayStatus(com.ctrip.dorlevio.lib.sdkenum.MessagePlayStatus.PLAY);
            } else {
                message.setPlayStatus(playStatus2PlayStatus(iMMessage.getPlayStatus()));
            }

            // There is no fallback branch here, unlike the forward converter, so a null or
            // unlisted received status leaves readStatus untouched by this method.
            if (iMMessage.getReceivedStatus() == MessageReceivedStatus.READ) {
                message.setReadStatus(MessageReadStatus.READ);
            } else if (iMMessage.getReceivedStatus() == MessageReceivedStatus.UNREAD) {
                message.setReadStatus(MessageReadStatus.UNREAD);
            } else if (iMMessage.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE) {
                message.setReadStatus(MessageReadStatus.OTHER_REVOKE);
            } else if (iMMessage.getReceivedStatus() == MessageReceivedStatus.SYSTEM_REVOKE) {
                message.setReadStatus(MessageReadStatus.SYSTEM_REVOKE);
            }
            message.setSendTime(iMMessage.getSentTime());
            message.setReceivedTime(iMMessage.getReceivedTime());

            MessageContent content = null;
            // Copied as is; the empty-value defaults of the forward direction are not applied on
            // the way back.
            message.setBizType(iMMessage.getBizType());
            message.setThreadId(iMMessage.getThreadId());
            message.setExtend(iMMessage.getExtend());
            // Recursive conversion of the quoted message; a missing cite comes back as null.
            message.setCiteInfo(message2Message(iMMessage.getCiteInfo()));
            message.setCiteMsgId(iMMessage.getCiteMsgId());
            message.setReceiptRange(iMMessage.getReceiptRange());
            message.setStatus(iMMessage.getStatus());
            message.setValid(iMMessage.getValid());
            message.setVisible(iMMessage.getVisible());

            // Mirrors the forward dispatch but passes only what each plus-layer factory takes, so
            // some SDK fields are not carried over.
            if (messageContent instanceof IMTextMessage) {
                IMTextMessage textMessage = (IMTextMessage) messageContent;
                content = TextMessage.obtain(textMessage.getContent());
            } else if (messageContent instanceof IMImageMessage) {
                IMImageMessage imImageMessage = (IMImageMessage) messageContent;
                // obtainRemoteImage receives only the remote URLs, thumbnail size and ext; local
                // image and thumbnail paths are not copied.
                ImageMessage imageMessage = ImageMessage.obtainRemoteImage(imImageMessage.getImageUrl(), imImageMessage.getThumbUrl()
                        , imImageMessage.getThumbWidth(), imImageMessage.getThumbHeight(),imImageMessage.getExt());
                content = imageMessage;
            } else if (messageContent instanceof IMVideoMessage) {
                IMVideoMessage imVideoMessage = (IMVideoMessage) messageContent;
                // The secret goes into obtain; url, size, file name and cover are copied
                // afterwards.
                VideoMessage videoMessage = VideoMessage.obtain(imVideoMessage.getTitle(), imVideoMessage.getPath(),
                        imVideoMessage.getDuration(), imVideoMessage.getSecret(),imVideoMessage.getExt());
                videoMessage.setUrl(imVideoMessage.getUrl());
                videoMessage.setSize(imVideoMessage.getSize());
                videoMessage.setFileName(imVideoMessage.getFileName());
                videoMessage.setCover(imVideoMessage.getCover());
                content = videoMessage;
            } else if (messageContent instanceof IMFileMessage) {
                IMFileMessage imFileMessage = (IMFileMessage) messageContent;
                // Only name, size and remote URL are carried; the local file path is not.
                FileMessage fileMessage = FileMessage.obtainRemoteFile(imFileMessage.getFileName(), imFileMessage.getFileSize(), imFileMessage.getFileUrl());
                content = fileMessage;
            } else if (messageContent instanceof  IMLocationMessage) {
                IMLocationMessage imLocationMessage = (IMLocationMessage) messageContent;
                // Thumbnail URL and POI name are copied after obtain, as in the forward direction.
                LocationMessage locationMessage = LocationMessage.obtain(imLocationMessage.getLng(), imLocationMessage.getLat(),
                        imLocationMessage.getAddress(), imLocationMessage.getCountry());
                locationMessage.setThumburl(imLocationMessage.getThumburl());
                locationMessage.setPoiname(imLocationMessage.getPoiname());
                content = locationMessage;
            } else if (messageContent instanceof IMAudioMessage) {
                IMAudioMessage imAudioMessage = (IMAudioMessage) messageContent;
                // The remote url goes straight into obtain alongside the local path, whereas the
                // forward side sets it afterwards.
                content = AudioMessage.obtain(imAudioMessage.getTitle(),imAudioMessage.getPath(),imAudioMessage.getUrl(),imAudioMessage.getDuration());
            } else if (messageContent instanceof IMCustomMessage) {
                IMCustomMessage imCustomMessage = (IMCustomMessage) messageContent;
                CustomMessage customMessage = CustomMessage.obtain(imCustomMessage.getContent());
                content = customMessage;
            } else if (messageContent instanceof IMSystemMessage) {
                IMSystemMessage systemMessage = (IMSystemMessage)messageContent;
                // The SDK type goes through sysMsgType2SysMsgType, which throws on a null type
                // unless the patch proxy answers first.
                content = SystemMessage.obtain(systemMessage.getContent(),sysMsgType2SysMsgType(systemMessage.getType()));
            }
            else if (messageContent instanceof IMCustomSysMessage) {
                IMCustomSysMessage systemMessage = (IMCustomSysMessage)messageContent;
                // Besides title, action, ext and isPresent, this direction also carries getbSee
                // and getSid.
                content = CustomSystemMessage.obtain(systemMessage.getTitle(),systemMessage.getAction(),systemMessage.getExt(),systemMessage.isPresent()
                ,systemMessage.getbSee(),systemMessage.getSid());
            }else if(messageContent instanceof IMCardMessage){
                IMCardMessage cardMessage = (IMCardMessage) messageContent;
                content = CardMessage.obtain(cardMessage.getTitle(),cardMessage.getContent(),cardMessage.getImageUrl(),cardMessage.getClickUrl(),
                        cardMessage.getImageBase64());
            }
            // Content is stored before the reclassification below, so the agent check receives a
            // fully populated message.
            message.setContent(content);

            // Only single chats are checked; a null answer counts as false. When it is true the
            // type becomes SYSTEM_NOTIFY, which the forward converter would map back to NORMAL.
            if(com.ctrip.dorlevio.lib.sdkenum.ConversationType.SINGLE == message.getConversationType()) {
                Boolean isAgentNotifyMessage = DorleVioChatManager.getInstance().isAgentSystemNotify(message);
                if(isAgentNotifyMessage != null && isAgentNotifyMessage) {
                    message.setConversationType(com.ctrip.dorlevio.lib.sdkenum.ConversationType.SYSTEM_NOTIFY);
                }
            }

            return message;
        } else {
            return null;
        }
    }

}
