/*
 * Builds a ConfigOptionInfo from the getVendorAgentOption reply, which carries one agentOption
 * object and two arrays, serviceTypeOptionList and skillGroupOptionList. All three are parsed as
 * ConfigOption and converted with toBusinessModel into ConfigOptionItem values before being set on
 * the result. The result is always reported as SUCCESS, and any part missing from the reply is
 * simply left unset.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.ConfigOptionInfo;
import com.ctrip.dorlevio.lib.model.ConfigOptionItem;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.ConfigOption;

import java.util.ArrayList;
import java.util.List;

public class GetVendorAgentOptionRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        List<ConfigOption> serviceTypeOptions = null;
        List<ConfigOption> skillGroupOptions = null;

        // Both arrays are parsed before the result object is built. A missing key leaves the
        // matching list null, which the size checks further down then skip.
        JSONArray serviceTypeOptionsStr = rspBusinessData.getJSONArray("serviceTypeOptionList");
        if (serviceTypeOptionsStr != null) {
            serviceTypeOptions = JSONObject.parseArray(serviceTypeOptionsStr.toJSONString(), ConfigOption.class);
        }

        JSONArray skillGroupOptionStr = rspBusinessData.getJSONArray("skillGroupOptionList");
        if (skillGroupOptionStr != null) {
            skillGroupOptions = JSONObject.parseArray(skillGroupOptionStr.toJSONString(), ConfigOption.class);
        }
        ConfigOptionInfo configOptionInfo = new ConfigOptionInfo();

        // An absent agentOption key gives null here, and that case is skipped so toBusinessModel
        // is not called on null and setAgentOption is not called at all.
        ConfigOption agentOption = rspBusinessData.getObject("agentOption", ConfigOption.class);
        if (agentOption != null) {
            ConfigOptionItem agentOptionItem = agentOption.toBusinessModel();
            configOptionInfo.setAgentOption(agentOptionItem);
        }

        // An empty list is handled like a missing one, and the setter is skipped. Null entries are
        // dropped, so a list of two entries with one null gives a one-item list.
        if (serviceTypeOptions != null && serviceTypeOptions.size() > 0) {
            List<ConfigOptionItem> items = new ArrayList<>();
            for (ConfigOption configOption : serviceTypeOptions) {
                if (configOption != null) {
                    items.add(configOption.toBusinessModel());
                }
            }
            configOptionInfo.setServiceTypeOptions(items);
        }

        // Skill group options follow the same rules as service type options: the list must be
        // non-null and non-empty, and null entries are left out.
        if (skillGroupOptions != null && skillGroupOptions.size() > 0) {
            List<ConfigOptionItem> items2 = new ArrayList<>();
            for (ConfigOption configOption : skillGroupOptions) {
                if (configOption != null) {
                    items2.add(configOption.toBusinessModel());
                }
            }
            configOptionInfo.setSkillGroupOptions(items2);
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, configOptionInfo);
    }

    @Override
    public String getMethod() {
        return "getVendorAgentOption";
    }

    @Override
    public int getServiceCode() {
        return 16037;
    }
}
