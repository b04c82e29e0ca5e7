/*
 * Handles responses for the "getVenAgentLocaleList" method, posting the "localeList" array as
 * LocaleInfo objects with SUCCESS status. No failure override or trace logging is defined here.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.LocaleInfo;

import im.request.ApiRequest;

import java.util.List;

public class GetVenAgentLocaleListRequest extends ApiRequest<List<LocaleInfo>> {

    @Override
    public String getMethodName() {
        return "getVenAgentLocaleList";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        JSONArray localeArray = jsonObject.getJSONArray("localeList");
        // A missing "localeList" still counts as a success and is posted as null rather than an
        // empty list.
        if (localeArray != null) {

            List<LocaleInfo> tempModelList = JSON.parseArray(localeArray.toJSONString(), LocaleInfo.class);

            postResult(ResultCallBack.StatusCode.SUCCESS, tempModelList);

        } else {
            postResult(ResultCallBack.StatusCode.SUCCESS, null);
        }
    }
}
