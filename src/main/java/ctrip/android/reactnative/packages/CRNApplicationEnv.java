/*
 * Native module registered as Application that tells JavaScript about the running app: constants
 * built from app, channel and environment configuration, plus an info map JavaScript can read
 * either synchronously or through a callback. Both paths read channel info from CRNConfig and fall
 * back to empty strings when it is absent.
 */
package ctrip.android.reactnative.packages;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CRNApplicationEnv extends ReactContextBaseJavaModule {

    /**
     * Checks FAT, then UAT, then Baolei and returns the first that matches; anything else,
     * including an exception thrown by Env, yields prd.
     */
    private static String getEnv() {
        String env = "prd";
        try {
            if (Env.isFAT()) {
                return "fat";
            } else if (Env.isUAT()) {
                return "uat";
            } else if (Env.isBaolei()) {
                return "battle";
            } else {
                return env;
            }
        } catch (Exception e) {
            LogUtil.e("error when convertJsonToMap", e);
        }
        return env;
    }

    public CRNApplicationEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Each value is read at the moment this is called; nothing here refreshes it afterwards.
     */
    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("version", AppInfoConfig.getAppVersionName());
        constants.put("internalVersion", AppInfoConfig.getAppInnerVersionCode());
        constants.put("appId", AppInfoConfig.getAppId());
        constants.put("systemCode", AppInfoConfig.getSystemCode());

        constants.put("sandboxPath", CRNConfig.getContextConfig().getApplication().getFilesDir().getAbsolutePath());
        constants.put("webappPath", PackageUtil.webappWorkDir.getAbsolutePath()); // path of webapp resource folder;

        constants.put("clientID", ClientID.getClientID());
        constants.put("env", getEnv());
        constants.put("subEnv", CRNConfig.getContextConfig().getSubEnv());
        CRNChannelEnv.ChannelInfo channelInfo = CRNConfig.getContextConfig().getChannelInfo();
        constants.put("sourceID", channelInfo == null ? "" : channelInfo.sourceId);


        // Compares the original environment type rather than the current one from getEnv, so this
        // flag can disagree with the env value above.
        constants.put("isTestPackage", Env.getOriginalEnvType() != Env.eNetworkEnvType.PRD);
        return constants;
    }


    @Override
    public String getName() {
        return "Application";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getApplicationInfoSync(){
        WritableMap infoMap = new WritableNativeMap();
        infoMap.putString("currency", "CNY");
        infoMap.putString("locale", "zh-CN");
        infoMap.putString("localeHyphen", "zh-CN");
        infoMap.putString("unitType", "metric"); // 语言意义:(metric: gram, kilogram, kg /imperial: mile, mi/us: lbs)
        infoMap.putString("temperatureType", "celsius"); //(fahrenheit / celsius )

        CRNChannelEnv.ChannelInfo channelInfo = CRNConfig.getContextConfig().getChannelInfo();
        infoMap.putString("aid", channelInfo == null ? "" : channelInfo.alianceId);
        infoMap.putString("sid", channelInfo == null ? "" : channelInfo.sId);
        String userAgent = DeviceUtil.getUserAgent();
        // The userAgent key is left out entirely when the value is null or empty, so JavaScript
        // should test for its presence.
        if (!TextUtils.isEmpty(userAgent)) {
            infoMap.putString("userAgent", userAgent);
        }
        // Sent as the string 1 or 0 rather than a boolean.
        infoMap.putString("agingAccessibleMode", FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode() ? "1" : "0");

        return infoMap;
    }
    @ReactMethod
    public void getApplicationInfo(Callback callback) {
        callback.invoke(getApplicationInfoSync());
    }
}
