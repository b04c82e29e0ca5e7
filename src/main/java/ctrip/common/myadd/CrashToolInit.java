/*
 * Sets up Bugly crash reporting and wraps its calls. initBuglyStatistic builds a strategy with ANR
 * monitoring off and a callback that adds the current page to each report, then starts Bugly and
 * sets the user ID. The other helpers check isInit first, so until init succeeds they do nothing.
 */
package ctrip.common.myadd;

import android.content.Context;
import android.webkit.WebView;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.h5.util.H5Global;
import ctrip.common.BaseApplication;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

/**
 * 腾讯Bugly后台
 */
public class CrashToolInit {
    /**
     * Becomes true only after Bugly.init returns without throwing.
     */
    private static boolean isInit = false;

    public static void initBuglyStatistic(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setEnableANRCrashMonitor(false);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            synchronized public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = UBTMobileAgent.getInstance().getCurrentPage();
                String pageName = AppInfoUtil.getTopActivityName(BaseApplication.getInstance());
                map.put("PageClsName", pageName);
                map.put("CRN_URL", H5Global.getGlobalVisiableCRNViewURL());
                return map;
            }
        });
        try {
            Bugly.init(context, PRO_APP_ID, false, strategy);
            isInit = true;
            // The user ID is set after isInit is set, so a failure here is caught but still leaves
            // the helpers enabled.
            CrashReport.setUserId(getCrashReportUserID(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String TEST_APP_ID = "YOUR_BUGLY_TEST_APP_ID";

    private static final String PRO_APP_ID = "YOUR_BUGLY_APP_ID";

    public static void setBuglyUserId(String userId) {
        if (isInit) {
            CrashReport.setUserId(userId);
        }
    }

    /**
     * 设置用户场景标签（上报后可根据场景查询）
     *
     * @param context
     * @param sceneTag
     */
    public static void setSceneTag(Context context, int sceneTag) {
        if (isInit)
            CrashReport.setUserSceneTag(context, sceneTag);
    }

    public static void testCrash() {
        if (isInit) {
            CrashReport.testJavaCrash();
        }
    }

    public static void putUserData(Context context, String key, String value) {
        if (isInit)
            CrashReport.putUserData(context, key, value);
    }

    public static void postCatchedException(Throwable exception) {
        if (isInit)
            CrashReport.postCatchedException(exception);
    }

    public static void setJavaScriptMonitor(WebView view, boolean enable) {
        if (isInit)
            CrashReport.setJavascriptMonitor(view, enable);
    }

    /**
     * 获取上报bugly后台的用户id：优先使用ClientID，没有则使用MAC地址拼接
     *
     * @param context
     * @return 用户id
     */
    public static String getCrashReportUserID(Context context) {
        // Falls back when the client ID is null or empty: the MAC address, or unknown_mac if
        // reading it throws, is appended to a fixed prefix, giving for example
        // unknown_client_idunknown_mac.
        String userID = ClientID.getClientID();
        if (StringUtil.emptyOrNull(userID)) {
            String mac;
            try {
                mac = DeviceUtil.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
                mac = "unknown_mac";
            }
            userID = "unknown_client_id" + mac;
        }
        return userID;
    }

}
