// Stand-in for the maker's services behind the gateway that the CRN plugins' jobs reach:
// 12687/GetCountryCode (the dialling codes the country-code picker lists). Real state: the list of
// countries the service holds, answered in the order they were added.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrnModulesService {
    private final List<JSONObject> countries = new CopyOnWriteArrayList<>();

    CrnModulesService(GatewayServer s) {
        addCountry(86, "中国", "China", "zhongguo", 1);
        addCountry(852, "中国香港", "Hong Kong", "xianggang", 1);
        addCountry(1, "美国", "United States", "meiguo", 1);
        addCountry(81, "日本", "Japan", "riben", 1);
        addCountry(82, "韩国", "South Korea", "hanguo", 1);
        addCountry(44, "英国", "United Kingdom", "yingguo", 0);
        s.register("12687/GetCountryCode", (b, ex) -> countryCodes());
    }

    /** Adds a country (open = 1: codes can be sent by SMS there). */
    private void addCountry(int code, String cn, String en, String py, int open) {
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("cn", cn);
        c.put("en", en);
        c.put("py", py);
        c.put("open", open);
        c.put("country", en);
        countries.add(c);
    }

    /** The countries in the order they were added (the picker shows the first five as the hot ones). */
    private JSONObject countryCodes() {
        JSONArray list = new JSONArray();
        list.addAll(countries);
        JSONObject out = GatewayServer.success();
        out.put("countryInfoList", list);
        return out;
    }
}
