// Stand-in for the maker's IM back-office services (no registry serves them), the part the IM kit's chat
// screen calls for the agent's service actions: 11419/getExtendPanel (the extension panel's entries per
// service type), 16037/collectQuestionsList (the demand questionnaire per service type, a question asked once a
// message to the request's gid in ImLibService's archive carries its messageBody), 16037/
// getReportInformation and reportCustomer (an agent reports a customer of a group chat, or withdraws it),
// 16037/checkScoreStatus, getEvaluateInfo and submitScore (rating the service of a group chat's session: the agent
// rated is the group's platform agent (scoreType OP), else the party the group was opened with; the scores offered, and
// whether the problem was solved, are those the back office published for the service type, scoreOption(), solvedQuestion()), 13500/getRelativeQuestions (the questions holding the typed
// text), 11419/getSessionUrls (the chat's H5 links for its customer) and 11419/encryptUserToken (a user's token for H5 pages).
// Real state: panel entries, questions, reports per group and customer, score options per service type, scores per
// session, relative questions per service type, links per chat type, tokens per user.
// The caller is the account behind the "bticket" cookie (LoginService's tickets).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImKitChatActionsService {
    private final LoginService login;
    private final Map<String, JSONArray> panels = new LinkedHashMap<>(); // service type -> panel entries
    private final Map<String, JSONArray> questions = new LinkedHashMap<>(); // service type -> questions
    private final Map<String, JSONObject> reports = new LinkedHashMap<>(); // gid/customer -> report
    private final Map<String, JSONObject> scores = new LinkedHashMap<>(); // session id -> submitted score
    private final Map<String, JSONArray> relativeQuestions = new LinkedHashMap<>(); // service type -> questions with answers
    private final Map<String, Map<String, String>> sessionUrls = new LinkedHashMap<>(); // chat type -> SessionUrlInfo field -> url
    private final Map<String, String> userTokens = new LinkedHashMap<>(); // uid -> its token
    private final Map<String, JSONArray> scoreOptions = new LinkedHashMap<>(); // service type -> scores offered
    private final Map<String, JSONObject> solvedQuestions = new LinkedHashMap<>(); // service type -> the question whether the problem was solved, with its two answers
    private final ImKitGroupService groups;
    private final GatewayServer server;

    ImKitChatActionsService(GatewayServer s, LoginService login) {
        this.login = login;
        this.groups = s.imkitGroups;
        this.server = s;
        s.register("11419/getExtendPanel", (b, ex) -> call(ex, uid -> {
            JSONObject out = ImKitService.ok();
            out.put("panels", panels.getOrDefault(b.getString("bizType"), new JSONArray()));
            return out;
        }));
        s.register("16037/collectQuestionsList", (b, ex) -> call(ex, uid -> {
            JSONObject out = ImKitService.ok();
            JSONArray list = new JSONArray();
            for (Object o : questions.getOrDefault(b.getString("bizType"), new JSONArray())) {
                JSONObject q = (JSONObject) ((JSONObject) o).clone();
                q.put("isAsked", s.imlib.messages().stream().anyMatch(m -> b.getString("gid") != null && b.getString("gid").equalsIgnoreCase(m.getString("toJid"))
                        && q.getString("messageBody").equals(m.getString("messageBody"))));
                list.add(q);
            }
            out.put("questionsList", list);
            return out;
        }));
        s.register("16037/getReportInformation", (b, ex) -> call(ex, uid -> {
            JSONObject r = reports.get(b.getString("gid") + "/" + b.getString("customerUid"));
            JSONObject out = ImKitService.ok();
            out.put("customeruid", b.getString("customerUid"));
            out.put("gid", b.getString("gid"));
            out.put("sessionId", b.getString("sessionId"));
            out.put("serviceType", b.getString("serviceType"));
            out.put("flag", r == null ? 0 : r.getIntValue("flag"));
            out.put("reason", r == null ? null : r.getString("reason"));
            return out;
        }));
        s.register("16037/reportCustomer", (b, ex) -> call(ex, uid -> {
            String reason = b.getString("reason");
            if ("1".equals(b.getString("flag")) && (reason == null || reason.isBlank())) return ImKitService.fail("reason missing");
            JSONObject r = new JSONObject();
            r.put("flag", Integer.parseInt(b.getString("flag")));
            r.put("reason", reason);
            r.put("agentUid", uid);
            reports.put(b.getString("gid") + "/" + b.getString("customerUid"), r);
            return ImKitService.ok();
        }));
        s.register("16037/checkScoreStatus", (b, ex) -> call(ex, uid -> {
            JSONObject out = ImKitService.ok();
            out.put("isAssessed", scores.containsKey(b.getString("sessionId")));
            JSONObject g = groups.gids().stream().map(groups::group).filter(x -> x.getString("sessionId").equals(b.getString("sessionId"))).findFirst().orElse(null);
            if (g == null) return ImKitService.fail("no such session");
            String other = uid.equalsIgnoreCase(g.getString("b2bTargetUid")) ? g.getString("b2bInitUid") : g.getString("b2bTargetUid"); // a vendor group's other agent
            String agent = rated(g, other);
            if (agent == null) return ImKitService.fail("no one to rate in the session");
            out.put("workSheetId", g.getLongValue("id"));
            out.put("agentUid", agent);
            out.put("agentNickname", groups.name(agent));
            out.put("scoreType", g.getString("ctripAgentId") != null ? "OP" : "AGENT"); // the platform's agent is rated as the app rates one in service
            return out;
        }));
        s.register("16037/getEvaluateInfo", (b, ex) -> call(ex, uid -> {
            JSONArray list = scoreOptions.get(b.getString("ownerParam"));
            if (list == null) return ImKitService.fail("no scores for service type " + b.getString("ownerParam"));
            JSONObject data = new JSONObject();
            data.putAll(solvedQuestions.getOrDefault(b.getString("ownerParam"), new JSONObject()));
            data.put("scoreList", list);
            JSONObject out = ImKitService.ok();
            out.put("dtoList", new JSONArray());
            out.put("evaluateEntityList", new JSONArray());
            out.put("scoreData", data);
            return out;
        }));
        s.register("16037/submitScore", (b, ex) -> call(ex, uid -> {
            String session = b.getString("sessionId");
            JSONObject out = ImKitService.ok();
            if (session == null || b.getIntValue("score") < 1) return ImKitService.fail("score missing");
            if (scores.containsKey(session)) {
                out.put("retCode", "10"); // already scored
            } else {
                JSONObject score = (JSONObject) b.clone();
                score.put("byUid", uid);
                scores.put(session, score);
                out.put("retCode", "0");
            }
            out.put("isAssessed", true);
            return out;
        }));
        s.register("13500/getRelativeQuestions", (b, ex) -> call(ex, uid -> {
            String text = String.valueOf(b.getString("text")).trim().toLowerCase(java.util.Locale.ROOT);
            JSONArray list = new JSONArray();
            for (Object q : relativeQuestions.getOrDefault(b.getJSONObject("bu") == null ? null : b.getJSONObject("bu").getString("bizType"), new JSONArray())) {
                if (list.size() < b.getIntValue("size") && !text.isEmpty() && ((JSONObject) q).getString("question").toLowerCase(java.util.Locale.ROOT).contains(text)) {
                    list.add(((JSONObject) ((JSONObject) q).clone()).fluentPut("keyWord", b.getString("text").trim()));
                }
            }
            JSONObject out = ImKitService.ok();
            out.put("questions", list);
            return out;
        }));
        s.register("11419/getSessionUrls", (b, ex) -> call(ex, uid -> {
            if (b.getString("customerUid") == null) return GatewayServer.failure("customerUid missing");
            JSONObject urls = new JSONObject();
            sessionUrls.getOrDefault(b.getString("chatType"), Map.of()).forEach((name, url) -> urls.put(name, url + (url.contains("?") ? "&" : "?")
                    + "customerUid=" + b.getString("customerUid") + (b.getString("gid") == null ? "" : "&gid=" + b.getString("gid"))));
            JSONObject out = ImKitService.ok();
            out.put("urls", urls);
            return out;
        }));
        s.register("11419/encryptUserToken", (b, ex) -> call(ex, uid -> {
            if (b.getString("uid") == null) return GatewayServer.failure("uid missing");
            JSONObject out = ImKitService.ok();
            out.put("userToken", userTokens.computeIfAbsent(b.getString("uid"), k -> java.util.UUID.randomUUID().toString().replace("-", "")));
            return out;
        }));
    }

    /** The back office offers an entry (title, icon url) in the chat's extension panel of a service type (type "0": open the url). */
    public synchronized void panel(String serviceType, String title, String icon, String url) {
        JSONObject p = new JSONObject();
        p.put("type", "0");
        p.put("title", title);
        p.put("icon", icon);
        p.put("url", url);
        panels.computeIfAbsent(serviceType, k -> new JSONArray()).add(p);
    }

    /** A question of the demand questionnaire of a service type; messageBody is the card the customer gets. */
    public synchronized void question(String serviceType, String questionId, String content, String messageBody) {
        JSONObject q = new JSONObject();
        q.put("questionId", questionId);
        q.put("content", content);
        q.put("messageBody", messageBody);
        questions.computeIfAbsent(serviceType, k -> new JSONArray()).add(q);
    }

    /** A question (with its answer) the back office relates to typed text in chats of a service type. */
    public synchronized void relativeQuestion(String serviceType, String question, String answer) {
        JSONObject q = new JSONObject();
        q.put("questionGuid", "rq" + (relativeQuestions.values().stream().mapToInt(JSONArray::size).sum() + 1));
        q.put("question", question);
        q.put("answer", answer);
        relativeQuestions.computeIfAbsent(serviceType, k -> new JSONArray()).add(q);
    }

    /** A link of the chats of a type ("groupchat", "single", ...) under its SessionUrlInfo name ("couponUrl", "recommendUrl", ...). */
    public synchronized void sessionUrl(String chatType, String name, String url) {
        sessionUrls.computeIfAbsent(chatType, k -> new LinkedHashMap<>()).put(name, url);
    }

    /** The back office offers a score (on the five-point scale: 1, 3, 5) with its title and tags for rating a service type's sessions. */
    public synchronized void scoreOption(String serviceType, int score, String title, String... tags) {
        JSONArray tagList = new JSONArray();
        for (String t : tags) tagList.add(new JSONObject().fluentPut("tagContent", t));
        scoreOptions.computeIfAbsent(serviceType, k -> new JSONArray()).add(new JSONObject().fluentPut("score", score).fluentPut("scoreTitle", title).fluentPut("scoreTagList", tagList));
    }

    /** With the scores of a service type the back office asks whether the problem was solved (question, the two answers' titles). */
    public synchronized void solvedQuestion(String serviceType, String question, String solved, String unsolved) {
        solvedQuestions.put(serviceType, new JSONObject().fluentPut("isSolvedDesc", question).fluentPut("solvedTitle", solved).fluentPut("unsolvedTitle", unsolved));
    }

    /** The back office invites a vendor's group with the platform (B2O) to rate its session (as when its service ends): the agent checkScoreStatus rates
     *  (the platform's, else the group's customer or the vendor it was opened with) sends the group, through the IM server, a
     *  comment message (action NBZ22, titled "Please rate the service of <the agent's name>.") whose ext holds the score type, the work sheet's id and
     *  the session, archived as ImLibService's. Other groups (whose chats show no invitation) and a group with no one to rate are refused. */
    public void inviteToRate(String gid) {
        JSONObject g = groups.group(gid);
        String agent = g == null ? null : rated(g, g.getString("b2bTargetUid"));
        if (agent == null || !"B2O".equals(g.getString("conversationType"))) throw new IllegalArgumentException("no platform group with an agent to rate: " + gid);
        String body = new JSONObject().fluentPut("title", "Please rate the service of " + groups.name(agent) + ".").fluentPut("action", "NBZ22").fluentPut("isPresent", true).fluentPut("ext", new JSONObject()
                .fluentPut("scoreType", g.getString("ctripAgentId") != null ? "OP" : "AGENT").fluentPut("id", String.valueOf(g.getLongValue("id"))).fluentPut("sessionId", g.getString("sessionId"))).toJSONString();
        long id = server.imlib.addMessage(agent, gid, 1007, body);
        ImLibService.imServer("send", new JSONObject().fluentPut("from", agent).fluentPut("to", gid).fluentPut("msgId", String.valueOf(id))
                .fluentPut("createTime", String.valueOf(id)).fluentPut("msgtype", "1007").fluentPut("messageBody", body)
                .fluentPut("type", "groupchat").fluentPut("members", server.imlib.members(gid)));
    }

    /** The agent a group's session rates: its platform agent, else its customer, else the other party given. */
    private static String rated(JSONObject g, String other) {
        return g.getString("ctripAgentId") != null ? g.getString("ctripAgentId") : g.getString("uid") != null ? g.getString("uid") : other;
    }

    /** The report an agent filed on a group's customer (flag 1 reported, 0 withdrawn, reason), or null. */
    public synchronized JSONObject report(String gid, String customerUid) {
        return reports.get(gid + "/" + customerUid);
    }

    /** The score submitted for a session, or null. */
    public synchronized JSONObject score(String sessionId) {
        return scores.get(sessionId);
    }

    private interface Rule {
        JSONObject apply(String uid);
    }

    private synchronized JSONObject call(HttpExchange ex, Rule rule) {
        String uid = login.uidOfTicket(GatewayServer.cookie(ex, "bticket"));
        return uid == null ? ImKitService.fail("not logged in") : rule.apply(uid);
    }
}
