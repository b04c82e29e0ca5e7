/*
 * Fetches evaluation info and builds one ScoreTagInfo from three parts of the reply. The "dtoList"
 * and "evaluateEntityList" JSON arrays are parsed into ScoreTagNode and EvaluateTagNode lists, and
 * the "scoreData" object is mapped to a ScoreDate. The built object is posted with SUCCESS and the
 * reply is then logged. On failure, the base class handling runs first and the reply is then
 * logged with FAILED.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.EvaluateTagNode;
import com.ctrip.dorlevio.lib.model.ScoreDate;
import com.ctrip.dorlevio.lib.model.ScoreTagInfo;
import com.ctrip.dorlevio.lib.model.ScoreTagNode;

import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class EvaluateInfoTask extends ApiRequest<ScoreTagInfo> {

    @Override
    public String getMethodName() {
        return "getEvaluateInfo";
    }

    @Override
    public void onSuccess(JSONObject data) {
        // A reply without "dtoList" or "evaluateEntityList" yields an empty list.
        String dtoJson = data.getString("dtoList");
        String evaluateJson = data.getString("evaluateEntityList");
        List<ScoreTagNode> scoreTagNodes = dtoJson == null ? new ArrayList<ScoreTagNode>() : JSON.parseArray(dtoJson, ScoreTagNode.class);
        List<EvaluateTagNode> evaluateTags = evaluateJson == null ? new ArrayList<EvaluateTagNode>() : JSON.parseArray(evaluateJson, EvaluateTagNode.class);
        // getObject yields null when "scoreData" is absent, so the posted ScoreTagInfo can carry
        // null score data next to its two lists.
        ScoreDate scoreDate = data.getObject("scoreData", ScoreDate.class);

        ScoreTagInfo scoreTagInfo = new ScoreTagInfo();
        scoreTagInfo.setScoreTagNodeList(scoreTagNodes);
        scoreTagInfo.setEvaluateTagNodeList(evaluateTags);
        scoreTagInfo.setScoreData(scoreDate);
        postResult(ResultCallBack.StatusCode.SUCCESS, scoreTagInfo);

        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }

    @Override
    public void onFailure(JSONObject data) {
        // The base class failure handling runs before the FAILED trace event is written.
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    @Override
    public String getDescription() {
        return "b_dorlevio_soa_getEvaluateInfo";
    }

}
