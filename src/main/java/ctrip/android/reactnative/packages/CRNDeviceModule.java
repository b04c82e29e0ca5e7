/*
 * Native module named DeviceModule that answers device questions for JavaScript: which apps are
 * installed, the connected WiFi network, and requests to lock or restore screen orientation. The
 * query methods return their maps directly, while the orientation methods post work to the UI
 * thread and return at once, so the rotation happens after the call finishes.
 */
package ctrip.android.reactnative.packages;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.wifi.CtripWIFIManager;
import ctrip.android.reactnative.plugins.CRNDevicePlugin;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

public class CRNDeviceModule extends ReactContextBaseJavaModule {
    private static final String NAME = "DeviceModule";

    public CRNDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public String getName() {
        return NAME;
    }

    public static class AppInstallStatusParams {
        public List<String> list;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getAppsInstallStatus(ReadableMap params) {
        if (params == null) {
            return null;
        }

        CRNDevicePlugin.AppInstallStatusParams installStatusParams = ReactNativeJson.convertToPOJO(params, CRNDevicePlugin.AppInstallStatusParams.class);
        if (installStatusParams == null || installStatusParams.list == null) {
            return null;
        }

        WritableMap map = new WritableNativeMap();
        Context context = FoundationContextHolder.context;

        for (String packageName : installStatusParams.list) {
            map.putBoolean(packageName, DeviceUtil.isAppInstalled(context, packageName));
        }

        return map;
    }

    //强制横屏,异步去实现
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void forceLandscape() {
        // The change is posted to the UI thread and the activity is looked up inside the runnable,
        // so if none is current by then nothing changes.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null) {
                    getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    // 重置为竖屏方向，与上方法对应,异步去实现，这两个方法配合使用，在横屏页面强制横屏，返回到竖屏方向
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void resetOrientation() {
        // Locks to portrait rather than restoring whatever orientation was in effect before
        // forceLandscape.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null) {
                    getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getCurrentWifiInfo() {
        WritableMap writableMap = new WritableNativeMap();
        Map<String, String> ssidInfo = CtripWIFIManager.getInstance().getConnectedWifiSSID(FoundationContextHolder.getCurrentActivity());
        // Both fields fall back to empty strings when no info map comes back; a non-empty map
        // without the key gives null instead.
        String ssid = ssidInfo != null && !ssidInfo.isEmpty() ? ssidInfo.get("SSID") : "";
        String bssid = ssidInfo != null && !ssidInfo.isEmpty() ? ssidInfo.get("BSSID") : "";
        writableMap.putString("SSID", ssid);
        writableMap.putString("BSSID", bssid);
        return writableMap;
    }
}
