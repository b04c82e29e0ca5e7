// Stand-in for the maker's privacy-firewall SDK (obfuscated package q1): the firewall rules fetched by
// FirewallService, by API signature ("class:method"). Empty while no rule server answers.
package q1;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RuleCache {
    public static final Map<String, List<JSONObject>> rules = new ConcurrentHashMap<>();
}
