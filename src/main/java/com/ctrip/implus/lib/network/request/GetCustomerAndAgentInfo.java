/*
 * Merges customers and agents from the getCustomAndAgentBasicInfo response into one list of
 * business models and reports it through responseOnUiThread with SUCCESS. Customers from
 * "customInfoList" come first, then agents from "agentInfoList", each list parsed separately
 * before the merge.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.AgentInfo;
import com.ctrip.dorlevio.lib.network.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class GetCustomerAndAgentInfo extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject response) {
        // Typed as List<Object> because it mixes converted customer and agent models, so callers
        // have to check each element's type.
        List<Object> users = new ArrayList<>();
        List<CustomerInfo> customerInfos = null;
        List<AgentInfo> agentInfos = null;
        JSONArray array = response.getJSONArray("customInfoList");
        if (array != null) {
            customerInfos = JSONObject.parseArray(array.toJSONString(), CustomerInfo.class);
        }
        array = response.getJSONArray("agentInfoList");
        if (array != null) {
            agentInfos = JSONObject.parseArray(array.toJSONString(), AgentInfo.class);
        }

        // Null entries are dropped; two customers with one null plus one agent give a list of two.
        // With neither array present the list is empty but still reported as SUCCESS.
        if (customerInfos != null && customerInfos.size() > 0) {
            for (CustomerInfo cInfo : customerInfos) {
                if (cInfo != null) {
                    users.add(cInfo.toBusinessModel());
                }
            }
        }

        if (agentInfos != null && agentInfos.size() > 0) {
            for (AgentInfo aInfo : agentInfos) {
                if (aInfo != null) {
                    users.add(aInfo.toBusinessModel());
                }
            }
        }


        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, users);
    }

    @Override
    public String getLogTraceKey() {
        return "103782";
    }

    @Override
    public String getMethod() {
        return "getCustomAndAgentBasicInfo";
    }
}
