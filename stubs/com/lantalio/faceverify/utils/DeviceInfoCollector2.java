// Stand-in for the face-verification SDK's device info collector (com.lantalio.faceverify.utils, not
// in the first commit): the device's model, maker and OS as JSON, for the trace entries.
package com.lantalio.faceverify.utils;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

public class DeviceInfoCollector2 {
    public static String collectDeviceInfo(Context context) {
        JSONObject o = new JSONObject();
        o.put("model", Build.MODEL);
        o.put("brand", Build.BRAND);
        o.put("manufacturer", Build.MANUFACTURER);
        o.put("os", "android");
        o.put("osVersion", Build.VERSION.RELEASE);
        o.put("sdkInt", Build.VERSION.SDK_INT);
        if (context != null) {
            o.put("package", context.getPackageName());
        }
        return o.toJSONString();
    }
}
