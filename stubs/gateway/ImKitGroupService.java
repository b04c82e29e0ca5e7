// Stand-in for the maker's IM back-office service 16037 (no registry serves it), the part the IM kit's
// group chats call: getConversationList (the agent's group chats changed after startTime, or with a message since),
// getRemarkList (a group's members, or by uidList a single chat's partners), verifyOrderId,
// startChatB2MC (a new group over a customer's order, its members named and titled as the back office names them), startChatB2C (the agent's open chat with a
// customer, or a new one), createChatB2B /
// createChatB2O (a new vendor group, with the other vendor's agent or the platform's customer service as the back office
// names them; a B2B group titled by that agent; the agent's open chat of that kind with the vendor, service type and thread
// is given instead, else its finished one touched last starts again: the same group in a new session), startChatC2O (the platform's customer service joins and greets the group),
// getInviteMemberListBySkillGroup / inviteVenAgent (the vendor's agents not in the group, each with the
// state it set, its job position and skill group, by the page's filters (status, duty status, job position, skill group), with the
// skill groups the back office holds; the owner invites them), searchInviteMemberListBySkillGroup (those whose name or uid holds the keywords), transferVenMaster, finishConversation (for everyone, or removing
// the agents listed; uids compared in one case), modifyRemark, getLatestConversationByGid (one group, as the list gives it),
// checkSessionStatus / dropOutManual (a group's place in the platform service's queue, and leaving it),
// createChatB2BReverse (a finished vendor group's second agent opens a new session of it), getThreadInfo (a group's thread, with its order),
// setWorkSheetStar (the agent's star on a group, which getConversationList gives back).
// Real state: groups with their members and roles, customers' orders, the back office's
// options per service type (given to the kit in getVenAgentByUid's "serviceTypeOptionList") and its queue.
// The agent is the account behind the "bticket" cookie (LoginService's tickets).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImKitGroupService {
    private final LoginService login;
    private final ImKitService imkit;
    private final GatewayServer server; // its one clock
    private final Map<String, JSONObject> groups = new LinkedHashMap<>(); // gid -> conversation
    private final Map<String, Map<String, JSONObject>> members = new LinkedHashMap<>(); // gid -> uid -> member
    private final Map<String, String> orders = new LinkedHashMap<>(); // order id -> customer uid
    private final Map<String, Map<String, String>> remarks = new LinkedHashMap<>(); // agent uid -> member uid -> remark
    private final Map<String, Map<String, String>> options = new LinkedHashMap<>(); // service type -> code -> value
    private final Map<String, String> agents = new LinkedHashMap<>(); // the vendor's agents: uid -> nickname
    private final List<String> queue = new java.util.ArrayList<>(); // gids waiting for the platform's service, first first
    private final Map<String, Map<String, Integer>> stars = new LinkedHashMap<>(); // agent uid -> gid -> star
    private final Map<String, String[]> vendorAgents = new LinkedHashMap<>(); // vendor ref id -> {uid, nickname} of its agent taking vendor-to-vendor chats
    private String[] platformAgent; // the platform's customer service: {uid, nickname}
    private final Map<Long, JSONObject> skillGroups = new LinkedHashMap<>(); // skill group id -> {skillGroupId, skillGroupName, agents}
    private final Map<String, Object[]> jobs = new LinkedHashMap<>(); // agent uid -> {job position code (the filter's), title}
    private long nextGid = 90001;
    private long lastTime;

    ImKitGroupService(GatewayServer s, LoginService login, ImKitService imkit) {
        this.login = login;
        this.imkit = imkit;
        this.server = s;
        imkit.groups = this;
        s.register("16037/getConversationList", (b, ex) -> {
            List<JSONObject> said = s.imlib.messages(); // read before this service's lock, as ImLibService asks for members holding its own
            return call(ex, uid -> {
                JSONArray list = new JSONArray();
                long last = b.getLongValue("startTime");
                for (JSONObject g : groups.values()) {
                    long updated = updated(g, said); // a group with a message since startTime is an updated group too
                    if (!members.get(g.getString("gid")).containsKey(uid) || updated <= b.getLongValue("startTime")) continue;
                    list.add(view(uid, g, said));
                    last = Math.max(last, updated);
                }
                JSONObject out = ImKitService.ok();
                out.put("conversationList", list);
                out.put("lastUpdateTime", last);
                return out;
            });
        });
        s.register("16037/getLatestConversationByGid", (b, ex) -> {
            List<JSONObject> said = s.imlib.messages(); // before this service's lock
            return call(ex, uid -> byGid(uid, b.getString("gid"), said));
        });
        s.register("16037/getRemarkList", (b, ex) -> call(ex, uid -> {
            Map<String, JSONObject> m = members.get(b.getString("gid"));
            if (m == null && b.getString("gid") == null && b.getJSONArray("uidList") != null) { // a single chat's partners, by uid
                m = new LinkedHashMap<>();
                for (Object u : b.getJSONArray("uidList")) m.put((String) u, new JSONObject(new LinkedHashMap<>(Map.of("userJid", u, "userName", u, "nickName", name((String) u)))));
            }
            if (m == null) return ImKitService.fail("no such group");
            JSONArray list = new JSONArray();
            JSONArray only = b.getJSONArray("uidList");
            for (JSONObject x : m.values()) {
                if (only != null && !only.contains(x.getString("userJid"))) continue;
                JSONObject r = (JSONObject) x.clone();
                r.put("remarkName", remarks.getOrDefault(uid, Map.of()).get(x.getString("userJid")));
                if (b.getString("gid") != null) r.put("userJid", b.getString("gid") + "@group.localhost/" + x.getString("userJid").toLowerCase()); // a member's occupant jid (jids are lower case)
                list.add(r);
            }
            JSONObject out = ImKitService.ok();
            out.put("remarkList", list);
            return out;
        }));
        s.register("16037/verifyOrderId", (b, ex) -> call(ex, uid -> {
            JSONObject out = ImKitService.ok();
            out.put("success", orderOf(b.getString("orderId"), b.getString("customerUid")));
            return out;
        }));
        s.register("16037/startChatB2MC", (b, ex) -> call(ex, uid -> {
            if (!orderOf(b.getString("orderNo"), b.getString("customerUid"))) return ImKitService.fail("order not found");
            String gid = group(uid, b.getString("customerUid"), b.getString("serviceType"), "B2MC", b.getString("orderNo"));
            JSONArray agents = b.getJSONArray("vendorAgentUids");
            if (agents != null) for (Object a : agents) if (!uid.equalsIgnoreCase((String) a)) member(gid, (String) a, name((String) a), "IDENTITY_B", "RIGHT_BASIC");
            return started(gid, b);
        }));
        s.register("16037/startChatB2C", (b, ex) -> call(ex, uid -> {
            if (b.getString("customerUid") == null || b.getString("serviceType") == null) return ImKitService.fail("customerUid and serviceType required");
            String gid = groups.values().stream().filter(g -> b.getString("customerUid").equals(g.getString("uid"))
                    && b.getString("serviceType").equals(g.getString("serviceType")) && members.get(g.getString("gid")).containsKey(uid)
                    && (b.getString("groupId") != null ? b.getString("groupId").equals(g.getString("gid")) : g.getIntValue("status") != 4))
                    .map(g -> g.getString("gid")).findFirst().orElse(null);
            if (gid == null) { // a new chat: the back office knows no name for the customer yet
                gid = group(uid, b.getString("customerUid"), b.getString("serviceType"), "B2C", b.getString("orderNo"));
                groups.get(gid).remove("groupTitle");
            }
            touch(gid).put("status", 2);
            return started(gid, b);
        }));
        for (String kind : new String[]{"B2B", "B2O"}) {
            s.register("16037/createChat" + kind, (b, ex) -> call(ex, uid -> {
                if (b.getString("serviceType") == null || b.getString("vendorRefId") == null) return ImKitService.fail("serviceType and vendorRefId required");
                String gid = groups.values().stream().filter(g -> kind.equals(g.getString("conversationType")) && members.get(g.getString("gid")).containsKey(uid)
                        && b.getString("serviceType").equals(g.getString("serviceType")) && b.getString("vendorRefId").equals(g.getString("refId"))
                        && java.util.Objects.toString(b.getString("threadId"), "").equals(java.util.Objects.toString(g.getString("threadId"), "")))
                        .max(java.util.Comparator.comparing((JSONObject g) -> g.getIntValue("status") != 4).thenComparing(g -> g.getLongValue("lastUpdateTime")))
                        .map(g -> g.getString("gid")).orElse(null);
                if (gid != null && groups.get(gid).getIntValue("status") != 4) return started(gid, b); // the agent's open chat with the vendor (service type, thread), as it is
                if (gid != null) { // else its finished one touched last starts again: the same group, titled as before, in a new session
                    touch(gid).fluentPut("status", 2).put("sessionId", "s" + gid + "." + lastTime);
                    return started(gid, b);
                }
                gid = group(uid, null, b.getString("serviceType"), kind, b.getString("orderNo"));
                String[] other = kind.equals("B2O") ? platformAgent : vendorAgents.get(b.getString("vendorRefId")); // the other party, if the back office has one
                if (b.getString("groupTitle") != null) groups.get(gid).put("groupTitle", b.getString("groupTitle"));
                else if (kind.equals("B2B") && other != null) groups.get(gid).put("groupTitle", other[1]); // titled by the other vendor's agent
                if (kind.equals("B2O") && other != null) serve(gid);
                else if (other != null) {
                    member(gid, other[0], other[1], "IDENTITY_B", "RIGHT_BASIC");
                    groups.get(gid).fluentPut("b2bInitUid", uid).put("b2bTargetUid", other[0]);
                }
                return started(gid, b);
            }));
        }
        s.register("16037/startChatC2O", (b, ex) -> {
            JSONObject out = call(ex, uid -> {
                String gid = b.getString("groupId");
                if (gid == null || !members.containsKey(gid) || !members.get(gid).containsKey(uid)) return ImKitService.fail("not a member of the group");
                if (groups.get(gid).getString("ctripAgentId") != null) return ImKitService.fail("customer service already in the group");
                if (platformAgent == null) return ImKitService.fail("no customer service of the platform");
                serve(gid);
                return ImKitService.ok();
            });
            if ("Success".equals(out.getJSONObject("bizResponseStatus").getString("resultCode"))) greet(b.getString("groupId")); // after this service's lock, as ImLibService asks for members holding its own
            return out;
        });
        s.register("16037/getInviteMemberListBySkillGroup", (b, ex) -> call(ex, uid -> {
            Map<String, JSONObject> m = members.get(b.getString("groupId"));
            if (m == null || !m.containsKey(uid)) return ImKitService.fail("not a member of the group");
            JSONArray list = new JSONArray();
            JSONArray parents = b.getJSONArray("parentSkillGroupIds"); // in a skill group its agents, else the skill groups and the agents in none (a search: all)
            boolean search = b.containsKey("keywords");
            agents.forEach((a, nick) -> {
                // the colleague's own state (setVenAgentStatus; off work until set): at work unless off work, logged out or offline
                int status = imkit.settings.saved(a, "agentStatus") instanceof Integer st ? st : 3;
                int duty = status == 3 || status == 4 || status == 11 ? 0 : 1;
                Object[] job = jobs.get(a);
                java.util.function.LongPredicate holds = id -> id == -1 ? skillGroups.values().stream().noneMatch(g -> g.getJSONArray("agents").contains(a)) // -1: "ungrouped"
                        : skillGroups.containsKey(id) && skillGroups.get(id).getJSONArray("agents").contains(a);
                boolean inGroup = parents == null ? search || holds.test(-1) : parents.stream().anyMatch(id -> holds.test(((Number) id).longValue()));
                if (m.containsKey(a) || !inGroup || !in(b.getJSONArray("status"), status) || !in(b.getJSONArray("dutyStatus"), duty)
                        || !in(b.getJSONArray("jobPositions"), job == null ? null : job[0])) return; // the page's filters, each where given
                JSONObject one = new JSONObject(new LinkedHashMap<>(Map.of("agentUid", a, "nickname", nick, "status", status, "dutyStatus", duty)));
                if (job != null) one.put("jobPosition", job[1]);
                skillGroups.values().stream().filter(g -> g.getJSONArray("agents").contains(a)).findFirst().ifPresent(g -> one.put("skillGroupFullName", g.getString("skillGroupName")));
                list.add(one);
            });
            JSONArray held = new JSONArray();
            if (parents == null && !search) skillGroups.values().forEach(g -> held.add(new JSONObject(new LinkedHashMap<>(Map.of("skillGroupId", g.get("skillGroupId"), "skillGroupName", g.get("skillGroupName"))))));
            JSONObject out = ImKitService.ok();
            out.put("results", new JSONArray(List.of(new JSONObject(new LinkedHashMap<>(Map.of("skillGroupList", held, "agentInfoList", list))))));
            return out;
        }));
        s.register("16037/searchInviteMemberListBySkillGroup", (b, ex) -> call(ex, uid -> { // the same colleagues, those whose name or uid holds the keywords
            JSONObject out = s.endpoint("16037/getInviteMemberListBySkillGroup").handle(b, ex);
            if (!out.containsKey("results")) return out;
            JSONObject results = out.getJSONArray("results").getJSONObject(0);
            String key = java.util.Objects.toString(b.getString("keywords"), "").trim().toLowerCase(java.util.Locale.ROOT);
            results.getJSONArray("agentInfoList").removeIf(a -> !(((JSONObject) a).getString("nickname") + " " + ((JSONObject) a).getString("agentUid")).toLowerCase(java.util.Locale.ROOT).contains(key));
            out.put("results", results);
            return out;
        }));
        s.register("16037/inviteVenAgent", (b, ex) -> call(ex, uid -> {
            String gid = b.getString("workSheetId");
            JSONArray invited = b.getJSONArray("venAgentUidList");
            if (gid == null || !members.containsKey(gid) || !isMaster(members.get(gid).get(uid))) return ImKitService.fail("only the owner may invite");
            if (invited == null || invited.isEmpty() || !invited.stream().allMatch(agents::containsKey)) return ImKitService.fail("unknown agent");
            for (Object a : invited) member(gid, (String) a, agents.get(a), "IDENTITY_B", "RIGHT_BASIC");
            JSONObject out = ImKitService.ok();
            out.put("sessionId", touch(gid).getString("sessionId"));
            out.put("workSheetId", gid);
            return out;
        }));
        s.register("16037/transferVenMaster", (b, ex) -> call(ex, uid -> {
            Map<String, JSONObject> m = members.getOrDefault(b.getString("groupId"), Map.of());
            JSONObject target = m.get(uidIn(m, b.getString("targetVenAgentUid")));
            if (!isMaster(m.get(uid))) return ImKitService.fail("only the owner may transfer");
            if (target == null || !"IDENTITY_B".equals(target.getJSONObject("rolesV2Map").getString("identity"))) return ImKitService.fail("not a vendor agent of the group");
            m.get(uid).getJSONObject("rolesV2Map").put("right", "RIGHT_BASIC");
            target.getJSONObject("rolesV2Map").put("right", "RIGHT_MASTER");
            touch(b.getString("groupId")).put("venAgentId", target.getString("userJid"));
            return ImKitService.ok();
        }));
        s.register("16037/finishConversation", (b, ex) -> call(ex, uid -> {
            String gid = groups.values().stream().filter(g -> g.getString("sessionId").equals(b.getString("sessionId")))
                    .map(g -> g.getString("gid")).findFirst().orElse(null);
            if (gid == null || !members.get(gid).containsKey(uid)) return ImKitService.fail("no such session");
            JSONArray agents = b.getJSONArray("venAgentUids");
            if (agents == null) {
                touch(gid).put("status", 4); // finished for everyone
                return ImKitService.ok();
            }
            if (!isMaster(members.get(gid).get(uid))) return ImKitService.fail("only the owner may remove members");
            for (Object a : agents) {
                JSONObject m = members.get(gid).get(uidIn(members.get(gid), (String) a));
                if (m == null || isMaster(m)) return ImKitService.fail("cannot remove " + a);
            }
            for (Object a : agents) members.get(gid).remove(uidIn(members.get(gid), (String) a));
            touch(gid);
            return ImKitService.ok();
        }));
        s.register("16037/modifyRemark", (b, ex) -> call(ex, uid -> {
            if (b.getString("targetUid") == null) return ImKitService.fail("targetUid missing");
            remarks.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(b.getString("targetUid"), b.getString("remark"));
            return ImKitService.ok();
        }));
        s.register("16037/checkSessionStatus", (b, ex) -> call(ex, uid -> {
            Map<String, JSONObject> m = members.get(b.getString("gid"));
            if (m == null || !m.containsKey(uidIn(m, b.getString("customerUid")))) return ImKitService.fail("not a member of the group");
            JSONObject out = ImKitService.ok();
            out.put("mode", queue.contains(b.getString("gid")) ? "INQUEUE" : "INSERVICE");
            out.put("queueNum", queue.indexOf(b.getString("gid")) + 1);
            out.put("sessionId", groups.get(b.getString("gid")).getString("sessionId"));
            return out;
        }));
        s.register("16037/dropOutManual", (b, ex) -> call(ex, uid -> {
            JSONObject g = groups.get(b.getString("groupId"));
            JSONObject out = ImKitService.ok();
            out.put("success", g != null && members.get(g.getString("gid")).containsKey(uidIn(members.get(g.getString("gid")), uid))
                    && g.getString("sessionId").equals(b.getString("sessionId")) && queue.remove(g.getString("gid")));
            return out;
        }));
        s.register("16037/createChatB2BReverse", (b, ex) -> call(ex, uid -> {
            JSONObject g = groups.get(b.getString("groupId"));
            if (g == null || !members.get(g.getString("gid")).containsKey(uidIn(members.get(g.getString("gid")), uid))) return ImKitService.fail("not a member of the group");
            if (g.getIntValue("status") != 4 || !g.getString("sessionId").equals(b.getString("preSessionId"))) return ImKitService.fail("not the group's finished session");
            if (!"Y".equals(options.getOrDefault(g.getString("serviceType"), Map.of()).get("allow_active_when_close"))) return ImKitService.fail("the service type is not started again");
            String gid = g.getString("gid");
            touch(gid).fluentPut("status", 2).fluentPut("sessionId", "s" + gid + "." + lastTime).fluentPut("b2bInitUid", uid).put("b2bTargetUid", b.getString("customerUid"));
            JSONObject out = started(gid, b);
            out.put("sidMod", "0"); // no robot answers the new session
            out.put("extParams", b.getString("extParams"));
            return out;
        }));
        s.register("16037/getThreadInfo", (b, ex) -> call(ex, uid -> {
            JSONObject g = groups.values().stream().filter(x -> x.getString("threadId") != null && x.getString("threadId").equals(b.getString("threadId"))
                    && members.get(x.getString("gid")).containsKey(uidIn(members.get(x.getString("gid")), uid))).findFirst().orElse(null);
            if (g == null) return ImKitService.fail("no such thread");
            JSONObject info = new JSONObject();
            info.put("threadId", g.getString("threadId"));
            info.put("subject", g.getString("groupTitle"));
            info.put("extPropertys", g.getString("relationOrderId") == null ? new JSONObject() : new JSONObject(new LinkedHashMap<>(Map.of("orderId", g.getString("relationOrderId")))));
            JSONObject out = ImKitService.ok();
            out.put("threadInfo", info);
            return out;
        }));
        s.register("16037/setWorkSheetStar", (b, ex) -> call(ex, uid -> {
            JSONObject g = groups.get(b.getString("groupId"));
            if (g == null || !members.get(g.getString("gid")).containsKey(uid) || !g.getString("sessionId").equals(b.getString("sessionId"))) return ImKitService.fail("no such session");
            if (b.getIntValue("action") < 0) return ImKitService.fail("no such star");
            stars.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(g.getString("gid"), b.getIntValue("action"));
            touch(g.getString("gid")); // the list's next sync gives the star back
            return ImKitService.ok();
        }));
    }

    /** getLatestConversationByGid: the group as getConversationList gives it to a member. */
    private JSONObject byGid(String uid, String gid, List<JSONObject> said) {
        if (gid == null || !members.containsKey(gid) || !members.get(gid).containsKey(uid)) return ImKitService.fail("not a member of the group");
        return ImKitService.ok().fluentPut("conversation", view(uid, groups.get(gid), said));
    }

    /** The group's change time: its own, or its newest message's (in the archive said) if later. */
    private static long updated(JSONObject g, List<JSONObject> said) {
        return said.stream().filter(m -> g.getString("gid").equals(m.getString("toJid"))).mapToLong(m -> m.getLongValue("createTime")).reduce(g.getLongValue("lastUpdateTime"), Math::max);
    }

    /** The group as a member agent sees it: its role in it, the star it set, and its change time (updated) the row's. */
    private JSONObject view(String uid, JSONObject g, List<JSONObject> said) {
        JSONObject c = (JSONObject) g.clone();
        c.put("lastUpdateTime", updated(g, said));
        c.put("isOwner", uid.equals(g.getString("venAgentId")));
        c.put("currentConversationRole", uid.equals(g.getString("venAgentId")) ? 1 : 2);
        c.put("star", star(uid, g.getString("gid")));
        return c;
    }

    /** A customer (uid, name) chats with an agent about a service type: a new group, whose owner is the agent. */
    public synchronized String openGroup(String agentUid, String customerUid, String customerName, String serviceType) {
        String gid = group(agentUid, customerUid, serviceType, "C2B", null);
        members.get(gid).get(customerUid).put("nickName", customerName);
        groups.get(gid).put("groupTitle", customerName);
        return gid;
    }

    /** The back office's trip of a group (its conversation's ext): the driver, start, destination and the order's page. */
    public synchronized void trip(String gid, String driverTitle, String departAddress, String arriveAddress, String orderDetailUrl) {
        touch(gid).put("ext", new JSONObject(new LinkedHashMap<>(Map.of("drivertitle", driverTitle, "departaddress", departAddress,
                "arriveaddress", arriveAddress, "appvbkorderdetailurl", orderDetailUrl))));
    }

    /** The agent's group with another vendor (ref id) about a service type, as createChatB2B opens one (on a thread of its own), with that vendor's agent (vendorAgent). */
    public synchronized String openVendorGroup(String agentUid, String vendorRefId, String serviceType) {
        String gid = group(agentUid, null, serviceType, "B2B", null);
        String[] other = vendorAgents.get(vendorRefId);
        member(gid, other[0], other[1], "IDENTITY_B", "RIGHT_BASIC");
        groups.get(gid).fluentPut("b2bInitUid", agentUid).fluentPut("b2bTargetUid", other[0]).fluentPut("refId", vendorRefId).fluentPut("threadId", "t" + gid).put("groupTitle", other[1]); // titled by that agent
        return gid;
    }

    /** The group's session ends for everyone (as finishConversation ends it). */
    public synchronized void finish(String gid) {
        touch(gid).put("status", 4);
    }

    /** The group waits in the queue for the platform's service (last in it). */
    public synchronized void queue(String gid) {
        queue.add(gid);
    }

    /** An agent of the vendor (a colleague the owner may invite). */
    public synchronized void addAgent(String agentUid, String nickName) {
        agents.put(agentUid, nickName);
    }

    /** Another vendor agent (a colleague) joins the group. */
    public synchronized void join(String gid, String agentUid, String nickName) {
        agents.put(agentUid, nickName);
        member(gid, agentUid, nickName, "IDENTITY_B", "RIGHT_BASIC");
        touch(gid);
    }

    /** The platform's customer service (uid, nickname): it joins the groups it is asked into (startChatC2O) and the vendor's chats with the platform (createChatB2O). */
    public synchronized void platformAgent(String agentUid, String nickName) {
        platformAgent = new String[]{agentUid, nickName};
    }

    /** The agent (uid, nickname) of a vendor (ref id) who takes the chats other vendors open with it (createChatB2B). */
    public synchronized void vendorAgent(String vendorRefId, String agentUid, String nickName) {
        vendorAgents.put(vendorRefId, new String[]{agentUid, nickName});
    }

    /** A skill group of the vendor (id, name) with its agents, which the invite page lists. */
    public synchronized void skillGroup(long id, String name, String... agentUids) {
        skillGroups.put(id, new JSONObject(new LinkedHashMap<>(Map.of("skillGroupId", id, "skillGroupName", name, "agents", new JSONArray(List.of((Object[]) agentUids))))));
    }

    /** An agent's job position: its code as the invite page's filter sends it (1 head, 2 finance, 3 operations, 4 customer service) and its title. */
    public synchronized void jobPosition(String agentUid, int code, String title) {
        jobs.put(agentUid, new Object[]{code, title});
    }

    /** A customer's order, as the order system knows it. */
    public synchronized void addOrder(String orderId, String customerUid) {
        orders.put(orderId, customerUid);
    }

    /** The back office sets an option of a service type (e.g. "allow_b2mc_biztypes_config"). */
    public synchronized void option(String serviceType, String optionCode, String value) {
        options.computeIfAbsent(serviceType, k -> new LinkedHashMap<>()).put(optionCode, value);
    }

    /** The group chat, as the back office keeps it (gid, uid, venAgentId, relationOrderId, conversationType ...). */
    public synchronized JSONObject group(String gid) {
        return groups.get(gid);
    }

    /** The remark an agent gave a member, or null. */
    public synchronized String remark(String agentUid, String uid) {
        return remarks.getOrDefault(agentUid, Map.of()).get(uid);
    }

    /** The star an agent set on a group (setWorkSheetStar), 0 for none. */
    public synchronized int star(String agentUid, String gid) {
        return stars.getOrDefault(agentUid, Map.of()).getOrDefault(gid, 0);
    }

    /** The group's members by uid (userJid, nickName, rolesV2Map). */
    public synchronized Map<String, JSONObject> members(String gid) {
        return members.get(gid);
    }

    /** The groups of the back office, oldest first. */
    public synchronized List<String> gids() {
        return List.copyOf(groups.keySet());
    }

    /** Puts the options of each service type into a getVenAgentByUid reply. */
    synchronized void fill(JSONObject reply) {
        JSONArray list = new JSONArray();
        options.forEach((type, codes) -> {
            JSONArray venOptionList = new JSONArray();
            codes.forEach((code, value) -> venOptionList.add(new JSONObject(new LinkedHashMap<>(Map.of("optionCode", code, "optionValue", value)))));
            list.add(new JSONObject(new LinkedHashMap<>(Map.of("ownerType", "SERVICETYPE", "ownerCode", type, "venOptionList", venOptionList))));
        });
        reply.getJSONObject("venAgentOption").put("serviceTypeOptionList", list);
        java.util.function.Function<String, JSONArray> typesWith = code -> new JSONArray(List.copyOf(options.entrySet().stream() // the service types whose option is "Y"
                .filter(e -> "Y".equals(e.getValue().get(code))).map(Map.Entry::getKey).toList()));
        // the service types whose chats with customers an owner hands over before leaving or closing ("c2b_close_transfer_master" Y)
        reply.getJSONObject("venAgent").put("c2BCloseTransferMasterAgentBizTypes", typesWith.apply("c2b_close_transfer_master"));
        // the service types whose finished chats the agent may start again ("allow_active_when_close" Y)
        reply.getJSONObject("venAgent").put("bizTypesAllowActiveWhenClose", typesWith.apply("allow_active_when_close"));
    }

    /** A started chat's reply; the group keeps the request's thread, vendor and role. */
    private JSONObject started(String gid, JSONObject b) {
        JSONObject g = groups.get(gid);
        for (String[] k : new String[][]{{"threadId", "threadId"}, {"vendorRefId", "refId"}, {"role", "vendorRole"}}) {
            if (b.getString(k[0]) != null) g.put(k[1], b.getString(k[0]));
        }
        JSONObject out = ImKitService.ok();
        out.put("groupId", gid);
        out.put("sessionId", g.getString("sessionId"));
        out.put("workSheetId", g.getLongValue("id"));
        out.put("conversationKey", "k" + gid);
        return out;
    }

    private boolean orderOf(String orderId, String customerUid) {
        return orderId != null && customerUid != null && customerUid.equals(orders.get(orderId));
    }

    private String group(String agentUid, String customerUid, String serviceType, String direction, String orderNo) {
        String gid = String.valueOf(nextGid++);
        JSONObject g = new JSONObject();
        g.put("id", gid);
        g.put("gid", gid);
        g.put("uid", customerUid);
        g.put("venAgentId", agentUid);
        g.put("serviceType", serviceType);
        g.put("conversationType", direction);
        g.put("status", 2);
        g.put("inGroup", 1);
        g.put("customerInGroup", 1);
        g.put("sessionId", "s" + gid);
        g.put("groupTitle", customerUid == null ? null : name(customerUid));
        g.put("relationOrderId", orderNo);
        groups.put(gid, g);
        members.put(gid, new LinkedHashMap<>());
        Object nick = imkit.settings == null ? null : imkit.settings.saved(agentUid, "nickname"); // the agent's name: its profile's, else as the back office names it
        member(gid, agentUid, nick != null ? nick.toString() : name(agentUid), "IDENTITY_B", "RIGHT_MASTER");
        if (customerUid != null) member(gid, customerUid, name(customerUid), "IDENTITY_CUSTOMER", "RIGHT_BASIC");
        touch(gid);
        return gid;
    }

    /** The platform's customer service joins the group. */
    private void serve(String gid) {
        member(gid, platformAgent[0], platformAgent[1], "IDENTITY_S", "RIGHT_MASTER");
        touch(gid).put("ctripAgentId", platformAgent[0]);
    }

    /** The platform's customer service that joined greets the group through the IM server: a custom message of action CBZ19
     *  (a party's first words as it comes into the chat, on which the kit fetches the group's members again). */
    private void greet(String gid) {
        String[] agent = platformAgent;
        String body = new JSONObject(new LinkedHashMap<>(Map.of("action", "CBZ19", "title", "Hello, " + agent[1] + " is here to help."))).toJSONString();
        long id = server.imlib.addMessage(agent[0], gid, 7, body);
        ImLibService.imServer("send", new JSONObject().fluentPut("from", agent[0]).fluentPut("to", gid).fluentPut("msgId", String.valueOf(id))
                .fluentPut("createTime", String.valueOf(id)).fluentPut("msgtype", "7").fluentPut("messageBody", body)
                .fluentPut("type", "groupchat").fluentPut("members", server.imlib.members(gid)));
    }

    private void member(String gid, String uid, String nickName, String identity, String right) {
        JSONObject m = new JSONObject();
        m.put("groupId", gid);
        m.put("userJid", uid);
        m.put("userName", uid);
        m.put("nickName", nickName);
        m.put("joinTime", server.now());
        m.put("kickState", 1); // 1: in the group
        m.put("rolesV2Map", new JSONObject(new LinkedHashMap<>(Map.of("type", "ROLETYPE_AGENT", "identity", identity, "right", right))));
        if (identity.equals("IDENTITY_CUSTOMER")) m.getJSONObject("rolesV2Map").put("type", "ROLETYPE_USER");
        members.get(gid).put(uid, m);
    }

    /** The name held for a uid (in one case): its nickname in a group where it has one, or as the vendor's agent, or the name a conversation gives it (ImKitService); else the uid. */
    synchronized String name(String uid) {
        for (Map<String, JSONObject> m : members.values()) {
            JSONObject one = m.get(uidIn(m, uid));
            if (one != null && !one.getString("userJid").equals(one.getString("nickName"))) return one.getString("nickName");
        }
        return agents.getOrDefault(uidIn(agents, uid), imkit.name(uid));
    }

    /** The key of a member by uid, compared in one case (the kit names members by their lower-case jids). */
    private static String uidIn(Map<String, ?> m, String uid) {
        return m.keySet().stream().filter(k -> k.equalsIgnoreCase(uid)).findFirst().orElse(uid);
    }

    /** Whether a filter (a list of values, or none given) lets the value through. */
    private static boolean in(JSONArray filter, Object value) {
        return filter == null || filter.isEmpty() || filter.contains(value);
    }

    private static boolean isMaster(JSONObject member) {
        return member != null && "RIGHT_MASTER".equals(member.getJSONObject("rolesV2Map").getString("right"));
    }

    private JSONObject touch(String gid) {
        lastTime = server.now();
        groups.get(gid).put("lastUpdateTime", lastTime);
        return groups.get(gid);
    }

    private interface Rule {
        JSONObject apply(String uid);
    }

    private synchronized JSONObject call(HttpExchange ex, Rule rule) {
        String uid = login.uidOfTicket(GatewayServer.cookie(ex, "bticket"));
        return uid == null ? ImKitService.fail("not logged in") : rule.apply(uid);
    }
}
