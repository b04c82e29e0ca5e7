// Stand-in for the maker's IM back-office service 16037 (no registry serves it), the part the IM kit's
// agent profile screens call: updateVenAgent (nickname, avatar), setVenAgentStatus,
// modifyVendorAgentOption (auto-translate, email reminder, work locale), getWordsAboves /
// saveWordsAboves (welcome and leave messages), getVenAgentLocaleList, and the work time screen's
// getAgentWorkingSchedule / modifyAgentWorkingSchedule / getTimeZoneList.
// Real state, kept per agent uid: what the agent saved here is what getVenAgentByUid (ImKitService)
// gives back, with the agent's options as its "venAgentOption.agentOption" list; the schedule an
// agent saved is what getAgentWorkingSchedule answers for its uid (none before the first save).
// Time zones are java.time's region zone ids, one per standard offset (a zone of ZoneId.SHORT_IDS first, as
// Asia/Shanghai), sent by their offset ("GMT+8", "GMT+5:30").
// The back office's own switches (may the agent edit the nickname ...) are set with grant().
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImKitSettingsService {
    /** The work locales agents may choose: code -> name. */
    private static final Map<String, String> LOCALES = new LinkedHashMap<>();

    static {
        LOCALES.put("zh-CN", "简体中文");
        LOCALES.put("en-US", "English");
        LOCALES.put("ja-JP", "日本語");
    }

    /** Request keys of modifyVendorAgentOption and the option codes they set. */
    private static final Map<String, String> OPTIONS = Map.of(
            "automaticTranslation", "automatic_translation", "silenceEmailNotice", "send_silence_email_notice");

    private final LoginService login;
    private final Map<String, Long> ids = new LinkedHashMap<>(); // uid -> agent record number
    private final Map<String, JSONObject> agents = new LinkedHashMap<>(); // uid -> saved profile
    private final Map<String, JSONObject> schedules = new LinkedHashMap<>(); // lower-cased uid -> saved schedule
    private final Map<String, Map<String, String>> options = new LinkedHashMap<>(); // uid -> option code -> Y/N

    ImKitSettingsService(GatewayServer s, LoginService login, ImKitService imkit) {
        this.login = login;
        imkit.settings = this;
        s.register("16037/updateVenAgent", (b, ex) -> call(ex, uid -> {
            if (b.getString("nickName") != null) profile(uid).put("nickname", b.getString("nickName"));
            if (b.getString("avatarUrl") != null) profile(uid).put("avatar", b.getString("avatarUrl"));
            return ImKitService.ok();
        }));
        s.register("16037/setVenAgentStatus", (b, ex) -> call(ex, uid -> {
            if (!b.containsKey("agentStatus")) return ImKitService.fail("agentStatus missing");
            profile(uid).put("agentStatus", b.getIntValue("agentStatus"));
            return ImKitService.ok();
        }));
        s.register("16037/modifyVendorAgentOption", (b, ex) -> call(ex, uid -> {
            String locale = b.getString("defaultLocale");
            if (locale != null && !LOCALES.containsKey(locale)) return ImKitService.fail("unknown locale " + locale);
            if (locale != null) {
                profile(uid).put("locale", locale);
                profile(uid).put("localeName", LOCALES.get(locale));
            }
            OPTIONS.forEach((key, code) -> {
                if (b.containsKey(key)) options.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(code, "Y".equals(b.getString(key)) ? "Y" : "N");
            });
            JSONObject out = ImKitService.ok();
            out.put("success", true);
            return out;
        }));
        s.register("16037/getWordsAboves", (b, ex) -> call(ex, uid -> {
            JSONObject out = ImKitService.ok();
            out.put("welContent", profile(uid).getString("welContent"));
            out.put("leaveContent", profile(uid).getString("leaveContent"));
            return out;
        }));
        s.register("16037/saveWordsAboves", (b, ex) -> call(ex, uid -> {
            for (String key : new String[]{"welContent", "leaveContent"}) {
                if (b.containsKey(key)) profile(uid).put(key, b.getString(key));
            }
            return ImKitService.ok();
        }));
        s.register("16037/getVenAgentLocaleList", (b, ex) -> call(ex, uid -> {
            JSONArray list = new JSONArray();
            LOCALES.forEach((code, name) -> {
                JSONObject l = new JSONObject();
                l.put("locale", code);
                l.put("localeName", name);
                list.add(l);
            });
            JSONObject out = ImKitService.ok();
            out.put("localeList", list);
            return out;
        }));
        s.register("16037/getAgentWorkingSchedule", (b, ex) -> call(ex, uid -> {
            String of = b.getString("venAgentUid");
            if (of == null) return ImKitService.fail("venAgentUid missing");
            JSONObject out = ImKitService.ok();
            out.put("workingSchedule", schedules.get(of.toLowerCase(java.util.Locale.ROOT)));
            return out;
        }));
        s.register("16037/modifyAgentWorkingSchedule", (b, ex) -> call(ex, uid -> saveSchedule(uid, b.getJSONObject("workingSchedule"))));
        s.register("16037/sendEmailVerificationCode", (b, ex) -> call(ex, uid -> emailCode(uid, b.getString("email"), null)));
        s.register("16037/checkEmailVerificationCode", (b, ex) -> call(ex, uid -> emailCode(uid, b.getString("email"), String.valueOf(b.getString("verificationCode")))));
        s.register("16037/getTimeZoneList", (b, ex) -> call(ex, uid -> {
            JSONObject out = ImKitService.ok();
            out.put("timeZoneList", timeZones());
            return out;
        }));
    }

    /**
     * The reminder address: result 0 when the code is sent (code null) or matches and the address is saved as the agent's
     * email; 1 an address of no form, 5 an address some agent has set already, 4 a wrong or expired code. The codes are
     * the login service's (sent to the address, kept per address, one use).
     */
    private JSONObject emailCode(String uid, String email, String code) {
        int result = email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]+") ? 1
                : agents.values().stream().anyMatch(a -> email.equalsIgnoreCase(a.getString("email"))) ? 5
                : code == null || login.codeMatches(email, code) ? 0 : 4;
        if (result == 0 && code == null) login.smSend(email, false);
        else if (result == 0) profile(uid).put("email", email);
        JSONObject out = ImKitService.ok();
        out.put("result", result);
        return out;
    }

    /** java.time's region zones, one per standard offset, by offset: location, defaultOffset, timeZoneDisplayName. */
    private static JSONArray timeZones() {
        java.time.Instant now = java.time.Instant.now();
        JSONArray list = new JSONArray();
        java.util.Set<String> offsets = new java.util.HashSet<>();
        java.time.ZoneId.getAvailableZoneIds().stream().filter(id -> id.contains("/") && !id.startsWith("Etc/"))
                .map(java.time.ZoneId::of)
                .sorted(java.util.Comparator.comparingInt((java.time.ZoneId z) -> z.getRules().getStandardOffset(now).getTotalSeconds())
                        .thenComparing(z -> !java.time.ZoneId.SHORT_IDS.containsValue(z.getId())).thenComparing(java.time.ZoneId::getId))
                .forEach(z -> {
                    int minutes = z.getRules().getStandardOffset(now).getTotalSeconds() / 60;
                    String offset = String.format("GMT%s%d%s", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60,
                            minutes % 60 == 0 ? "" : String.format(":%02d", Math.abs(minutes) % 60));
                    if (!offsets.add(offset)) return;
                    JSONObject t = new JSONObject();
                    t.put("location", z.getId());
                    t.put("defaultOffset", offset);
                    t.put("timeZoneDisplayName", "(" + offset + ") " + z.getId());
                    list.add(t);
                });
        return list;
    }

    private JSONObject saveSchedule(String uid, JSONObject schedule) {
        if (schedule == null) return ImKitService.fail("workingSchedule missing");
        String zone = schedule.getString("timeZone");
        JSONObject named = null; // the zone listed for the offset names it
        for (Object t : timeZones()) if (((JSONObject) t).getString("defaultOffset").equals(zone)) { named = (JSONObject) t; break; }
        if (named == null) return ImKitService.fail("unknown time zone " + zone);
        schedule.put("venAgentUid", uid);
        schedule.put("timeZoneDisplayName", named.getString("timeZoneDisplayName"));
        schedules.put(uid.toLowerCase(java.util.Locale.ROOT), schedule);
        return ImKitService.ok();
    }

    /** The back office turns an agent's option on (e.g. "update_agent_nickname"). */
    public synchronized void grant(String uid, String optionCode) {
        options.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(optionCode, "Y");
    }

    /** An option of the agent as saved ("Y", "N" or null). */
    public synchronized String option(String uid, String optionCode) {
        return options.getOrDefault(uid, Map.of()).get(optionCode);
    }

    /** A saved profile field of the agent (nickname, agentStatus, locale, welContent ...), or null. */
    public synchronized Object saved(String uid, String field) {
        return profile(uid).get(field);
    }

    /** Puts the agent's saved fields and options into a getVenAgentByUid reply. */
    synchronized void fill(String uid, JSONObject venAgent, JSONObject reply) {
        // the back office's agent record: its number, and the uid as the IM side keys it (XMPP
        // node names are lower case; the kit keeps its agent rows under the lower-cased uid)
        venAgent.put("id", ids.computeIfAbsent(uid, k -> (long) ids.size() + 1));
        venAgent.put("ctripUid", uid.toLowerCase(java.util.Locale.ROOT));
        for (String key : new String[]{"nickname", "avatar", "locale", "localeName", "email"}) {
            if (profile(uid).containsKey(key)) venAgent.put(key, profile(uid).get(key));
        }
        if (!options.containsKey(uid)) return; // an agent with no options saved has no option record
        JSONArray list = new JSONArray();
        options.get(uid).forEach((code, value) -> {
            JSONObject o = new JSONObject();
            o.put("optionCode", code);
            o.put("optionValue", value);
            list.add(o);
        });
        JSONObject agentOption = new JSONObject();
        agentOption.put("ownerType", "VAGENT");
        agentOption.put("ownerCode", uid);
        agentOption.put("venOptionList", list);
        reply.getJSONObject("venAgentOption").put("agentOption", agentOption);
    }

    private JSONObject profile(String uid) {
        return agents.computeIfAbsent(uid, k -> new JSONObject());
    }

    private interface Rule {
        JSONObject apply(String uid);
    }

    private synchronized JSONObject call(HttpExchange ex, Rule rule) {
        String uid = login.uidOfTicket(GatewayServer.cookie(ex, "bticket"));
        return uid == null ? ImKitService.fail("not logged in") : rule.apply(uid);
    }
}
