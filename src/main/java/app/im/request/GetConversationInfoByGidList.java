/*
 * Retrieves conversation info for a list of group ids. Each entry becomes a
 * GetConsInfoByGidsRespDetail carrying the gid, the unread count and the latest message in
 * business form. The assembled GetConsInfoByGidsResp is handed on with the SUCCESS code, and there
 * is no failure override or trace logging here.
 */
package app.im.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.model.GetConsInfoByGidsResp;
import com.ctrip.dorlevio.lib.model.GetConsInfoByGidsRespDetail;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.dorlevio.lib.sdkenum.MessageReceiptStatus;
import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class GetConversationInfoByGidList extends ApiRequest<GetConsInfoByGidsResp> {
    @Override
    public String getMethodName() {
        return "getConversationInfoByGidList";
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONArray array = json.getJSONArray("conversationInfoList");
        GetConsInfoByGidsResp resp = new GetConsInfoByGidsResp();
        // When the array is null or empty, details are never set, and an empty resp object is
        // still delivered.
        if (array != null && array.size() > 0) {
            List<GetConsInfoByGidsRespDetail> result = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // Null array elements are skipped, so the detail list can be shorter than the
                // input array.
                if (jsonObject != null) {
                    GetConsInfoByGidsRespDetail detail = new GetConsInfoByGidsRespDetail();
                    detail.setGid(jsonObject.getString("gid"));
                    // getIntValue returns 0 when unreadCount is missing.
                    detail.setUnreadCount(jsonObject.getIntValue("unreadCount"));
                    Message message = jsonObject.getObject("message", Message.class);
                    if (message != null) {
                        com.ctrip.dorlevio.lib.model.message.Message message1 = message.toBusinessModel();
                        // The converted message is marked UNREAD, replacing whatever receipt
                        // status toBusinessModel produced.
                        message1.setReceiptStatus(MessageReceiptStatus.UNREAD);
                        detail.setMessage(message1);
                    }
                    result.add(detail);
                }
            }
            resp.setDetails(result);
        }
        // The resp object goes to postFailure with the SUCCESS code, whether or not any details
        // were filled in.
        postFailure(ResultCallBack.StatusCode.SUCCESS, resp);
    }
}
