/*
 * Reads the "questions" field back as JSON text and parses it into InputPrediction objects, which
 * are reported with SUCCESS through responseOnWorkThread. The overrides supply the method name,
 * service code 13500 and log trace key for HttpRequest.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.InputPrediction;
import com.ctrip.implus.lib.network.core.HttpRequest;

import java.util.List;

/**
 * 获取联想问题
 */

public class GetRelativeQuestions extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        String questions = responseJson.getString("questions");
        // Reading the value as a string and parsing it again lets fastjson bind each element to
        // InputPrediction whatever form the field took in the response object.
        List<InputPrediction> questionList = JSONObject.parseArray(questions,InputPrediction.class);
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, questionList);
    }

    @Override
    public String getLogTraceKey() {
        return "104170";
    }

    @Override
    public int getServiceCode() {
        return 13500;
    }

    @Override
    public String getMethod() {
        return "getRelativeQuestions";
    }
}
