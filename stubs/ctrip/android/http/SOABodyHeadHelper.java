// Stand-in for the maker's SOA head builder (ctrip.android.http.SOABodyHeadHelper): the "head"
// object of a gateway request, from HttpConfig's params policy plus extension entries.
package ctrip.android.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class SOABodyHeadHelper {
    public static JSONObject buildRequestHeadForFastjson(Map<String, Object> extension) {
        JSONObject head = HttpConfig.getHttpParamsPolicy().getSOAHead();
        if (extension != null) {
            JSONArray list = head.getJSONArray("extension");
            for (Map.Entry<String, Object> e : extension.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("name", e.getKey());
                item.put("value", e.getValue() == null ? "" : String.valueOf(e.getValue()));
                list.add(item);
            }
        }
        return head;
    }
}
