/*
 * Builds tracking events for the one-tap SIM login. They cover whether the option may be shown,
 * whether it was shown, whether the token request succeeded or failed, and the second-confirmation
 * prompt. Most methods put caller values into a map and pass it to UBTLogUtil under a fixed event
 * key. Several also read carrier name, token, masked phone or fetch status from the
 * SimLoginManager instance. onStart and getMilliSecond form a separate timer over the static
 * startTime.
 */
package ctrip.android.ctbloginlib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.enums.SimLoginFetchMobile;
import ctrip.android.ctbloginlib.enums.SimLoginReason;
import ctrip.android.login.lib.manager.SimLoginManager;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginUBTLogUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static int errorCodeByLogin = 0;
    public static String errorMsgByLogin;
    public static String errorServiceByLogin;
    /**
     * Set by onStart; getMilliSecond measures the time since that value.
     */
    private static Date startTime;


    /**
     * 是否允许显示一键登录test
     */
    public static void allowShowSimUBT(String maskMobile, String lastMobile,
                                       String lastLoginType) {
        if (PatchProxy.proxy(new Object[]{maskMobile, lastMobile, lastLoginType}, null, changeQuickRedirect, true, 12855,
                new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        // Logs the masked mobile, last mobile and last login type as a dev trace under the
        // allow-show key.
        Map<String, String> ubt = new HashMap<>();
        ubt.put("maskMobile", maskMobile);
        ubt.put("lastMobile", lastMobile);
        ubt.put("lastLoginType", lastLoginType);
        UBTLogUtil.logDevTrace("o_bbz_allow_show_sim", ubt);
    }

    public static long getMilliSecond() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12852, new Class[0]);
        if (result.isSupported) {
            return (Long) result.result;
        }

        Date now = new Date();
        long diffInMills = 0;
        try {
            // Without a prior onStart, startTime is null, the exception is caught and 0 is
            // returned.
            diffInMills = now.getTime() - startTime.getTime();
        } catch (Exception e) {

        }
        return diffInMills;
    }

    public static String getSimLoginResult(boolean isShow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12859,
                new Class[]{boolean.class});
        if (result.isSupported) {
            return (String) result.result;
        }

        // Picks the reason code. A shown option always gives GetSuccAndShow. Otherwise the fetch
        // status decides: Fetched gives GetSuccAndHide, Failed gives GetFailAndHide, Fetching
        // gives GetLoadAndHide, and any other status gives GetNoneAndHide. Concatenating with ""
        // turns the value into a string.
        return isShow ? "" + SimLoginReason.GetSuccAndShow.getValue() : SimLoginManager.instance().getFetchMobileStatus() == SimLoginFetchMobile.Fetched ? "" + SimLoginReason.GetSuccAndHide.getValue() : SimLoginManager.instance().getFetchMobileStatus() == SimLoginFetchMobile.Failed ? "" + SimLoginReason.GetFailAndHide.getValue() : SimLoginManager.instance().getFetchMobileStatus() == SimLoginFetchMobile.Fetching ? "" + SimLoginReason.GetLoadAndHide.getValue() : "" + SimLoginReason.GetNoneAndHide.getValue();
    }

    public static void isShowSimLoginUBT(Boolean isShow, String scene) {
        if (PatchProxy.proxy(new Object[]{isShow, scene}, null, changeQuickRedirect, true, 12858,
                new Class[]{Boolean.class, String.class}).isSupported) {
            return;
        }

        Map<String, String> ubt = new HashMap<>();
        // isShow is a Boolean, so a null value throws when it is unboxed for getSimLoginResult.
        ubt.put("result", getSimLoginResult(isShow));
        ubt.put("fetchMobile", SimLoginManager.instance().getFetchMobileStatus().getName());
        ubt.put("code", scene);
        // The metric value is SimLoginManager's phone-fetch time, not this class's startTime
        // timer.
        UBTLogUtil.logMetric("o_bbz_sim_login_is_show", SimLoginManager.instance().getGetPhoneTaketime(), ubt);
    }

    /**
     * 是否允许显示一键登录test
     */
    public static void notAllowShowSimUBT(String maskMobile, String lastMobile,
                                          String lastLoginType, String code) {
        if (PatchProxy.proxy(new Object[]{maskMobile, lastMobile, lastLoginType, code}, null, changeQuickRedirect, true, 12856,
                new Class[]{String.class, String.class, String.class, String.class}).isSupported) {
            return;
        }

        // Logs the same fields as allowShowSimUBT plus the caller's code, under the separate
        // not-allowed key.
        Map<String, String> ubt = new HashMap<>();
        ubt.put("maskMobile", maskMobile);
        ubt.put("lastMobile", lastMobile);
        ubt.put("lastLoginType", lastLoginType);
        ubt.put("code", code);
        UBTLogUtil.logDevTrace("o_bbz_not_allow_show_sim", ubt);
    }

    public static void onStart() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12851, new Class[0]).isSupported) {
            return;
        }
        startTime = new Date();
    }

    /**
     * @param source    sim token 调用来源
     * @param resultMsg
     * @param resultCode
     */
    public static void requestSimUBTFail(String source, int resultCode, String resultMsg) {
        if (PatchProxy.proxy(new Object[]{source, new Integer(resultCode), resultMsg}, null, changeQuickRedirect, true, 12854,
                new Class[]{String.class, int.class, String.class}).isSupported) {
            return;
        }

        // The map holds Object values, so resultCode is logged as an Integer and not as text.
        Map<String, Object> ubt = new HashMap<>();
        ubt.put("source", source);
        ubt.put("resultCode", resultCode);
        ubt.put("resultMsg", resultMsg);
        // The carrier name is added whatever the result, so failures can be grouped by carrier.
        ubt.put("carrierName", SimLoginManager.instance().getCarrierName());
        UBTLogUtil.logTrace("o_bbz_bst_sim_fail", ubt);
    }

    /**
     * @param source    sim token 调用来源
     * @param resultMsg
     * @param resultCode
     */
    public static void requestSimUBTSuccess(String source, int resultCode, String resultMsg) {
        if (PatchProxy.proxy(new Object[]{source, new Integer(resultCode), resultMsg}, null, changeQuickRedirect, true, 12853,
                new Class[]{String.class, int.class, String.class}).isSupported) {
            return;
        }

        Map<String, Object> ubt = new HashMap<>();
        ubt.put("source", source);
        ubt.put("resultCode", resultCode);
        ubt.put("resultMsg", resultMsg);
        // Token and masked phone are added only when non-empty, so a missing key means
        // SimLoginManager had no value.
        if (!StringUtil.emptyOrNull(SimLoginManager.instance().getSimToken())) {
            ubt.put("token", SimLoginManager.instance().getSimToken());
        }
        if (!StringUtil.emptyOrNull(SimLoginManager.instance().getSimPhone())) {
            ubt.put("maskMobile", SimLoginManager.instance().getSimPhone());
        }
        ubt.put("carrierName", SimLoginManager.instance().getCarrierName());
        UBTLogUtil.logTrace("o_bbz_bst_sim_success", ubt);
    }

    public static void showSimSecondConfirmUBT(
            String lastMobile, String currentMobile) {
        if (PatchProxy.proxy(new Object[]{lastMobile, currentMobile}, null, changeQuickRedirect, true, 12857,
                new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        // Logs the previous and current mobile when the second-confirmation prompt is traced.
        Map<String, String> ubt = new HashMap<>();
        ubt.put("lastMobile", lastMobile);
        ubt.put("currentMobile", currentMobile);
        UBTLogUtil.logDevTrace("c_login_sim_second_confirm", ubt);
    }
}
