// Stand-in for the maker's IM SDK service 11679 (no registry serves it), the part the IM library
// (ctrip.android.imlib) calls for groups: getPartnerDetail (group info, own settings, members; of the IM kit's group too),
// quitGroup, updateGroupConfig (own nickname), updateMsgBlockConfig (mute), getPartnerInfo (a user's name
// and avatar), getGroupMembersEn (a group's members, a page at a time), sendMessage (the HTTP pipe of a
// message, stored from the caller to partnerJid and handed to the IM server, which delivers it; a group's message with
// the group's members; a one-to-one message also opens or moves the receiver's chat, ImKitService's; no IM server to hand
// it to is a failure), and the stored
// messages of a one-to-one conversation (getLatestMessageInBulk, newest first, after startMsgId and before endMsgId;
// also the IM server's archived ones). A message's id is its time: the IM server's, or the gateway's one clock.
// The IM kit's reads of the same messages: 16037 getHistorySingleChat (those between the caller and targetUid before
// beginTime, 0 for now: the newest hundred, newest first by time) and getGroupLatestMsgLocalId (of a group's newest hundred,
// each sender's localId with the message's id); ImKitSearchService reads a group's messages here too.
// Real state: IM users (jid and IM token, profile), groups with their members, messages; the caller is the user
// whose IM token or LoginService ticket (a member's login) the request's head.auth carries, or else its "bticket"
// cookie (the library's business accounts: an IM token, or a ticket of LoginService, its uid the jid). A caller who is
// no member of the group (jids compared in one case) is refused. A group's members are those of its group here, else of the IM kit's group.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImLibService {
    private final Map<String, String> users = new ConcurrentHashMap<>(); // token -> jid
    private final Map<String, Group> groups = new ConcurrentHashMap<>();

    private static class Group {
        String name;
        final Map<String, JSONObject> members = new LinkedHashMap<>(); // jid -> {nickName, isBlock}
    }

    private final java.util.List<JSONObject> messages = new java.util.ArrayList<>();
    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<>(); // jid -> {name, avatar}

    private LoginService login;
    private GatewayServer server;

    void register(GatewayServer s) {
        login = s.login();
        server = s;
        s.register("11679/getLatestMessageInBulk", (b, ex) -> latest(b, ex));
        s.register("11679/sendMessage", (b, ex) -> send(b, ex));
        s.register("11679/getPartnerInfo", (b, ex) -> partner(b, ex));
        s.register("11679/getPartnerDetail", (b, ex) -> member(b, ex, b.getString("partnerId"), (g, me) -> detail(g, me), true));
        s.register("11679/getGroupMembersEn", (b, ex) -> member(b, ex, b.getString("groupJid"), (g, me) -> members(g, b.getJSONObject("paging"))));
        s.register("16037/getHistorySingleChat", (b, ex) -> history(b, ex));
        s.register("16037/getGroupLatestMsgLocalId", (b, ex) -> localIds(b, ex));
        s.register("11679/quitGroup", (b, ex) -> member(b, ex, b.getString("groupId"), (g, me) -> {
            g.members.remove(me);
            return done();
        }));
        s.register("11679/updateGroupConfig", (b, ex) -> member(b, ex, b.getString("gid"), (g, me) -> {
            g.members.get(me).put("nickName", b.getString("nick"));
            return done();
        }));
        s.register("11679/updateMsgBlockConfig", (b, ex) -> member(b, ex, b.getString("partnerId"), (g, me) -> {
            g.members.get(me).put("isBlock", b.getBooleanValue("isBlock") ? 1 : 0);
            return done();
        }));
    }

    /** An IM user that may call this service with its token. */
    public void addUser(String jid, String token) {
        users.put(token, jid);
    }

    /** The calling IM user: by the IM token or login ticket in head.auth, else by the "bticket" cookie (a business account's token); or null. */
    String jid(JSONObject body, HttpExchange ex) {
        JSONObject head = body.getJSONObject("head");
        String token = head == null ? null : head.getString("auth");
        String jid = token == null ? null : users.containsKey(token) ? users.get(token) : login.uidOfTicket(token);
        String ticket = jid != null ? null : GatewayServer.cookie(ex, "bticket");
        return ticket == null ? jid : users.containsKey(ticket) ? users.get(ticket) : login.uidOfTicket(ticket);
    }

    /** The name and avatar url others see of an IM user. */
    public void setProfile(String jid, String name, String avatar) {
        JSONObject p = new JSONObject();
        p.put("name", name);
        p.put("avatar", avatar);
        profiles.put(jid, p);
    }

    /** A user's profile (getPartnerInfo), for a logged-in caller; an unknown user is refused. */
    private JSONObject partner(JSONObject body, HttpExchange ex) {
        if (jid(body, ex) == null) return GatewayServer.failure("Not logged in");
        JSONObject p = profiles.get(String.valueOf(body.getString("partnerId")));
        if (p == null) return GatewayServer.failure("No such user");
        JSONObject out = done();
        out.put("partnerInfo", p);
        return out;
    }

    /** A group with its first members (their nicknames are their jids). */
    public synchronized void addGroup(String gid, String name, String... jids) {
        Group g = new Group();
        g.name = name;
        for (String jid : jids) {
            JSONObject m = new JSONObject();
            m.put("nickName", jid);
            m.put("isBlock", 0);
            g.members.put(jid, m);
        }
        groups.put(gid, g);
    }

    /** A stored message from one user to another; returns its id, its time on the gateway's clock. */
    public synchronized long addMessage(String from, String to, int msgType, String body) {
        long now = server.now();
        JSONObject m = new JSONObject();
        m.put("msgId", now);
        m.put("fromJid", from);
        m.put("toJid", to);
        m.put("msgtype", msgType);
        m.put("messageBody", body);
        m.put("bizType", "0");
        m.put("createTime", now);
        messages.add(m);
        return now;
    }

    /** The stored messages (msgId, fromJid, toJid, msgtype, messageBody …), oldest first by time. */
    public synchronized java.util.List<JSONObject> messages() {
        java.util.List<JSONObject> byTime = new java.util.ArrayList<>(messages);
        byTime.sort(java.util.Comparator.comparingLong(m -> m.getLongValue("createTime")));
        return byTime;
    }

    /** A message the IM server archived (ImKitMessageService's archiveMessage), kept under its id for the sync. */
    synchronized void archived(JSONObject m) {
        server.saw(m.getLongValue("createTime"));
        addMessage(m.getString("fromJid"), m.getString("toJid"), m.getIntValue("msgtype"), m.getString("messageBody"));
        messages.get(messages.size() - 1).fluentPut("msgId", m.getString("msgId")).fluentPut("localId", m.getString("localId")).put("createTime", m.getLongValue("createTime"));
    }

    /** A group's members (jids): of its group here, else of the IM kit's group (ImKitGroupService); null for no group. */
    synchronized java.util.List<String> members(String gid) {
        Group g = gid == null ? null : groups.get(gid);
        if (g != null) return new java.util.ArrayList<>(g.members.keySet());
        Map<String, JSONObject> kit = gid == null ? null : server.imkitGroups.members(gid);
        return kit == null ? null : new java.util.ArrayList<>(kit.keySet());
    }

    /** A message sent over HTTP (when the XMPP pipe is down) is stored from the caller to partnerJid and handed to the IM server. */
    private synchronized JSONObject send(JSONObject body, HttpExchange ex) {
        String me = jid(body, ex);
        if (me == null) return GatewayServer.failure("Not logged in");
        String to = body.getString("partnerJid");
        if (to == null || to.isEmpty()) return GatewayServer.failure("No partnerJid");
        boolean group = "groupchat".equals(body.getString("type"));
        if (group && members(to) == null) return GatewayServer.failure("No group " + to);
        long id = addMessage(me, to, body.getIntValue("msgType"), body.getString("messageBody"));
        JSONObject m = messages.get(messages.size() - 1).fluentPut("localId", body.getString("localId"));
        if (!imServer("send", new JSONObject().fluentPut("from", me).fluentPut("to", to).fluentPut("msgId", String.valueOf(id))
                .fluentPut("createTime", m.getString("createTime")).fluentPut("msgtype", body.getString("msgType"))
                .fluentPut("biztype", body.getString("biztype")).fluentPut("localId", body.getString("localId"))
                .fluentPut("messageBody", m.getString("messageBody")).fluentPut("type", body.getString("type"))
                .fluentPut("members", group ? members(to) : null))) {
            messages.remove(messages.size() - 1); // not sent, so not kept
            return GatewayServer.failure("IM server unreachable");
        }
        if (!group) server.imkit.archived(((JSONObject) m.clone()).fluentPut("fromJid", me.toLowerCase(java.util.Locale.ROOT))); // the receiver's chat, the sender as the IM server spells it
        JSONObject out = done();
        out.put("msgId", String.valueOf(id));
        out.put("msgCreateTime", m.getString("createTime"));
        return out;
    }

    /** getHistorySingleChat: the messages between the caller and targetUid (jids in one case) before beginTime (0: now), newest first by time, a hundred at most. */
    private synchronized JSONObject history(JSONObject body, HttpExchange ex) {
        java.util.List<JSONObject> messages = messages();
        String me = jid(body, ex), partner = body.getString("targetUid");
        if (me == null || partner == null) return ImKitService.fail(me == null ? "not logged in" : "targetUid missing");
        long before = body.getLongValue("beginTime");
        JSONArray list = new JSONArray();
        for (int i = messages.size() - 1; i >= 0 && list.size() < 100; i--) {
            JSONObject m = messages.get(i);
            boolean between = (me.equalsIgnoreCase(m.getString("fromJid")) && partner.equalsIgnoreCase(m.getString("toJid")))
                    || (partner.equalsIgnoreCase(m.getString("fromJid")) && me.equalsIgnoreCase(m.getString("toJid")));
            if (between && (before <= 0 || m.getLongValue("createTime") < before)) {
                list.add(new JSONObject().fluentPut("msgId", m.getString("msgId")).fluentPut("fromJid", m.getString("fromJid"))
                        .fluentPut("toJid", m.getString("toJid")).fluentPut("partner", partner).fluentPut("msgType", m.getIntValue("msgtype"))
                        .fluentPut("messageBody", m.getString("messageBody")).fluentPut("bizType", m.getString("bizType"))
                        .fluentPut("createTime", m.getLongValue("createTime")));
            }
        }
        JSONObject out = ImKitService.ok();
        out.put("messages", list);
        out.put("lastMessageTime", list.isEmpty() ? 0 : list.getJSONObject(list.size() - 1).getLongValue("createTime")); // the page's oldest
        return out;
    }

    /** getGroupLatestMsgLocalId: of the group's newest hundred messages, those sent with a localId, for a member (jids in one case). */
    private synchronized JSONObject localIds(JSONObject body, HttpExchange ex) {
        java.util.List<JSONObject> messages = messages(); // by time
        String me = jid(body, ex), gid = body.getString("gid");
        java.util.List<String> members = members(gid);
        if (me == null || members == null || members.stream().noneMatch(me::equalsIgnoreCase)) return ImKitService.fail("not a member of " + gid);
        JSONArray list = new JSONArray();
        for (int i = messages.size() - 1, n = 0; i >= 0 && n < 100; i--) {
            JSONObject m = messages.get(i);
            if (!gid.equalsIgnoreCase(m.getString("toJid"))) continue;
            n++;
            if (m.getString("localId") != null) list.add(new JSONObject().fluentPut("localId", m.getString("localId")).fluentPut("msgId", m.getString("msgId")));
        }
        JSONObject out = ImKitService.ok();
        out.put("messageLocalInfos", list);
        return out;
    }

    /** Posts a notice to the IM server's HTTP side on 127.0.0.1 (port "im.httpPort"); false if none took it. */
    static boolean imServer(String path, JSONObject notice) {
        String port = System.getProperty("im.httpPort");
        if (port == null) return false;
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + "/imlib/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(notice.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return c.getResponseCode() == 200;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private synchronized JSONObject latest(JSONObject body, HttpExchange ex) {
        String me = jid(body, ex);
        if (me == null) return GatewayServer.failure("Not logged in");
        JSONArray convs = new JSONArray();
        java.util.List<JSONObject> messages = messages();
        for (Object o : body.getJSONArray("latestMsgCriteria")) {
            JSONObject c = (JSONObject) o;
            String partner = c.getString("partnerJid");
            long start = c.getLongValue("startMsgId"), end = c.getLongValue("endMsgId");
            JSONArray list = new JSONArray();
            for (int i = messages.size() - 1; i >= 0 && list.size() < c.getIntValue("pageSize"); i--) {
                JSONObject m = messages.get(i);
                long id = m.getLongValue("msgId");
                boolean between = (me.equalsIgnoreCase(m.getString("fromJid")) && partner.equalsIgnoreCase(m.getString("toJid")))
                        || (partner.equalsIgnoreCase(m.getString("fromJid")) && me.equalsIgnoreCase(m.getString("toJid"))); // jids as the IM server spells them
                if (between && id > start && (end == 0 || id < end)) list.add(m);
            }
            JSONObject conv = new JSONObject();
            conv.put("partnerJid", partner);
            conv.put("messages", list);
            convs.add(conv);
        }
        JSONObject out = GatewayServer.success();
        out.put("convMsgs", convs);
        return out;
    }

    private interface GroupCall {
        JSONObject run(Group g, String me);
    }

    private JSONObject member(JSONObject body, HttpExchange ex, String gid, GroupCall call) {
        return member(body, ex, gid, call, false);
    }

    /** A member's call on a group here, or (kit) on a copy of the IM kit's group: its title and its members. */
    private synchronized JSONObject member(JSONObject body, HttpExchange ex, String gid, GroupCall call, boolean kit) {
        String me = jid(body, ex);
        Group g = gid == null ? null : groups.containsKey(gid) || !kit ? groups.get(gid) : kitGroup(gid);
        if (me == null) return GatewayServer.failure("Not logged in");
        String key = g == null ? null : g.members.keySet().stream().filter(me::equalsIgnoreCase).findFirst().orElse(null); // jids in one case
        if (key == null) return GatewayServer.failure("Not a member of " + gid);
        return call.run(g, key);
    }

    /** The IM kit's group (ImKitGroupService) as a group here: its title as name, its members unmuted; null for none. */
    private Group kitGroup(String gid) {
        JSONObject conversation = server.imkitGroups.group(gid);
        if (conversation == null) return null;
        Group g = new Group();
        g.name = conversation.getString("groupTitle");
        server.imkitGroups.members(gid).forEach((uid, m) -> g.members.put(uid, new JSONObject().fluentPut("nickName", m.getString("nickName")).fluentPut("isBlock", 0)));
        return g;
    }

    private static JSONObject done() {
        JSONObject out = GatewayServer.success();
        JSONObject status = new JSONObject();
        status.put("code", 0);
        out.put("status", status);
        return out;
    }

    /** A page (paging.pageIndex from 1, pageSize) of the group's members, with the page count. */
    private static JSONObject members(Group g, JSONObject paging) {
        int size = paging == null || paging.getIntValue("pageSize") <= 0 ? 100 : paging.getIntValue("pageSize");
        int from = (paging == null ? 0 : Math.max(0, paging.getIntValue("pageIndex") - 1)) * size;
        JSONArray members = new JSONArray();
        java.util.List<String> jids = new java.util.ArrayList<>(g.members.keySet());
        for (int i = from; i < Math.min(from + size, jids.size()); i++) {
            JSONObject m = g.members.get(jids.get(i));
            members.add(new JSONObject().fluentPut("userJid", jids.get(i)).fluentPut("nickName", m.getString("nickName"))
                    .fluentPut("isBlock", m.getIntValue("isBlock") == 1).fluentPut("extPropertys", new JSONObject()));
        }
        JSONObject out = done();
        out.put("pageResult", new JSONObject().fluentPut("pageCount", (g.members.size() + size - 1) / size).fluentPut("totalCount", g.members.size()));
        out.put("members", members);
        return out;
    }

    private static JSONObject detail(Group g, String me) {
        JSONObject info = new JSONObject();
        info.put("name", g.name);
        info.put("memberNum", g.members.size());
        info.put("extPropertys", new JSONObject());
        info.put("isPush", g.members.get(me).getIntValue("isBlock") == 0);
        JSONArray members = new JSONArray();
        g.members.forEach((jid, m) -> {
            JSONObject o = new JSONObject();
            o.put("userJid", jid);
            o.put("nickName", m.getString("nickName"));
            members.add(o);
        });
        JSONObject out = done();
        out.put("groupInfo", info);
        out.put("partnerSetting", g.members.get(me));
        out.put("groupMembers", members);
        return out;
    }
}
