/*
 * Runs the slider captcha check for login flows and reports each outcome both to statistics and to
 * the caller. transformByJson converts a fastjson object into a FrontRiskInfoModel. sliderCheck
 * uses that model's appid and businessSite to get an ISlideCheckAPI from SlideCheckConfig. The
 * request is sent only when that API reports a device config, and each result is logged through
 * AccountsLoginLibStatisticsApiUtil before the caller's listener runs. The boolean overload only
 * chooses the loading dialog and forwards to the DialogFragment overload.
 */
package ctrip.android.login.lib.manager;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.config.LoginLibInit;
import ctrip.android.login.lib.config.SlideCheckConfig;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.utils.trace.AccountsLoginLibStatisticsApiUtil;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.JsonUtils;

public class SliderCheckManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SliderCheckManager instance;

    /**
     * Shared instance created under a lock on the class.
     */
    public static SliderCheckManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16558, new Class[0]);
        if (result.isSupported) {
            return (SliderCheckManager) result.result;
        }
        synchronized (SliderCheckManager.class) {
            if (instance == null) {
                instance = new SliderCheckManager();
            }
        }
        return instance;
    }

    // 显示滑动验证loading的方式
    public void sliderCheck(LoginApiExtendModel apiExtendModel, FrontRiskInfoModel item, boolean isShowLoading, final SlideUtil.CheckLoginListener callback) {
        if (PatchProxy.proxy(new Object[]{apiExtendModel, item, new Byte(isShowLoading ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 16559, new Class[]{LoginApiExtendModel.class, FrontRiskInfoModel.class, Boolean.TYPE, SlideUtil.CheckLoginListener.class}).isSupported) {
            return;
        }
        // true uses the loading dialog from the config provider, while false passes null, so no
        // dialog is handed to the slide check.
        sliderCheck(apiExtendModel, item, isShowLoading == true ? LoginLibInit.getConfigProvider().showConfigLoadingDialog() : null, callback);
    }

    // 返回滑动验证需要的数据模型
    public FrontRiskInfoModel transformByJson(JSONObject frontRiskInfo) {
        // Stays null, and is returned as null, when the input is null or parsing yields nothing.
        FrontRiskInfoModel item = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frontRiskInfo}, this, changeQuickRedirect, false, 16561, new Class[]{JSONObject.class});
        if (result.isSupported) {
            return (FrontRiskInfoModel) result.result;
        }
        if (frontRiskInfo != null) {
            // Serialising and then parsing again copies the JSON fields into the model by name.
            String frontRiskInfoStr = JsonUtils.toJson(frontRiskInfo);
            item = JsonUtils.parse(frontRiskInfoStr, FrontRiskInfoModel.class);
            if (item != null) {// 未指定滑块版本时默认使用 2.2
                // Only an exact empty string is replaced; a null sliderVersion stays null.
                if ("".equals(item.sliderVersion)) {
                    item.sliderVersion = "2.2";
                }
            }
        }
        return item;
    }

    public void sliderCheck(final LoginApiExtendModel apiExtendModel, FrontRiskInfoModel item, DialogFragment dialogFragment, final SlideUtil.CheckLoginListener callback) {
        if (PatchProxy.proxy(new Object[]{apiExtendModel, item, dialogFragment, callback}, this, changeQuickRedirect, false, 16560, new Class[]{LoginApiExtendModel.class, FrontRiskInfoModel.class, DialogFragment.class, SlideUtil.CheckLoginListener.class}).isSupported) {
            return;
        }
        // With no model, appId and scene stay empty and are still passed to SlideCheckConfig.
        String appId = "";
        String scene = "";
        if (item != null) {
            appId = item.appid;
            scene = item.businessSite;
        }
        ISlideCheckAPI slideCheck = SlideCheckConfig.getInstance().getISlideCheckAPI(appId, scene);
        // Without a device config nothing is sent and no callback method is called, so the caller
        // receives no result at all.
        if (slideCheck.isSetDeviceConfig()) {
            // Records entry into the check before the request goes out.
            AccountsLoginLibStatisticsApiUtil.onEnterClick(apiExtendModel);
            slideCheck.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String token, String captchaId) {
                    if (PatchProxy.proxy(new Object[]{token, captchaId}, this, changeQuickRedirect, false, 16562, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    AccountsLoginLibStatisticsApiUtil.recordLoginSuccess(apiExtendModel);
                    // On every result path the statistic is recorded first and the caller's
                    // listener second, so callback must be non-null.
                    callback.onSuccess(token, captchaId);
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16564, new Class[0]).isSupported) {
                        return;
                    }
                    // Cancel and fail are recorded with different codes, -1205 and -1203, which
                    // keeps the two outcomes apart in the statistics.
                    AccountsLoginLibStatisticsApiUtil.recordLoginFail(-1205, apiExtendModel);
                    callback.onCancel();
                }

                @Override
                public void onFail(String message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16563, new Class[]{String.class}).isSupported) {
                        return;
                    }
                    AccountsLoginLibStatisticsApiUtil.recordLoginFail(-1203, apiExtendModel);
                    callback.onFail(message);
                }
            }, dialogFragment, Env.isTestEnv());
        }
    }
}
