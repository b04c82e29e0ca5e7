// Stand-in for the maker's IM SDK service 11679 (no registry serves it), the part the IM library
// (ctrip.android.imlib) calls for groups: getPartnerDetail (group info, own settings, members),
// quitGroup, updateGroupConfig (own nickname), updateMsgBlockConfig (mute), getPartnerInfo (a user's name
// and avatar), sendMessage (the HTTP pipe of a
// message, stored from the caller to partnerJid), and the stored messages
// of a one-to-one conversation (getLatestMessageInBulk, newest first, after startMsgId and before endMsgId).
// Real state: IM users (jid and IM token, profile), groups with their members, messages; the caller is the user
// whose token the request's head.auth carries. A caller who is no member of the group is refused.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

    void register(GatewayServer s) {
        s.register("11679/getLatestMessageInBulk", (b, ex) -> latest(b));
        s.register("11679/sendMessage", (b, ex) -> send(b));
        s.register("11679/getPartnerInfo", (b, ex) -> partner(b));
        s.register("11679/getPartnerDetail", (b, ex) -> member(b, b.getString("partnerId"), (g, me) -> detail(g, me)));
        s.register("11679/quitGroup", (b, ex) -> member(b, b.getString("groupId"), (g, me) -> {
            g.members.remove(me);
            return done();
        }));
        s.register("11679/updateGroupConfig", (b, ex) -> member(b, b.getString("gid"), (g, me) -> {
            g.members.get(me).put("nickName", b.getString("nick"));
            return done();
        }));
        s.register("11679/updateMsgBlockConfig", (b, ex) -> member(b, b.getString("partnerId"), (g, me) -> {
            g.members.get(me).put("isBlock", b.getBooleanValue("isBlock") ? 1 : 0);
            return done();
        }));
    }

    /** An IM user that may call this service with its token. */
    public void addUser(String jid, String token) {
        users.put(token, jid);
    }

    /** The IM user whose token this is, or null. */
    String jid(String token) {
        return token == null ? null : users.get(token);
    }

    /** The name and avatar url others see of an IM user. */
    public void setProfile(String jid, String name, String avatar) {
        JSONObject p = new JSONObject();
        p.put("name", name);
        p.put("avatar", avatar);
        profiles.put(jid, p);
    }

    /** A user's profile (getPartnerInfo), for a logged-in caller; an unknown user is refused. */
    private JSONObject partner(JSONObject body) {
        JSONObject head = body.getJSONObject("head");
        if (head == null || users.get(String.valueOf(head.getString("auth"))) == null) return GatewayServer.failure("Not logged in");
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

    /** A stored message from one user to another; returns its id (ids grow with each message). */
    public synchronized long addMessage(String from, String to, int msgType, String body) {
        JSONObject m = new JSONObject();
        m.put("msgId", messages.size() + 1L);
        m.put("fromJid", from);
        m.put("toJid", to);
        m.put("msgtype", msgType);
        m.put("messageBody", body);
        m.put("bizType", "0");
        m.put("createTime", System.currentTimeMillis());
        messages.add(m);
        return messages.size();
    }

    /** The stored messages (msgId, fromJid, toJid, msgtype, messageBody …), oldest first. */
    public synchronized java.util.List<JSONObject> messages() {
        return new java.util.ArrayList<>(messages);
    }

    /** A message sent over HTTP (when the XMPP pipe is down) is stored from the caller to partnerJid. */
    private synchronized JSONObject send(JSONObject body) {
        JSONObject head = body.getJSONObject("head");
        String me = head == null ? null : users.get(String.valueOf(head.getString("auth")));
        if (me == null) return GatewayServer.failure("Not logged in");
        String to = body.getString("partnerJid");
        if (to == null || to.isEmpty()) return GatewayServer.failure("No partnerJid");
        long id = addMessage(me, to, body.getIntValue("msgType"), body.getString("messageBody"));
        JSONObject out = done();
        out.put("msgId", String.valueOf(id));
        out.put("msgCreateTime", messages.get((int) id - 1).getString("createTime"));
        return out;
    }

    private synchronized JSONObject latest(JSONObject body) {
        JSONObject head = body.getJSONObject("head");
        String me = head == null ? null : users.get(String.valueOf(head.getString("auth")));
        if (me == null) return GatewayServer.failure("Not logged in");
        JSONArray convs = new JSONArray();
        for (Object o : body.getJSONArray("latestMsgCriteria")) {
            JSONObject c = (JSONObject) o;
            String partner = c.getString("partnerJid");
            long start = c.getLongValue("startMsgId"), end = c.getLongValue("endMsgId");
            JSONArray list = new JSONArray();
            for (int i = messages.size() - 1; i >= 0 && list.size() < c.getIntValue("pageSize"); i--) {
                JSONObject m = messages.get(i);
                long id = m.getLongValue("msgId");
                boolean between = (me.equals(m.getString("fromJid")) && partner.equals(m.getString("toJid")))
                        || (partner.equals(m.getString("fromJid")) && me.equals(m.getString("toJid")));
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

    private synchronized JSONObject member(JSONObject body, String gid, GroupCall call) {
        JSONObject head = body.getJSONObject("head");
        String me = head == null ? null : users.get(String.valueOf(head.getString("auth")));
        Group g = gid == null ? null : groups.get(gid);
        if (me == null) return GatewayServer.failure("Not logged in");
        if (g == null || !g.members.containsKey(me)) return GatewayServer.failure("Not a member of " + gid);
        return call.run(g, me);
    }

    private static JSONObject done() {
        JSONObject out = GatewayServer.success();
        JSONObject status = new JSONObject();
        status.put("code", 0);
        out.put("status", status);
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
