/*
 * Converts raw IM payloads into the app's message models and derives display text and filtering
 * decisions from those models. generateMsgContent turns a numeric type code and a JSON or text
 * body into a MessageContent. For revoke notices it changes stored statuses in MessageDbManager
 * instead of returning content. The is...RevokeMessage checks read those statuses, and both the
 * Message overload of generateMsgConTitle and getOtherRevokeMessageText rely on them to build
 * summary lines. The notHandleMsg family decides which messages are hidden, and generateAIMsg
 * builds the outgoing CBZ06 custom messages that those filters inspect.
 */
package com.ctrip.dorlevio.lib.utils;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.dorlevio.lib.R;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.message.AudioMessage;
import com.ctrip.dorlevio.lib.model.message.CardMessage;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.model.message.CustomSystemMessage;
import com.ctrip.dorlevio.lib.model.message.FileMessage;
import com.ctrip.dorlevio.lib.model.message.ImageMessage;
import com.ctrip.dorlevio.lib.model.message.LocationMessage;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.MessageBuilder;
import com.ctrip.dorlevio.lib.model.message.MessageContent;
import com.ctrip.dorlevio.lib.model.message.SystemMessage;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.model.message.VideoMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageReadStatus;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.agent.AgentRepository;
import com.ctrip.implus.lib.database.record.ConversationRecord;
import app.agent.GroupMemberManager;
import app.agent.MessageDbManager;

import app.chat2.AccountInfoHolder;
import app.chat2.ChatConfig;
import app.chat2.I18nStringResolver;

import java.util.List;

import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息帮助类
 */
public class MessageUtils {
    /**
     * Every method below passes this field to PatchProxy.proxy, together with its own numeric
     * index and parameter types. When the result reports isSupported, the method returns
     * proxy.result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily filled cache for isNeedTransferCard. It stays null until an AgentInfo for the current
     * account is found and returns a non-null list. No method in this class resets it, so later
     * calls reuse the first list obtained.
     */
    private static List<String> url2CardDomains;

    /**
     * Replaces everything from the last dot onward with suffix. For example, "dir/voice.mp3" with
     * ".amr" gives "dir/voice.amr". A null or empty url is returned unchanged, as is a url with no
     * dot or one whose only dot is the first character.
     */
    private static String assembleAudioUrl(String url, String suffix) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, suffix}, null, changeQuickRedirect, true, 5847, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(url)) {
            int lastIndex = url.lastIndexOf(".");
            if (lastIndex > 0) {
                return url.substring(0, lastIndex) + suffix;
            }
        }
        return url;
    }

    /**
     * Placeholder used when a payload cannot be parsed or its type code is unknown: a TextMessage
     * holding the localized not-supported string resolved through I18nStringResolver.
     */
    private static MessageContent assembleUnSupportMessageContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5848, new Class[0]);
        if (proxy.isSupported) {
            return (MessageContent) proxy.result;
        }
        return TextMessage.obtain(I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type));
    }

    /**
     * Acts only on custom bodies whose action is exactly "CBZ09" (the comparison is
     * case-sensitive). It rewrites ext.url through assembleAudioUrl so the url ends in ".amr",
     * then re-serializes the JSON. Bodies with any other action come back untouched.
     */
    private static String convertSpeechBody(String body) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true, 5849, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject message = new JSONObject(body);
            String action = message.optString("action", "");
            if (TextUtils.equals("CBZ09", action)) {
                // getJSONObject throws when ext is missing or is not an object. The catch below
                // then keeps the body as passed in, because the re-serialized string is assigned
                // only after every step succeeds.
                JSONObject extJson = message.getJSONObject("ext");
                String url = assembleAudioUrl(extJson.optString("url"), ".amr");
                extJson.put("url", url);
                body = message.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * An id is usable only when it is non-empty and not "-1" (compared ignoring case). For
     * example, null, "" and "-1" all give false, while "42" gives true.
     */
    public static boolean effectiveID(String ID) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ID}, null, changeQuickRedirect, true, 5833, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(ID) && !"-1".equalsIgnoreCase(ID);
    }

    /**
     * Passes an empty third-party token, so the six-argument version falls back to the
     * thirdPartytoken stored in the conversation's ext.
     */
    public static Message generateAIMsg(Conversation conv, String uid, String key, String questionid, String userbody) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conv, uid, key, questionid, userbody}, null, changeQuickRedirect, true, 5854, new Class[]{Conversation.class, String.class, String.class, String.class, String.class});
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        return generateAIMsg(conv, uid, key, questionid, "", userbody);
    }

    /**
     * Builds a one-line summary from content alone, without the revoke or send-failure states that
     * the Message overload adds. Text shows its own text, and media and link types show their
     * localized label in brackets. System messages and unrecognized types show the not-supported
     * string, and null content gives "".
     */
    public static String generateMsgConTitle(MessageContent content) {
        String body = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5841, new Class[]{MessageContent.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (content == null) {
            return "";
        }
        if (content instanceof TextMessage) {
            body = ((TextMessage) content).getText();
        } else if (content instanceof ImageMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_picture) + "]";
        } else if (content instanceof VideoMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_video) + "]";
        } else if (content instanceof LocationMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_location) + "]";
        } else if (content instanceof AudioMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_voice) + "]";
        } else if (content instanceof FileMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_file) + "]";
        } else if (content instanceof CardMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_link) + "]";
        } else if (content instanceof SystemMessage) {
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type);
        } else if (content instanceof CustomMessage) {
            try {
                // The summary is the JSON title, defaulting to "[自定义消息]". When the action equals
                // "cbz04" ignoring case and ext holds an answer, the answer is used instead. For
                // example, {"title":"T","action":"CBZ04","ext":{"answer":"A"}} gives "A". Any
                // parse error is logged and yields the not-supported string.
                JSONObject msg = new JSONObject(((CustomMessage) content).getContent());
                body = msg.optString("title", "[自定义消息]");
                if (msg.has("action") && "cbz04".equalsIgnoreCase(msg.getString("action"))) {
                    JSONObject extstr = msg.optJSONObject("ext");
                    if (extstr != null && extstr.has("answer")) {
                        body = extstr.getString("answer");
                    }
                }
            } catch (Exception e) {
                L.exception(e);
                body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type);
            }
        } else if (content instanceof CustomSystemMessage) {
            body = ((CustomSystemMessage) content).getTitle();
        } else {
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type);
        }
        return body;
    }

    /**
     * Maps a numeric type code and its raw body to a content model. Several paths return null
     * rather than content: code -1 with an empty body, code 9, a revoke notice (1009), a video,
     * audio, file or location body without its nested object, and a 1007 body that fails to parse.
     * Callers must therefore accept null. Other parse failures and unlisted codes yield the
     * not-supported placeholder.
     */
    public static MessageContent generateMsgContent(String extra, int msgType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extra, new Integer(msgType)}, null, changeQuickRedirect, true, 5846, new Class[]{String.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (MessageContent) proxy.result;
        }
        MessageContent imMessage = null;
        // Only the pair of -1 and an empty body gives null here. Code -1 with any body goes on to
        // the placeholder in the switch.
        if (msgType == -1 && TextUtils.isEmpty(extra)) {
            return null;
        }
        // 解析失败时统一返回不支持的消息类型
        switch (msgType) {
            case -1: // 不支持的类型
                try {
                    imMessage = assembleUnSupportMessageContent();
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 0:// 文本
                try {
                    // Text bodies are handed to TextMessage.obtainMessageContent, and any
                    // exception it throws becomes the placeholder.
                    imMessage = TextMessage.obtainMessageContent(extra);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1: // 图片
                try {
                    // Missing string fields become "", and a missing width or height becomes 240.
                    JSONObject json = new JSONObject(extra);
                    ImageMessage mImageMessage = new ImageMessage();
                    mImageMessage.setImageUrl(json.optString("url", ""));
                    mImageMessage.setThumbUrl(json.optString("thumbUrl", ""));
                    mImageMessage.setThumbPath(json.optString("thumbPath", ""));
                    mImageMessage.setImagePath(json.optString("imagePath", ""));
                    mImageMessage.setThumbWidth(json.optInt("width", 240));
                    mImageMessage.setThumbHeight(json.optInt("height", 240));
                    imMessage = mImageMessage;
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 2: // 卡片
                try {
                    JSONObject json = new JSONObject(extra);
                    // Title, description, avatar and url come from the JSON, and the fifth
                    // argument is always an empty string.
                    imMessage = CardMessage.obtain(json.optString("title", ""),
                            json.optString("desc", ""), json.optString("avatar", ""),
                            json.optString("url", ""), "");
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 3: // 视频
                try {
                    JSONObject json = new JSONObject(extra);
                    // Without a "video" key nothing is built, so imMessage stays null and null is
                    // returned, not the placeholder.
                    if (json.has("video")) {
                        JSONObject videojson = json.getJSONObject("video");
                        if (videojson != null) {
                            String title = videojson.optString("title", "");
                            int duration = videojson.optInt("duration", 0);
                            String filePath = videojson.optString("filePath", "");
                            String fileSecret = videojson.optString("secret", "");
                            String fileExt = videojson.optString("ext", "");
                            VideoMessage videoMessage = VideoMessage.obtain(title, filePath, duration, fileSecret, fileExt);
                            videoMessage.setUrl(videojson.optString("url"));
                            videoMessage.setSize(videojson.optLong("size", 0));
                            videoMessage.setFileName(videojson.optString("filename", ""));
                            videoMessage.setCover(videojson.optString("cover", ""));
                            imMessage = videoMessage;
                        }
                    }
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 4: // 语音
                try {
                    JSONObject json = new JSONObject(extra);
                    if (json.has("audio")) {
                        JSONObject audiojson = json.getJSONObject("audio");
                        if (audiojson != null) {
                            // The title comes from the outer object, while duration, url, size and
                            // filename come from the nested audio object. The url's extension is
                            // forced to ".amr", and the file path and secret start empty.
                            String title = json.optString("title", "");
                            int duration = audiojson.optInt("duration", 0);
                            String filePath = "";
                            String fileSecret = "";
                            AudioMessage mAudioMessage = AudioMessage.obtain(title, filePath, fileSecret, duration);
                            mAudioMessage.setUrl(assembleAudioUrl(audiojson.optString("url"), ".amr"));
                            mAudioMessage.setSize(audiojson.optLong("size", 0));
                            mAudioMessage.setFileName(audiojson.optString("filename", ""));
                            imMessage = mAudioMessage;
                        }
                    }
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 5: // 文件
                try {
                    JSONObject json = new JSONObject(extra);
                    if (json.has("file")) {
                        // The size defaults to -1 when absent, and ext is read from the outer
                        // object rather than the nested file object.
                        JSONObject fileJSON = json.optJSONObject("file");
                        if (fileJSON != null) {
                            FileMessage mFileMessage = new FileMessage();
                            mFileMessage.setFileName(fileJSON.optString("filename", ""));
                            mFileMessage.setFilePath(fileJSON.optString("filePath", ""));
                            mFileMessage.setFileSize(fileJSON.optLong("size", -1l));
                            mFileMessage.setFileUrl(fileJSON.optString("url", ""));
                            mFileMessage.setExt(json.optString("ext"));
                            imMessage = mFileMessage;
                        }
                    }
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 6: // 地址
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject.has("location")) {
                        JSONObject addrJSON = jsonObject.getJSONObject("location");
                        if (addrJSON != null) {
                            // Arguments are passed as longitude, latitude, address and country,
                            // with missing coordinates becoming 0. The title is read from the
                            // outer object; every other field comes from the nested location
                            // object.
                            LocationMessage mLocationMessage = LocationMessage.obtain(
                                    addrJSON.optDouble("lng", 0),
                                    addrJSON.optDouble("lat", 0),
                                    addrJSON.optString("address", ""),
                                    addrJSON.optString("country", ""));
                            mLocationMessage.setTitle(jsonObject.optString("title", ""));
                            mLocationMessage.setThumburl(addrJSON.optString("thumburl", ""));
                            mLocationMessage.setPoiname(addrJSON.optString("poiname", ""));
                            mLocationMessage.setCity(addrJSON.optString("city", ""));
                            imMessage = mLocationMessage;
                        }
                    }
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 7: // 自定义消息
                try {
                    // The body passes through convertSpeechBody first, so CBZ09 audio urls end in
                    // ".amr" before wrapping. This case returns directly instead of reaching the
                    // shared return at the end.
                    String body = convertSpeechBody(extra);
                    return CustomMessage.obtain(body);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 9: // 不处理
                imMessage = null;
                break;

            // Codes 1001 to 1006, 1008 and 1021 to 1023 wrap the raw body unchanged in a
            // SystemMessage of the matching type. notHandleMsgInner hides the invite, quit, kick,
            // dismiss, MAM_READ, MUC_READ and MAM_RECEIPTS kinds. The two config-change kinds and
            // OFFSITE_LOGIN pass that filter.
            case 1001: // 加入群聊
                try {
                    String body = extra;
                    return SystemMessage.obtain(body, SystemMessageType.MUC_INVITE);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1002: // 退出群聊
                try {
                    String body = extra;
                    return SystemMessage.obtain(body, SystemMessageType.MUC_QUIT);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1003: // 踢出群聊
                try {
                    String body = extra;
                    return SystemMessage.obtain(body, SystemMessageType.MUC_KICK);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1004: // 群配置变化
                try {
                    String body = extra;
                    return SystemMessage.obtain(body, SystemMessageType.MUC_CONFIG_CHANGED);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1005: // 群成员配置变化
                try {
                    String body = extra;
                    return SystemMessage.obtain(body, SystemMessageType.MUC_MEMBER_CONFIG_CHANGED);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1006: // 群解散
                try {
                    String body = extra;
                    return SystemMessage.obtain(body, SystemMessageType.MUC_DISMISS);
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1007: // 系统通知
                try {
                    JSONObject mSysObject = new JSONObject(extra);
                    // ext may arrive as a nested object, which is re-serialized to a string, or as
                    // a plain string, which is used as is. When ext is absent the body is "".
                    JSONObject mCustom = mSysObject.optJSONObject("ext");
                    String body = "";
                    if (mCustom != null) {
                        body = mCustom.toString();
                    } else {
                        body = mSysObject.optString("ext", "");
                    }
                    CustomSystemMessage customSystemMessage = CustomSystemMessage.obtain(
                            mSysObject.optString("title", ""), mSysObject.optString("action", ""),
                            body, mSysObject.optBoolean("isPresent", false),
                            mSysObject.optString("bSee", ""), mSysObject.optString("sid", "")
                    );
                    imMessage = customSystemMessage;
                } catch (Exception e) {
                    // A parse failure here is only logged, so imMessage stays null and null is
                    // returned.
                    L.e(e.getMessage());
                }
                break;
            case 1008: // 异地登陆
                try {
                    String body = extra;
                    SystemMessage systemMessage = SystemMessage.obtain(body, SystemMessageType.OFFSITE_LOGIN);
                    return systemMessage;
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            case 1009: // 消息撤回
            {
                // Revoke notices produce no content. Instead, the stored message named by the
                // "messageId" field has its status changed according to the operator. The current
                // account (matched ignoring case) sets send status SELF_REVOKE, "system" sets read
                // status SYSTEM_REVOKE, and anyone else sets read status OTHER_REVOKE. These are
                // the states the is...RevokeMessage checks read.
                try {
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            JSONObject json = new JSONObject(extra);
                            String msgLocalId = json.optString("messageId");
                            String operator = json.optString("operator");
                            if (StringUtils.isEqualsIgnoreCase(operator, AccountInfoHolder.getInstance().getAccountId())) {
                                MessageDbManager.getInstance().updateSendStatus(MessageSendStatus.SELF_REVOKE, null, msgLocalId);
                            } else if (StringUtils.isEqualsIgnoreCase(operator, "system")) {
                                MessageDbManager.getInstance().updateReadStatus(MessageReadStatus.SYSTEM_REVOKE, null, msgLocalId);
                            } else {
                                MessageDbManager.getInstance().updateReadStatus(MessageReadStatus.OTHER_REVOKE, null, msgLocalId);
                            }
                        } catch (Exception e) {
                            // Parse and database errors are logged and swallowed, and an empty
                            // body skips the update entirely. In every such case imMessage ends as
                            // null.
                            L.e("IM_MSGTYPE_REVOKE parse error = " + e.getMessage());
                            L.exception(e);
                        }
                    }
                } catch (Exception e) {
                    return assembleUnSupportMessageContent();
                }
                imMessage = null;
                break;
            }
            case 1021: {
                try {
                    String body = extra;
                    SystemMessage systemMessage = SystemMessage.obtain(body, SystemMessageType.MAM_READ);
                    return systemMessage;
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            }
            case 1022: {
                try {
                    String body = extra;
                    SystemMessage systemMessage = SystemMessage.obtain(body, SystemMessageType.MUC_READ);
                    return systemMessage;
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            }
            case 1023: {
                try {
                    String body = extra;
                    SystemMessage systemMessage = SystemMessage.obtain(body, SystemMessageType.MAM_RECEIPTS);
                    return systemMessage;
                } catch (Exception e) {
                    imMessage = assembleUnSupportMessageContent();
                }
                break;
            }
            default: {
                imMessage = assembleUnSupportMessageContent();
                break;
            }
        }
        return imMessage;
    }

    /**
     * Local ids come from StanzaIdUtil.newStanzaId.
     */
    public static String generateMsgLocalId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5853, new Class[0]);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return StanzaIdUtil.newStanzaId();
    }

    /**
     * Prefers the point-of-interest name, then the address, and otherwise returns "". lm must be
     * non-null, because its getters are called without a check.
     */
    public static String getAddressTitle(LocationMessage lm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lm}, null, changeQuickRedirect, true, 5843, new Class[]{LocationMessage.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String addressTitle = "";
        if (!TextUtils.isEmpty(lm.getPoiname())) {
            addressTitle = lm.getPoiname();
        } else if (!TextUtils.isEmpty(lm.getAddress())) {
            addressTitle = lm.getAddress();
        }
        return addressTitle;
    }

    /**
     * Uses the send time for outgoing messages and the receive time for incoming ones. A null
     * message, or any other direction, gives -1.
     */
    public static long getMsgTime(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5852, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long time = -1;
        if (message != null) {
            if (message.getMessageDirection() == MessageDirection.SEND) {
                time = message.getSendTime();
            } else if (message.getMessageDirection() == MessageDirection.RECEIVE) {
                time = message.getReceivedTime();
            }
        }
        return time;
    }

    /**
     * Returns the name in double quotes followed directly by the localized revoke text. For
     * example, name guest1 and revoke text "recalled a message" give "\"guest1\"recalled a
     * message". The name is found differently for group and one-to-one chats.
     */
    public static String getOtherRevokeMessageText(Message message, String nickname) {
        String revokeMessage = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message, nickname}, null, changeQuickRedirect, true, 5840, new Class[]{Message.class, String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        revokeMessage = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_revoke_message);
        String partnerId = message.getPartnerId();
        // For group chats, the nickname argument is ignored. The name comes from the
        // group member's remark, then the member's nickname.
        if (message.getConversationType() == ConversationType.GROUP) {
            String fromUserId = message.getMessageFromId();
            // The member is looked up in GroupMemberManager by the message's partner id and sender
            // id. A missing member leaves the name empty.
            GroupMember groupMember = GroupMemberManager.getInstance().getGroupMember(partnerId, fromUserId);
            String memberNickname = "";
            if (groupMember != null) {
                if (!TextUtils.isEmpty(groupMember.getRemarkName())) {
                    memberNickname = groupMember.getRemarkName();
                } else {
                    memberNickname = groupMember.getUserNickName();
                }
            }
            // An empty name, or one equal to the raw sender id, is replaced by the value
            // StringUtils.encryptUID returns for the sender id.
            if (TextUtils.isEmpty(memberNickname) || StringUtils.isEqualsIgnoreCase(memberNickname, fromUserId)) {
                memberNickname = StringUtils.encryptUID(fromUserId);
            }
            revokeMessage = String.format("\"%s\"" + revokeMessage, memberNickname);
        } else {
            // One-to-one chats use the nickname argument when it is present. Otherwise they use
            // the title of the latest conversation for the partner, then StringUtils.encryptUID of
            // the partner id. generateMsgConTitle passes "", so it always takes this lookup path.
            if (TextUtils.isEmpty(nickname)) {
                String otherNickname = "";
                Conversation conversation = ConversationRecord.getInstance().getLatestConversation(partnerId);
                if (conversation != null) {
                    otherNickname = conversation.getTitle();
                }
                if (TextUtils.isEmpty(otherNickname)) {
                    otherNickname = StringUtils.encryptUID(partnerId);
                }
                revokeMessage = String.format("\"%s\"" + revokeMessage, otherNickname);
            } else {
                revokeMessage = String.format("\"%s\"" + revokeMessage, nickname);
            }
        }
        return revokeMessage;
    }

    /**
     * Returns true when lowerUrl contains any domain from the current agent's url-to-card list.
     * For example, domain "abc" matches any url containing "abc". Matching is a case-sensitive
     * substring test on lowerUrl as passed.
     */
    public static boolean isNeedTransferCard(String lowerUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lowerUrl}, null, changeQuickRedirect, true, 5844, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (url2CardDomains == null) {
            // 在获取到的domain列表中判断url是否需要转换成卡片,如果有domain表示需要转换,否则不需要转换
            AgentInfo agentInfo = AgentRepository.getInstance().findByUid(AccountInfoHolder.getInstance().getAccountId());
            // With no agent info nothing is cached, so the next call repeats the lookup. The same
            // happens when the agent's list is null.
            if (agentInfo == null) {
                return false;
            }
            url2CardDomains = agentInfo.getUrl2CardDomains();
        }
        if (url2CardDomains == null) {
            return false;
        }
        for (String domain : url2CardDomains) {
            if (lowerUrl.contains(domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An incoming message counts as revoked by another only when its read status is OTHER_REVOKE,
     * as set by the 1009 handling in generateMsgContent. message must be non-null here, unlike in
     * isRevokeMessage, which checks for null.
     */
    public static boolean isOtherRevokeMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5836, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        if (message.getMessageDirection() == MessageDirection.RECEIVE
                && message.getReadStatus() == MessageReadStatus.OTHER_REVOKE) {
            result = true;
        }
        return result;
    }

    /**
     * Matches incoming messages whose read status is SYSTEM_REVOKE.
     */
    public static boolean isOtherSystemRevokeMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5838, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        if (message.getMessageDirection() == MessageDirection.RECEIVE
                && message.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE) {
            result = true;
        }
        return result;
    }

    /**
     * Null-safe union of the other, self and incoming system revoke checks. An outgoing message
     * with read status SYSTEM_REVOKE passes none of them and gives false here, though
     * isSystemRevokeMessage accepts it.
     */
    public static boolean isRevokeMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5834, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        return isOtherRevokeMessage(message) || isSelfRevokeMessage(message) || isOtherSystemRevokeMessage(message);
    }

    /**
     * True only when the body is JSON whose action is exactly "CBZ10". A body that is not valid
     * JSON is printed and treated as false.
     */
    public static boolean isRichTextMessage(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 5845, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            JSONObject message = new JSONObject(content);
            String action = message.optString("action", "");
            if (action.equals("CBZ10")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches outgoing messages whose send status is SELF_REVOKE, which generateMsgContent sets
     * when the revoke operator is the current account.
     */
    public static boolean isSelfRevokeMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5835, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        if (message.getMessageDirection() == MessageDirection.SEND
                && message.getSendStatus() == MessageSendStatus.SELF_REVOKE) {
            result = true;
        }
        return result;
    }

    /**
     * Matches outgoing messages whose read status is SYSTEM_REVOKE.
     */
    public static boolean isSelfSystemRevokeMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5837, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        if (message.getMessageDirection() == MessageDirection.SEND
                && message.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE) {
            result = true;
        }
        return result;
    }

    /**
     * Checks only the read status and ignores direction, so it covers both the self and the other
     * system-revoke cases. generateMsgConTitle relies on this after its self and other checks.
     */
    public static boolean isSystemRevokeMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5839, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean result = false;
        if (message.getReadStatus() == MessageReadStatus.SYSTEM_REVOKE) {
            result = true;
        }
        return result;
    }

    /**
     * Gets the filter result from notHandleMsgInner and returns it unchanged.
     * ImLogTrace.logFilteredMessage receives the message whether or not it was filtered.
     */
    public static boolean notHandleMsg(Message msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5856, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isFiltered = notHandleMsgInner(msg);
        ImLogTrace.logFilteredMessage(msg);
        return isFiltered;
    }

    /**
     * Separate filter with its own rules; it returns true to hide a message. Null content is
     * hidden, and msg itself must be non-null. Conversation type is checked before content.
     * IQ_NOTIFY messages are hidden unless ChatConfig enables IQ notify, and SYSTEM_NOTIFY
     * messages are hidden when it does, so for any setting exactly one of the two channels passes.
     * Unlike notHandleMsgInner, it does not filter plain SystemMessage types.
     */
    public static boolean notHandleMsgFromIMLib(Message msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5858, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // 去除空消息
        if (msg.getContent() == null) {
            return true;
        }
        if (msg.getConversationType() == ConversationType.IQ_NOTIFY) {
            boolean needHintNotice = ChatConfig.getInstance().isUseIqNotify() ? false : true;
            return needHintNotice;
        }
        if (msg.getConversationType() == ConversationType.SYSTEM_NOTIFY) {
            boolean needHintNotice = ChatConfig.getInstance().isUseIqNotify() ? true : false;
            return needHintNotice;
        }
        // visible is a bit field where -1 means unset, and bit 2 (value 4) must be set for the
        // message to pass. For example, visible 4 or 6 keeps it, while visible 3 gives 3>>2&1 = 0
        // and hides it. When visible is unset, isPresent decides instead.
        if (msg.getContent() instanceof CustomSystemMessage
                && ((CustomSystemMessage) msg.getContent()).getVisible() != -1) {
            return (((CustomSystemMessage) msg.getContent()).getVisible() >> 2 & 1) == 0 ? true : false;
        }
        if (msg.getContent() instanceof CustomSystemMessage) {
            return !((CustomSystemMessage) msg.getContent()).isPresent();
        }
        // CBZ06 的 FAQ 消息且 title 为空时过滤掉
        if (msg.getContent() instanceof CustomMessage) {
            String content = ((CustomMessage) msg.getContent()).getContent();
            try {
                // A CBZ06 body, like those generateAIMsg builds, is hidden when ext.key is "FAQ"
                // and the title is empty. Parse errors are only logged and fall through to the
                // visible and isPresent checks.
                com.alibaba.fastjson.JSONObject message = JSON.parseObject(content);
                String action = message.getString("action");
                if (StringUtils.isEquals(action, "CBZ06")) {
                    if (message.containsKey("ext")) {
                        com.alibaba.fastjson.JSONObject jsonObjectExt = message.getJSONObject("ext");
                        String keyStr = jsonObjectExt.getString("key");
                        if (StringUtils.isEquals("FAQ", keyStr) && TextUtils.isEmpty(message.getString("title"))) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            if (((CustomMessage) msg.getContent()).getVisible() != -1) {
                return (((CustomMessage) msg.getContent()).getVisible() >> 2 & 1) == 0 ? true : false;
            }
            return !((CustomMessage) msg.getContent()).isPresent();
        }
        return false;
    }

    /**
     * Core filter behind notHandleMsg; it returns true to hide a message. A null message or null
     * content is kept (false), the opposite of notHandleMsgFromIMLib for null content. Custom and
     * custom system messages follow the same visible-bit, isPresent and CBZ06 FAQ rules as that
     * method.
     */
    public static boolean notHandleMsgInner(Message msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5857, new Class[]{Message.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (msg == null || msg.getContent() == null) {
            return false;
        }
        if (msg.getContent() instanceof CustomSystemMessage
                && ((CustomSystemMessage) msg.getContent()).getVisible() != -1) {
            return (((CustomSystemMessage) msg.getContent()).getVisible() >> 2 & 1) == 0;
        }
        if (msg.getContent() instanceof CustomSystemMessage) {
            return !((CustomSystemMessage) msg.getContent()).isPresent();
        }
        // CBZ06 的 FAQ 消息且 title 为空时过滤掉
        if (msg.getContent() instanceof CustomMessage) {
            String content = ((CustomMessage) msg.getContent()).getContent();
            try {
                com.alibaba.fastjson.JSONObject message = JSON.parseObject(content);
                String action = message.getString("action");
                if (StringUtils.isEquals(action, "CBZ06")) {
                    if (message.containsKey("ext")) {
                        com.alibaba.fastjson.JSONObject jsonObjectExt = message.getJSONObject("ext");
                        String keyStr = jsonObjectExt.getString("key");
                        if (StringUtils.isEquals("FAQ", keyStr) && TextUtils.isEmpty(message.getString("title"))) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            if (((CustomMessage) msg.getContent()).getVisible() != -1) {
                return (((CustomMessage) msg.getContent()).getVisible() >> 2 & 1) == 0;
            }
            return !((CustomMessage) msg.getContent()).isPresent();
        }

        // Plain system messages are hidden for read and receipt types, membership events (invite,
        // kick, quit, dismiss) and MESSAGE_REVOKE. Config-change and offsite-login notices pass.
        if (msg.getContent() instanceof SystemMessage) {
            SystemMessageType systemMessageType = ((SystemMessage) msg.getContent()).getType();
            return systemMessageType == SystemMessageType.MAM_READ
                    || systemMessageType == SystemMessageType.MUC_READ
                    || systemMessageType == SystemMessageType.MAM_RECEIPTS
                    || systemMessageType == SystemMessageType.MUC_INVITE
                    || systemMessageType == SystemMessageType.MUC_KICK
                    || systemMessageType == SystemMessageType.MUC_QUIT
                    || systemMessageType == SystemMessageType.MESSAGE_REVOKE
                    || systemMessageType == SystemMessageType.MUC_DISMISS;
        }
        return false;
    }

    /**
     * Returns the part before the last "@"; for example, "user@host/res" gives "user". Null gives
     * null. A string with no "@", or one starting with it, is returned whole.
     */
    public static String parseBareName(String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true, 5850, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (from == null) return null;
        final int atIndex = from.lastIndexOf("@");
        if (atIndex <= 0)
            return from; // if there is no @ in the JID
        else {
            return from.substring(0, atIndex);
        }
    }

    /**
     * Returns the text after the last "/"; for example, "room@conf/nick" gives "nick". Null gives
     * null. A string with no "/", or with only a leading one, is returned whole, and a trailing
     * "/" yields "".
     */
    public static String parseGroupChatSender(String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true, 5851, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (from == null) return null;
        final int atIndex = from.lastIndexOf("/");
        if (atIndex <= 0)
            return from; // if there is no / in the JID
        else {
            return from.substring(atIndex + 1, from.length());
        }
    }

    /**
     * Builds an outgoing custom message with action CBZ06 and title uid. Its ext holds the current
     * account id and the key. questionid and userbody are added only when non-empty.
     */
    public static Message generateAIMsg(Conversation conv, String uid, String key, String questionid, String thedThirdPartyToken, String userbody) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conv, uid, key, questionid, thedThirdPartyToken, userbody}, null, changeQuickRedirect, true, 5855, new Class[]{Conversation.class, String.class, String.class, String.class, String.class, String.class});
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        com.alibaba.fastjson.JSONObject inJson = new com.alibaba.fastjson.JSONObject();
        // If uid is empty and key is "FAQ", both notHandleMsg filters will hide this message,
        // because they drop CBZ06 FAQ bodies with an empty title.
        inJson.put("title", uid);
        inJson.put("action", "CBZ06");
        com.alibaba.fastjson.JSONObject extJson = new com.alibaba.fastjson.JSONObject();
        extJson.put("uid", AccountInfoHolder.getInstance().getAccountId());
        extJson.put("key", key);
        // 可能为空   为空就不需要发送
        if (!TextUtils.isEmpty(questionid)) {
            extJson.put("questionid", questionid);
        }
        if (!TextUtils.isEmpty(userbody)) {
            extJson.put("userbody", userbody);
        }
        // The token argument, aiToken and orderId are added only when the conversation's ext is
        // non-empty, and a passed token takes precedence over the stored thirdPartytoken. Source
        // keys differ in case from output keys: thirdPartytoken becomes thirdpartytoken, and
        // aiToken becomes aitoken. Malformed ext JSON is printed, and the message is still built
        // with the fields gathered so far.
        try {
            String extStr = conv.getExt();
            if (!TextUtils.isEmpty(extStr)) {
                JSONObject json = new JSONObject(extStr);
                if (!TextUtils.isEmpty(thedThirdPartyToken)) {
                    // 优先使用传入的token，否则取会话ext中的thirdPartytoken
                    extJson.put("thirdpartytoken", thedThirdPartyToken);
                } else if (json.has("thirdPartytoken")) {
                    extJson.put("thirdpartytoken", json.getString("thirdPartytoken"));
                }
                if (json.has("aiToken")) {
                    extJson.put("aitoken", json.getString("aiToken"));
                }
                if (json.has("orderId")) {
                    extJson.put("orderId", json.getString("orderId"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inJson.put("ext", extJson);
        String msgCont = inJson.toJSONString();
        // Conversation type, partner id and business type are taken from conv, so conv must be
        // non-null.
        return MessageBuilder.creatCustomMessage(conv.getType(), conv.getPartnerId(), conv.getBizType(), msgCont);
    }

    /**
     * Order matters here. Self revoke, other revoke and any system revoke are checked first, then
     * send failure (ERROR or TIMEOUT), then content type, so a revoked or failed message never
     * shows its content. Other-revoke lines name the sender through getOtherRevokeMessageText with
     * an empty nickname.
     */
    public static String generateMsgConTitle(Message msg) {
        String body = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5842, new Class[]{Message.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (msg == null) {
            return "";
        }
        MessageContent content = msg.getContent();
        if (isSelfRevokeMessage(msg)) {
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_you_revoke_message);
        } else if (isOtherRevokeMessage(msg)) {
            body = getOtherRevokeMessageText(msg, "");
        } else if (isSystemRevokeMessage(msg)) {
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_system_revoke_notice);
        } else if ((MessageSendStatus.ERROR == msg.getSendStatus()) || (MessageSendStatus.TIMEOUT == msg.getSendStatus())) {
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_msg_send_fail);
        } else if (content instanceof TextMessage) {
            body = ((TextMessage) content).getText();
        } else if (content instanceof ImageMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_picture) + "]";
        } else if (content instanceof VideoMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_video) + "]";
        } else if (content instanceof LocationMessage) {
            // Appends the address title after the bracketed label; for example, label "Location"
            // and POI "Park" give "[Location]Park". Nothing is appended when the title equals the
            // bracketed label ignoring case, and an empty title adds nothing.
            body = String.format("[%s]", I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_location));
            String addressTitle = getAddressTitle((LocationMessage) content);
            if (!body.equalsIgnoreCase(addressTitle)) {
                body += addressTitle;
            }
        } else if (content instanceof AudioMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_voice) + "]";
        } else if (content instanceof FileMessage) {
            body = String.format("[%s]", I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_file));
            // The file name is appended after the bracketed file label in the same way, and the
            // card title after the link label below.
            String fileNameTitle = ((FileMessage) content).getFileName();
            if (!body.equalsIgnoreCase(fileNameTitle)) {
                body += fileNameTitle;
            }
        } else if (content instanceof CardMessage) {
            body = "[" + I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_link) + "]";
            String cardTitle = ((CardMessage) content).getTitle();
            if (!body.equalsIgnoreCase(cardTitle)) {
                body += cardTitle;
            }
        } else if (content instanceof SystemMessage) {
            // Todo 暂时不支持
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type);
        } else if (content instanceof CustomMessage) {
            try {
                JSONObject msgjson = new JSONObject(((CustomMessage) content).getContent());
                body = msgjson.optString("title", "[自定义消息]");
                if (msgjson.has("action") && "cbz04".equalsIgnoreCase(msgjson.getString("action"))) {
                    JSONObject extjson = msgjson.optJSONObject("ext");
                    if (extjson != null && extjson.has("answer")) {
                        body = extjson.getString("answer");
                    }
                }
            } catch (Exception e) {
                L.exception(e);
                body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type);
            }
        } else if (content instanceof CustomSystemMessage) {
            body = ((CustomSystemMessage) content).getTitle();
        } else {
            body = I18nStringResolver.getInstance().getI18NString(null, R.string.key_dorlevio_not_support_message_type);
        }
        return body;
    }
}
