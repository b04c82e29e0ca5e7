// Stand-in for the maker's ctrip.android.view.slideviewlib.model.ExtendParamModel (not in the first commit), written by this project.
package ctrip.android.view.slideviewlib.model;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

/** Screen facts sent with a risk inspection (extend_param). */
public class ExtendParamModel {
    public String select_height;
    public String resolution_width;
    public String resolution_height;
    public String language;

    public JSONObject toJSONObject() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("select_height", select_height);
        map.put("resolution_width", resolution_width);
        map.put("resolution_height", resolution_height);
        map.put("language", language);
        return new JSONObject(map);
    }
}
