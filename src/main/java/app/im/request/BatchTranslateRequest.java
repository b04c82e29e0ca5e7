/*
 * Asks the server to translate a batch of messages by ID and attaches each translation to the
 * matching locally stored message. onSuccess parses translateMessageList into network Message
 * objects and looks each one up through MessageDbManager. It wraps the translated body in a
 * TranslateMsgModel with the supplier and the current locale, then delivers the updated local
 * messages. ignoreOriginCheck is read only inside onSuccess, so it must be set before the response
 * arrives.
 */
package app.im.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.TranslateMsgModel;
import com.ctrip.dorlevio.lib.model.message.Message;
import com.ctrip.implus.lib.utils.CollectionUtils;
import com.ctrip.implus.lib.utils.OSUtils;

import app.agent.MessageDbManager;
import im.request.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 按消息ID批量翻译
 */
public class BatchTranslateRequest extends ApiRequest<List<Message>> {
    /**
     * When true, setSameWithOrigin is never called, whatever idWithTranslatedMap says.
     */
    private boolean ignoreOriginCheck = false;

    public void setIgnoreOriginCheck(boolean ignoreOriginCheck) {
        this.ignoreOriginCheck = ignoreOriginCheck;
    }

    @Override
    public String getDescription() {
        return "104168";
    }

    @Override
    public String getMethodName() {
        return "batchTranslateByMsgIds";
    }

    @Override
    public int getServiceCode() {
        return 11679;
    }

    @Override
    public void onFailure(JSONObject data) {
        super.onFailure(data);
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.FAILED, data);
    }

    @Override
    public void onSuccess(JSONObject data) {
        String supplier = data.getString("supplier");
        JSONArray jsonArray = data.getJSONArray("translateMessageList");
        JSONObject sameMsgMap = data.getJSONObject("idWithTranslatedMap");
        // A missing translateMessageList posts FAILED with no data, while a present but empty list
        // posts SUCCESS with null instead of an empty list.
        if (jsonArray != null) {
            List<com.ctrip.dorlevio.lib.network.model.Message> messages = JSON.parseArray(jsonArray.toJSONString(), com.ctrip.dorlevio.lib.network.model.Message.class);
            if (CollectionUtils.isNotEmpty(messages)) {
                List<Message> result = new ArrayList<>();
                for (com.ctrip.dorlevio.lib.network.model.Message message : messages) {
                    if (message == null) {
                        continue;
                    }
                    String msgId = message.getMsgId();
                    Message localMsg = MessageDbManager.getInstance().getMessage("", msgId);
                    // Unknown IDs and empty translations are skipped, so three returned entries
                    // with one of them absent locally yield two messages.
                    if (localMsg == null || TextUtils.isEmpty(message.getMessageBody())) {
                        continue;
                    }
                    TranslateMsgModel model = new TranslateMsgModel();
                    model.setSource(supplier);
                    model.setTranslateStatus(3);
                    // The same-as-origin flag is copied only for IDs that the map lists.
                    if (sameMsgMap.containsKey(message.getMsgId()) && !ignoreOriginCheck) {
                        model.setSameWithOrigin(sameMsgMap.getBoolean(message.getMsgId()));
                    }
                    model.setTranslateResult(message.getMessageBody());
                    model.setTranslateLang(OSUtils.getCurrentLocale());
                    // update translatedContent
                    localMsg.setTranslateContent(model);
                    result.add(localMsg);
                }
                postFailure(ResultCallBack.StatusCode.SUCCESS, result);
            } else {
                postFailure(ResultCallBack.StatusCode.SUCCESS, null);
            }
        } else {
            postFailure(ResultCallBack.StatusCode.FAILED, null);
        }
        // The event is logged as SUCCESS whichever branch ran above.
        ImLogTrace.logHttpRequestEvent(this, ResultCallBack.StatusCode.SUCCESS, data);
    }
}
