/*
 * Fetches the agent's welcome and leave texts and wraps them in an AgentAboveWords posted with
 * SUCCESS.
 */
package app.im.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.AgentAboveWords;
import im.request.ApiRequest;

public class GetWordsAboves extends ApiRequest<AgentAboveWords> {

  @Override
  public String getMethodName() {
    return "getWordsAboves";
  }

  @Override
  public void onSuccess(JSONObject json) {
    AgentAboveWords agentAboveWords = new AgentAboveWords();
    // Either string is null if its key is missing, and the object is still posted as a success.
    String welcome = json.getString("welContent");
    String leave = json.getString("leaveContent");
    agentAboveWords.setWelContent(welcome);
    agentAboveWords.setLeaveContent(leave);
    postResult(ResultCallBack.StatusCode.SUCCESS, agentAboveWords);
  }
}
