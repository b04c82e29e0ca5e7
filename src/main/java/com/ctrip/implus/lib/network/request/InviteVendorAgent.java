/*
 * Sends the inviteVenAgent call and judges its outcome from the reply. Success needs both a
 * sessionId and a workSheetId, but neither value is passed on to the callback.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class InviteVendorAgent extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        String sessionId = rspBusinessData.getString("sessionId");
        String workSheetId = rspBusinessData.getString("workSheetId");
        // If either string is null or empty, the invite is reported as FAILED. Both branches pass
        // null data.
        if (StringUtils.isNotEmpty(sessionId) && StringUtils.isNotEmpty(workSheetId)) {
            responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
        } else {
            responseOnUiThread(ResultCallBack.StatusCode.FAILED, null);
        }
    }

    @Override
    public String getLogTraceKey() {
        return "103765";
    }

    @Override
    public String getMethod() {
        return "inviteVenAgent";
    }

}
