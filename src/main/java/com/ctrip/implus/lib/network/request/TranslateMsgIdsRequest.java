/*
 * Turns a batch translation reply into translated copies of messages stored locally.
 * handleBusinessSuccess parses translateMessageList into network messages and looks each one up in
 * MessageRecord by its id. It attaches a TranslateMsgModel built from the reply's supplier, the
 * translated body and the current locale, then delivers the collected messages on a worker thread
 * rather than the UI thread.
 */
package com.ctrip.implus.lib.network.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.database.record.MessageRecord;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.implus.lib.network.core.HttpRequest;
import com.ctrip.dorlevio.lib.network.model.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.OSUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TranslateMsgIdsRequest extends HttpRequest {
    @Override
    public String getMethod() {
        return "batchTranslateByMsgIds";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public void handleBusinessSuccess(JSONObject jsonObject) {
        String supplier = jsonObject.getString("supplier");
        JSONArray jsonArray = jsonObject.getJSONArray("translateMessageList");
        if (jsonArray != null) {
            // The array is serialized and parsed again so fastjson can bind each entry to the
            // network Message class.
            List<Message> list = JSONArray.parseArray(jsonArray.toJSONString(), Message.class);
            if (CollectionUtils.isNotEmpty(list)) {
                List<com.ctrip.dorlevio.lib.model.message.Message> resultList = new ArrayList<>();
                for (Message message : list) {
                    if (message != null) {
                        String msgId = message.getMsgId();
                        com.ctrip.dorlevio.lib.model.message.Message message1 = MessageRecord.getInstance().queryMessageById("",
                                msgId);
                        // An entry is dropped when its id has no local message or the reply
                        // carries no translated body, so the result can be shorter than the
                        // request.
                        if (message1 != null && StringUtils.isNotEmpty(message.getMessageBody())) {
                            TranslateMsgModel translateMsgModel = new TranslateMsgModel();
                            translateMsgModel.setSource(supplier);
                            translateMsgModel.setTranslateStatus(3);
                            translateMsgModel.setTranslateResult(message.getMessageBody());
                            translateMsgModel.setTranslateLang(OSUtils.getCurrentLocale());
                            message1.setTranslateContent(translateMsgModel);
                            resultList.add(message1);
                        }
                    }
                }
                responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, resultList);
            } else {
                // A missing or empty list yields null, while a list whose entries are all dropped
                // yields an empty list; callers must handle both.
                responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, null);
            }
        } else {
            responseOnWorkThread(ResultCallBack.StatusCode.SUCCESS, null);
        }
    }

    @Override
    public String getLogTraceKey() {
        return "104168";
    }
}
