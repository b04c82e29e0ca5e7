/*
 * Maps chat messages to integer view types and builds the matching view holder for each type, for
 * both the live chat list and the history list. getViewType reads a message's revoke state,
 * content class and direction, plus the JSON action field for custom content. createChatHolder and
 * createHistoryChatHolder turn that integer back into a holder. Two static registries of extension
 * entries are shared by all of these: registerMessageType and registerCustomMessage fill them and
 * hand out view types from one shared counter. Those registrations must run before lookups that
 * depend on them.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

import android.common.lib.logcat.L;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryAudioMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryBulletMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryCardMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryCustomMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryEmotionMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryFileMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryImageMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryLocationMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryOrderMessageHolder;
import com.ctrip.dorlevio.kit.adapter.historychatholder.HistoryTextMessageHolder;
import com.ctrip.implus.kit.extend.ChatExtendHolderFactory;
import com.ctrip.implus.kit.extend.ChatExtendObject;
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
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.SystemMessageType;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import com.ctrip.implus.kit.adapter.chatholder.CommentMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.CustomMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.QAMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.RichTextMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.SystemMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.TextMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.TimeMessageHolder;
import com.ctrip.implus.kit.adapter.chatholder.UnSupportedMessageHolder;

/**
 * Every member is static and there is no instance state, so a registration made by any caller
 * affects every later call to getViewType and to both holder factories.
 */
public class MessageHolderFactory {

    /**
     * Built-in view types run contiguously from 0 to 33. Each directional kind has a SELF value,
     * used when the message direction is SEND, and an OTHER value for any other direction; the
     * factories pass "type == SELF constant" to the holder as its self flag.
     */
    public final static int TYPE_UNSUPPORTED = 0;
    public final static int TYPE_TEXT_SELF = 1;
    public final static int TYPE_TEXT_OTHER = 2;
    public final static int TYPE_SYSTEM = 3;
    public final static int TYPE_IMAGE_SELF = 4;
    public final static int TYPE_IMAGE_OTHER = 5;
    public final static int TYPE_LOCATION_SELF = 6;
    public final static int TYPE_LOCATION_OTHER = 7;
    public final static int TYPE_AUDIO_SELF = 8;
    public final static int TYPE_AUDIO_OTHER = 9;
    public final static int TYPE_SYSTEM_TIME = 10;
    public final static int TYPE_FILE_SELF = 11;
    public final static int TYPE_FILE_OTHER = 12;
    public final static int TYPE_CUSTOM_SELF = 13;
    public final static int TYPE_CUSTOM_OTHER = 14;
    public final static int TYPE_EMOTION_SELF = 15;
    public final static int TYPE_EMOTION_OTHER = 16;
    public final static int TYPE_ORDER_SELF = 17;
    public final static int TYPE_ORDER_OTHER = 18;
    public final static int TYPE_CUSTOM_SYSTEM = 19;//系统自定义消息
    public final static int TYPE_CARD_SELF = 20;
    public final static int TYPE_CARD_OTHER = 21;
    public final static int TYPE_REVOKE = 22;
    public final static int TYPE_BULLET_SELF = 23;
    public final static int TYPE_BULLET_OTHER = 24;
    public final static int TYPE_QA_SELF = 25;
    public final static int TYPE_QA_OTHER = 26;
    public final static int TYPE_PROMPT = 27;
    public final static int TYPE_QUEUE = 28;
    public final static int TYPE_COMMENT = 29;
    public final static int TYPE_RICH_TEXT_SELF = 30;
    public final static int TYPE_RICH_TEXT_OTHER = 31;
    public final static int TYPE_VIDEO_SELF = 32;
    public final static int TYPE_VIDEO_OTHER = 33;
    /**
     * Negative, so it can never collide with a built-in type or with a registered type, since
     * registered types start at 37 and only grow.
     */
    public final static int TYPE_INVALID = -2;


    //自定义消息
    private static ArrayList<ChatExtendObject> mExtendType = new ArrayList<>();
    //自定义消息
    private static ArrayList<ChatExtendObject> mExtendCustomMessageType = new ArrayList<>();
    //记录当前数量
    private static int TYPE_ALL_MESSAGE_TOTAL_COUNT = 37;

    /**
     * Negative like TYPE_INVALID; getViewType never returns it.
     */
    public final static int TYPE_LOADING = -1;

    /**
     * Resolves a view type by checking, in order: revoke state, built-in content classes, custom
     * actions, system kinds, and finally exact classes registered through registerMessageType. Any
     * content not matched falls through to TYPE_UNSUPPORTED. msg must be non-null because
     * getContent is called on it first.
     */
    public static int getViewType(Message msg) {
        MessageContent messageContent = msg.getContent();
        // Checked before the content type, so a revoked message of any kind maps to TYPE_REVOKE
        // and never to its usual holder.
        if (MessageUtils.isRevokeMessage(msg)) {
            return TYPE_REVOKE;
        }
        // These instanceof checks run before the registry lookup in the final else. A registered
        // class that extends one of these content classes is therefore caught here and never
        // reaches getContentType.
        if (messageContent instanceof TextMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_TEXT_SELF : TYPE_TEXT_OTHER;
        } else if (messageContent instanceof ImageMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_IMAGE_SELF : TYPE_IMAGE_OTHER;
        } else if (messageContent instanceof VideoMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_VIDEO_SELF : TYPE_VIDEO_OTHER;
        } else if (messageContent instanceof LocationMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_LOCATION_SELF : TYPE_LOCATION_OTHER;
        } else if (messageContent instanceof AudioMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_AUDIO_SELF : TYPE_AUDIO_OTHER;
        } else if (messageContent instanceof FileMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_FILE_SELF : TYPE_FILE_OTHER;
        } else if (messageContent instanceof CardMessage) {
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_CARD_SELF : TYPE_CARD_OTHER;
        } else if (messageContent instanceof CustomMessage) {
            // The custom content string is parsed as JSON. Only its "action" field picks the type,
            // and it is compared case-insensitively.
            try {
                CustomMessage customMessage = (CustomMessage) messageContent;
                String customMsgContent = customMessage.getContent();
                JSONObject customMsg = new JSONObject(customMsgContent);
                // A missing action yields "", which matches none of the fixed actions and makes
                // getCustomMessageObject return null, so the message ends up as TYPE_CUSTOM_SELF
                // or TYPE_CUSTOM_OTHER.
                String bizType = customMsg.optString("action", "");
                // Example: content {"action":"cbz03"} on a SEND message fails the CBZ05 test,
                // matches CBZ03 ignoring case, and returns TYPE_ORDER_SELF (17);
                // createChatHolder(ctx, 17) then builds an OrderMessageHolder with self set to
                // true.
                if (StringUtils.equalsIgnoreCase(bizType, "CBZ05")) {
                    return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_EMOTION_SELF : TYPE_EMOTION_OTHER;
                } else if (StringUtils.equalsIgnoreCase(bizType, "CBZ03") ||
                        StringUtils.equalsIgnoreCase(bizType, "CBZ30")) {
                    return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_ORDER_SELF : TYPE_ORDER_OTHER;
                } else if (StringUtils.equalsIgnoreCase(bizType, "CBZ09")) {
                    return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_BULLET_SELF : TYPE_BULLET_OTHER;
                } else if (StringUtils.equalsIgnoreCase(bizType, "CBZ04")) {
                    return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_QA_SELF : TYPE_QA_OTHER;
                } else if (StringUtils.equalsIgnoreCase(bizType,"CBZ10") ||
                           StringUtils.equalsIgnoreCase(bizType,"CBZ32")){
                    return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_RICH_TEXT_SELF : TYPE_RICH_TEXT_OTHER;
                } else if (StringUtils.equalsIgnoreCase(bizType, "LOCAL_CBZ01")) {
                    // The two local actions map to direction-independent types, unlike the actions
                    // above.
                    return TYPE_PROMPT;
                } else if (StringUtils.equalsIgnoreCase(bizType, "LOCAL_CBZ02")) {
                    return TYPE_QUEUE;
                }
                // Actions not handled above are looked up among registerCustomMessage entries. A
                // match counts only when it has a listener, because the factories need that
                // listener to build the holder.
                ChatExtendObject object = getCustomMessageObject(bizType);
                if (object != null && object.getListener() != null) {
                    return object.getViewType();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return msg.getMessageDirection() == MessageDirection.SEND ? TYPE_CUSTOM_SELF : TYPE_CUSTOM_OTHER;
        } else if (messageContent instanceof SystemMessage) {
            SystemMessage systemMessage = (SystemMessage) messageContent;
            // Only SYSTEM_TIME gets its own holder type; every other SystemMessageType shares
            // TYPE_SYSTEM.
            if (systemMessage.getType() == SystemMessageType.SYSTEM_TIME) {
                return TYPE_SYSTEM_TIME;
            }
            return TYPE_SYSTEM;
        } else if (messageContent instanceof CustomSystemMessage) {
            CustomSystemMessage customSystemMessage = (CustomSystemMessage) messageContent;
            // Only the action NBZ22, compared ignoring case, selects the comment holder; any other
            // action, including null, gives TYPE_CUSTOM_SYSTEM.
            return StringUtils.isEqualsIgnoreCase(customSystemMessage.getAction(), "NBZ22") ? TYPE_COMMENT : TYPE_CUSTOM_SYSTEM;
        } else {
            // getContentType returns -1 when no registered entry has this exact class, which
            // leaves the method to return TYPE_UNSUPPORTED.
            int extendType = getContentType(messageContent);
            if (extendType != -1) {
                return extendType;
            }
        }
        return TYPE_UNSUPPORTED;
    }

    /**
     * Builds the live-chat holder for a type from getViewType. Directional holders receive true
     * only for the SELF constant of their pair. Types outside the built-in cases are resolved
     * through the registries in the default branch.
     */
    public static BaseChatHolder createChatHolder(Context mContext, int type) {
        switch (type) {
            case TYPE_TEXT_SELF:
            case TYPE_TEXT_OTHER:
                return new TextMessageHolder(mContext, TYPE_TEXT_SELF == type);
            case TYPE_IMAGE_SELF:
            case TYPE_IMAGE_OTHER:
                return new ImageMessageHolder(mContext, TYPE_IMAGE_SELF == type);
            case TYPE_LOCATION_SELF:
            case TYPE_LOCATION_OTHER:
                return new LocationMessageHolder(mContext, TYPE_LOCATION_SELF == type);
            case TYPE_AUDIO_SELF:
            case TYPE_AUDIO_OTHER:
                return new AudioMessageHolder(mContext, TYPE_AUDIO_SELF == type);
            case TYPE_SYSTEM:
                return new SystemMessageHolder(mContext);
            case TYPE_SYSTEM_TIME:
                return new TimeMessageHolder(mContext);
            case TYPE_FILE_SELF:
            case TYPE_FILE_OTHER:
                return new FileMessageHolder(mContext, TYPE_FILE_SELF == type);
            case TYPE_CARD_SELF:
            case TYPE_CARD_OTHER:
                return new CardMessageHolder(mContext, TYPE_CARD_SELF == type);
            case TYPE_CUSTOM_SELF:
            case TYPE_CUSTOM_OTHER:
                return new CustomMessageHolder(mContext, TYPE_CUSTOM_SELF == type);
            case TYPE_EMOTION_SELF:
            case TYPE_EMOTION_OTHER:
                return new EmotionMessageHolder(mContext, TYPE_EMOTION_SELF == type);
            case TYPE_ORDER_SELF:
            case TYPE_ORDER_OTHER:
                return new OrderMessageHolder(mContext, TYPE_ORDER_SELF == type);
            case TYPE_CUSTOM_SYSTEM:
                return new CustomSystemMessageHolder(mContext);
            case TYPE_REVOKE:
                return new RevokeMessageHolder(mContext);
            case TYPE_BULLET_SELF:
            case TYPE_BULLET_OTHER:
                return new BulletMessageHolder(mContext, TYPE_BULLET_SELF == type);
            case TYPE_QA_SELF:
            case TYPE_QA_OTHER:
                return new QAMessageHolder(mContext, TYPE_QA_SELF == type);
            case TYPE_PROMPT:
                return new PromptMessageHolder(mContext);
            case TYPE_QUEUE:
                return new QueueMessageHolder(mContext);
            case TYPE_COMMENT:
                return new CommentMessageHolder(mContext);
            case TYPE_RICH_TEXT_SELF:
            case TYPE_RICH_TEXT_OTHER:
                return new RichTextMessageHolder(mContext, TYPE_RICH_TEXT_SELF == type);
            case TYPE_VIDEO_SELF:
            case TYPE_VIDEO_OTHER:
                return new VideoMessageHolder(mContext, TYPE_VIDEO_SELF == type);
            default:
                // Class-based registrations are searched before action-based ones, and the first
                // entry whose view type matches and whose listener is non-null builds the holder.
                // Because both registries draw view types from one counter, a given registered
                // type appears in at most one list.
                if (mExtendType != null && mExtendType.size() > 0) {
                    for (ChatExtendObject object : mExtendType) {
                        if (object != null && object.getViewType() == type && object.getListener() != null) {
                            return object.getListener().getItemHolder(object.getClass(), true);
                        }
                    }
                }
                //自定义的消息
                if (mExtendCustomMessageType != null && mExtendCustomMessageType.size() > 0) {
                    for (ChatExtendObject object : mExtendCustomMessageType) {
                        if (object != null && object.getViewType() == type && object.getListener() != null) {
                            return object.getListener().getItemHolder(object.getClass(), true);
                        }
                    }
                }
                // Reached for TYPE_UNSUPPORTED and for any number that neither a case nor a usable
                // registration covers, so an unknown type still gets a holder instead of null.
                return new UnSupportedMessageHolder(mContext);

        }
    }

    /**
     * Same type mapping as createChatHolder, but text, image, location, audio, file, card, custom,
     * emotion, order and bullet types get history-specific holders; the other cases reuse the
     * live-chat holders.
     */
    public static BaseChatHolder createHistoryChatHolder(Context mContext, int type) {
        switch (type) {
            case TYPE_TEXT_SELF:
            case TYPE_TEXT_OTHER:
                return new HistoryTextMessageHolder(mContext, TYPE_TEXT_SELF == type);
            case TYPE_IMAGE_SELF:
            case TYPE_IMAGE_OTHER:
                return new HistoryImageMessageHolder(mContext, TYPE_IMAGE_SELF == type);
            case TYPE_LOCATION_SELF:
            case TYPE_LOCATION_OTHER:
                return new HistoryLocationMessageHolder(mContext, TYPE_LOCATION_SELF == type);
            case TYPE_AUDIO_SELF:
            case TYPE_AUDIO_OTHER:
                return new HistoryAudioMessageHolder(mContext, TYPE_AUDIO_SELF == type);
            case TYPE_SYSTEM:
                return new SystemMessageHolder(mContext);
            case TYPE_SYSTEM_TIME:
                return new TimeMessageHolder(mContext);
            case TYPE_FILE_SELF:
            case TYPE_FILE_OTHER:
                return new HistoryFileMessageHolder(mContext, TYPE_FILE_SELF == type);
            case TYPE_CARD_SELF:
            case TYPE_CARD_OTHER:
                return new HistoryCardMessageHolder(mContext, TYPE_CARD_SELF == type);
            case TYPE_CUSTOM_SELF:
            case TYPE_CUSTOM_OTHER:
                return new HistoryCustomMessageHolder(mContext, TYPE_CUSTOM_SELF == type);
            case TYPE_EMOTION_SELF:
            case TYPE_EMOTION_OTHER:
                return new HistoryEmotionMessageHolder(mContext, TYPE_EMOTION_SELF == type);
            case TYPE_ORDER_SELF:
            case TYPE_ORDER_OTHER:
                return new HistoryOrderMessageHolder(mContext, TYPE_ORDER_SELF == type);
            case TYPE_CUSTOM_SYSTEM:
                return new CustomSystemMessageHolder(mContext);
            case TYPE_REVOKE:
                return new RevokeMessageHolder(mContext);
            case TYPE_BULLET_SELF:
            case TYPE_BULLET_OTHER:
                return new HistoryBulletMessageHolder(mContext, TYPE_BULLET_SELF == type);
            case TYPE_QA_SELF:
            case TYPE_QA_OTHER:
                return new QAMessageHolder(mContext, TYPE_QA_SELF == type);
            case TYPE_PROMPT:
                return new PromptMessageHolder(mContext);
            case TYPE_COMMENT:
                return new CommentMessageHolder(mContext);
            case TYPE_RICH_TEXT_SELF:
            case TYPE_RICH_TEXT_OTHER:
                return new RichTextMessageHolder(mContext, TYPE_RICH_TEXT_SELF == type);
            case TYPE_VIDEO_SELF:
            case TYPE_VIDEO_OTHER:
                return new VideoMessageHolder(mContext, TYPE_VIDEO_SELF == type);
            // TYPE_QUEUE has no case in this switch. It reaches this branch, and since registered
            // types start at 37 no registration can match it, so it yields
            // UnSupportedMessageHolder.
            default:
                if (mExtendType != null && mExtendType.size() > 0) {
                    for (ChatExtendObject object : mExtendType) {
                        if (object != null && object.getViewType() == type && object.getListener() != null) {
                            return object.getListener().getItemHolder(object.getClass(), true);
                        }
                    }
                }
                //自定义的消息
                if (mExtendCustomMessageType != null && mExtendCustomMessageType.size() > 0) {
                    for (ChatExtendObject object : mExtendCustomMessageType) {
                        if (object != null && object.getViewType() == type && object.getListener() != null) {
                            return object.getListener().getItemHolder(object.getClass(), true);
                        }
                    }
                }
                return new UnSupportedMessageHolder(mContext);
        }

    }

    /**
     * Registers a content class so getViewType can map content of exactly that class to a new view
     * type, and the factories can obtain its holder from listener. A null clazz returns without
     * registering anything. A null listener is stored, but the factories skip that entry.
     */
    public static void registerMessageType(Class<?> clazz, ChatExtendHolderFactory listener) {
        if (clazz == null) {
            return;
        }
        L.d("registerMessageType clazz = " + clazz.getName()+" type = " + TYPE_ALL_MESSAGE_TOTAL_COUNT);
        // The new entry takes the current counter value as its view type before we know whether it
        // is a duplicate; the duplicate branch below overwrites it.
        ChatExtendObject object = new ChatExtendObject(TYPE_ALL_MESSAGE_TOTAL_COUNT, clazz, listener);
        if (mExtendType == null) {
            mExtendType = new ArrayList<>();
        }
        // Matching relies on ChatExtendObject.equals. When an equal entry exists, the new one
        // replaces it but keeps the old view type, so holders and types already handed out stay
        // valid and the counter does not move.
        if (mExtendType.contains(object)) {
            int index = mExtendType.indexOf(object);
            int viewType = mExtendType.get(index).getViewType();
            object.setViewType(viewType);
            mExtendType.set(index, object);
        } else {
            mExtendType.add(object);
            // Only a new entry advances the counter. Example: a first registerMessageType takes 37
            // and leaves 38; a following registerCustomMessage then takes 38; registering the
            // first class again keeps 37 and leaves the counter at 39.
            TYPE_ALL_MESSAGE_TOTAL_COUNT++;
        }
    }

    /**
     * Registers a holder factory for a custom-message action that none of the fixed actions in
     * getViewType handle. It draws its view type from the same counter as registerMessageType, so
     * types stay unique across both lists.
     */
    public static void registerCustomMessage(String action, Class<?> clazz, ChatExtendHolderFactory listener) {
        ChatExtendObject object = new ChatExtendObject(action, TYPE_ALL_MESSAGE_TOTAL_COUNT, clazz, listener);
        if (mExtendCustomMessageType == null) {
            mExtendCustomMessageType = new ArrayList<>();
        }
        if (mExtendCustomMessageType.contains(object)) {
            int index = mExtendCustomMessageType.indexOf(object);
            int viewType = mExtendCustomMessageType.get(index).getViewType();
            object.setViewType(viewType);
            // On a duplicate, the stored entry's view type and action are both kept, so only the
            // class and listener are replaced.
            object.setAction(mExtendCustomMessageType.get(index).getAction());
            mExtendCustomMessageType.set(index, object);
        } else {
            mExtendCustomMessageType.add(object);
            TYPE_ALL_MESSAGE_TOTAL_COUNT++;
        }
    }

    /**
     * Linear scan that compares classes with equals, so subclasses of a registered class do not
     * match. The first matching entry wins. Returns -1 when the list is empty or nothing matches.
     */
    private static int getContentType(MessageContent messageContent) {
        if (mExtendType != null && mExtendType.size() > 0) {
            for (int i = 0; i < mExtendType.size(); i++) {
                ChatExtendObject object = mExtendType.get(i);
                if (object != null && object.getMessageClass() != null) {
                    if (object.getMessageClass().equals(messageContent.getClass())) {
                        return object.getViewType();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first registered entry whose action equals the given one exactly
     * (case-sensitive, unlike the fixed actions). Returns null for a null or empty action, an
     * empty registry, or no match.
     */
    private static ChatExtendObject getCustomMessageObject(String action) {
        if (TextUtils.isEmpty(action)) return null;
        if (mExtendCustomMessageType == null || mExtendCustomMessageType.size() == 0) return null;
        for (ChatExtendObject object : mExtendCustomMessageType) {
            if (object == null) continue;
            if (TextUtils.equals(action, object.getAction())) {
                return object;
            }
        }
        return null;
    }
}
