// Stand-in for the maker's IM back-office service 16037 (no registry serves it), the part the IM kit's
// start and conversation list call: getVenAgentByUid (the agent's profile, its job position, and tab settings) and
// getLatestSingleChat (the agent's one-to-one conversations changed after lastMessageTime), and 15223
// getCardMessageFromURL (the card of a link on a domain the back office turns into cards, the profile's url2CardDomains,
// sent in a group or the caller's single chat; its picture the one the page publishes, pageImage()).
// Real state: each agent's profile and conversations, kept per uid (in lower case, as the IM side names users); a
// customer's message to an agent (customerWrites, also kept in ImLibService's archive) opens or moves the conversation, raises its
// unread count and its change time; so does each one-to-one message the IM server archives (ImKitMessageService) or the
// gateway is sent over HTTP (ImLibService), for its receiver, named as the back office names the sender (ImKitGroupService),
// and for the sender's chat with the receiver (opened if the sender writes first), its unread unchanged; each message's text, id, type and time are the
// conversation's last message (its id the IM server's time; the time given, the chat's change time, this clock's, never before the message's). Read advice (ImKitSearchService's PutAdviceOfReadByMsgId) of a
// conversation, or of a notice sender's, leaves as unread only what the partner sent after the message read.
// getSystemNotice gives the notices the back office published for the agent (notice(), each also kept in ImLibService's archive), one conversation per sender.
// A sticker set the back office publishes (publishStickers) is served as the zip the emoji panel downloads: each
// sticker's picture (<name>.gif) and cover (<name>_cover.png), plain squares this server draws; each picture is also
// served alone (e.g. /platform/h5/im/imyoyogif220x220/<name>.gif) for the chat's sticker rows.
// The agent is the account behind the "bticket" cookie (LoginService's tickets).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImKitService {
    private final LoginService login;
    private final Map<String, Map<String, JSONObject>> conversations = new java.util.concurrent.ConcurrentHashMap<>(); // uid -> partner -> conversation
    private final Map<String, String> nicknames = new LinkedHashMap<>(); // uid -> nickname
    private final Map<String, String> jobPositions = new LinkedHashMap<>(); // uid -> job position the back office gave the agent
    private final java.util.List<String> cardDomains = new java.util.ArrayList<>(); // domains whose links go as cards
    private final Map<String, String> pageImages = new LinkedHashMap<>(); // page url -> the picture it publishes
    private final Map<String, String> serviceTypes = new LinkedHashMap<>(); // customer jid -> the service type of its single chats
    private final Map<String, Map<String, JSONObject>> notices = new LinkedHashMap<>(); // uid -> sender -> notice conversation
    private GatewayServer server; // its one clock
    ImKitSettingsService settings; // the agent's saved profile and options (ImKitSettingsService)
    ImKitGroupService groups; // the back office's options per service type (ImKitGroupService)

    public ImKitService(LoginService login) {
        this.login = login;
    }

    void register(GatewayServer s) {
        server = s;
        s.register("16037/getVenAgentByUid", (b, ex) -> call(ex, uid -> agent(uid)));
        s.register("16037/getLatestSingleChat", (b, ex) -> call(ex, uid -> latestSingle(uid, b.getLongValue("lastMessageTime"))));
        s.register("15223/getCardMessageFromURL", (b, ex) -> call(ex, uid -> card(uid, b.getString("url"), b.getString("groupJid"))));
        s.register("16037/getSystemNotice", (b, ex) -> call(ex, uid -> ok().fluentPut("messages", new JSONArray(List.copyOf(notices.getOrDefault(uid.toLowerCase(java.util.Locale.ROOT), Map.of()).values())))));
    }

    /** The agent's nickname, as the profile shows it. */
    public synchronized void setNickname(String uid, String nickname) {
        nicknames.put(uid, nickname);
    }

    /** The back office gives the agent a job position ("LEADER" for a team leader). */
    public synchronized void setJobPosition(String uid, String jobPosition) {
        jobPositions.put(uid, jobPosition);
    }

    /** The back office turns links on the domain (and its subdomains) into cards. */
    public synchronized void cardDomain(String domain) {
        cardDomains.add(domain);
    }

    /** The back office publishes a sticker set: a zip at the path (e.g. /platform/h5/im/imyoyo.zip) holding each named
     *  sticker's picture and cover, a square of its own colour. */
    public void publishStickers(String path, String... names) throws java.io.IOException {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (String name : names) {
                java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64 * 64; i++) picture.setRGB(i % 64, i / 64, name.hashCode() & 0xFFFFFF);
                for (String[] file : new String[][]{{name + ".gif", "gif"}, {name + "_cover.png", "png"}}) {
                    out.putNextEntry(new java.util.zip.ZipEntry(file[0]));
                    javax.imageio.ImageIO.write(picture, file[1], out);
                    out.closeEntry();
                }
                java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(picture, "gif", gif);
                server.putFile(path.replace(".zip", "gif220x220/") + name + ".gif", gif.toByteArray()); // the picture a chat row loads
            }
        }
        server.putFile(path, zip.toByteArray());
    }

    /** A page (url) on a card domain publishes its picture (as its og:image does), which the link's card shows. */
    public synchronized void pageImage(String url, String imageUrl) {
        pageImages.put(url, imageUrl);
    }

    /** The back office's service type for a customer's single chats (it decides the chat's More entries); none if not set. */
    public synchronized void serviceType(String customerJid, String serviceType) {
        serviceTypes.put(customerJid, serviceType);
    }

    /** The back office publishes a notice (text) for an agent from a sender (jid, name): the notice goes into the archive (ImLibService's, its id its time) and the sender's notice conversation shows it, unread. */
    public void notice(String agentUid, String senderJid, String senderName, String text) {
        long now = server.imlib.addMessage(senderJid, agentUid, 0, text); // before this lock, as in customerWrites
        synchronized (this) {
            JSONObject n = notices.computeIfAbsent(agentUid.toLowerCase(java.util.Locale.ROOT), k -> new LinkedHashMap<>())
                    .computeIfAbsent(senderJid, k -> new JSONObject(new LinkedHashMap<>(Map.of("partnerJid", senderJid, "type", "notice", "createAt", now))));
            n.put("name", senderName);
            n.put("lastMessage", text);
            n.put("lastMessageId", now);
            n.put("lastMsgSender", senderJid);
            n.put("lastTimestamp", now);
            n.put("msgType", 0);
            n.put("unreadCount", n.getIntValue("unreadCount") + 1);
        }
    }

    /** A customer (jid, display name) writes to an agent: the message goes into the archive (ImLibService's, its id its time) and the conversation opens or moves to the top. */
    public void customerWrites(String agentUid, String customerJid, String customerName, String text) {
        long id = server.imlib.addMessage(customerJid, agentUid, 0, text); // before this lock, as ImLibService tells archived() holding its own
        synchronized (this) {
            writes(agentUid, customerJid, customerName, id).fluentPut("lastMessage", text).put("lastMsgId", id);
        }
    }

    /** A message the IM server passed on or the gateway was sent over HTTP (fromJid, toJid, msgId, msgtype, messageBody, createTime): the receiver's chat with the sender, the message its last;
     *  so is it of the sender's chat with the receiver (a new one if it writes first, unread 0), its unread unchanged. The chats' change time is this clock's, after any a list was given (the IM server's clock may lag). */
    synchronized void archived(JSONObject m) {
        JSONObject c = conversations.getOrDefault(m.getString("toJid").toLowerCase(java.util.Locale.ROOT), Map.of()).get(m.getString("fromJid"));
        long time = Math.max(m.getLongValue("createTime"), server.now());
        JSONObject received = writes(m.getString("toJid"), m.getString("fromJid"), c != null ? c.getString("name") : groups.name(m.getString("fromJid")), time);
        JSONObject sent = chat(m.getString("fromJid"), m.getString("toJid"), groups.name(m.getString("toJid")), time);
        for (JSONObject x : List.of(received, sent.fluentPut("lastTimestamp", time).fluentPut("lastMsgSender", m.getString("fromJid")))) {
            x.fluentPut("msgType", m.getIntValue("msgtype")).fluentPut("lastMessage", m.getString("messageBody")).put("lastMsgId", m.getLongValue("msgId"));
        }
    }

    /** The agent's unread count in its single chat with the partner, or in a notice sender's conversation (0 for none). */
    public synchronized int unread(String agentUid, String partnerJid) {
        String a = agentUid.toLowerCase(java.util.Locale.ROOT);
        JSONObject c = conversations.getOrDefault(a, Map.of()).getOrDefault(partnerJid, notices.getOrDefault(a, Map.of()).get(partnerJid));
        return c == null ? 0 : c.getIntValue("unreadCount");
    }

    /** The name a conversation gives the partner (its uid if none); read without this lock, as ImKitGroupService asks holding its own. */
    String name(String partnerJid) {
        return conversations.values().stream().map(m -> m.get(partnerJid)).filter(java.util.Objects::nonNull).map(c -> c.getString("name")).findFirst().orElse(partnerJid);
    }

    /** Read advice of the agent's single chat or notice conversation up to msgId (its last message, or one in the store): unread is what the partner sent after it; false for neither. */
    synchronized boolean read(String uid, String partnerJid, String msgId, List<JSONObject> store) {
        JSONObject c = conversations.getOrDefault(uid.toLowerCase(java.util.Locale.ROOT), Map.of()).getOrDefault(partnerJid, notices.getOrDefault(uid.toLowerCase(java.util.Locale.ROOT), Map.of()).get(partnerJid));
        JSONObject m = store.stream().filter(x -> x.getString("msgId").equals(msgId) && (partnerJid.equalsIgnoreCase(x.getString("fromJid")) || partnerJid.equalsIgnoreCase(x.getString("toJid")))).findFirst().orElse(null);
        if (c == null || msgId == null || m == null && !msgId.equals(c.getString("lastMsgId")) && !msgId.equals(c.getString("lastMessageId"))) return false;
        c.put("unreadCount", m == null ? 0 : store.stream().filter(x -> partnerJid.equalsIgnoreCase(x.getString("fromJid")) && uid.equalsIgnoreCase(x.getString("toJid"))
                && x.getLongValue("createTime") > m.getLongValue("createTime")).count());
        return true;
    }

    private JSONObject writes(String agentUid, String customerJid, String customerName, long now) {
        JSONObject c = chat(agentUid, customerJid, customerName, now);
        c.put("name", customerName);
        c.put("lastTimestamp", now);
        c.put("lastMsgSender", customerJid);
        c.put("msgType", 0);
        c.put("unreadCount", c.getIntValue("unreadCount") + 1);
        return c;
    }

    /** The agent's single chat with the partner, a new one (named, created now, unread 0) if it has none. */
    private JSONObject chat(String agentUid, String partnerJid, String name, long now) {
        JSONObject c = conversations.computeIfAbsent(agentUid.toLowerCase(java.util.Locale.ROOT), k -> new LinkedHashMap<>()).get(partnerJid);
        if (c == null) {
            c = new JSONObject();
            c.put("partnerJid", partnerJid);
            c.put("type", "chat");
            c.put("createAt", now);
            c.put("unreadCount", 0);
            c.put("name", name);
            conversations.get(agentUid.toLowerCase(java.util.Locale.ROOT)).put(partnerJid, c);
        }
        return c;
    }

    private interface Rule {
        JSONObject apply(String uid);
    }

    private synchronized JSONObject call(HttpExchange ex, Rule rule) {
        String uid = login.uidOfTicket(GatewayServer.cookie(ex, "bticket"));
        return uid == null ? fail("not logged in") : rule.apply(uid);
    }

    private JSONObject agent(String uid) {
        JSONObject a = new JSONObject();
        a.put("ctripUid", uid);
        a.put("agentRefId", uid);
        a.put("nickname", nicknames.getOrDefault(uid, uid));
        a.put("jobPosition", jobPositions.get(uid));
        a.put("showSingleChatTab", true);
        a.put("showSystemNoticeTab", true);
        JSONObject out = ok();
        out.put("venAgent", a);
        out.put("venAgentOption", new JSONObject());
        // only a list with domains: the kit keeps the first list it is given for the rest of the process
        if (!cardDomains.isEmpty()) a.put("url2CardDomains", new JSONArray(java.util.List.copyOf(cardDomains)));
        if (settings != null) settings.fill(uid, a, out);
        if (groups != null) groups.fill(out);
        return out;
    }

    /** A link's card: its host as the title, its path as the text, the page's picture if it publishes one; only for a link on a card domain, sent in a known group or the caller's single chat. */
    private JSONObject card(String uid, String url, String gid) {
        String host = url == null ? null : java.net.URI.create(url.trim()).getHost();
        if (host == null || cardDomains.stream().noneMatch(d -> host.equals(d) || host.endsWith("." + d))) return GatewayServer.failure("not a card domain");
        if (gid == null || groups.group(gid) == null && !conversations.getOrDefault(uid.toLowerCase(java.util.Locale.ROOT), Map.of()).containsKey(gid)) return GatewayServer.failure("no such chat");
        JSONObject card = new JSONObject();
        card.put("title", host);
        card.put("content", java.net.URI.create(url.trim()).getPath());
        card.put("imageUrl", pageImages.get(url.trim()));
        card.put("url", url.trim());
        JSONObject out = ok();
        out.put("cardMessageInfo", card);
        return out;
    }

    private JSONObject latestSingle(String uid, long after) {
        JSONArray list = new JSONArray();
        long last = after;
        for (JSONObject c : conversations.getOrDefault(uid.toLowerCase(java.util.Locale.ROOT), new LinkedHashMap<>()).values()) {
            if (c.getLongValue("lastTimestamp") <= after) continue;
            list.add(c.fluentPut("bizType", serviceTypes.get(c.getString("partnerJid")))); // the service type the back office holds now
            last = Math.max(last, c.getLongValue("lastTimestamp"));
        }
        JSONObject out = ok();
        out.put("messages", list);
        out.put("haveRest", false);
        out.put("lastMessageTime", last);
        return out;
    }

    static JSONObject ok() {
        JSONObject out = GatewayServer.success();
        JSONObject biz = new JSONObject();
        biz.put("resultCode", "Success");
        out.put("bizResponseStatus", biz);
        return out;
    }

    static JSONObject fail(String message) {
        JSONObject out = GatewayServer.success();
        JSONObject biz = new JSONObject();
        biz.put("resultCode", "Fail");
        biz.put("resultMessage", message);
        out.put("bizResponseStatus", biz);
        return out;
    }
}
