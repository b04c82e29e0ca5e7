/*
 * Handles the reply of the ImUploadImage call by passing its url field to the callback on the UI
 * thread; the url is null when the reply lacks it, yet the status is still SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class UploadImage extends HttpRequest {

    @Override
    public String getMethod() {
        return "ImUploadImage";
    }

    @Override
    public int getServiceCode() {
        return 18837;
    }

    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, jsonObject.getString("url"));
    }

    @Override
    public String getLogTraceKey() {
        return "103772";
    }
}
