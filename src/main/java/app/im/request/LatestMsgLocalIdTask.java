/*
 * Fetches a group's latest local message ids by parsing the "messageLocalInfos" array into
 * MsgLocalId items wrapped in a MsgLocalIdList.
 */
package app.im.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.network.model.MsgLocalId;
import com.ctrip.dorlevio.lib.network.model.MsgLocalIdList;

import im.request.ApiRequest;

import java.util.List;

public class LatestMsgLocalIdTask extends ApiRequest<MsgLocalIdList> {

    @Override
    public String getMethodName() {
        return "getGroupLatestMsgLocalId";
    }

    @Override
    public void onSuccess(JSONObject data) {
        MsgLocalIdList msgLocalIdList = new MsgLocalIdList();
        JSONArray jArray = data.getJSONArray("messageLocalInfos");
        if (jArray != null) {
            List<MsgLocalId> msgLocalIds = JSON.parseArray(jArray.toJSONString(), MsgLocalId.class);
            msgLocalIdList.setMessageLocalInfos(msgLocalIds);
            postResult(ResultCallBack.StatusCode.SUCCESS, msgLocalIdList);
        } else {
            // Without the array, the callback still gets SUCCESS but with a null result rather
            // than an empty MsgLocalIdList, so callers must check for null.
            postResult(ResultCallBack.StatusCode.SUCCESS, null);
        }
    }

}
