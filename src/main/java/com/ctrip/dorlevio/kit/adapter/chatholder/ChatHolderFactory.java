/*
 * Maps chat messages to integer view types and turns those view types back into row holders for a
 * chat list. getMessageType picks a type from the message's revoke state, its content class and,
 * for custom messages, the "action" field of their JSON body. createSendHolder and
 * createHistoryHolder then build the matching holder for live or history rows. Built-in types come
 * in pairs where the lower number is the sending side and is built with right set to true. Types
 * with no case fall back to two static registries, the action-key one filled by
 * registerCustomHolder, and end at an unsupported-message holder.
 */
package com.ctrip.dorlevio.kit.adapter.chatholder;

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
import com.ctrip.implus.kit.adapter.chatholder.UserNotifyCardHolder;

public class ChatHolderFactory {

    /**
     * Next view type handed to a newly registered custom holder; it starts above every built-in
     * case (the highest is 43) and grows by one only when registerCustomHolder adds a new entry,
     * so the first two new registrations get 47 and 48.
     */
    private static int nextCustomType = 47;

    /**
     * Entries matched by exact content class in findTypeByContent and by view type in both factory
     * methods; they are searched before actionKeyEntries.
     */
    private static ArrayList<ChatHolderEntry> contentTypeEntries = new ArrayList<>();
    /**
     * Entries added by registerCustomHolder, matched by action key in getMessageType and by view
     * type in the factory methods.
     */
    private static ArrayList<ChatHolderEntry> actionKeyEntries = new ArrayList<>();

    /**
     * Builds the holder for a live conversation row. For a pair such as 1 and 2 the first value
     * passes right as true, matching getMessageType, which returns the first value of each pair
     * for MessageDirection.SEND; types 3, 10, 19, 22, 27, 28 and 29 carry no direction.
     */
    public static BaseChatHolder createSendHolder(Context context, int viewType) {
        switch (viewType) {
            case 1:
            case 2:
                return new TextMessageHolder(context, 1 == viewType);
            case 3:
                return new SystemMessageHolder(context);
            case 4:
            case 5:
                return new ImageMessageHolder(context, 4 == viewType);
            case 6:
            case 7:
                return new LocationMessageHolder(context, 6 == viewType);
            case 8:
            case 9:
                return new AudioMessageHolder(context, 8 == viewType);
            case 10:
                return new TimeMessageHolder(context);
            case 11:
            case 12:
                return new FileMessageHolder(context, 11 == viewType);
            case 13:
            case 14:
                return new CustomMessageHolder(context, 13 == viewType);
            case 15:
            case 16:
                return new EmotionMessageHolder(context, 15 == viewType);
            case 17:
            case 18:
                return new OrderMessageHolder(context, 17 == viewType);
            case 19:
                return new CustomSystemMessageHolder(context);
            case 20:
            case 21:
                return new CardMessageHolder(context, 20 == viewType);
            case 22:
                return new RevokeMessageHolder(context);
            case 23:
            case 24:
                return new BulletMessageHolder(context, 23 == viewType);
            case 25:
            case 26:
                return new QAMessageHolder(context, 25 == viewType);
            case 27:
                return new PromptMessageHolder(context);
            case 28:
                return new QueueMessageHolder(context);
            case 29:
                return new CommentMessageHolder(context);
            case 30:
            case 31:
                return new RichTextMessageHolder(context, 30 == viewType);
            case 32:
            case 33:
                return new VideoMessageHolder(context, 32 == viewType);
            case 34:
            case 35:
                return new LivestreamProductMessageHolder(context, 34 == viewType);
            case 36:
            case 37:
                return new LivestreamContentMessageHolder(context, 36 == viewType);
            case 38:
            case 39:
                return new UserNotifyCardHolder(context, 38 == viewType);
            case 40:
            case 41:
                return new ChatUserEBKCouponHolder(context, 40 == viewType);
            case 42:
            case 43:
                return new ChatAITravelProdHolder(context, 42 == viewType);
            // Types without a case above, including 0 from getMessageType and the registered
            // custom types, are resolved here. The first entry whose view type matches and whose
            // creator is non-null wins; an entry with a null creator is skipped and the search
            // continues.
            default:
                //查找扩展类型的holder
                if (contentTypeEntries != null && contentTypeEntries.size() > 0) {
                    for (ChatHolderEntry chatHolderEntry : contentTypeEntries) {
                        if (chatHolderEntry != null && chatHolderEntry.getViewType() == viewType) {
                            ChatHolderCreator holderCreator = chatHolderEntry.getCreator();
                            if (null != holderCreator) {
                             // The creator receives the entry's container class and right fixed to
                             // true, and no Context, whichever side the message came from.
                             return   holderCreator.createHolder(chatHolderEntry.getContainerClass(),true);
                            }
                        }
                    }
                }

                if(actionKeyEntries != null && actionKeyEntries.size() > 0) {
                    for (ChatHolderEntry chatHolderEntry : actionKeyEntries) {
                        if (chatHolderEntry != null && chatHolderEntry.getViewType() == viewType) {
                            ChatHolderCreator holderCreator = chatHolderEntry.getCreator();
                            if (null != holderCreator) {
                              return  holderCreator.createHolder(chatHolderEntry.getContainerClass(),true);
                            }
                        }
                    }
                }
                // Reached when no registry entry with a creator matches the view type.
                return new UnSupportedMessageHolder(context);
        }
    }

    /**
     * Builds the holder for a history row with the same view-type numbering as createSendHolder,
     * swapping in history variants for several paired types. Types 28 and 40 to 43 have no case
     * here, so they go through the registry lookup in the default branch and otherwise get the
     * unsupported holder.
     */
    public static BaseChatHolder createHistoryHolder(Context context, int viewType) {
        switch (viewType) {
            case 1:
            case 2:
                return new HistoryTextMessageHolder(context, 1 == viewType);
            case 3:
                return new SystemMessageHolder(context);
            case 4:
            case 5:
                return new HistoryImageMessageHolder(context, 4 == viewType);
            case 6:
            case 7:
                return new HistoryLocationMessageHolder(context, 6 == viewType);
            case 8:
            case 9:
                return new HistoryAudioMessageHolder(context, 8 == viewType);
            case 10:
                return new TimeMessageHolder(context);
            case 11:
            case 12:
                return new HistoryFileMessageHolder(context, 11 == viewType);
            case 13:
            case 14:
                return new HistoryCustomMessageHolder(context, 13 == viewType);
            case 15:
            case 16:
                return new HistoryEmotionMessageHolder(context, 15 == viewType);
            case 17:
            case 18:
                return new HistoryOrderMessageHolder(context, 17 == viewType);
            case 19:
                return new CustomSystemMessageHolder(context);
            case 20:
            case 21:
                return new HistoryCardMessageHolder(context, 20 == viewType);
            case 22:
                return new RevokeMessageHolder(context);
            case 23:
            case 24:
                return new HistoryBulletMessageHolder(context, 23 == viewType);
            case 25:
            case 26:
                return new QAMessageHolder(context, 25 == viewType);
            case 27:
                return new PromptMessageHolder(context);
            case 29:
                return new CommentMessageHolder(context);
            case 30:
            case 31:
                return new RichTextMessageHolder(context, 30 == viewType);
            case 32:
            case 33:
                return new VideoMessageHolder(context, 32 == viewType);
            case 34:
            case 35:
                return new LivestreamProductMessageHolder(context, 34 == viewType);
            case 36:
            case 37:
                return new LivestreamContentMessageHolder(context, 36 == viewType);
            case 38:
            case 39:
                return new UserNotifyCardHolder(context, 38 == viewType);
            // Same two-stage lookup as in createSendHolder: content-class entries first, then
            // action-key entries, then the unsupported holder.
            default:
                //查找扩展类型的holder
                if (contentTypeEntries != null && contentTypeEntries.size() > 0) {
                    for (ChatHolderEntry chatHolderEntry : contentTypeEntries) {
                        if (chatHolderEntry != null && chatHolderEntry.getViewType() == viewType) {
                            ChatHolderCreator holderCreator = chatHolderEntry.getCreator();
                            if (null != holderCreator) {
                                return   holderCreator.createHolder(chatHolderEntry.getContainerClass(),true);
                            }
                        }
                    }
                }

                if(actionKeyEntries != null && actionKeyEntries.size() > 0) {
                    for (ChatHolderEntry chatHolderEntry : actionKeyEntries) {
                        if (chatHolderEntry != null && chatHolderEntry.getViewType() == viewType) {
                            ChatHolderCreator holderCreator = chatHolderEntry.getCreator();
                            if (null != holderCreator) {
                                return  holderCreator.createHolder(chatHolderEntry.getContainerClass(),true);
                            }
                        }
                    }
                }
                return new UnSupportedMessageHolder(context);
        }
    }

    /**
     * messageContent 转为type
     *
     * @param messageContent 消息内容
     * @return 消息类型
     */
    private static int findTypeByContent(MessageContent messageContent) {
        // Compares with equals on Class, so only the exact runtime class of messageContent
        // matches; a subclass of a registered container class does not. Entries with a null
        // container class are skipped, and -1 means no match.
        if (contentTypeEntries != null && contentTypeEntries.size() > 0) {
            for (int i = 0; i < contentTypeEntries.size(); i++) {
                ChatHolderEntry chatHolderEntry = contentTypeEntries.get(i);
                if (chatHolderEntry != null && chatHolderEntry.getContainerClass() != null) {
                    if (chatHolderEntry.getContainerClass().equals(messageContent.getClass())) {
                        return chatHolderEntry.getViewType();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * action 查找消息类型
     *
     * @param key action值
     * @return holder
     */
    private static ChatHolderEntry findEntryByAction(String key) {
        // Returns null for a null or empty key and for an empty registry, so getMessageType falls
        // back to the generic custom pair. The key is compared with TextUtils.equals, which is
        // case-sensitive, unlike the built-in action keys in getMessageType that are matched
        // ignoring case.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (actionKeyEntries == null || actionKeyEntries.size() == 0) {
            return null;
        }
        for (ChatHolderEntry chatHolderEntry : actionKeyEntries) {
            if (chatHolderEntry != null) {
                if (TextUtils.equals(key, chatHolderEntry.getKey())) {
                    return chatHolderEntry;
                }
            }
        }
        return null;
    }


    /**
     * Derives the view type consumed by createSendHolder and createHistoryHolder. The revoke check
     * runs before any content test, so a revoked message gets 22 whatever its content is. Paired
     * types return the lower number when the direction is SEND and the higher one otherwise.
     * Returns 0 when no rule or registry matches; 0 has no case in either factory method.
     */
    public static int getMessageType(Message message) {
        MessageContent messageContent = message.getContent();

        // 判断是否是撤回消息
        if (MessageUtils.isRevokeMessage(message)) {
            return 22;
        }
        if (messageContent instanceof TextMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 1 : 2;
        } else if (messageContent instanceof ImageMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 4 : 5;
        } else if(messageContent instanceof VideoMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 32 : 33;
        } else if (messageContent instanceof LocationMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 6 : 7;
        } else if (messageContent instanceof AudioMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 8 : 9;
        } else if (messageContent instanceof FileMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 11 : 12;
        } else if (messageContent instanceof CardMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? 20 : 21;
        } else if (messageContent instanceof CustomMessage) {
            // The custom body is parsed as JSON and its "action" string chooses the type; a
            // missing action becomes the empty string. For example, a received message whose body
            // is {"action":"cbz09"} matches "CBZ09" ignoring case and yields 24, which
            // createSendHolder builds with right false.
            try {
                CustomMessage customMessage = ((CustomMessage) messageContent);
                String content = customMessage.getContent();
                JSONObject jsonObject = new JSONObject(content);
                String key = jsonObject.optString("action", "");
                // 表情
                if (StringUtils.equalsIgnoreCase(key, "CBZ05")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 15 : 16;
                } else if (StringUtils.equalsIgnoreCase(key, "CBZ03")
                        || StringUtils.equalsIgnoreCase(key, "CBZ30")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 17 : 18;
                } else if (StringUtils.equalsIgnoreCase(key, "CBZ09")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 23 : 24;
                } else if (StringUtils.equalsIgnoreCase(key, "CBZ04")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 25 : 26;
                } else if (StringUtils.equalsIgnoreCase(key, "CBZ10") || StringUtils.equalsIgnoreCase(key, "CBZ32")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 30 : 31;
                } else if (StringUtils.equalsIgnoreCase(key, "LOCAL_CBZ01")) {
                    // The two local keys each return one type regardless of direction.
                    return 27;
                } else if (StringUtils.equalsIgnoreCase(key, "LOCAL_CBZ02")) {
                    return 28;
                } else if ("CBZ58".equalsIgnoreCase(key)) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 34 : 35;
                } else if ("CBZ59".equalsIgnoreCase(key)) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 36 : 37;
                } else if ("CBZ16".equalsIgnoreCase(key)) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 38 : 39;
                } else if ("CBZ25".equalsIgnoreCase(key)) {
                    return message.getMessageDirection() == MessageDirection.SEND ? 40 : 41;
                }   else if("CBZ70".equalsIgnoreCase(key)
                        || "CBZ69".equalsIgnoreCase(key)
                        || "CBZ71".equalsIgnoreCase(key)
                ){
                    return message.getMessageDirection() == MessageDirection.SEND ? 42 : 43;
                } else {
                    //查找扩展类型的holder
                    ChatHolderEntry chatHolderEntry = findEntryByAction(key);
                    if (chatHolderEntry != null && chatHolderEntry.getCreator() != null ) {
                        return chatHolderEntry.getViewType();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return message.getMessageDirection() == MessageDirection.SEND ? 13 : 14;
        } else if (messageContent instanceof SystemMessage) {
            // Time system messages get their own type 10; every other SystemMessage gets 3.
            if (((SystemMessage) messageContent).getType() == SystemMessageType.SYSTEM_TIME) {
                return 10;
            }
            return 3;
        } else if (messageContent instanceof CustomSystemMessage) {
            // Only the "NBZ22" action, compared ignoring case, gets 29; other CustomSystemMessage
            // actions get 19.
            if (StringUtils.isEqualsIgnoreCase( ((CustomSystemMessage) messageContent).getAction(), "NBZ22")) {
                return 29;
            }
            return 19;
        }

        // Content classes outside the chain above are looked up by exact class among
        // contentTypeEntries.
        int viewType = findTypeByContent(messageContent);
        if (viewType != -1) {
            return viewType;
        }

        return 0;
    }


    /**
     * 注册自定义holder，同一个holder再次注册时沿用原有的类型和key
     *
     * @param key           holder key
     * @param container     holder关联的类
     * @param holderCreator holder创建器
     */
    public static void registerCustomHolder(String key, Class<?> container, ChatHolderCreator<?> holderCreator) {
        // The new entry starts with nextCustomType; whether it counts as already present is
        // decided by ChatHolderEntry's equals. On a match the old entry is replaced in place but
        // its view type and key are carried over, so the number already handed out keeps
        // resolving, while the container class and creator come from the new call. Only a fresh
        // addition consumes a number: registering A, then B, then A again gives A 47 and B 48 and
        // leaves nextCustomType at 49.
        ChatHolderEntry chatHolderEntry = new ChatHolderEntry<>(key, nextCustomType, container, holderCreator);
        // Recreates the list if it is null, in line with the null checks in the lookups.
        if (actionKeyEntries == null) {
            actionKeyEntries = new ArrayList<>();
        }
        if (actionKeyEntries.contains(chatHolderEntry)) {
            int index = actionKeyEntries.indexOf(chatHolderEntry);
            chatHolderEntry.setViewType(actionKeyEntries.get(index).getViewType());
            chatHolderEntry.setKey(actionKeyEntries.get(index).getKey());
            actionKeyEntries.set(index,chatHolderEntry);
        } else {
            actionKeyEntries.add(chatHolderEntry);
            nextCustomType++;
        }
    }


}
