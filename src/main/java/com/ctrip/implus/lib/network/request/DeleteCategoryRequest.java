/*
 * Request for deleteCategory; on success it reports SUCCESS with a null payload through
 * responseOnUiThread and reads nothing from the response body.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;

public class DeleteCategoryRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, null);
    }
    @Override
    public String getMethod() {
        return "deleteCategory";
    }
}
