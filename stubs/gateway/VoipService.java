// Stand-in for the maker's VoIP service behind the gateway (14183, beside getSbcServerInfo): the call
// history of a user, as the call kit's history page reads and clears it. Real state: the calls kept per
// user; a request must carry the user's login ticket as "auth".
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VoipService {
    static final int PAGE = 20;

    private final LoginService login;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, List<JSONObject>> calls = new ConcurrentHashMap<>(); // uid -> call records

    VoipService(GatewayServer s, LoginService login) {
        this.login = login;
        s.register("14183/getCallHistory", (b, ex) -> history(b));
        s.register("14183/deleteCallHistory", (b, ex) -> delete(b, b.getInteger("id")));
        s.register("14183/deleteAllCallHistory", (b, ex) -> delete(b, null));
    }

    /** Records a call the user made (outgoing) or received with a peer (number and name), started at timeIn (ms), answered for seconds; returns its id. */
    public int addCall(String uid, String callId, String peerNumber, String peerName, boolean outgoing, long timeIn, int seconds) {
        JSONObject call = new JSONObject();
        int id = nextId.getAndIncrement();
        call.put("id", id);
        call.put("callId", callId);
        call.put("uid", peerNumber);
        call.put("sipId", peerName);
        call.put("timeIn", timeIn);
        call.put("timeAnswer", seconds);
        call.put("callDirect", outgoing ? "O" : "I"); // the history reads "O" as a call the user made
        call.put(outgoing ? "dnisNo" : "aniNo", peerNumber); // the number called, or the caller's
        call.put("title", peerName);
        call.put("subTitle", peerName);
        calls.computeIfAbsent(uid, k -> new ArrayList<>()).add(call);
        return id;
    }

    /** The number of calls kept for the user. */
    public int count(String uid) {
        List<JSONObject> list = calls.get(uid);
        return list == null ? 0 : list.size();
    }

    private String user(JSONObject b) {
        String uid = b.getString("uid");
        String auth = b.getString("auth");
        return uid != null && auth != null && uid.equals(login.uidOfTicket(auth)) ? uid : null;
    }

    private JSONObject history(JSONObject b) {
        String uid = user(b);
        if (uid == null) return GatewayServer.failure("not signed in");
        long before = b.getLongValue("lastCallTime");
        List<JSONObject> list = new ArrayList<>(calls.getOrDefault(uid, List.of()));
        list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("timeIn")).reversed());
        JSONArray page = new JSONArray();
        for (JSONObject c : list) {
            if (page.size() == PAGE) break;
            if (before <= 0 || c.getLongValue("timeIn") < before) page.add(c);
        }
        JSONObject out = GatewayServer.success();
        out.put("datas", page);
        out.put("total", list.size());
        return out;
    }

    private JSONObject delete(JSONObject b, Integer id) {
        String uid = user(b);
        if (uid == null) return GatewayServer.failure("not signed in");
        List<JSONObject> list = calls.getOrDefault(uid, new ArrayList<>());
        synchronized (list) {
            if (id == null) {
                list.clear();
            } else if (!list.removeIf(c -> c.getIntValue("id") == id)) {
                return GatewayServer.failure("no such call: " + id);
            }
        }
        return GatewayServer.success();
    }
}
