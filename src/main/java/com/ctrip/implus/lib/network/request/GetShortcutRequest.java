/*
 * Loads the shortcut list. On success the shortcutInfos field is read as raw JSON text and parsed
 * into ShortcutInfo objects, which are delivered on the work thread, and both success and failure
 * are written to the dev log.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.ShortcutInfo;

import java.util.List;

public class GetShortcutRequest extends HttpRequest<List<ShortcutInfo>> {
    @Override
    public void handleBusinessSuccess(JSONObject object) {
        // The field is read as a string and parsed with parseArray, so it must hold a JSON array
        // of ShortcutInfo objects.
        String shortcutInfos = object.getString("shortcutInfos");
        List<ShortcutInfo> result = JSONObject.parseArray(shortcutInfos, ShortcutInfo.class);
        // The parsed list is handed over as is, with no null or empty check.
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, result);
        LogTraceUtils.logHttpRequestDev(this, ResultCallBack.StatusCode.SUCCESS, object);
    }

    @Override
    public void handleBusinessFailed(JSONObject object) {
        super.handleBusinessFailed(object);
        // Logged after the base failure handling has run.
        LogTraceUtils.logHttpRequestDev(this, ResultCallBack.StatusCode.FAILED, object);
    }

    @Override
    public String getMethod() {
        return "getShortcut";
    }

    @Override
    public String getLogTraceKey() {
        return "b_dorlevio_soa_getshortcut";
    }
}
