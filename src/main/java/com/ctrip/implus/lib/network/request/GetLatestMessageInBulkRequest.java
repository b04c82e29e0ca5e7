/*
 * Reads the latest messages of the first entry in the "convMsgs" array, converts them to business
 * messages and reports a GetMsgListResp with SUCCESS through responseOnWorkThread. Entries after
 * index 0 are not read. A missing or empty "convMsgs", or a first entry without "messages",
 * reports an empty GetMsgListResp with its defaults.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.GetMsgListResp;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.dorlevio.lib.utils.MessageUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GetLatestMessageInBulkRequest extends HttpRequest {
    @Override
    public void handleBusinessSuccess(JSONObject responseJson) {
        JSONArray arrConvMsgs = responseJson.getJSONArray("convMsgs");
        GetMsgListResp resp = new GetMsgListResp();
        if(arrConvMsgs == null || arrConvMsgs.size() <= 0){
            responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, resp);
            return;
        }
        JSONObject conversationObject = arrConvMsgs.getJSONObject(0);
        JSONArray arrMessages = conversationObject.getJSONArray("messages");
        if(arrMessages == null){
            responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, resp);
            return;
        }
        List<Message> serverModels = arrMessages.parseArray(arrMessages.toJSONString(), Message.class);
        if(CollectionUtils.isNotEmpty(serverModels)){
            List<com.ctrip.dorlevio.lib.model.message.Message> messageList = new ArrayList<com.ctrip.dorlevio.lib.model.message.Message>();
            for(Message message : serverModels){
                com.ctrip.dorlevio.lib.model.message.Message businessModel = message.toBusinessModel();
                // Messages whose conversion gives null, or that MessageUtils.notHandleMsg flags,
                // are left out of the list.
                if(businessModel != null && !MessageUtils.notHandleMsg(businessModel)){
                    messageList.add(businessModel);
                }else{
                    continue;
                }

            }
            resp.setMessageList(messageList);
            // The boundary values come from message ids parsed with StringUtils.toLong, not from
            // create times, and they are taken from the raw server list. The last raw element
            // gives firstMessageTime and the first gives lastMessageTime, even if those elements
            // were filtered out.
            resp.setFirstMessageTime(StringUtils.toLong(serverModels.get(serverModels.size() - 1).getMsgId()));
            resp.setLastMessageTime(StringUtils.toLong(serverModels.get(0).getMsgId()));
            // haveRest is set only when exactly 100 raw messages arrive; otherwise it keeps the
            // default.
            if(serverModels.size() == 100){
                resp.setHaveRest(true);
            }
        }
        responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, resp);
    }

    @Override
    public String getLogTraceKey() {
        return "104167";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public String getMethod() {
        return "getLatestMessageInBulk";
    }
}
