/*
 * Holds process-wide settings for device reporting and builds device description maps from them.
 * init must run first, because the cached base map is built lazily from the stored Application on
 * the first call to either generator, once per process. generateInternalBaseInfo returns a copy of
 * that cached base. generateDeviceInfo copies it, adds values read fresh on each call, then merges
 * whatever the registered external callback supplies. Because callers get copies, they can edit
 * returned maps without touching the cached base.
 */
package com.ctrip.apm.lib.deviceinfo;

import android.app.Application;
import android.graphics.Point;
import android.os.Build;

import androidx.core.util.Pair;

import com.ctrip.apm.lib.util.DeviceInfoUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

//设备相关信息配置类
public class DeviceInfoConfig {
    // 运行上下文Application
    private static Application sApplication;

    // AppId
    private static String sAppId;

    // 设备基本信息回调
    private static OnGetExternalDeviceInfoCallback sOnGetExternalDeviceInfoCallback;

    // 基本信息
    private static Map<String, Object> sInternalBaseInfo;
    /**
     * Guards the one-time creation of sInternalBaseInfo so concurrent first calls build it only
     * once.
     */
    private static final Object sInternalBaseInfoLock = new Object();

    // 初始化Application And AppId(实例化Application 与 AppId)
    public static void init(Application application, String appId) {
        sApplication = application;
        sAppId = appId;
    }

    // 获取基本信息
    public static Map<String, Object> generateInternalBaseInfo() {
        return new HashMap<>(createIfNotExistInternalBaseInfo());
    }

    // 获取设备信息
    public static Map<String, Object> generateDeviceInfo(Application application) {
        // Starts from a copy of the cached base; the per-call keys below are added to this copy
        // only.
        Map<String, Object> deviceInfoMap = new HashMap<>(createIfNotExistInternalBaseInfo());

        //时区
        deviceInfoMap.put("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        //手机语言
        java.util.Locale locale = application.getResources().getConfiguration().locale;
        deviceInfoMap.put("deviceLocale", String.valueOf(locale));

        //进程信息
        String processName = DeviceInfoUtil.getCurrentProcessName(application);
        deviceInfoMap.put("processName", processName);
        deviceInfoMap.put("isMainProcess", DeviceInfoUtil.isMainProcess(application, processName));

        //RAM and PSS
        Pair<String, String> ramAndPssInfo = DeviceInfoUtil.getRamAndPssInfo(application);
        deviceInfoMap.put("ram", ramAndPssInfo.first != null ? ramAndPssInfo.first : "null");
        deviceInfoMap.put("pss", ramAndPssInfo.second != null ? ramAndPssInfo.second : "null");

        //HEAP
        deviceInfoMap.put("heap", DeviceInfoUtil.getHeapInfo());

        // Read into a local so a concurrent setOnGetExternalDeviceInfoCallback cannot swap the
        // callback between the null check and the two calls.
        OnGetExternalDeviceInfoCallback callback = sOnGetExternalDeviceInfoCallback;
        if (callback != null) {
            ExternalBaseInfo externalBaseInfo = callback.onGetExternalBaseInfo();
            if (externalBaseInfo != null) {
                // putAll runs after the internal keys, so an external field with the same key
                // replaces the internal value.
                deviceInfoMap.putAll(externalBaseInfo.toMap());
            }

            // extras is stored whenever a callback is set, even when the callback returns null.
            deviceInfoMap.put("extras", callback.onGetExternalExtraInfo());
        }

        return deviceInfoMap;
    }


    // 设置外部设备信息获取变量(回调函数OnGetExternalDeviceInfoCallback用于设备的额外信息)
    public static void setOnGetExternalDeviceInfoCallback(OnGetExternalDeviceInfoCallback onGetExternalDeviceInfoCallback) {
        sOnGetExternalDeviceInfoCallback = onGetExternalDeviceInfoCallback;
    }

    // 获取AppId
    public static String getAppId() {
        return sAppId;
    }


    // 创建基本信息数据Map
    private static Map<String, Object> createIfNotExistInternalBaseInfo() {

        synchronized (sInternalBaseInfoLock) {
            // Built only on the first call, so later changes within the same process are not
            // reflected. sApplication must already be set by init, or getPackageName throws
            // NullPointerException.
            if (sInternalBaseInfo == null) {
                sInternalBaseInfo = new HashMap<>();
                sInternalBaseInfo.put("platform", "android");
                sInternalBaseInfo.put("androidPackage", sApplication.getPackageName());
                Pair<Long, String> appVersion = DeviceInfoUtil.getLocalVersion(sApplication);
                // A failed version lookup yields null, so both version keys are left out rather
                // than holding placeholder text.
                if (appVersion != null) {
                    sInternalBaseInfo.put("appVersionCode", String.valueOf(appVersion.first));
                    sInternalBaseInfo.put("appVersion", String.valueOf(appVersion.second));
                }
                sInternalBaseInfo.put("osVersion", Build.VERSION.RELEASE);
                sInternalBaseInfo.put("root", DeviceInfoUtil.isRoot());
                Point point = DeviceInfoUtil.getScreenPoint(sApplication);
                // Stored as width*height, e.g. a 1080 by 2340 point gives "1080*2340"; a missing
                // window manager gives "0*0".
                sInternalBaseInfo.put("screen", point.x + "*" + point.y);
                sInternalBaseInfo.put("cpu_abi", Arrays.toString(Build.SUPPORTED_ABIS));
                sInternalBaseInfo.put("sdkVersion", Build.VERSION.SDK_INT);
                sInternalBaseInfo.put("deviceName", Build.DEVICE);
                sInternalBaseInfo.put("model", Build.MODEL);
                sInternalBaseInfo.put("rom", Build.BRAND);
            }
            return sInternalBaseInfo;
        }
    }

}
