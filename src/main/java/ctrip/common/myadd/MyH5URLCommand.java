/*
 * Parses the JSON argument string of an H5 command into one of two forms, chosen by the
 * constructor: an org.json object wrapping the arguments, or a fastjson object. Both also extract
 * the callback tag name. When parsing fails or the input is empty, the fields stay null.
 */
package ctrip.common.myadd;

import com.alibaba.fastjson.JSON;

import ctrip.foundation.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * vbk兼容h5命令模版 fastjson
 */
public class MyH5URLCommand {
    private JSONObject argumentsDict;
    private com.alibaba.fastjson.JSONObject argumentsDictFast;
    private String callbackTagName;

    private final String kTagNameKey = "callback_tagname";

    public String getCallbackTagName() {
        return callbackTagName;
    }

    public JSONObject getArgumentsDict() {
        return argumentsDict;
    }

    public com.alibaba.fastjson.JSONObject getArgumentsDict2() {
        return argumentsDictFast;
    }

    public MyH5URLCommand(String arguments) {
        if (arguments != null && arguments.length() > 0) {
            try {
                // The parsed object becomes the single element of dataList, so {"a":1} turns into
                // {"dataList":[{"a":1}]}; the tag defaults to the empty string.
                JSONObject data = new JSONObject(arguments);
                JSONArray dataList = new JSONArray();
                dataList.put(data);
                JSONObject param = new JSONObject();
                param.put("dataList", dataList);
                argumentsDict = param;
                callbackTagName = data.optString(kTagNameKey, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public MyH5URLCommand(String arguments, String other) {
        // other must be non-empty for parsing to run; a missing tag leaves callbackTagName null
        // here.
        if (arguments != null && arguments.length() > 0 && !StringUtil.emptyOrNull(other)) {
            try {
                argumentsDictFast = JSON.parseObject(arguments);
                callbackTagName = argumentsDictFast.getString(kTagNameKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
