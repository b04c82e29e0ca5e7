/*
 * Dispatches H5 business actions by comparing the action name against fixed strings. Depending on
 * the name, a branch sends a UBT event, stores or returns a token, calls the Bus or the login
 * service, or wires up the history pull widget. Results go back through the
 * BusinessResultListener. super.doBusinessJob runs first for every action. An unmatched name gets
 * nothing beyond what the superclass does. Some branches answer later, from Bus async callbacks or
 * a click listener, rather than before returning.
 */
package ctrip.common.hybrid;

import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.history.HistoryInfoListener;
import ctrip.android.view.h5.view.history.services.HistoryInfo;
import ctrip.android.view.h5.view.history.services.JsHistoryParams;
import ctrip.business.LoginServiceHolder;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 hybridJob
 */
public class HybridBusinessJob extends H5BusinessJob {

    /**
     * A static field, so the token is shared by every page and instance in the process. It starts
     * as "", is written by setMobileToken and read by getMobileToken.
     */
    private static String mobileToken = "";

    /*
     * 根据hyPageAction分发H5业务请求，处理结果通过listener返回
     * */
    @Override
    public void doBusinessJob(String hyPageAction, Fragment hyPage,
                              JSONObject actionParam, BusinessResultListener listener) {
        // The superclass handles the action before this dispatch, whatever the name.
        super.doBusinessJob(hyPageAction, hyPage, actionParam, listener);
        if (hyPageAction.equals("HYBRID_UBT")) {
            // A missing actionname falls back to "HYBRID_UBT" as the event name.
            String eventName = actionParam.optString("actionname", "HYBRID_UBT");
            //发 hybrid ubt 信息
            UBTMobileAgent.getInstance().sendEvent(eventName, "control", "click", null);
            listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, null, null);
        } else if (hyPageAction.equals("setMobileToken")) {
            // A call without MobileToken resets the stored token to "".
            mobileToken = actionParam.optString("MobileToken", "");
            listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, null, null);
        } else if (hyPageAction.equals("getMobileToken")) {
            JSONObject jsonArgus;
            try {
                jsonArgus = new JSONObject().put("MobileToken", mobileToken);
                listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, jsonArgus, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (hyPageAction.equals("read_ubt_page_meta")) {
            try {
                // getString throws JSONException when pageID is missing. The catch below then
                // swallows it, so the listener is never called.
                String pageID = actionParam.getString("pageID");
                if (pageID != null) {
                    String msg = UBTMobileAgent.getInstance().startHybridPage(pageID);
                    JSONObject jsonArgus = new JSONObject().put("meta_info", msg);
                    listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, jsonArgus, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (hyPageAction.equals("refresh_account_info")) {//刷新用户信息
            // The Bus result is discarded, and success is reported without waiting for the
            // refresh.
            Bus.callData(null, "personinfo/user_info_get_user_account");
            listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, null, null);
        } else if (hyPageAction.equals("get_prestrain_status")) {//通过client获取预热状态
            // Whatever JSONObject the Bus returns is passed through as the result data, including
            // null.
            JSONObject jsonArgus = (JSONObject) Bus.callData(FoundationContextHolder.context, "myctrip/preStrainOrderList");
            listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, jsonArgus, null);

        } else if (hyPageAction.equals("show_feedback_prompt")) {
            //只返回成功，不做其他操作
            listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, null, null);
        } else if (hyPageAction.equals("setupHistoryWidget")) {
            // If parsing fails, the method returns without calling the listener.
            final JsHistoryParams historyParams = JsonUtils.parse(actionParam.toString(), JsHistoryParams.class);
            if (historyParams == null) return;

            // Pages that are not H5Fragment instances are ignored silently, again with no listener
            // call.
            final H5Fragment capturedFragment = hyPage instanceof H5Fragment ? (H5Fragment) hyPage : null;
            if (capturedFragment == null) return;

            // Widget changes must happen on the UI thread, so the setup is posted there.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //检查历史下拉控件是否存在
                    if (capturedFragment != null && capturedFragment.getHistoryPullLayout() != null) {
                        // close=true disables pulling and skips setup. Otherwise the parameters
                        // and click listener are installed.
                        capturedFragment.getHistoryPullLayout().setPullEnable(!historyParams.close);
                        if (!historyParams.close) {
                            capturedFragment.getHistoryPullLayout().updateHistoryParams(historyParams.bizType,
                                    historyParams.productId, historyParams.saleCityId, historyParams.departCityId,
                                    historyParams.sailingId);
                            capturedFragment.getHistoryPullLayout().setHistoryListener(new HistoryInfoListener() {
                                @Override
                                public void onHistoryInfoClicked(HistoryInfo info) {
                                    // The suffix is joined with "&" directly onto detailURL.
                                    CtripH5Manager.openUrl(FoundationContextHolder.getContext(), info.detailURL + "&from=history_component", "");
                                    JSONObject historyJSON = new JSONObject();
                                    try {
                                        historyJSON.put("historyInfo", JsonUtils.toJson(info));
                                        // The listener is called again on each history click, not
                                        // once per setup.
                                        listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, historyJSON, null);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        } else if (hyPageAction.equals("qunarBind")) {//qunar绑定
            // The login service receives the activity and listener, and reports the result itself.
            LoginServiceHolder.getLoginService().login_qunarBind(mUseActivity, actionParam, listener);
        } else if (hyPageAction.equals("selectCountryPhoneCode")) {
            //选择国家和地区电话区号
            LoginServiceHolder.getLoginService().login_selectCountryCode(mUseActivity, actionParam, listener);
        } else if (hyPageAction.equals("checkRealName")) {
            //弹出实名校验弹框
            LoginServiceHolder.getLoginService().login_checkRealName(mUseActivity, actionParam, listener);
        } else if (hyPageAction.equals("openWeChatWebView")) {
            //打开微信WebView
            Bus.callData(null, "login/openWeChatWebView", actionParam.optString("url"));
        } else if (hyPageAction.equals("callToOther")) {
            try {
                JSONObject otherP2pParams = new JSONObject();
                // A missing toSipId, toAvatar or toName throws. The outer catch then swallows it,
                // so no result is sent.
                otherP2pParams.put("sipId", actionParam.getString("toSipId"));
                otherP2pParams.put("toAvatar", actionParam.getString("toAvatar"));
                otherP2pParams.put("toName", actionParam.getString("toName"));
                Bus.asyncCallData(null, "call/otherP2pCall", new BusObject.AsyncCallResultListener() {

                    @Override
                    public void asyncCallResult(String nsBusCallDataName, Object... params) {
                        JSONObject json = new JSONObject();
                        int errorCode = 0;
                        String resultCode = null;
                        try {
                            // params[0] is expected to be a JSONObject holding errorCode. Only
                            // errorCode 1 counts as success. A failed cast or read leaves
                            // errorCode 0, which reports failure.
                            json = (JSONObject) params[0];
                            errorCode = json.getInt("errorCode");
                        } catch (Exception e) {
                            LogUtil.e("error when put data", e);
                        }
                        listener.businessResult(errorCode == 1 ? eBusinessResultCode.BusinessResultCode_Sucess : eBusinessResultCode.BusinessResultCode_Faild, json, resultCode);
                    }
                }, null, otherP2pParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (hyPageAction.equals("wechatAuth")) {//微信授权
            // The Bus result code becomes "result". code, errorCode and errorMessage are added
            // only when at least three extra values arrive, and success is always reported.
            Bus.asyncCallData(null, "blogin/wechatAuth", new BusObject.AsyncCallResultListener() {

                @Override
                public void asyncCallResult(String resultCode, Object... objects) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("result", resultCode);
                        if (objects != null && objects.length >= 3) {
                            json.put("code", objects[0]);
                            json.put("errorCode", objects[1]);
                            json.put("errorMessage", objects[2]);
                        }
                        listener.businessResult(eBusinessResultCode.BusinessResultCode_Sucess, json, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
