// Stand-in for the maker's IM back-office service 16037 (no registry serves it), the part the IM kit's
// search screens call: searchConversation (the agent's work-sheet conversations whose messages, customer
// name or order number hold the search value, or that have messages on a day) and getMessageList (a
// conversation's stored messages before or from a time).
// The IM kit's read advice, 11679 PutAdviceOfReadByMsgId (the chat, on opening) and putAdviceOfReadByMsgId (the
// conversation, when marked read): the member read the group (partnerJid) up to msgId; getMessageList then says of
// each message whether another member has read it (isTargetRead), and, when the member's mark moves, the IM server tells the
// group's other members (POST /imlib/receipt: a msgtype 1023 receipt naming msgId). The caller is an agent (its ticket) or a customer's IM library (its
// IM token in head.auth, ImLibService's). Of the agent's single chat or notice conversation
// (partnerJid the partner or sender) it leaves unread only what came after msgId (ImKitService).
// Real state: the server's message archive of each group chat, ImLibService's store, where say() adds too (the groups, their
// members and orders are ImKitGroupService's); only a member agent (the "bticket" cookie's account) finds a group; a member reads it.
// The catch-up of the conversation list: 11679 getLatestConversation (type groupchat: the member's groups whose newest
// message is after lastMessageTime, with it) and getConversationInfoByGidList (each listed group's newest message and
// the member's unread count). A message's id is its time, as the IM server numbers them (the kit reads some as numbers).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ImKitSearchService {
    private final LoginService login;
    private final ImKitGroupService groups;
    private final GatewayServer server; // its ImLibService holds the messages (the one archive)
    private final Map<String, Map<String, Long>> readUpTo = new LinkedHashMap<>(); // gid -> member uid -> time read up to

    ImKitSearchService(GatewayServer s, LoginService login, ImKitGroupService groups) {
        this.login = login;
        this.groups = groups;
        this.server = s;
        s.register("16037/searchConversation", (b, ex) -> call(ex, uid -> search(uid, b)));
        s.register("16037/getMessageList", (b, ex) -> call(ex, uid -> messages(uid, b)));
        for (String method : new String[] {"PutAdviceOfReadByMsgId", "putAdviceOfReadByMsgId"}) {
            s.register("11679/" + method, (b, ex) -> call(server.imlib.jid(b, ex), uid -> { // an agent, or a customer's IM library
                if (sheet(uid, b.getString("partnerJid")) == null) // a single chat or notice conversation (ImKitService's)
                    return server.imkit.read(uid, b.getString("partnerJid"), b.getString("msgId"), server.imlib.messages()) ? ImKitService.ok() : ImKitService.fail("not in this conversation");
                for (JSONObject m : archive(b.getString("partnerJid"))) {
                    if (m.getString("msgId").equals(b.getString("msgId"))) {
                        if (read(b.getString("partnerJid"), uid, m.getLongValue("createTime"))) ImLibService.imServer("receipt", new JSONObject().fluentPut("from", uid).fluentPut("to", b.getString("partnerJid"))
                                .fluentPut("messageId", m.getString("msgId")).fluentPut("members", new ArrayList<>(groups.members(b.getString("partnerJid")).keySet())));
                        return ImKitService.ok();
                    }
                }
                return ImKitService.fail("no such message");
            }));
        }
        s.register("11679/getLatestConversation", (b, ex) -> call(ex, uid -> latestGroups(uid, b)));
        s.register("16037/getConversationInfoByGidList", (b, ex) -> call(ex, uid -> infoByGids(uid, b)));
    }

    /** Someone in the group (customer or agent) sends a text; it is stored in the archive, as the IM server's are. */
    public synchronized void say(String gid, String fromUid, String text) {
        server.imlib.addMessage(fromUid, gid, 0, text);
    }

    /** The group's messages in the archive (ImLibService's: the IM server's and say()'s), oldest first, as the kit reads them. */
    private List<JSONObject> archive(String gid) {
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> members = groups.members(gid);
        for (JSONObject m : members == null ? List.<JSONObject>of() : server.imlib.messages()) {
            if (!gid.equalsIgnoreCase(m.getString("toJid"))) continue;
            String from = members.keySet().stream().filter(m.getString("fromJid")::equalsIgnoreCase).findFirst().orElse(m.getString("fromJid")); // the IM server's jids are in lower case
            out.add(((JSONObject) m.clone()).fluentPut("fromJid", gid + "@group.localhost/" + from)
                    .fluentPut("toJid", gid + "@group.localhost").fluentPut("bizType", groups.group(gid).getString("serviceType")));
        }
        return out;
    }

    /** The member (a customer's app, or an agent's) has read the group's messages up to time; whether its mark moved. */
    public synchronized boolean read(String gid, String uid, long time) {
        long before = readUpTo.computeIfAbsent(gid, k -> new LinkedHashMap<>()).getOrDefault(uid, 0L);
        readUpTo.get(gid).put(uid, Math.max(before, time));
        return time > before;
    }

    /** The ids of the group's messages from others that the member has not read. */
    public synchronized List<String> unread(String gid, String uid) {
        long upTo = readUpTo.getOrDefault(gid, Map.of()).getOrDefault(uid, 0L);
        List<String> ids = new ArrayList<>();
        for (JSONObject m : archive(gid)) {
            if (!m.getString("fromJid").endsWith("/" + uid) && m.getLongValue("createTime") > upTo) ids.add(m.getString("msgId"));
        }
        return ids;
    }

    /** The time of the group's newest message (what a member who reads it all reads up to). */
    public synchronized long lastTime(String gid) {
        List<JSONObject> ms = archive(gid);
        return ms.isEmpty() ? 0 : ms.get(ms.size() - 1).getLongValue("createTime");
    }

    /** getLatestConversation: the member's groups (type groupchat) with a message after lastMessageTime, as one-to-one rows (partnerJid the gid). */
    private JSONObject latestGroups(String uid, JSONObject b) {
        JSONArray list = new JSONArray();
        long last = b.getLongValue("lastMessageTime");
        for (String gid : "groupchat".equals(b.getString("type")) ? groups.gids() : List.<String>of()) {
            List<JSONObject> ms = archive(gid);
            if (sheet(uid, gid) == null || ms.isEmpty() || ms.get(ms.size() - 1).getLongValue("createTime") <= b.getLongValue("lastMessageTime")) continue;
            JSONObject m = ms.get(ms.size() - 1), c = new JSONObject();
            c.put("partnerJid", gid);
            c.put("type", "groupchat");
            c.put("name", groups.group(gid).getString("groupTitle"));
            c.put("bizType", m.getString("bizType"));
            c.put("unreadCount", unread(gid, uid).size());
            c.put("lastTimestamp", m.getLongValue("createTime"));
            c.put("lastMsgSender", m.getString("fromJid").substring(m.getString("fromJid").indexOf('/') + 1));
            c.put("lastMessage", m.getString("messageBody"));
            c.put("lastMsgId", m.getLongValue("msgId"));
            c.put("msgType", m.getIntValue("msgtype"));
            list.add(c);
            last = Math.max(last, m.getLongValue("createTime"));
        }
        JSONObject out = ImKitService.ok();
        out.put("conversations", list);
        out.put("haveRest", false);
        out.put("lastMessageTime", last);
        return out;
    }

    /** getConversationInfoByGidList: of each listed group the member is in, its newest message and the member's unread count. */
    private JSONObject infoByGids(String uid, JSONObject b) {
        JSONArray list = new JSONArray();
        for (Object gid : b.getJSONArray("gidList") == null ? List.of() : b.getJSONArray("gidList")) {
            if (sheet(uid, String.valueOf(gid)) == null) continue;
            List<JSONObject> ms = archive(String.valueOf(gid));
            list.add(new JSONObject().fluentPut("gid", gid).fluentPut("unreadCount", unread(String.valueOf(gid), uid).size())
                    .fluentPut("message", ms.isEmpty() ? null : ms.get(ms.size() - 1)));
        }
        JSONObject out = ImKitService.ok();
        out.put("conversationInfoList", list);
        return out;
    }

    /** The group as its member agent sees it in a search, or null when the agent is not in it. */
    private JSONObject sheet(String uid, String gid) {
        Map<String, JSONObject> m = groups.members(gid);
        if (m == null || !m.containsKey(uid)) return null;
        JSONObject c = (JSONObject) groups.group(gid).clone();
        JSONObject customer = m.get(c.getString("uid"));
        c.put("displayUid", c.getString("uid"));
        c.put("displayName", customer == null ? c.getString("uid") : customer.getString("nickName"));
        return c;
    }

    private JSONObject call(HttpExchange ex, Function<String, JSONObject> rule) {
        return call(login.uidOfTicket(GatewayServer.cookie(ex, "bticket")), rule);
    }

    private synchronized JSONObject call(String uid, Function<String, JSONObject> rule) {
        return uid == null ? ImKitService.fail("not logged in") : rule.apply(uid);
    }

    // searchType 0 message text, 1 customer name, 2 order number, 4 a day (startTime..endTime), 3 the first three
    private JSONObject search(String uid, JSONObject b) {
        int type = b.getIntValue("searchType");
        String value = b.getString("searchValue");
        if (type != 4 && (value == null || value.isEmpty())) return ImKitService.fail("searchValue missing");
        long start = b.getLongValue("startTime"), end = b.getLongValue("endTime");
        int pageNo = Math.max(1, b.getIntValue("pageNo")), pageSize = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10;
        JSONObject out = ImKitService.ok();
        if (type == 0 || type == 3) out.put("contentSearchList", hits(uid, pageNo, pageSize, (c, m) -> m.getString("messageBody").contains(value)));
        if (type == 1 || type == 3) out.put("customerSearchList", hits(uid, pageNo, pageSize, (c, m) -> c.getString("displayName").contains(value)));
        if (type == 2 || type == 3) out.put("orderSearchList", hits(uid, pageNo, pageSize, (c, m) -> value.equals(c.getString("relationOrderId"))));
        if (type == 4) out.put("dateSearchList", hits(uid, pageNo, pageSize, (c, m) -> m.getLongValue("createTime") >= start && m.getLongValue("createTime") < end));
        return out;
    }

    private interface Match {
        boolean test(JSONObject conversation, JSONObject message);
    }

    /** The agent's conversations with a matching message (the newest one is the hit), newest first, one page. */
    private JSONArray hits(String uid, int pageNo, int pageSize, Match match) {
        List<JSONObject> all = new ArrayList<>();
        for (String gid : groups.gids()) {
            JSONObject c = sheet(uid, gid);
            if (c == null) continue;
            List<JSONObject> ms = archive(gid);
            for (int i = ms.size() - 1; i >= 0; i--) {
                if (match.test(c, ms.get(i))) {
                    JSONObject hit = new JSONObject();
                    hit.put("conversation", c);
                    hit.put("message", ms.get(i));
                    all.add(hit);
                    break;
                }
            }
        }
        all.sort((x, y) -> Long.compare(y.getJSONObject("message").getLongValue("createTime"), x.getJSONObject("message").getLongValue("createTime")));
        JSONArray page = new JSONArray();
        page.addAll(all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize)));
        return page;
    }

    // direction "prev": the newest pageSize messages before endTime (0: none later); "next": the oldest from beginTime on
    private JSONObject messages(String uid, JSONObject b) {
        if (sheet(uid, b.getString("groupId")) == null) return ImKitService.fail("not in this conversation");
        long begin = b.getLongValue("beginTime"), end = b.getLongValue("endTime");
        int size = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 100;
        boolean next = "next".equals(b.getString("direction"));
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject m : archive(b.getString("groupId"))) {
            long t = m.getLongValue("createTime");
            if (next ? t >= begin : end == 0 || t < end) in.add(m);
        }
        List<JSONObject> page = next ? in.subList(0, Math.min(size, in.size())) : in.subList(Math.max(0, in.size() - size), in.size());
        JSONObject range = new JSONObject();
        JSONArray messages = new JSONArray();
        for (JSONObject m : page) {
            String from = m.getString("fromJid").substring(m.getString("fromJid").indexOf('/') + 1);
            boolean read = false;
            for (Map.Entry<String, Long> r : readUpTo.getOrDefault(b.getString("groupId"), Map.of()).entrySet()) {
                read |= !r.getKey().equals(from) && r.getValue() >= m.getLongValue("createTime");
            }
            messages.add(((JSONObject) m.clone()).fluentPut("isTargetRead", read));
        }
        range.put("messages", messages);
        range.put("isDone", page.size() == in.size());
        JSONObject out = ImKitService.ok();
        out.put("rangeMessage", range);
        return out;
    }
}
