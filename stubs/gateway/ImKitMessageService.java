// Stand-in for the maker's IM message services behind the gateway (no registry serves them), the chat's message
// actions: the IM library's 11679 recallMessage (the caller, known as ImLibService knows it, takes back
// a message it sent to partnerId) and the IM kit's 11679 batchTranslateByMsgIds (the agent, known by the bticket
// cookie, gets stored messages by id in the target language). Real state: the recalled messages (who, partner,
// id), the message archive (every message the IM server passes on, which it posts to 11679/archiveMessage; each also
// goes to ImLibService's conversations, so that a partner who was offline gets it with the next sync, and a one-to-one
// message to the receiver's conversations, ImKitService's; the answer to a group's message names the group's members,
// to whom the IM server delivers it), and
// the translation memory the translation engine answers from (text and language -> translation, published with
// `translation`). Unknown ids, or texts the memory lacks, are left out of a translation's answer.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImKitMessageService {
    private final List<JSONObject> recalled = new ArrayList<>();
    private final Map<String, String> memory = new ConcurrentHashMap<>(); // lang + "\n" + text -> translation
    private final Map<String, JSONObject> archive = new ConcurrentHashMap<>(); // msgId -> message

    ImKitMessageService(GatewayServer s, ImLibService imlib) {
        s.register("11679/recallMessage", (b, ex) -> {
            String me = imlib.jid(b, ex);
            if (me == null) return GatewayServer.failure("Not logged in");
            if (b.getString("messageId") == null || b.getString("partnerId") == null) return GatewayServer.failure("No message");
            JSONObject r = new JSONObject();
            r.put("by", me);
            r.put("partnerId", b.getString("partnerId"));
            r.put("messageId", b.getString("messageId"));
            if (!ImLibService.imServer("recall", new JSONObject().fluentPut("from", me).fluentPut("to", r.getString("partnerId"))
                    .fluentPut("messageId", r.getString("messageId")))) return GatewayServer.failure("IM server unreachable");
            synchronized (recalled) {
                recalled.add(r);
            }
            return GatewayServer.success();
        });
        s.register("11679/archiveMessage", (b, ex) -> {
            archive.put(b.getString("msgId"), b);
            imlib.archived(b);
            if (!"groupchat".equals(b.getString("chattype"))) s.imkit.archived(b);
            return GatewayServer.success().fluentPut("members", "groupchat".equals(b.getString("chattype")) ? imlib.members(b.getString("toJid")) : null);
        });
        s.register("11679/batchTranslateByMsgIds", (b, ex) -> {
            if (s.login().uidOfTicket(GatewayServer.cookie(ex, "bticket")) == null) return GatewayServer.failure("Not logged in");
            JSONArray list = new JSONArray();
            for (Object id : b.getJSONArray("messageIdList")) {
                JSONObject m = archive.get(String.valueOf(id));
                String t = m == null ? null : memory.get(b.getString("target") + "\n" + m.getString("messageBody"));
                if (t != null) list.add(new JSONObject().fluentPut("msgId", id).fluentPut("messageBody", t));
            }
            return GatewayServer.success().fluentPut("supplier", "memory").fluentPut("translateMessageList", list);
        });
    }

    /** The messages taken back, oldest first: {by, partnerId, messageId}. */
    public List<JSONObject> recalled() {
        synchronized (recalled) {
            return new ArrayList<>(recalled);
        }
    }

    /** Publishes the translation of a text into a language ("en-US") to the translation memory. */
    public void translation(String text, String lang, String translated) {
        memory.put(lang + "\n" + text, translated);
    }
}
