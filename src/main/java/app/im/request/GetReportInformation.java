/*
 * Reads a report record from the response and copies each flat field onto a ReportInfoModel, which
 * is posted with SUCCESS. There is no failure override or logging here.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.ReportInfoModel;
import im.request.ApiRequest;

public class GetReportInformation extends ApiRequest<ReportInfoModel> {

    @Override
    public String getMethodName() {
        return "getReportInformation";
    }

    @Override
    public void onSuccess(JSONObject json) {
        ReportInfoModel result = new ReportInfoModel();
        // The customeruid key is all lower case, unlike the camel-case keys of the other fields,
        // and fastjson's key lookup matches it exactly.
        result.setCustomerUid(json.getString("customeruid"));
        result.setServiceType(json.getString("serviceType"));
        result.setEmpCode(json.getString("empCode"));
        result.setGid(json.getString("gid"));
        result.setSessionId(json.getString("sessionId"));
        // Numeric fields use the getXxxValue variants, so a missing buId, type, createTime or flag
        // becomes 0 instead of null.
        result.setBuId(json.getLongValue("buId"));
        result.setType(json.getIntValue("type"));
        result.setCreateTime(json.getLongValue("createTime"));
        result.setVendorCtripUid(json.getString("vendorCtripUid"));
        result.setFlag(json.getIntValue("flag"));
        result.setReason(json.getString("reason"));
        result.setAgentUid(json.getString("agentUid"));
        postResult(ResultCallBack.StatusCode.SUCCESS, result);
    }
}
