// Stand-in for the maker's IM back-office service 16037 (no registry serves it): the agent's quick
// replies, that is categories (getCategories, createRootCategory, updateCategory, deleteCategory,
// updateCategorySortNo) and the scripts in them (getCustomerScripts, addCustomerScript,
// updateCustomerScript, deleteCustomerScript, updateCustomerScriptSort).
// Real state: each agent's categories and scripts, kept per uid; the agent is the account behind
// the "bticket" cookie (LoginService's tickets). Replies carry bizResponseStatus.resultCode.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImService {
    private final LoginService login;
    private final Map<String, List<JSONObject>> categories = new HashMap<>(); // uid -> categories
    private long nextId = 1;

    public ImService(LoginService login) {
        this.login = login;
    }

    void register(GatewayServer s) {
        s.register("16037/getCategories", (b, ex) -> call(ex, cats -> ok("categories", sorted(cats))));
        s.register("16037/createRootCategory", (b, ex) -> call(ex, cats -> createCategory(cats, b.getString("name"), b.getString("ownerType"))));
        s.register("16037/updateCategory", (b, ex) -> call(ex, cats -> renameCategory(cats, b.getLongValue("id"), b.getString("name"))));
        s.register("16037/deleteCategory", (b, ex) -> call(ex, cats -> cats.remove(byId(cats, b.getLongValue("id"))) ? ok(null, null) : fail("no such category")));
        s.register("16037/updateCategorySortNo", (b, ex) -> call(ex, cats -> sort(cats, b.getJSONArray("categorySortList"))));
        s.register("16037/getCustomerScripts", (b, ex) -> call(ex, cats -> scripts(cats, b.getString("categoryCode"), b.getString("content"))));
        s.register("16037/addCustomerScript", (b, ex) -> call(ex, cats -> addScript(cats, b.getString("categoryCode"), b.getString("content"))));
        s.register("16037/updateCustomerScript", (b, ex) -> call(ex, cats -> updateScript(cats, b.getLongValue("id"), b.getString("content"), b.getString("categoryCode"))));
        s.register("16037/deleteCustomerScript", (b, ex) -> call(ex, cats -> {
            JSONObject[] found = script(cats, b.getLongValue("id"));
            return found != null && list(found[0]).remove(found[1]) ? ok(null, null) : fail("no such script");
        }));
        s.register("16037/updateCustomerScriptSort", (b, ex) -> call(ex, cats -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : cats) all.addAll(list(c));
            return sort(all, b.getJSONArray("sortInfos"));
        }));
    }

    private interface Rule {
        JSONObject apply(List<JSONObject> categoriesOfAgent);
    }

    /** Runs a rule on the categories of the agent behind the bticket cookie. */
    private synchronized JSONObject call(HttpExchange ex, Rule rule) {
        String uid = login.uidOfTicket(GatewayServer.cookie(ex, "bticket"));
        if (uid == null) return fail("not logged in");
        return rule.apply(categories.computeIfAbsent(uid, k -> new ArrayList<>()));
    }

    /** An agent makes its own (VAGENT) categories, answered as owner type 3; team ones come from the back office. */
    private JSONObject createCategory(List<JSONObject> cats, String name, String ownerType) {
        if (!"VAGENT".equals(ownerType)) return fail("an agent makes only its own categories");
        if (name == null || name.trim().isEmpty()) return fail("name is empty");
        for (JSONObject c : cats) if (name.equals(c.getString("name"))) return fail("name exists");
        JSONObject c = new JSONObject();
        long id = nextId++;
        c.put("id", id);
        c.put("code", "CS" + id);
        c.put("name", name);
        c.put("ownerType", 3);
        c.put("sortNo", nextSortNo(cats));
        c.put("customerScripts", new JSONArray());
        cats.add(c);
        return ok("category", c);
    }

    private JSONObject renameCategory(List<JSONObject> cats, long id, String name) {
        JSONObject c = byId(cats, id);
        if (c == null) return fail("no such category");
        if (name == null || name.trim().isEmpty()) return fail("name is empty");
        c.put("name", name);
        return ok(null, null);
    }

    private JSONObject scripts(List<JSONObject> cats, String code, String content) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cats) {
            if (code != null && !code.equals(c.getString("code"))) continue;
            for (JSONObject s : list(c)) {
                if (content == null || s.getString("content").contains(content)) out.add(s);
            }
        }
        return ok("customerScripts", sorted(out));
    }

    private JSONObject addScript(List<JSONObject> cats, String code, String content) {
        JSONObject c = byCode(cats, code);
        if (c == null) return fail("no such category");
        if (content == null || content.trim().isEmpty()) return fail("content is empty");
        JSONObject s = new JSONObject();
        s.put("id", nextId++);
        s.put("content", content);
        s.put("type", "TEXT");
        s.put("sortNo", nextSortNo(list(c)));
        list(c).add(s);
        return ok(null, null);
    }

    private JSONObject updateScript(List<JSONObject> cats, long id, String content, String code) {
        JSONObject[] found = script(cats, id);
        if (found == null) return fail("no such script");
        if (content == null || content.trim().isEmpty()) return fail("content is empty");
        found[1].put("content", content);
        JSONObject to = code == null || code.isEmpty() ? found[0] : byCode(cats, code);
        if (to == null) return fail("no such category");
        if (to != found[0]) {
            list(found[0]).remove(found[1]);
            found[1].put("sortNo", nextSortNo(list(to)));
            list(to).add(found[1]);
        }
        return ok(null, null);
    }

    /** Sets each listed item's sortNo; every id must be the agent's. */
    private JSONObject sort(List<JSONObject> items, JSONArray sortList) {
        if (sortList == null || sortList.isEmpty()) return fail("sort list is empty");
        for (int i = 0; i < sortList.size(); i++) {
            if (byId(items, sortList.getJSONObject(i).getLongValue("id")) == null) return fail("no such item");
        }
        for (int i = 0; i < sortList.size(); i++) {
            JSONObject e = sortList.getJSONObject(i);
            byId(items, e.getLongValue("id")).put("sortNo", e.getIntValue("sortNo"));
        }
        return ok(null, null);
    }

    private JSONObject[] script(List<JSONObject> cats, long id) {
        for (JSONObject c : cats) {
            JSONObject s = byId(list(c), id);
            if (s != null) return new JSONObject[]{c, s};
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(JSONObject category) {
        return (List<JSONObject>) (List<?>) category.getJSONArray("customerScripts");
    }

    private static JSONObject byId(List<?> items, long id) {
        for (Object o : items) if (((JSONObject) o).getLongValue("id") == id) return (JSONObject) o;
        return null;
    }

    private static JSONObject byCode(List<JSONObject> cats, String code) {
        for (JSONObject c : cats) if (c.getString("code").equals(code)) return c;
        return null;
    }

    private static int nextSortNo(List<?> items) {
        int max = 0;
        for (Object o : items) max = Math.max(max, ((JSONObject) o).getIntValue("sortNo"));
        return max + 1;
    }

    private static List<JSONObject> sorted(List<JSONObject> items) {
        List<JSONObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparingInt(o -> o.getIntValue("sortNo")));
        return out;
    }

    private static JSONObject ok(String key, Object value) {
        JSONObject out = GatewayServer.success();
        JSONObject biz = new JSONObject();
        biz.put("resultCode", "Success");
        out.put("bizResponseStatus", biz);
        if (key != null) out.put(key, value);
        return out;
    }

    private static JSONObject fail(String message) {
        JSONObject out = GatewayServer.success();
        JSONObject biz = new JSONObject();
        biz.put("resultCode", "Fail");
        biz.put("resultMessage", message);
        out.put("bizResponseStatus", biz);
        return out;
    }
}
