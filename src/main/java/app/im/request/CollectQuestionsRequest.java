/*
 * Fetches the common-questions list and maps each entry of questionsList into a CollectDemandModel
 * carrying the asked flag, content, question ID and message body, then hands the whole list to the
 * callback.
 */
package app.im.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.CollectDemandModel;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 获取常见问题列表
 */
public class CollectQuestionsRequest extends ApiRequest<List<CollectDemandModel>> {

    @Override
    public String getMethodName() {
        return "collectQuestionsList";
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        // A null response and a missing questionsList both post FAILED with null, whereas an empty
        // array posts SUCCESS with an empty list.
        if (data != null){
            JSONArray jsonArray = data.getJSONArray("questionsList");
            if (jsonArray != null){
                List<CollectDemandModel> result = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i ++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    CollectDemandModel model = new CollectDemandModel();
                    // getBooleanValue yields false when isAsked is absent, while the string
                    // getters leave absent fields null.
                    model.setAsked(object.getBooleanValue("isAsked"));
                    model.setContent(object.getString("content"));
                    model.setQuestionId(object.getString("questionId"));
                    model.setMessageBody(object.getString("messageBody"));
                    result.add(model);
                }
                postResult(ResultCallBack.StatusCode.SUCCESS, result);
            } else {
                postResult(ResultCallBack.StatusCode.FAILED, null);
            }
        } else {
            postResult(ResultCallBack.StatusCode.FAILED, null);
        }
    }
}
