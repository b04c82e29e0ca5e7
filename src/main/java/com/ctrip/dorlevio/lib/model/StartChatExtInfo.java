/*
 * Converts a status code and a message to and from a JSON string with fastjson.
 * serialStartChatExtInfo builds the JSON from the getters, and obtainStartChatExtInfo maps JSON
 * back through the setters, so the keys status and message must match the property names. Both
 * static methods let PatchProxy answer first when a patch reports isSupported.
 */
package com.ctrip.dorlevio.lib.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StartChatExtInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status;
    private String message;

    public static String serialStartChatExtInfo(StartChatExtInfo extInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extInfo}, null,
                changeQuickRedirect, true, 5358,
                new Class[]{StartChatExtInfo.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null object serializes to null rather than to an empty JSON object; otherwise status 2
        // with message "busy" gives text holding "status":2 and "message":"busy".
        if (extInfo == null)
            return null;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", extInfo.getStatus());
        jsonObject.put("message", extInfo.getMessage());
        return jsonObject.toJSONString();
    }

    public static StartChatExtInfo obtainStartChatExtInfo(String extInfoJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extInfoJson}, null,
                changeQuickRedirect, true, 5359, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (StartChatExtInfo) proxyResult.result;
        }
        // Null or empty text returns null; malformed JSON is not caught here, so the parse
        // exception reaches the caller.
        if (TextUtils.isEmpty(extInfoJson))
            return null;
        return JSON.parseObject(extInfoJson, StartChatExtInfo.class);
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
