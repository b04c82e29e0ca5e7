// Stand-in for the maker's IM SDK service 11679 (no registry serves it), the part the IM library
// (ctrip.android.imlib) calls for groups: getPartnerDetail (group info, own settings, members),
// quitGroup, updateGroupConfig (own nickname) and updateMsgBlockConfig (mute).
// Real state: IM users (jid and IM token) and groups with their members; the caller is the user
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

    void register(GatewayServer s) {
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
