/*
 * Converts IM SDK model objects (agents, conversations, messages, language info and group members)
 * into String-keyed maps of numbers, booleans, strings, lists and nested maps, and rebuilds
 * Conversation and LanguageInfo objects from such maps. In the to-map direction, null strings
 * become empty strings and enums become ints. Conversation and message types are shifted down by
 * one, and conversationFromMap shifts the type back up, so both directions must keep the same
 * offset. conversationToMap nests messageToMap for the last message and recurses through
 * conversationsToMaps for sub-conversations, and conversationFromMap recurses the same way when
 * reading them back. A revoked last message is summarised by getRevokeType and buildRevokeText.
 * All methods are static, and the only shared state they touch is the I18NStringManager singleton.
 */
package x0;

import android.text.TextUtils;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.lib.model.AgentInfo;
import com.ctrip.dorlevio.lib.model.Conversation;
import com.ctrip.dorlevio.lib.model.GroupMember;
import com.ctrip.dorlevio.lib.model.LanguageInfo;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.dorlevio.lib.model.message.TextMessage;
import com.ctrip.dorlevio.lib.sdkenum.AgentState;
import com.ctrip.dorlevio.lib.sdkenum.ConversationChannel;
import com.ctrip.dorlevio.lib.sdkenum.ConversationDirection;
import com.ctrip.dorlevio.lib.sdkenum.ConversationStatus;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.sdkenum.MessageDirection;
import com.ctrip.dorlevio.lib.sdkenum.MessageSendStatus;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将 IM SDK 的模型对象与 Map 相互转换。
 */
public final class ImModelMapper {

    /**
     * A null agent yields an immutable empty map rather than null, so callers can read the result
     * but must not add to it. String fields are always present, with null written as "".
     * Collection fields are added only when non-null, so for them a missing key means null, not
     * empty.
     */
    public static Map<String, Object> agentInfoToMap(AgentInfo agentInfo) {
        if (agentInfo == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", agentInfo.getId());
        map.put("loginName", nullToEmpty(agentInfo.getLoginName()));
        map.put("agentRefId", nullToEmpty(agentInfo.getAgentRefId()));
        // The key vid takes its value from the agent's UID getter, so the key name and the getter
        // name differ.
        map.put("vid", nullToEmpty(agentInfo.getCtripUid()));
        map.put("nickname", nullToEmpty(agentInfo.getNickName()));
        map.put("avatar", nullToEmpty(agentInfo.getAvatar()));
        map.put("buId", agentInfo.getBuId());
        map.put("isDisableSetting", agentInfo.isDisableSetting());
        map.put("showSingleChatTab", agentInfo.isShowSingleChat());
        map.put("showSystemNoticeTab", agentInfo.isShowSystemNotify());
        map.put("email", nullToEmpty(agentInfo.getEmail()));
        // The map stores the object the getter returns as is; no copy is made here, and the same
        // holds for the other collection fields below.
        if (agentInfo.getSystemNotifyBizTypes() != null) {
            map.put("systemNotifyBizTypes", agentInfo.getSystemNotifyBizTypes());
        }
        if (agentInfo.getC2BCloseTransferMasterAgentBizTypes() != null) {
            map.put("c2BCloseTransferMasterAgentBizTypes",
                    agentInfo.getC2BCloseTransferMasterAgentBizTypes());
        }
        if (agentInfo.getO2BNotAllowCloseBizTypes() != null) {
            map.put("o2BNotAllowCloseBizTypes", agentInfo.getO2BNotAllowCloseBizTypes());
        }
        if (agentInfo.getBizTypesAllowActiveWhenClose() != null) {
            map.put("bizTypesAllowActiveWhenClose", agentInfo.getBizTypesAllowActiveWhenClose());
        }
        if (agentInfo.getUrl2CardDomains() != null) {
            map.put("url2CardDomains", agentInfo.getUrl2CardDomains());
        }
        if (agentInfo.getDepartments() != null) {
            map.put("departments", agentInfo.getDepartments());
        }
        return map;
    }

    /**
     * A null conversation yields an immutable empty map. Enum fields are written as ints with a
     * fallback when null, and the optional nested structures appear only when present.
     */
    public static Map<String, Object> conversationToMap(Conversation conversation) {
        if (conversation == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", conversation.getId());
        map.put("conversationId", nullToEmpty(conversation.getConversationId()));
        map.put("conversationKey", nullToEmpty(conversation.getConversationKey()));
        map.put("threadId", nullToEmpty(conversation.getThreadId()));
        map.put("sessionId", nullToEmpty(conversation.getSessionId()));
        map.put("skillGroupCode", nullToEmpty(conversation.getSkillGroupCode()));
        map.put("refId", nullToEmpty(conversation.getRefId()));
        map.put("partnerId", nullToEmpty(conversation.getPartnerId()));
        map.put("ownerId", nullToEmpty(conversation.getOwnerId()));
        map.put("customerUid", nullToEmpty(conversation.getCustomerUid()));
        map.put("venAgentId", nullToEmpty(conversation.getVenAgentId()));
        map.put("ctripAgentId", nullToEmpty(conversation.getCtripAgentId()));
        ConversationType conversationType = conversation.getType();
        // The type is written as its value minus one, so a type with value 3 is written as 2. A
        // null type also writes 0, which means a null type and the type with value 1 both read as
        // 0. conversationFromMap adds the one back.
        map.put("type", conversationType != null ? conversation.getType().getValue() - 1 : 0);
        // Direction, channel and status fall back to 0 when null, whereas agentState below falls
        // back to -1.
        map.put("direction", conversation.getDirection() != null
                ? conversation.getDirection().getType() : 0);
        map.put("title", nullToEmpty(conversation.getTitle()));
        map.put("avatarUrl", nullToEmpty(conversation.getAvatarUrl()));
        map.put("channel", conversation.getChannel() != null ? conversation.getChannel().getValue() : 0);
        map.put("createTime", conversation.getCreateTime());
        map.put("firstMsgTime", conversation.getFirstMsgTime());
        map.put("lastMsgTime", conversation.getLastMsgTime());
        map.put("lastActiveTime", conversation.getLastActiveTime());
        // When a last message object exists, lastMsgContent is derived from it and the stored
        // getLastMsgContent value is ignored. Only in this case is a nested lastMsg map written.
        Message lastMsg = conversation.getLastMsg();
        if (lastMsg != null) {
            // 撤回消息使用撤回提示文案，其他消息使用消息摘要
            int revoke = getRevokeType(lastMsg);
            if (revoke > 0) {
                // For a revoked message, the content is the localized revoke notice instead of the
                // message summary, so the list shows who revoked the message rather than its old
                // text.
                map.put("lastMsgContent", buildRevokeText(revoke, lastMsg, conversation));
            } else {
                map.put("lastMsgContent", nullToEmpty(MessageUtils.generateMsgConTitle(lastMsg)));
            }
            // conversationFromMap reads lastMsgContent but never reads lastMsg, so converting to a
            // map and back drops the message object.
            map.put("lastMsg", messageToMap(lastMsg));
        } else {
            // Without a message object, the stored summary is used as is, and the lastMsg key is
            // left out.
            map.put("lastMsgContent", nullToEmpty(conversation.getLastMsgContent()));
        }
        map.put("unReadCount", conversation.getUnReadCount());
        map.put("isBlock", conversation.isBlock());
        map.put("isTop", conversation.isTop());
        map.put("topTime", conversation.getTopTime());
        map.put("status", conversation.getStatus() != null ? conversation.getStatus().getValue() : 0);
        map.put("bizType", nullToEmpty(conversation.getBizType()));
        map.put("isOwner", conversation.isOwner());
        map.put("sensitiveWords", nullToEmpty(conversation.getSensitiveWords()));
        map.put("customerInGroup", conversation.isCustomerInGroup());
        map.put("inGroup", conversation.isInGroup());
        map.put("star", conversation.getStar());
        map.put("vendorName", nullToEmpty(conversation.getVendorName()));
        // A null agent state is written as -1, unlike the other enums, which use 0.
        map.put("agentState", conversation.getAgentState() != null
                ? conversation.getAgentState().getType() : -1);
        map.put("ext", nullToEmpty(conversation.getExt()));
        map.put("iqCategoryId", conversation.getIqCategoryId());
        map.put("iqCategoryFirstId", conversation.getIqCategoryFirstId());
        // Sub-conversations go through conversationsToMaps, which calls this method again for each
        // one. Nesting depth is limited only by the data. An empty sub-list still writes the key,
        // with an immutable empty list as its value.
        if (conversation.getIqSubConvs() != null) {
            map.put("iqSubConvs", conversationsToMaps(conversation.getIqSubConvs()));
        }
        if (conversation.getLanguageInfo() != null) {
            map.put("languageInfo", languageInfoToMap(conversation.getLanguageInfo()));
        }
        return map;
    }

    /**
     * A null message yields an immutable empty map. Keys sendStatus, content and revokeType are
     * written only under the conditions checked below, so readers must treat them as optional.
     */
    public static Map<String, Object> messageToMap(Message message) {
        if (message == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", message.getId());
        map.put("localId", nullToEmpty(message.getLocalId()));
        map.put("messageId", nullToEmpty(message.getMessageId()));
        map.put("partnerId", nullToEmpty(message.getPartnerId()));
        ConversationType messageConversationType = message.getConversationType();
        // Uses the same minus-one offset as the conversation type. For example, a value of 1 is
        // written as 0, and a null type is also written as 0.
        map.put("conversationType", messageConversationType != null
                ? message.getConversationType().getValue() - 1 : 0);
        map.put("messageFromId", nullToEmpty(message.getMessageFromId()));
        map.put("messageToId", nullToEmpty(message.getMessageToId()));
        map.put("sendTime", message.getSendTime());
        map.put("receivedTime", message.getReceivedTime());
        // A null direction is written as 0, the same as a message the user sent.
        map.put("messageDirection", directionToInt(message.getMessageDirection()));
        int sendStatus = sendStatusToInt(message.getSendStatus());
        // sendStatus is left out only when sendStatusToInt returns -1, that is, for a status
        // outside its switch. A null status maps to 0 and is still written.
        if (sendStatus >= 0) {
            map.put("sendStatus", sendStatus);
        }
        map.put("readStatus", message.getReadStatus() != null ? message.getReadStatus().getValue() : 0);
        map.put("threadId", nullToEmpty(message.getThreadId()));
        map.put("bizType", nullToEmpty(message.getBizType()));
        map.put("msgType", message.getMsgType());
        // Text messages publish their raw text, and every other content type publishes its
        // serialised form. A message with no content gets no content key at all, which is
        // different from an empty string.
        if (message.getContent() != null) {
            if (message.getContent() instanceof TextMessage) {
                map.put("content", nullToEmpty(((TextMessage) message.getContent()).getText()));
            } else {
                map.put("content", nullToEmpty(message.getContent().serialMessageContent()));
            }
        }
        // revokeType is written only for revoked messages, so a missing key means the value is 0.
        int revoke = getRevokeType(message);
        if (revoke > 0) {
            map.put("revokeType", revoke);
        }
        return map;
    }

    /**
     * A null or empty input returns an immutable empty list. Otherwise the order is kept, and a
     * null element becomes an immutable empty map because conversationToMap returns one for null.
     */
    public static List<Map<String, Object>> conversationsToMaps(List<Conversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> list = new ArrayList<>(conversations.size());
        for (Conversation conversation : conversations) {
            list.add(conversationToMap(conversation));
        }
        return list;
    }

    /**
     * Works the same way as conversationsToMaps: null or empty input gives an immutable empty
     * list, and a null message becomes an empty map.
     */
    public static List<Map<String, Object>> messagesToMaps(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> list = new ArrayList<>(messages.size());
        for (Message message : messages) {
            list.add(messageToMap(message));
        }
        return list;
    }

    /**
     * All five keys are always written, with null fields written as "", so languageInfoFromMap
     * reads back "" rather than null.
     */
    public static Map<String, Object> languageInfoToMap(LanguageInfo languageInfo) {
        if (languageInfo == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lang", nullToEmpty(languageInfo.getLang()));
        map.put("terminalChannel", nullToEmpty(languageInfo.getTerminalChannel()));
        map.put("terminalChannelUid", nullToEmpty(languageInfo.getTerminalChannelUid()));
        map.put("timeZone", nullToEmpty(languageInfo.getTimeZone()));
        map.put("customerSource", nullToEmpty(languageInfo.getCustomerSource()));
        return map;
    }

    /**
     * Several keys differ from the getter names: the user id is written as uid, the nickname as
     * nickName, the avatar as avatar, and the role list as roles. The roles key is present only
     * when the list is non-null.
     */
    public static Map<String, Object> groupMemberToMap(GroupMember member) {
        if (member == null) {
            return Collections.emptyMap();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", nullToEmpty(member.getGroupId()));
        map.put("uid", nullToEmpty(member.getUserId()));
        map.put("userName", nullToEmpty(member.getUserName()));
        map.put("nickName", nullToEmpty(member.getUserNickName()));
        map.put("avatar", nullToEmpty(member.getUserAvatar()));
        map.put("role", member.getUserRole());
        map.put("joinTime", member.getUserJoinTime());
        map.put("isTop", member.isTop());
        map.put("kickState", member.getKickState());
        map.put("remarkName", nullToEmpty(member.getRemarkName()));
        if (member.getUserRoles() != null) {
            map.put("roles", member.getUserRoles());
        }
        return map;
    }

    /**
     * A null or empty input returns an immutable empty list. Each null member becomes an empty
     * map, and the input order is kept.
     */
    public static List<Map<String, Object>> groupMembersToMaps(List<GroupMember> members) {
        if (members == null || members.isEmpty()) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> list = new ArrayList<>(members.size());
        for (GroupMember member : members) {
            list.add(groupMemberToMap(member));
        }
        return list;
    }

    /**
     * The empty-string substitute used for every optional string field in the to-map methods
     * above.
     */
    private static String nullToEmpty(String value) {
        return value != null ? value : "";
    }

    /**
     * 从 Map 构建 Conversation。
     */
    public static Conversation conversationFromMap(Map<String, Object> map) {
        // Null or empty input returns null, unlike the to-map methods, which return an empty map.
        // A field is set only when its key exists, so absent keys leave the Conversation defaults
        // in place. A key present with a null value still calls the setter, with null for strings,
        // 0 for numbers and false for booleans. The id and lastMsg keys are not read.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Conversation conversation = new Conversation();

        if (map.containsKey("conversationId")) {
            conversation.setConversationId(getString(map, "conversationId"));
        }
        if (map.containsKey("conversationKey")) {
            conversation.setConversationKey(getString(map, "conversationKey"));
        }
        if (map.containsKey("threadId")) {
            conversation.setThreadId(getString(map, "threadId"));
        }
        if (map.containsKey("sessionId")) {
            conversation.setSessionId(getString(map, "sessionId"));
        }
        if (map.containsKey("skillGroupCode")) {
            conversation.setSkillGroupCode(getString(map, "skillGroupCode"));
        }
        if (map.containsKey("refId")) {
            conversation.setRefId(getString(map, "refId"));
        }
        if (map.containsKey("partnerId")) {
            conversation.setPartnerId(getString(map, "partnerId"));
        }
        if (map.containsKey("ownerId")) {
            conversation.setOwnerId(getString(map, "ownerId"));
        }
        if (map.containsKey("customerUid")) {
            conversation.setCustomerUid(getString(map, "customerUid"));
        }
        if (map.containsKey("venAgentId")) {
            conversation.setVenAgentId(getString(map, "venAgentId"));
        }
        if (map.containsKey("ctripAgentId")) {
            conversation.setCtripAgentId(getString(map, "ctripAgentId"));
        }
        if (map.containsKey("type")) {
            // Adds back the one that conversationToMap subtracts. For example, a map type of 0
            // becomes fromValue(1).
            conversation.setType(ConversationType.fromValue(getInt(map, "type") + 1));
        }
        if (map.containsKey("direction")) {
            conversation.setDirection(ConversationDirection.fromType(getInt(map, "direction")));
        }
        if (map.containsKey("title")) {
            conversation.setTitle(getString(map, "title"));
        }
        if (map.containsKey("avatarUrl")) {
            conversation.setAvatarUrl(getString(map, "avatarUrl"));
        }
        if (map.containsKey("channel")) {
            // channel, direction, status and agentState are passed through without any offset;
            // only type is shifted.
            conversation.setChannel(ConversationChannel.fromValue(getInt(map, "channel")));
        }
        if (map.containsKey("createTime")) {
            conversation.setCreateTime(getLong(map, "createTime"));
        }
        if (map.containsKey("firstMsgTime")) {
            conversation.setFirstMsgTime(getLong(map, "firstMsgTime"));
        }
        if (map.containsKey("lastMsgTime")) {
            conversation.setLastMsgTime(getLong(map, "lastMsgTime"));
        }
        if (map.containsKey("lastActiveTime")) {
            conversation.setLastActiveTime(getLong(map, "lastActiveTime"));
        }
        // Taken as stored. For maps built by conversationToMap, this already holds the revoke
        // notice or the message summary rather than raw content.
        if (map.containsKey("lastMsgContent")) {
            conversation.setLastMsgContent(getString(map, "lastMsgContent"));
        }
        if (map.containsKey("unReadCount")) {
            conversation.setUnReadCount(getInt(map, "unReadCount"));
        }
        if (map.containsKey("isBlock")) {
            conversation.setBlock(getBoolean(map, "isBlock"));
        }
        if (map.containsKey("isTop")) {
            conversation.setTop(getBoolean(map, "isTop"));
        }
        if (map.containsKey("topTime")) {
            conversation.setTopTime(getLong(map, "topTime"));
        }
        if (map.containsKey("status")) {
            conversation.setStatus(ConversationStatus.fromValue(getInt(map, "status")));
        }
        if (map.containsKey("bizType")) {
            conversation.setBizType(getString(map, "bizType"));
        }
        if (map.containsKey("isOwner")) {
            conversation.setOwner(getBoolean(map, "isOwner"));
        }
        if (map.containsKey("sensitiveWords")) {
            conversation.setSensitiveWords(getString(map, "sensitiveWords"));
        }
        if (map.containsKey("customerInGroup")) {
            conversation.setCustomerInGroup(getBoolean(map, "customerInGroup"));
        }
        if (map.containsKey("inGroup")) {
            conversation.setInGroup(getBoolean(map, "inGroup"));
        }
        if (map.containsKey("star")) {
            conversation.setStar(getInt(map, "star"));
        }
        if (map.containsKey("vendorName")) {
            conversation.setVendorName(getString(map, "vendorName"));
        }
        if (map.containsKey("agentState")) {
            conversation.setAgentState(AgentState.fromType(getInt(map, "agentState")));
        }
        if (map.containsKey("ext")) {
            conversation.setExt(getString(map, "ext"));
        }
        if (map.containsKey("iqCategoryId")) {
            conversation.setIqCategoryId(getInt(map, "iqCategoryId"));
        }
        if (map.containsKey("iqCategoryFirstId")) {
            conversation.setIqCategoryFirstId(getInt(map, "iqCategoryFirstId"));
        }
        // Only a List value is accepted; any other value leaves the sub-conversations unset. Items
        // that are not Maps, and empty maps (which decode to null), are skipped, so the result can
        // be shorter than the input. The cast assumes that every map key is a String.
        if (map.containsKey("iqSubConvs")) {
            Object subConvs = map.get("iqSubConvs");
            if (subConvs instanceof List) {
                List<Conversation> list = new ArrayList<>();
                for (Object item : (List<?>) subConvs) {
                    if (item instanceof Map) {
                        Conversation sub = conversationFromMap((Map<String, Object>) item);
                        if (sub != null) {
                            list.add(sub);
                        }
                    }
                }
                conversation.setIqSubConvs(list);
            }
        }
        // Accepts either a nested map, as conversationToMap writes it, or a String handed to
        // LanguageInfo.obtainLanguageInfo. Any other type is ignored. An empty nested map decodes
        // to null, so setLanguageInfo receives null.
        if (map.containsKey("languageInfo")) {
            Object langObj = map.get("languageInfo");
            if (langObj instanceof Map) {
                conversation.setLanguageInfo(languageInfoFromMap(
                        (Map<String, Object>) langObj));
            } else if (langObj instanceof String) {
                conversation.setLanguageInfo(LanguageInfo.obtainLanguageInfo((String) langObj));
            }
        }

        return conversation;
    }

    /**
     * 从 Map 构建 LanguageInfo。
     */
    public static LanguageInfo languageInfoFromMap(Map<String, Object> map) {
        // Null or empty input returns null. Unlike conversationFromMap, all five fields are set
        // without checking for their keys, so a missing key sets that field to null.
        if (map == null || map.isEmpty()) {
            return null;
        }
        LanguageInfo info = new LanguageInfo();
        info.setLang(getString(map, "lang"));
        info.setTerminalChannel(getString(map, "terminalChannel"));
        info.setTerminalChannelUid(getString(map, "terminalChannelUid"));
        info.setTimeZone(getString(map, "timeZone"));
        info.setCustomerSource(getString(map, "customerSource"));
        return info;
    }

    /**
     * Missing keys and null values both return null. Other values are turned into text with
     * String.valueOf, so the number 42 becomes "42". Strings written as "" by the to-map methods
     * come back as "", not null.
     */
    public static String getString(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Numbers are truncated with intValue, so 3.9 gives 3, and a long outside the int range wraps.
     * Text is parsed, so "12" gives 12, while "abc" or "3.5" give 0. A missing key also gives 0,
     * so it cannot be told apart from a stored 0.
     */
    public static int getInt(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Follows the same rules as getInt, but keeps the full long range, so time values stored as
     * Long or as numeric text survive intact. Unparseable text gives 0L.
     */
    public static long getLong(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Boolean values are used directly. Any other value counts as true only if its text equals
     * "true" ignoring case, so "TRUE" gives true, while 1 or "1" give false.
     */
    public static boolean getBoolean(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return "true".equalsIgnoreCase(String.valueOf(value));
    }

    /**
     * 将消息发送方向转换为整型值：
     * <ul>
     *   <li>0 - 发出（自己发送的消息）</li>
     *   <li>1 - 收到（对方发送的消息）</li>
     * </ul>
     */
    private static int directionToInt(MessageDirection direction) {
        // A missing direction is reported as sent, so it cannot be told apart from a message the
        // user sent.
        if (direction == null) {
            return 0;
        }
        switch (direction) {
            case RECEIVE:
                return 1;
            case SEND:
            default:
                return 0;
        }
    }

    /**
     * 将消息发送状态转换为整型值：
     * <ul>
     *   <li>0 - 未知 / 无状态</li>
     *   <li>1 - 发送中</li>
     *   <li>2 - 发送成功（含已送达、已收到）</li>
     *   <li>3 - 发送失败</li>
     *   <li>-1 - 其他状态</li>
     * </ul>
     */
    private static int sendStatusToInt(MessageSendStatus status) {
        // Null is treated like UNKNOWN and still written by messageToMap. The -1 result makes
        // messageToMap leave the sendStatus key out instead of writing a number.
        if (status == null) {
            return 0;
        }
        switch (status) {
            case UNKNOWN:
                return 0;
            case SENDING:
                return 1;
            case SENT:
            case RCV:
                return 2;
            case ERROR:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * 获取撤回类型：
     * <ul>
     *   <li>0 - 未撤回</li>
     *   <li>1 - 己方撤回</li>
     *   <li>2 - 他人撤回</li>
     *   <li>3 - 系统撤回</li>
     * </ul>
     */
    public static int getRevokeType(Message message) {
        // The checks run in a fixed order, and the first match wins. A system revoke outranks type
        // 1009, and type 1009 outranks the separate self-revoke and other-revoke checks, so
        // reordering them changes the result for messages that match more than one check.
        if (message == null) {
            return 0;
        }
        // 系统撤回
        if (MessageUtils.isSystemRevokeMessage(message)) {
            return 3;
        }
        // 消息类型 1009 按消息方向区分己方或他人
        if (message.getMsgType() == 1009) {
            // Only the SEND direction gives 1. RECEIVE and a null direction both give 2.
            return message.getMessageDirection() == MessageDirection.SEND ? 1 : 2;
        }
        // 己方撤回
        if (MessageUtils.isSelfRevokeMessage(message)) {
            return 1;
        }
        // 他人撤回
        if (MessageUtils.isOtherRevokeMessage(message)) {
            return 2;
        }
        return 0;
    }

    /**
     * @param revokeType 撤回类型，如 {@link #getRevokeType(Message)} 返回值
     * @param message    消息
     * @param conversation 会话
     */
    private static String buildRevokeText(int revokeType, Message message, Conversation conversation) {
        // Strings are looked up through the I18NStringManager singleton with null as the first
        // argument. Types 1 and 3 return fixed notices. Any type outside 1 to 3, including 0,
        // returns "", although conversationToMap calls this method only for values above 0.
        switch (revokeType) {
            case 1:
                return I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_you_revoke_message);
            case 2:
                // The conversation title is tried first. If it is empty, the message's partner id
                // is passed through StringUtils.encryptUID, and if that id is empty too, the name
                // is "". The message must be non-null here; conversationToMap only passes a
                // non-null last message.
                String nickname = conversation != null ? conversation.getTitle() : null;
                if (TextUtils.isEmpty(nickname)) {
                    String partnerId = message.getPartnerId();
                    nickname = !TextUtils.isEmpty(partnerId) ? StringUtils.encryptUID(partnerId) : "";
                }
                // The localized template is filled by String.format with the chosen name as its
                // only argument.
                return String.format(I18NStringManager.getInstance().getI18NString(
                        null, R.string.key_dorlevio_revoke_a_msg), nickname);
            case 3:
                return I18NStringManager.getInstance().getI18NString(
                        null, R.string.key_dorlevio_system_revoke_notice);
            default:
                return "";
        }
    }
}
