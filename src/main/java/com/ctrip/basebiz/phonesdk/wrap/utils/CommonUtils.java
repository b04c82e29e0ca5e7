// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Base64;

import com.ctrip.basebiz.phonesdk.wrap.http.HttpRequest;
import com.ctrip.basebiz.phonesdk.wrap.http.IHttpRequest;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide settings and helpers of the phone SDK: the context, the account and app codes set at
 * login, timeouts, device audio routes, hashing and the app's shared preferences.
 */
public class CommonUtils {
    private static final String VERSION = "1.0.0";
    /**
     * Name of the private SharedPreferences file used by getSharedPreference and
     * saveSharedPreference.
     */
    private static final String PREFS = "phone_sdk";

    /**
     * Null until setContext; while it is null, getNetworkType gives NETWORK_UNKNOWN, the audio
     * checks give false and preference reads give "".
     */
    private static volatile Context context;
    /**
     * The login values start empty and their setters store whatever they get, null included.
     */
    private static volatile String sipId = "";
    private static volatile String channel = "";
    private static volatile String appCode = "";
    private static volatile String appKey = "";
    /**
     * The setters for these two ignore null, so they always hold a value.
     */
    private static volatile ClientEnvironment clientEnvironment = ClientEnvironment.RELEASE;
    private static volatile UBTModeType ubtModeType = UBTModeType.NOUSEUBT;
    /**
     * Defaults to 20, and the setter ignores zero and negatives, e.g. setAudioStreamTimeout(0)
     * keeps 20.
     */
    private static volatile int audioStreamTimeout = 20;
    private static volatile boolean notifyRtpTimeout;
    private static volatile boolean enableCallQualityReport;
    /**
     * When null, getHttpRequest falls back to HttpRequest.getInstance().
     */
    private static volatile IHttpRequest httpRequest;

    public static Context getContext() { return context; }
    /**
     * Stores the application context rather than the one passed in, and hands the same value,
     * possibly null, to FoundationContextHolder.
     */
    public static void setContext(Context c) { context = c != null ? c.getApplicationContext() : null; FoundationContextHolder.setContext(context); }
    public static String getSipId() { return sipId; }
    public static void setSipId(String v) { sipId = v; }
    public static String getChannel() { return channel; }
    public static void setChannel(String v) { channel = v; }
    public static String getAppCode() { return appCode; }
    public static void setAppCode(String v) { appCode = v; }
    public static String getAppKey() { return appKey; }
    public static void setAppKey(String v) { appKey = v; }
    public static ClientEnvironment getClientEnvironment() { return clientEnvironment; }
    public static void setClientEnvironment(ClientEnvironment v) { if (v != null) clientEnvironment = v; }
    public static UBTModeType getUbtModeType() { return ubtModeType; }
    public static void setUbtModeType(UBTModeType v) { if (v != null) ubtModeType = v; }
    public static int getAudioStreamTimeout() { return audioStreamTimeout; }
    public static void setAudioStreamTimeout(int v) { if (v > 0) audioStreamTimeout = v; }
    public static boolean getNotifyRtpTimeout() { return notifyRtpTimeout; }
    public static void setNotifyRtpTimeout(boolean v) { notifyRtpTimeout = v; }
    public static boolean isEnableCallQualityReport() { return enableCallQualityReport; }
    public static void setEnableCallQualityReport(boolean v) { enableCallQualityReport = v; }
    public static String getVERSION() { return VERSION; }

    public static boolean isDebug() {
        return clientEnvironment == ClientEnvironment.DEBUG;
    }

    public static IHttpRequest getHttpRequest() {
        // Read once into a local, so a concurrent setHttpRequest(null) cannot make this return
        // null between the check and the return.
        IHttpRequest r = httpRequest;
        return r != null ? r : HttpRequest.getInstance();
    }

    public static void setHttpRequest(IHttpRequest r) {
        httpRequest = r;
    }

    /** A pool of n daemon threads whose idle threads end after a minute. */
    public static ExecutorService createThreadPool(int n) {
        // Core and maximum size are both n with an unbounded queue, so at most n tasks run at once
        // and the rest wait rather than being rejected. n must be at least 1, or
        // ThreadPoolExecutor throws IllegalArgumentException; daemon threads do not keep the JVM
        // running.
        ThreadPoolExecutor e = new ThreadPoolExecutor(n, n, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread t = new Thread(r, "phone-sdk");
            t.setDaemon(true);
            return t;
        });
        // Lets core threads end after 60 idle seconds too, so an idle pool holds no threads.
        e.allowCoreThreadTimeOut(true);
        return e;
    }

    public static int getNetworkType() {
        Context c = context;
        return c != null ? DeviceUtils.getNetworkType(c) : DeviceUtils.NETWORK_UNKNOWN;
    }

    /**
     * The app credential check. Its algorithm (a decryption of the secret) is not in this tree and
     * is not rebuilt: every secret is refused (""), so a phone login ends with OTHER_FAILED.
     */
    public static String appIdValidate(String appId, String secret) {
        return "";
    }

    public static boolean isRunningForeground(Context c) {
        if (c == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list both lead to false.
        List<ActivityManager.RunningAppProcessInfo> procs = am != null ? am.getRunningAppProcesses() : null;
        if (procs == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : procs) {
            // The first process whose name equals the package name decides the answer; other
            // processes of the app do not count.
            if (p.processName.equals(c.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; for example, a visible but not foreground
                // process gives false.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isWiredHeadsetOn() {
        Context c = context;
        // With no context there is no AudioManager, and the answer is false.
        AudioManager am = c != null ? (AudioManager) c.getSystemService(Context.AUDIO_SERVICE) : null;
        return am != null && am.isWiredHeadsetOn();
    }

    public static boolean isBluetoothConnected() {
        try {
            BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
            return a != null && a.isEnabled() && a.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    public static String md5(String s) {
        try {
            // String.valueOf turns null into the text "null", so md5(null) hashes those four
            // characters instead of failing.
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Each byte becomes two lowercase hex digits, e.g. -1 → 0xff → "ff", giving 32
                // characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Reached only if MD5 is not available; callers then get "" instead of a hash.
            return "";
        }
    }

    public static String encodeBase64(String s) {
        // Null gives ""; NO_WRAP keeps the output on one line, e.g. "a" → "YQ==".
        return s == null ? "" : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static SharedPreferences prefs() {
        Context c = context;
        // Null when no context is set; both callers treat that as an empty store.
        return c != null ? c.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    public static String getSharedPreference(String key) {
        SharedPreferences p = prefs();
        // A missing key and a missing context both give "".
        return p != null ? p.getString(key, "") : "";
    }

    public static void saveSharedPreference(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply writes in the background; without a context the value is dropped without any
            // error.
            p.edit().putString(key, value).apply();
        }
    }

    /** Received-packet differences kept per call; none are recorded without the native media engine. */
    public static String getRxPackageDiffByCallId(String callId) {
        return "";
    }
}
