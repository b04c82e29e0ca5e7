/*
 * When tapped, this action logs a trace event, fetches a questionnaire for the current
 * conversation and shows its entries in a CollectDemandPanel. Picking an entry posts a
 * CollectDemandEvent with that entry's message body on the main thread through EventBusManager2,
 * so the actual send is left to subscribers of that event. A failed fetch shows a load-failed
 * toast instead. Every method first asks the Robust PatchProxy whether a hot patch handles the
 * call and, if so, skips its own body.
 */
package com.ctrip.implus.kit.view.widget.morepanel.actions;

import com.ctrip.implus.kit.R;
import com.ctrip.dorlevio.kit.manager.EventBusManager2;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.IMTextUtils;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.dorlevio.kit.view.widget.morepanel.CollectDemandPanel;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.dorlevio.lib.logtrace.LogTraceAgent;
import com.ctrip.dorlevio.lib.network.model.CollectDemandModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.chat2.AccountInfoHolder;

import app.im.request.CollectQuestionsRequest;

import im.request.ApiRequest;

import java.util.HashMap;
import java.util.List;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;

public class CollectDemandAction extends BaseAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CollectDemandAction() {
        // The icon and the localized label are resolved once, when the action is built.
        super(R.mipmap.imkit_chat_media_collect_demand, I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_collect_customer_damand));
    }

    private void getCollectQuestions() {

        // When PatchProxy reports the call as supported, a patch has already run in place of this
        // body, so it returns at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4181, new Class[0]).isSupported) {
            return;
        }
        ApiRequest request = new CollectQuestionsRequest();
        HashMap<String, Object> map = new HashMap<>();
        // bizType and gid come from the current conversation and category is fixed to
        // "questionnaire". A conversation must therefore be present whenever the action is
        // clicked.
        map.put("bizType", getConversation().getBizType());
        map.put("gid", getConversation().getPartnerId());
        map.put("category", "questionnaire");
        request.setParameters(map);
        // The callback is registered before send so the response always has a handler. Only
        // StatusCode.SUCCESS opens the panel, and the models list is passed to it as received.
        request.setCallback((ResultCallBack<List>) (code, models, message) -> {

            if (PatchProxy.proxy(new Object[]{code, models, message}, this, changeQuickRedirect, false, 4183, new Class[]{ResultCallBack.StatusCode.class, List.class, String.class}).isSupported) {
                return;
            }
            if (code == ResultCallBack.StatusCode.SUCCESS) {
                // The panel calls sendCollectDemand with the chosen model. Only its message body
                // goes into the event.
                CollectDemandPanel.show(getActivity(), models, new CollectDemandPanel.CollectDemandSendCallback() {
                    @Override
                    public void sendCollectDemand(CollectDemandModel model) {

                        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 4184, new Class[]{CollectDemandModel.class}).isSupported) {
                            return;
                        }

                        // 发送选择的消息
                        EventBusManager2.postOnMain(new CollectDemandEvent(model.getMessageBody()));
                    }
                });
            } else {
                // Any code other than SUCCESS lands here. The server message is ignored and a
                // fixed load-failed text is shown.
                ToastUtils.showShortToast(getActivity(), IMTextUtils.getSharkText(getActivity(), R.string.key_dorlevio_load_failed));
            }
        });
        request.send();
    }

    private void logClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4182, new Class[0]).isSupported) {
            return;
        }
        HashMap<String, String> properties = new HashMap<>();
        // The trace is tagged with the signed-in account id from AccountInfoHolder.
        properties.put("verdoragent", AccountInfoHolder.getInstance().getAccountId());
        LogTraceAgent.getInstance().trace("171366", properties);
    }

    @Override
    public void onClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4180, new Class[0]).isSupported) {
            return;
        }
        // Logging runs before the request, so a tap is traced even when the fetch later fails.
        logClickEvent();
        getCollectQuestions();
    }

    /**
     * Plain carrier for the chosen entry's text. Subscribers read the public messageBody field
     * directly.
     */
    public static class CollectDemandEvent {

        public String messageBody;

        public CollectDemandEvent(String messageBody) {
            this.messageBody = messageBody;
        }
    }

}
