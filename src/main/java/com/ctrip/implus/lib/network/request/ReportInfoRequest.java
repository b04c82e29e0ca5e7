/*
 * Reads the getReportInformation reply field by field into a ReportInfoModel and reports it
 * through responseOnUiThread as SUCCESS. Before that, the raw payload is written to the Android
 * log.
 */
package com.ctrip.implus.lib.network.request;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.ReportInfoModel;

public class ReportInfoRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        Log.i("kunlun", rspBusinessData.toJSONString());
        ReportInfoModel model = new ReportInfoModel();
        // The customer id is read from the lowercase key customeruid, unlike the camel-case keys
        // of the other fields.
        model.setCustomerUid(rspBusinessData.getString("customeruid"));
        model.setServiceType(rspBusinessData.getString("serviceType"));
        model.setEmpCode(rspBusinessData.getString("empCode"));
        model.setGid(rspBusinessData.getString("gid"));
        model.setSessionId(rspBusinessData.getString("sessionId"));
        // The fastjson primitive getters return 0 for a missing key, so buId, type, createTime and
        // flag default to 0. The string fields stay null instead.
        model.setBuId(rspBusinessData.getLongValue("buId"));
        model.setType(rspBusinessData.getIntValue("type"));
        model.setCreateTime(rspBusinessData.getLongValue("createTime"));
        model.setVendorCtripUid(rspBusinessData.getString("vendorCtripUid"));
        model.setFlag(rspBusinessData.getIntValue("flag"));
        model.setReason(rspBusinessData.getString("reason"));
        model.setAgentUid(rspBusinessData.getString("agentUid"));
        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, model);
    }

    @Override
    public String getMethod() {
        return "getReportInformation";
    }
}
