// Stand-in for the maker's country-code service behind the gateway (12687/GetCountryCode), which the
// login screens' country pickers load: the dialling code of each country with its Chinese, English
// and pinyin names, whether SMS codes can be sent there (open), and its popularity (heat). The
// list comes most popular first, as the pickers show the first five as the "hot" section.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LoginCountryCodeService {
    // code, Chinese name, English name, pinyin, country (ISO), open for SMS, heat
    private static final Object[][] COUNTRIES = {
            {86, "中国大陆", "China", "ZhongGuo", "CN", 1, 100},
            {852, "中国香港", "Hong Kong, China", "XiangGang", "HK", 1, 90},
            {853, "中国澳门", "Macao, China", "AoMen", "MO", 1, 80},
            {886, "中国台湾", "Taiwan, China", "TaiWan", "TW", 1, 70},
            {1, "美国", "United States", "MeiGuo", "US", 1, 60},
            {81, "日本", "Japan", "RiBen", "JP", 1, 50},
            {82, "韩国", "South Korea", "HanGuo", "KR", 1, 40},
            {65, "新加坡", "Singapore", "XinJiaPo", "SG", 1, 30},
            {44, "英国", "United Kingdom", "YingGuo", "GB", 1, 20},
            {61, "澳大利亚", "Australia", "AoDaLiYa", "AU", 1, 10},
            {49, "德国", "Germany", "DeGuo", "DE", 0, 5},
            {33, "法国", "France", "FaGuo", "FR", 0, 5},
            {66, "泰国", "Thailand", "TaiGuo", "TH", 0, 5},
            {1, "加拿大", "Canada", "JiaNaDa", "CA", 0, 5},
    };

    void register(GatewayServer s) {
        s.register("12687/GetCountryCode", (b, ex) -> countryCodes());
    }

    private JSONObject countryCodes() {
        List<Object[]> rows = new ArrayList<>(List.of(COUNTRIES));
        rows.sort(Comparator.comparingInt((Object[] r) -> -(Integer) r[6]));
        JSONArray list = new JSONArray();
        for (Object[] r : rows) {
            JSONObject c = new JSONObject();
            c.put("code", r[0]);
            c.put("cn", r[1]);
            c.put("en", r[2]);
            c.put("py", r[3]);
            c.put("country", r[4]);
            c.put("open", r[5]);
            c.put("heat", String.valueOf(r[6]));
            list.add(c);
        }
        JSONObject out = GatewayServer.success();
        out.put("countryInfoList", list);
        return out;
    }
}
