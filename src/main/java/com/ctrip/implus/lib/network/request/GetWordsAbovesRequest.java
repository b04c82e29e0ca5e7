/*
 * Copies the welContent and leaveContent strings of the getWordsAboves reply into a new
 * AgentAboveWords. The result is reported through responseOnUiThread as SUCCESS.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.AgentAboveWords;

public class GetWordsAbovesRequest extends HttpRequest {

    @Override
    public void handleBusinessSuccess(JSONObject rspBusinessData) {
        AgentAboveWords agentAboveWords = new AgentAboveWords();
        // Either string is null when its key is missing. No check is made, so the model can hold
        // nulls while the result still reports SUCCESS.
        String welContent = rspBusinessData.getString("welContent");
        String leaveContent = rspBusinessData.getString("leaveContent");

        agentAboveWords.setWelContent(welContent);
        agentAboveWords.setLeaveContent(leaveContent);

        responseOnUiThread(ResultCallBack.StatusCode.SUCCESS, agentAboveWords);
    }

    @Override
    public String getMethod() {
        return "getWordsAboves";
    }
}
