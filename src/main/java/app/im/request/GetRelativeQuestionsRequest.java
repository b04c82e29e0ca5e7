/*
 * Handles responses for the "getRelativeQuestions" method with service code 13500. The "questions"
 * array becomes InputPrediction items, which are passed to postFailure with SUCCESS status.
 * isTracked returns false for this request, and both outcomes are recorded through ImLogTrace.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.InputPrediction;

import im.request.ApiRequest;

import java.util.List;

public class GetRelativeQuestionsRequest extends ApiRequest<List<InputPrediction>> {

    @Override
    public boolean isTracked() {
        return false;
    }

    @Override
    public String getMethodName() {
        return "getRelativeQuestions";
    }

    /**
     * Returns a fixed service code of 13500 in place of the base class's value.
     */
    @Override
    public int getServiceCode() {
        return 13500;
    }

    @Override
    public String getDescription() {
        return "104170";
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // A missing "questions" field yields null from getString, and parseArray then returns null
        // rather than an empty list.
        List<InputPrediction> questions = JSON.parseArray(jsonObject.getString("questions"), InputPrediction.class);

        postFailure(ResultCallBack.StatusCode.SUCCESS, questions);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, jsonObject);
    }

    @Override
    public void onFailure(JSONObject jsonObject) {
        super.onFailure(jsonObject);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, jsonObject);
    }
}
