/*
 * Static hub for one slider check at a time. showSliderDialog marks the status as shown and opens
 * LoginVerifySlideDialog with the result model. onSuccess, onCancel and onFail log a metric and
 * notify checkLoginListener only while it is set, and onResult always logs and then notifies
 * slideCheckListener if one is set; each listener is cleared after it is called, so it hears one
 * outcome. Timing lives in shared static fields: onEnter stamps the moment that getMilliSecond
 * measures from, and onTraceStartTime/onTraceEndTime measure operTime for the onOper metrics. The
 * class also holds the AESEncrypt behind encrypt/decrypt and the lazily built request model used
 * by setupCommonPrarms and getMd5Sign.
 */
package ctrip.android.view.slideviewlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.enums.CheckStatus;
import ctrip.android.view.slideviewlib.interfaces.SlideCheckListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideUtil {

    /**
     * Starts null and is dereferenced by encrypt and decrypt, so setAesUtil must run before either
     * of them is called.
     */
    private static AESEncrypt aesUtil;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the value from the latest setCheckStatus call; showSliderDialog sets SLIDE_SHOW, and
     * onResult reports its code.
     */
    public static CheckStatus getCheckStatus() {
        return checkStatus;
    }

    /**
     * 每个业务domain记录一个listener 完成后clear掉，避免内存泄露
     */
    private static CheckLoginListener checkLoginListener;
    /*
    * o_bbz_captcha_success 成功率
    * o_bbz_captcha_fail    失败率
    * o_bbz_captcha_cancel  验证框取消关闭率
    * o_bbz_captcha_oper    成功失败入口点击率
    * */

    private static CheckLoginListener getCheckLoginListener() {
        return checkLoginListener;
    }

    private static SlideCheckListener getSlideCheckListener() {
        return slideCheckListener;
    }

    /**
     * 每个业务domain记录一个listener 完成后clear掉，避免内存泄露
     */
    private static SlideCheckListener slideCheckListener;

    /*
     *   快捷操作打点
     * */
    public static void onOperSuccess(String type)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { type }, null, changeQuickRedirect, true, 26968, new Class[] { String.class });
        if (proxyResult.isSupported) {
            return;
        }
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("status", "success");
        // operTime is whatever the last onTraceEndTime stored, or 0 if it never completed; it is
        // not reset after logging, so a second report without a new trace reuses the same value.
        UBTLogUtil.logMetrics("o_bbz_captcha_oper", Long.valueOf(operTime), setupCommonPrarms(params));
    }

    public static void onOperFail(String type)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { type }, null, changeQuickRedirect, true, 26969, new Class[] { String.class });
        if (proxyResult.isSupported) {
            return;
        }
        HashMap params = new HashMap();
        params.put("type", type);
        params.put("status", "fail");
        // Same metric name as onOperSuccess; only the status field tells the two reports apart.
        UBTLogUtil.logMetrics("o_bbz_captcha_oper", Long.valueOf(operTime), setupCommonPrarms(params));
    }

    public static void onTraceStartTime()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26966, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }
        // Must run before onTraceEndTime; calling it again restarts the measurement.
        startShowTime = new Date();
    }

    public static void onTraceEndTime()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26967, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }
        Date now = new Date();
        try
        {
            // Example: a start stamped at 10000 ms and an end at 12300 ms give operTime 2300.
            long elapsed = now.getTime() - startShowTime.getTime();
            operTime = elapsed;
        }
        catch (Exception e)
        {
            // start time not traced yet: keep the previous value
        }
    }

    public static long getMilliSecond() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26965, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Long)proxyResult.result).longValue();
        }
        Date now = new Date();
        long elapsed = 0L;
        try {
            // Example: onEnter at 1000 ms and this call at 3500 ms return 2500. enterTime is never
            // cleared, so later calls keep measuring from the last onEnter.
            elapsed = now.getTime() - enterTime.getTime();
        } catch (Exception e) {
            // enter time not recorded yet: report 0
        }
        return elapsed;
    }

    public static void onEnter()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26964, new Class[0]);
        if (proxyResult.isSupported) {
            return;
        }
        // Sets the reference point for the durations logged by onSuccess, onCancel, onFail and
        // onResult.
        enterTime = new Date();
    }

    private static Date enterTime = null;
    private static boolean isTest;

    public static void onSuccess(String token, String rid) {
        if (PatchProxy.proxy(new Object[]{token, rid}, null, changeQuickRedirect, true, 26971, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Nothing is logged or reported when no listener is set, so a repeat call after the
        // listener was cleared does nothing; this keeps each stored listener to a single outcome.
        if (checkLoginListener != null) {
            HashMap params = new HashMap();
            params.put("rid", rid);
            params.put("token", token);
            CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
            if (deviceInfoConfigSource != null) {
                // nativeAppid is added only when the config supplies a device-info source.
                params.put("nativeAppid", deviceInfoConfigSource.getClientAppid());
            }
            // The metric value is the milliseconds since onEnter, or 0 if onEnter never ran.
            UBTLogUtil.logMetrics("o_bbz_captcha_success", Long.valueOf(getMilliSecond()), setupCommonPrarms(params));
            checkLoginListener.onSuccess(token, rid);
            checkLoginListener = null;
        }
    }

    public static void onCancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26973, new Class[0]).isSupported) {
            return;
        }
        // Unlike onSuccess, no token or rid is logged; the metric carries only businessSite and,
        // when available, nativeAppid.
        if (checkLoginListener != null) {
            HashMap params = new HashMap();
            CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
            if (deviceInfoConfigSource != null) {
                params.put("nativeAppid", deviceInfoConfigSource.getClientAppid());
            }
            UBTLogUtil.logMetrics("o_bbz_captcha_cancel", Long.valueOf(getMilliSecond()), setupCommonPrarms(params));
            checkLoginListener.onCancel();
            checkLoginListener = null;
        }
    }

    public static Map setupCommonPrarms(Map params)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { params }, null, changeQuickRedirect, true, 26974, new Class[] { Map.class });
        if (proxyResult.isSupported) {
            return (Map)proxyResult.result;
        }
        if (params == null) {
            // A null map is replaced by a new one; otherwise the caller's own map is changed in
            // place and returned.
            params = new HashMap();
        }
        // getRequestModel creates the shared model on first use, so the model here is never null,
        // though its business_site may be.
        params.put("businessSite", getRequestModel().business_site);
        return params;
    }

    public static void onResult(int code, String message, String token, String rid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(code), message, token, rid}, null, changeQuickRedirect, true, 26970, new Class[]{Integer.TYPE, String.class, String.class, String.class});

        if (proxyResult.isSupported) {
            return;
        }
        // This metric is logged whether or not a slideCheckListener is set, under the success
        // metric name, with code, message and status describing the outcome.
        HashMap params = new HashMap();
        params.put("rid", rid);
        params.put("token", token);
        params.put("code", code);
        params.put("message", message);
        params.put("status", checkStatus.getCode());
        CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
        if (deviceInfoConfigSource != null) {
            params.put("nativeAppid", deviceInfoConfigSource.getClientAppid());
        }
        UBTLogUtil.logMetrics("o_bbz_captcha_success", Long.valueOf(getMilliSecond()), setupCommonPrarms(params));

        if (slideCheckListener != null) {
            // The listener gets rid, message and the current status code in a fastjson object,
            // plus code and token as separate arguments; it is then cleared so it fires once.
            com.alibaba.fastjson.JSONObject resultJson = new com.alibaba.fastjson.JSONObject();
            resultJson.put("rid", rid);
            resultJson.put("message", message);
            resultJson.put("status", Integer.valueOf(checkStatus.getCode()));
            slideCheckListener.onResult(code, token, resultJson);
            slideCheckListener = null;
        }
    }
    public static void onFail(int code, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), message}, null, changeQuickRedirect, true, 26972, new Class[]{Integer.TYPE, String.class}).isSupported) {
            return;
        }
        if (checkLoginListener != null) {
            HashMap params = new HashMap();
            params.put("message", message);
            params.put("code", code);
            CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
            if (deviceInfoConfigSource != null) {
                params.put("nativeAppid", deviceInfoConfigSource.getClientAppid());
            }
            UBTLogUtil.logMetrics("o_bbz_captcha_fail", Long.valueOf(getMilliSecond()), setupCommonPrarms(params));
            // Message and code are joined into one string: message "timeout" with code 5 becomes
            // "timeout(5)".
            checkLoginListener.onFail(message + "(" + code + ")");
            checkLoginListener = null;
        }
    }

    /**
     * Written only by onTraceStartTime and onTraceEndTime, and read by onOperSuccess and
     * onOperFail.
     */
    private static Date startShowTime = null;
    private static long operTime = 0L;

    /**
     * Callback for the checkLoginListener path; at most one of its methods is called per stored
     * listener, by onSuccess, onCancel or onFail.
     */
    public interface CheckLoginListener {
        void onSuccess(String accessToken, String rid);

        void onCancel();

        void onFail(String message);
    }

    /**
     * Replaces any pending listener without notifying the old one.
     */
    public static void setCheckLoginListener(CheckLoginListener checkLoginListener) {
        SlideUtil.checkLoginListener = checkLoginListener;
    }

    public static void setSlideCheckListener(SlideCheckListener listener) {
        slideCheckListener = listener;
    }

    public static void setCheckStatus(CheckStatus checkStatus) {
        SlideUtil.checkStatus = checkStatus;
    }

    /**
     * Starts as SLIDE_NOT_SHOW; within this class only showSliderDialog and setCheckStatus change
     * it, and nothing sets it back after a check ends.
     */
    private static CheckStatus checkStatus = CheckStatus.SLIDE_NOT_SHOW;

    /**
     * Created lazily by getRequestModel; getMd5Sign reads this field directly, so getRequestModel,
     * or something that calls it such as setupCommonPrarms, must have run first.
     */
    private static CheckLoginManager.CheckLoginRequestModel mRequestModel;

    public static AESEncrypt getAesUtil() {
        return aesUtil;
    }

    public static void setAesUtil(AESEncrypt aesUtil) {
        SlideUtil.aesUtil = aesUtil;
    }


    /**
     * 加密
     */
    public static String encrypt(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 26957, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        return aesUtil.encrypt(json);
    }

    /**
     * 解密
     */
    public static String decrypt(String jsonEncode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonEncode}, null, changeQuickRedirect, true, 26958, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        return aesUtil.decrypt(jsonEncode);
    }

    public static CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26963, new Class[0]);

        if (proxyResult.isSupported) {
            return (CheckLoginManager.CheckLoginRequestModel)proxyResult.result;
        }
        if (mRequestModel == null) {
            mRequestModel = new CheckLoginManager.CheckLoginRequestModel();
        }
        return mRequestModel;
    }

    public static void setIsTestEnv(boolean isTestEnv)
    {
        isTest = isTestEnv;
    }

    public static boolean getIsTestEnv()
    {
        return isTest;
    }


    public static String getMd5Sign(String verify_msg, String dimensions, String extend_param, String captcha_type, String sdk_token) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{verify_msg, dimensions, extend_param, captcha_type, sdk_token}, null, changeQuickRedirect, true, 26962, new Class[]{String.class, String.class, String.class, String.class, String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }

        // A LinkedHashMap keeps insertion order, so the fields reach MD5Util.appendString in
        // exactly this order: appid, business_site, version, optional verify_msg, dimensions,
        // extend_param, optional token, optional captcha_type.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("appid", mRequestModel.appid);
        map.put("business_site", mRequestModel.business_site);
        map.put("version", mRequestModel.version);
        if (!StringUtil.emptyOrNull(verify_msg)) {
            map.put("verify_msg", verify_msg);
        }
        // dimensions and extend_param are always included, even when null or empty, unlike the
        // three optional fields that are skipped when emptyOrNull.
        map.put("dimensions", dimensions);
        map.put("extend_param", extend_param);
        if (!StringUtil.emptyOrNull(sdk_token)) {
            map.put("token", sdk_token);
        }
        if (!StringUtil.emptyOrNull(captcha_type)) {
            map.put("captcha_type", captcha_type);
        }
        // Stays the empty string if building the string or hashing throws; the error is only
        // printed.
        String md5sign = "";
        try {
            String appendString = MD5Util.appendString(map);
            md5sign = MD5Util.getMD5(appendString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5sign;
    }

    /**
     * 传递坐标刻度
     */
    public static String getCoordinatesJsonStr(ArrayList<Point> coordinates) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinates}, null, changeQuickRedirect, true, 26961, new Class[]{ArrayList.class});

        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        JSONArray hignlightCoors = new JSONArray();
        // A null list yields "[]"; a list holding Point(3, 4) yields an array with one object
        // whose x is 3 and y is 4.
        if (coordinates != null) {
            // The try wraps the whole loop, so a JSONException stops it and the points already
            // added are still returned.
            try {
                for (Point point : coordinates) {
                    JSONObject object = new JSONObject();
                    object.put("x", point.x);
                    object.put("y", point.y);
                    hignlightCoors.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hignlightCoors.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 26960, new Class[]{Context.class, Float.TYPE});

        if (proxyResult.isSupported) {
            return ((Integer)proxyResult.result).intValue();
        }
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 10.5 dp at
        // density 2.0 gives 21.5, then 21; 1.3 dp at density 3.0 gives 4.4, then 4.
        return (int) (0.5F + dpValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 吊起滑块验证
     */
    public static void showSliderDialog(Activity activity, VerifySliderResultModel verifySliderResultModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, verifySliderResultModel}, null, changeQuickRedirect, true, 26959, new Class[]{Activity.class, VerifySliderResultModel.class});

        if (proxyResult.isSupported) {
            return;
        }
        // The status is set before the dialog is shown, so a later onResult reports SLIDE_SHOW
        // unless setCheckStatus runs in between.
        SlideUtil.setCheckStatus(CheckStatus.SLIDE_SHOW);
        Bundle bundle = new Bundle();
        bundle.putSerializable("verify_slider_result", verifySliderResultModel);
        LoginVerifySlideDialog dialogFragment = LoginVerifySlideDialog.getNewInstance(bundle);
        dialogFragment.show(activity.getFragmentManager(), "SlideDialog");
    }


}
