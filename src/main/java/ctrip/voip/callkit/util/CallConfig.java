/*
 * Holds process-wide call settings in static fields that callers fill through setters and the call
 * code reads back through getters; nothing here validates or persists them. A few getters derive
 * their values. getAppName falls back to the installed app label, and the HTTP request object
 * lives in the SDK's CommonUtils and HTTPManager rather than in a field. Helper methods also check
 * SIM presence on the device and read strings from a JSONObject without returning null.
 */
package ctrip.voip.callkit.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.http.HTTPManager;
import com.ctrip.basebiz.phonesdk.wrap.http.IHttpRequest;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;

import ctrip.voip.callkit.bean.CallEnvironment;
import ctrip.voip.uikit.plugin.AppContextHolder;

import org.json.JSONObject;

public class CallConfig {
    /**
     * Stays Release until setEnvironment is called.
     */
    private static CallEnvironment environment = CallEnvironment.Release;
    private static String serverAddress;

    /**
     * appKey, callId and extraInfo start as empty strings, while the other string settings stay
     * null until their setters run.
     */
    private static String appKey = "";
    private static String phoneNumber;
    private static String channelId;
    private static String sessionId;
    private static String callId = "";

    /**
     * Both stay -1 until set, and the getters return the raw value, so callers see -1 when nothing
     * was configured.
     */
    private static int retryCount = -1;
    private static int retryInterval = -1;

    private static int logLevel = 0;
    private static int callMode = -1;
    private static String appId;
    private static String packageName;
    private static String appName;
    private static String deviceId;
    private static String deviceModel;
    private static String token;
    private static String language;

    /**
     * The only flag that starts true; every other boolean setting defaults to false.
     */
    private static boolean secure = true;

    private static boolean pstnEnabled = false; // default:false
    private static boolean recordEnabled = false; // default:false
    private static boolean voipOnly = false; // default:false
    private static boolean sipEnabled = false; // default:false
    private static boolean videoEnabled = false; // default:false
    private static boolean echoCancel = false; // default:false

    private static String extraInfo = "";

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    public static void setSessionId(String sessionId) {
        CallConfig.sessionId = sessionId;
    }

    public static void setDeviceId(String deviceId) {
        CallConfig.deviceId = deviceId;
    }

    public static void setCallId(String callId) {
        CallConfig.callId = callId;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static void setEnvironment(CallEnvironment env) {
        environment = env;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setSipEnabled(boolean enable) {
        sipEnabled = enable;
    }

    public static void setHttpRequest(IHttpRequest call) {
        // The same object goes to both SDK holders; getHttpRequest reads it back from HTTPManager
        // only.
        CommonUtils.setHttpRequest(call);
        HTTPManager.setHttpRequest(call);
    }

    public static void setCallMode(int mode) {
        callMode = mode;
    }

    public static void setAppId(String identifier) {
        appId = identifier;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setDeviceModel(String model) {
        deviceModel = model;
    }

    public static void setExtraInfo(String info) {
        extraInfo = info;
    }

    public static void setPstnEnabled(boolean enable) {
        pstnEnabled = enable;
    }

    public static void setVideoEnabled(boolean enable) {
        videoEnabled = enable;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static void setRetryInterval(int interval) {
        retryInterval = interval;
    }

    public static void setRecordEnabled(boolean enable) {
        recordEnabled = enable;
    }

    public static void setToken(String token) {
        CallConfig.token = token;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setSecure(boolean isSecure) {
        secure = isSecure;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static void setEchoCancel(boolean enable) {
        echoCancel = enable;
    }

    public static void setPackageName(String packageName) {
        CallConfig.packageName = packageName;
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * A null context gives an empty string, whereas a failed lookup or an empty label gives App.
     */
    public static String getAppLabel(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationLabel = "";
        try {
            packageManager = context.getPackageManager();
            // Flag 0 asks for the basic ApplicationInfo of the context's own package.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationLabel = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(applicationLabel)) {
            return "App";
        } else {
            return applicationLabel;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static CallEnvironment getEnvironment() {
        return environment;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * Not backed by a field here; it returns whatever HTTPManager currently holds, even if that
     * was set outside this class.
     */
    public static IHttpRequest getHttpRequest() {
        return HTTPManager.getHttpRequest();
    }

    public static int getCallMode() {
        return callMode;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppName() {
        // An explicit name wins. Otherwise the label is read from AppContextHolder.appContext on
        // every call, and a null context there yields an empty string.
        if (TextUtils.isEmpty(appName)) {
            return getAppLabel(AppContextHolder.appContext);
        } else {
            return appName;
        }
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static boolean isPstnEnabled() {
        return pstnEnabled;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int getRetryInterval() {
        return retryInterval;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static boolean isVoipOnly() {
        return voipOnly;
    }

    public static boolean isSipEnabled() {
        return sipEnabled;
    }

    /**
     * A null context reports the SIM as present. Any exception, such as a NullPointerException
     * when the telephony service is unavailable, reports it as absent.
     */
    public static boolean isSimAbsent(Context context) {
        if (context == null) {
            return false;
        }
        boolean absent = false;
        try {
            TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            int simState = manager.getSimState();
            // Only SIM_STATE_ABSENT counts as absent; states such as unknown, locked or not ready
            // are treated as present.
            absent = simState == TelephonyManager.SIM_STATE_ABSENT;
        } catch (Exception e) {
            absent = true;
        }
        return absent;
    }

    public static boolean isRecordEnabled() {
        return recordEnabled;
    }

    public static boolean isSecure() {
        return secure;
    }

    public static boolean isVideoEnabled() {
        return videoEnabled;
    }

    public static boolean isEchoCancel() {
        return echoCancel;
    }

    public static String getJsonString(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so neither case
        // returns the text null.
        if (json == null || TextUtils.isEmpty(key) || json.isNull(key)) {
            return "";
        } else {
            // optString converts non-string values, so a numeric value 5 comes back as the string
            // 5.
            return json.optString(key, "");
        }
    }
}
