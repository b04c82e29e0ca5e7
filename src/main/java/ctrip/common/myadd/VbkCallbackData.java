/*
 * Parses a JSON object string from an H5 call and exposes its callback_tagname value. The
 * one-argument constructor wraps the object as the sole element of a dataList array, so {"a":1}
 * becomes {"dataList":[{"a":1}]}, and a missing tag reads as empty. The two-argument constructor
 * parses with fastjson only when errorInfo is non-empty, and it leaves json null. Empty or invalid
 * input leaves json and the tag null.
 */
package ctrip.common.myadd;

import com.alibaba.fastjson.JSON;

import ctrip.foundation.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class VbkCallbackData {
	private final String tagNameKey = "callback_tagname";
	private JSONObject json;
	private String callbackTagname;
	
	private com.alibaba.fastjson.JSONObject fastJson;

	/** 将params解析后放入dataList数组中包装成json */
	public VbkCallbackData(String params) {
		if (params != null && params.length() > 0) {
			JSONObject o;
			try {
				o = new JSONObject(params);
				JSONArray arrays = new JSONArray();
				arrays.put(o);
				json = new JSONObject();
				json.put("dataList", arrays);
				callbackTagname = o.optString("callback_tagname", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public JSONObject getJson() {
		return json;
	}

	public String getCallbackTagname() {
		return callbackTagname;
	}

	/** 使用fastjson解析params */
	public VbkCallbackData(String params, String errorInfo) {
		if (params != null && params.length() > 0 && !StringUtil.emptyOrNull(errorInfo)) {
			try {
				fastJson = JSON.parseObject(params);
				callbackTagname = fastJson.getString(tagNameKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
}
