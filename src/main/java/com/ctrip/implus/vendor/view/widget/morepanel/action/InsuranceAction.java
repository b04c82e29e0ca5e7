/*
 * Opens an insurance guide H5 page whose query is built from the conversation's ids, with the
 * parameters depending on the conversation type. Group chats need both customerUid and groupId.
 * When a threadId is present, the page opens only after GetThreadInfoRequest succeeds, so that an
 * orderId from the thread's extended properties can be appended. Single chats need only
 * customerUid. Any other type, or a missing required id, makes a click do nothing. Every path that
 * opens the page also collapses the input bar and logs the url under the insurance label.
 */
package com.ctrip.implus.vendor.view.widget.morepanel.action;

import android.common.lib.logcat.L;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.URLUtils;
import com.ctrip.dorlevio.kit.view.widget.morepanel.actions.BaseAction;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.ThreadInfo;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.vendor.R;

import ctrip.android.bus.Bus;

import im.request.ApiRequest;

import app.im.request.GetThreadInfoRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：保险引导action
 */
public class InsuranceAction extends BaseAction {

    /**
     * Set only by the four-argument constructor; after the no-arg constructor it stays null, so
     * onClick matches neither branch.
     */
    private ConversationType conversationType;

    private String customerUid;

    private String groupId;

    private String threadId;

    public InsuranceAction() {
        super(R.mipmap.dorlevio_icon_insurance,
                I18NStringManager.getInstance().getI18NString(ContextHolder.getContext(), R.string.key_dorlevio_insurance));
    }

    public InsuranceAction(ConversationType conversationType, String customerUid, String groupId, String threadId) {
        this();
        this.conversationType = conversationType;
        this.customerUid = customerUid;
        this.groupId = groupId;
        this.threadId = threadId;
    }

    @Override
    public void onClick() {
        if (conversationType == ConversationType.GROUP) {
            if (TextUtils.isEmpty(customerUid) || TextUtils.isEmpty(groupId)) {
                // Returns silently: no page opens, the input bar is not reset and nothing is
                // logged.
                return;
            }

            //有threadId时先查会话信息，拿到orderId再拼装url
            if (!TextUtils.isEmpty(threadId)) {
                ApiRequest apiRequest = new GetThreadInfoRequest();
                Map<String, Object> params = new HashMap<>();
                params.put("threadId", threadId);
                apiRequest.setParameters(params);
                // Runs when the request finishes; a non-SUCCESS status or data that is not a
                // ThreadInfo is dropped, with no page opened and no feedback.
                apiRequest.setCallback(new ResultCallBack() {
                    @Override
                    public void onResult(StatusCode statusCode, Object data, String s) {
                        if (statusCode == StatusCode.SUCCESS && data instanceof ThreadInfo) {
                            //拼装保险引导的url
                            String url = URLUtils.getBaseURL() + "/webapp/vacations/guidervbk/introinsure" + "?customerId=" + customerUid;
                            url += "&groupId=" + groupId;

                            Map<String, String> extendProperty = ((ThreadInfo) data).getExtPropertys();
                            String orderId = null;
                            if (extendProperty != null) {
                                orderId = extendProperty.get("orderId");
                            }

                            // A missing or empty orderId is left out, so the url ends at
                            // customerId=c1&groupId=g1 rather than with an empty orderId
                            // parameter.
                            if (!TextUtils.isEmpty(orderId)) {
                                url += "&orderId=" + orderId;
                            }

                            L.d("InsuranceAction url = " + url);

                            Bus.callData(getActivity(), "vbk/gotoh5", url);
                            resetChatInputBar();

                            //统计一下
                            ImLogTrace.logRecommendEvent(getConversation(), url, "保险推荐", true);
                        }
                    }
                });
                // onClick returns right after sending, so navigation, reset and logging all wait
                // for the callback.
                apiRequest.send();
            } else {
                //拼装保险引导的url
                String url = URLUtils.getBaseURL() + "/webapp/vacations/guidervbk/introinsure" + "?customerId=" + customerUid;
                url += "&groupId=" + groupId;

                L.d("InsuranceAction url = " + url);

                Bus.callData(getActivity(), "vbk/gotoh5", url);
                resetChatInputBar();

                //统计一下
                ImLogTrace.logRecommendEvent(getConversation(), url, "保险推荐", true);
            }
        } else if (conversationType == ConversationType.SINGLE) {
            if (TextUtils.isEmpty(customerUid)) {
                return;
            }

            //拼装保险引导的url
            String url = URLUtils.getBaseURL() + "/webapp/vacations/guidervbk/introinsure" + "?customerId=" + customerUid;
            L.d("InsuranceAction url = " + url);

            Bus.callData(getActivity(), "vbk/gotoh5", url);
            resetChatInputBar();

            //统计一下
            ImLogTrace.logRecommendEvent(getConversation(), url, "保险推荐", true);
        }
    }
}
