/*
 * Lets a React Native page turn the screenshot feedback popup off or on for the activity hosting
 * it. The result goes back through the callback as a success map, or as a failure map naming the
 * reason. The call parameters are then logged as a dev trace.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Collections;

/**
 * 截屏反馈控制插件
 */
public class CRNScreenshotFeedbackPlugin implements CRNPlugin {

    /**
     * 控制截屏弹窗插件方法
     */
    private static final String fMethodDisableScreenshotFeedback = "disableScreenshotFeedback";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 控制截屏弹窗插件方法
     */
    @CRNPluginMethod(fMethodDisableScreenshotFeedback)
    public void disableScreenshotFeedback(Activity context, String method, ReadableMap param, Callback callback) {
        // If the PatchProxy hook reports the call as handled, the method returns here, so neither
        // the callback nor the trace log runs.
        if (PatchProxy.proxy(new Object[]{context, method, param, callback}, this, changeQuickRedirect, false, 12915, new Class[]{Activity.class, String.class, ReadableMap.class, Callback.class}, Void.TYPE).isSupported) return;

        if (context instanceof CtripBaseActivity) {
            // Only a boolean "disable" entry counts. A null map, a missing key or a value such as
            // the string "true" all lead to the "noParam" failure, and the activity is left
            // unchanged.
            if (param != null && param.hasKey("disable") && param.getType("disable") == ReadableType.Boolean) {
                boolean disableScreenshot = param.getBoolean("disable");
                ((CtripBaseActivity) context).setDisableScreenshotFeedback(disableScreenshot);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(fMethodDisableScreenshotFeedback));
            } else {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(fMethodDisableScreenshotFeedback, "noParam"));
            }
        } else {
            // Only a CtripBaseActivity carries the screenshot feedback switch, so any other
            // activity gets the "notBaseActivity" failure.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(fMethodDisableScreenshotFeedback, "notBaseActivity"));
        }
        // Logged on every path past the hook, failures included; a null param is logged as an
        // empty map.
        UBTLogUtil.logDevTrace("o_ScreenshotFeedback_plugin", param != null ? param.toHashMap() : Collections.emptyMap());
    }

    @Override
    public String getPluginName() {
        // Name this plugin reports through CRNPlugin; the method name is given separately by the
        // annotation above each method.
        return "ScreenshotFeedback";
    }
}
