// Stand-in for the maker's ctrip.android.ctbloginlib.bus.SliderCheckBus (not in the first commit), written by this project.
package ctrip.android.ctbloginlib.bus;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.bus.BusObject;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.manager.SliderCheckManager;
import ctrip.android.view.slideviewlib.util.SlideUtil;

/**
 * Handles "loginlib/sliderCheck": runs the slide captcha for the given app id and business site and
 * answers returnCode 0 with token and rid, -1203 on failure (with message) or -1205 when cancelled.
 * A null or non-JSONObject argument is dropped with no callback.
 */
public class SliderCheckBus extends LoginBaseBus {

    public SliderCheckBus(BusObject.AsyncCallResultListener resultListener) {
        super(resultListener);
    }

    public void sliderCheck(Object o) {
        if (!(o instanceof JSONObject)) {
            return;
        }
        JSONObject params = (JSONObject) o;
        FrontRiskInfoModel item = new FrontRiskInfoModel();
        String appId = params.getString("appid");
        if (appId != null && !appId.isEmpty()) {
            item.appid = appId;
        }
        item.businessSite = params.getString("businessSite");
        LoginApiExtendModel apiExtendModel = new LoginApiExtendModel();
        apiExtendModel.setScene(params.getString("channel"));
        apiExtendModel.setStage(LoginStageV2.captcha2_v4.getName());
        boolean isShowLoading = params.getBooleanValue("isShowLoading");
        SliderCheckManager.getInstance().sliderCheck(apiExtendModel, item, isShowLoading, new SlideUtil.CheckLoginListener() {
            @Override
            public void onSuccess(String token, String rid) {
                JSONObject result = new JSONObject();
                result.put("returnCode", 0);
                result.put("token", token);
                result.put("rid", rid);
                answer(result);
            }

            @Override
            public void onFail(String message) {
                JSONObject result = new JSONObject();
                result.put("returnCode", -1203);
                result.put("message", message);
                answer(result);
            }

            @Override
            public void onCancel() {
                callbackFailed(-1205);
            }
        });
    }

    private void answer(JSONObject result) {
        if (resultListener != null) {
            resultListener.asyncCallResult("0", result);
        }
    }
}
