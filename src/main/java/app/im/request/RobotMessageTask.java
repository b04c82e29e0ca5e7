/*
 * Sends a message to the robot, maps the whole reply into a SendAIChatMsgRespModel, hands it on
 * with SUCCESS and then logs the reply. Failures go through the base class handling and are logged
 * with FAILED.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.network.model.SendAIChatMsgRespModel;

import im.request.ApiRequest;

public class RobotMessageTask extends ApiRequest<SendAIChatMsgRespModel> {

    @Override
    public String getMethodName() {
        return "sendRobotMessage";
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The entire reply is serialized and parsed again, so each top-level field whose name
        // matches the model is copied into it.
        SendAIChatMsgRespModel msgRespModel = JSON.parseObject(data.toJSONString(), SendAIChatMsgRespModel.class);
        postFailure(ResultCallBack.StatusCode.SUCCESS, msgRespModel);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    @Override
    public String getDescription() {
        return "104313";
    }

    @Override
    public int getServiceCode() {
        return 13500;
    }

    @Override
    public boolean isTracked() {
        return false;
    }
}
