/*
 * Sends the encryptUserToken call and turns its JSON reply into a callback result. A Success Ack
 * yields the userToken string. A transport error, a null body, another Ack or a parse exception
 * yields FAILED, and the reply handler traces each outcome to the request log.
 */
package com.ctrip.implus.vendor.network.request;

import android.common.lib.logcat.L;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.utils.StringUtils;

public class EncryptUserIdRequest extends HttpRequest {

    @Override
    public void handleErrorResponse(Exception e) {
        // Runs the base error handling first, then reports FAILED with the exception itself as the
        // payload.
        super.handleErrorResponse(e);
        responseOnUiThread(ResultCallBack.StatusCode.FAILED, e);
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        try {
            // A missing ResponseStatus object makes the chained getString throw; the catch logs it
            // and control falls through to the FAILED report below.
            if (null != jsonObject && StringUtils.isEquals("Success", jsonObject.getJSONObject("ResponseStatus").getString("Ack"))) {

                // A reply without userToken still counts as success and passes null on.
                String userToken = jsonObject.getString("userToken");
                responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, userToken);
                LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.SUCCESS, null, jsonObject.toString());
                return;
            }

        } catch (Exception e) {
            L.exception(e);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.FAILED, null);
        LogTraceUtils.logHttpRequest(this, ResultCallBack.StatusCode.FAILED, null, null != jsonObject ? jsonObject.toString() : "jsonObject is null");
    }

    @Override
    public String getLogTraceKey() {
        return "104179";
    }

    @Override
    public int getServiceCode() {
        return 11419;
    }

    @Override
    public String getMethod() {
        return "encryptUserToken";
    }
}
