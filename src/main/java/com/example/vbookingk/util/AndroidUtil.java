/*
 * Static and instance helpers for an Android app's device information, network state, screen
 * metrics, shared preferences, intents, toasts and WebView cookies. Most methods first hand their
 * arguments to PatchProxy with changeQuickRedirect, and when the returned result is marked
 * isSupported they return that value instead of running their own body. Device ID, MAC address,
 * network type and the running-process list are read only through AndroidUtilHooks, so its action
 * guard decides whether real values, cached values or fixed fallbacks arrive here. Client IDs come
 * from a stored preference, otherwise from IMEI plus MAC, otherwise from a GUID, and are persisted
 * before being returned. The cookie methods combine login tickets, locale, client ID and a session
 * cookie saved in VbkSharedPrefs, and write them into CookieManager for domains picked by URL host
 * or by environment.
 */
package com.example.vbookingk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.example.vbookingk.jsobject.JsObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.foundation.FoundationLibConfig;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ctrip.ibu.localization.site.IBULocaleManager;

/**
 * Instances hold a Context for the ClientId2 group of methods; the static methods take their
 * Context as a parameter or use BaseApplication.getInstance().
 */
public class AndroidUtil {
    private Context context;
    /**
     * Same preference file name that putString and getString open by literal, so both must change
     * together or the stored values split across two files.
     */
    public static final String NAME = "vbk_shareprf";
    public static final String UNREAD = "vbk.im.unread.message";
    public static final String Version = "71000";
    /**
     * Request code that showFileChooser passes to startActivityForResult; the picked file comes
     * back to that activity's onActivityResult under this value. It is not final, so reassigning
     * it changes the code used by later choosers.
     */
    public static int FILE_SELECT_CODE = 10001;
    /**
     * Patch hook handed to every PatchProxy.proxy call in this class; a method runs its own body
     * whenever the returned result is not marked isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String listmsgreplace = "";
    public static boolean isLoginYe;
    /**
     * Single toast shared across showOneToast calls, created from the application context so it
     * holds no Activity.
     */
    public static Toast mToast;

    public AndroidUtil(Context context) {
        this.context = context;
    }

    /**
     * @return 是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Standard patch check used throughout: the arguments, the owner (null for static
        // methods), the hook, a static flag, a per-method number and the parameter types go to
        // PatchProxy, and a supported result short-circuits the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7577, new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Scans every known network, not only the active one, and returns true on the first in
        // CONNECTED state; a null manager, a null or empty array, or no connected entry all give
        // false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivity == null) {
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivity.getAllNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.length > 0) {
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns the same value as getSystemModel.
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns 0 when the package manager cannot find this app's own package name.
     */
    public static int getVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7578, new Class[]{Context.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Instance twin of getVersionCode(Context) using the stored context; a lookup failure leaves
     * the initial 0 in place.
     */
    public int getVersionCode() {
        int versionCode = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0]);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns null rather than an empty string when the package lookup fails, so callers must
     * check for null.
     */
    public static String getVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7580, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads the ClientId2 preference and only when it is empty generates and stores a new ID.
     * Colons are stripped on both paths, so a stored value and a freshly generated one look alike:
     * a stored "111aa:bb" is returned as "111aabb".
     */
    public String getClientId2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String clientIdFromSharedPreference = getClientIdFromSharedPreference();
        // An empty stored string counts as absent, and because the read defaults to "" a missing
        // key also lands here.
        String storedId = clientIdFromSharedPreference.isEmpty() ? null : clientIdFromSharedPreference;
        if (storedId != null) {
            return storedId.replace(":", "");
        }
        return generateClientId().replace(":", "");
    }

    /**
     * Uses the ClientId2 file and key, which are separate from the ClientId file and key used by
     * the static getClientIdFromSharedPreference(Context).
     */
    public String getClientIdFromSharedPreference() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7581, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getSharedPreferences("ClientId2", Context.MODE_PRIVATE).getString("ClientId2", "");
    }

    public String getMacAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7586, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both steps go through AndroidUtilHooks, so a guard answer other than listen yields a
        // cached address, an empty string or a null WifiInfo instead of reading the hardware
        // directly.
        return AndroidUtilHooks.wifiInfoGetMacAddress(AndroidUtilHooks.wifiManagerGetConnectionInfo((WifiManager) context.getSystemService("wifi")));
    }

    public String getImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the guard-filtered device ID; a non-listen answer gives a cached value or an
        // empty string.
        return AndroidUtilHooks.telephonyManagerGetDeviceId((TelephonyManager) context.getSystemService("phone"));
    }

    /**
     * apply() writes to disk in the background, while the static ClientId variant uses commit(),
     * which blocks; the in-memory preference is updated immediately either way.
     */
    public void putClientIdToSharedPreference(String clientId) {
        if (PatchProxy.proxy(new Object[]{clientId}, this, changeQuickRedirect, false, 7584, new Class[]{String.class}).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("ClientId2", Context.MODE_PRIVATE).edit();
        edit.putString("ClientId2", clientId);
        edit.apply();
    }

    /**
     * Prefers the IMEI followed by the MAC address when both are non-empty, and otherwise stores a
     * GUID from StringUtil. The stored value keeps its colons and the returned one drops them:
     * IMEI "111" and MAC "aa:bb" store "111aa:bb" and return "111aabb".
     */
    public String generateClientId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7583, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String macAddress = getMacAddress();
        String imei = getImei();
        if (macAddress != null && macAddress.length() > 0 && imei != null && imei.length() > 0) {
            putClientIdToSharedPreference(imei + macAddress);
            return (imei + macAddress).replace(":", "");
        }
        String GenerateGUID = StringUtil.GenerateGUID();
        putClientIdToSharedPreference(GenerateGUID);
        return GenerateGUID.replace(":", "");
    }

    /**
     * Static copy of getMacAddress() for callers that have no AndroidUtil instance.
     */
    public static String getMacAddress(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7573, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return AndroidUtilHooks.wifiInfoGetMacAddress(AndroidUtilHooks.wifiManagerGetConnectionInfo((WifiManager) context.getSystemService("wifi")));
    }

    public static String getImei(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7574, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return AndroidUtilHooks.telephonyManagerGetDeviceId((TelephonyManager) context.getSystemService("phone"));
    }

    /**
     * Writes the ClientId file and key with commit(), which blocks until the write finishes; this
     * store is separate from the ClientId2 store used by the instance methods.
     */
    public static void putClientIdToSharedPreference(Context context, String clientId) {
        if (PatchProxy.proxy(new Object[]{context, clientId}, null, changeQuickRedirect, true, 7575, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("ClientId", Context.MODE_PRIVATE).edit();
        edit.putString("ClientId", clientId);
        edit.commit();
    }

    /**
     * Makes the same IMEI-plus-MAC or GUID choice as the instance generateClientId, but persists
     * the result to the ClientId store; the stored value keeps its colons and the returned value
     * drops them.
     */
    public static String generateClientId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7588, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String macAddress = getMacAddress(context);
        String imei = getImei(context);
        if (macAddress != null && macAddress.length() > 0 && imei != null && imei.length() > 0) {
            putClientIdToSharedPreference(context, imei + macAddress);
            return (imei + macAddress).replace(":", "");
        }
        String GenerateGUID = StringUtil.GenerateGUID();
        putClientIdToSharedPreference(context, GenerateGUID);
        return GenerateGUID.replace(":", "");
    }

    /**
     * Returns an empty string when nothing is stored, which getClientId treats as absent.
     */
    public static String getClientIdFromSharedPreference(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7576, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getSharedPreferences("ClientId", Context.MODE_PRIVATE).getString("ClientId", "");
    }

    /**
     * Entry point for the static client ID: a stored ClientId wins, otherwise one is generated and
     * saved, so later calls return the same value until the preference is cleared.
     */
    public static String getClientId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7587, new Class[]{Context.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String clientIdFromSharedPreference = getClientIdFromSharedPreference(context);
        String storedId = clientIdFromSharedPreference.isEmpty() ? null : clientIdFromSharedPreference;
        if (storedId != null) {
            return storedId.replace(":", "");
        }
        return generateClientId(context).replace(":", "");
    }

    /**
     * Marks H5 login by storing "1"; getH5Logined treats only exactly "1" as logged in.
     */
    public static void putH5Logined(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7570, new Class[]{Context.class}).isSupported) {
            return;
        }
        context.getSharedPreferences("h5login", Context.MODE_PRIVATE).edit().putString("Logined", "1").commit();
    }

    /**
     * Any value other than "1", such as "0" or "", makes getH5Logined return false afterwards.
     */
    public static void putH5Logined(Context context, String logined) {
        if (PatchProxy.proxy(new Object[]{context, logined}, null, changeQuickRedirect, true, 7571, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        context.getSharedPreferences("h5login", Context.MODE_PRIVATE).edit().putString("Logined", logined).commit();
    }

    /**
     * A missing key defaults to "0", so a fresh install reads as not logged in.
     */
    public static boolean getH5Logined(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7572, new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return context.getSharedPreferences("h5login", Context.MODE_PRIVATE).getString("Logined", "0").equals("1");
    }

    /**
     * Commits synchronously into the vbk_shareprf file; the cookie methods read the "time" key
     * written here.
     */
    public static void putString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 7567, new Class[]{Context.class, String.class, String.class}).isSupported) {
            return;
        }
        context.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * A missing key comes back as "", which the cookie methods compare against to skip the
     * vbkTimeVersion cookie.
     */
    public static String getString(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 7569, new Class[]{Context.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, 7568, new Class[]{Context.class, String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        return context.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Splits on & and then at the first = of each piece. Pieces without = are dropped, values keep
     * any later =, and no URL decoding is done: "a=1&b=&c&d=x=y" gives {a=1, b=, d=x=y}. A
     * repeated key keeps its last value, and a null query throws.
     */
    public static Map<String, String> splitQuery(String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 7565, new Class[]{String.class});
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> hashMap = new HashMap<>();
        String[] split = query.split("&");
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                String keyValue = split[i];
                int indexOf = keyValue.indexOf("=");
                if (indexOf != -1) {
                    hashMap.put(keyValue.substring(0, indexOf), keyValue.substring(indexOf + 1, keyValue.length()));
                }
            }
        }
        return hashMap;
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, which rounds positive values
     * to the nearest pixel: density 2.75 and 10 dp give 27.5 + 0.5 = 28. A null context returns 0.
     */
    public static int dp2px(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 7560, new Class[]{Context.class, Float.TYPE});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Uses the app's resource display metrics, which can differ from the full display that
     * getRealScreenHeight reads; a null context gives 0.
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7559, new Class[]{Context.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7558, new Class[]{Context.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Reads the full display through getRealMetrics and returns the fixed 1920 when no
     * WindowManager comes back. A null context is not guarded here.
     */
    public static int getRealScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7562, new Class[]{Context.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return 1920;
    }

    /**
     * Width counterpart of getRealScreenHeight, returning 1080 when no WindowManager comes back.
     */
    public static int getRealScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7561, new Class[]{Context.class});
        if (result.isSupported) {
            return (Integer) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 1080;
    }

    /**
     * Returns the density from the real display metrics, or 3.0 when the WindowManager is missing.
     */
    public static float getScreenDensity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7563, new Class[]{Context.class});
        if (result.isSupported) {
            return (Float) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.density;
        }
        return 3.0f;
    }

    /**
     * Builds language-country from the first entry of the default LocaleList on API levels above
     * N, and from Locale.getDefault on N and below, for example "zh-CN". An empty country leaves a
     * trailing dash such as "en-".
     */
    public static String getSystemLanguage() {
        Locale locale;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7564, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Tests bit 2 of ApplicationInfo.flags, the platform's FLAG_DEBUGGABLE, so true means a
     * debuggable build.
     */
    public static boolean getDebugOrRelease(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7566, new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ((context.getApplicationInfo().flags & 2) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reuses one static Toast, so rapid calls update the text of the same toast instead of queuing
     * several. The first call creates it with the message and later calls only swap the text; the
     * duration is reset to short on every call.
     */
    public static void showOneToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 7557, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        Toast toast = mToast;
        if (toast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED, so only fully mounted external storage
     * counts.
     */
    public static boolean isHasSdcard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7593, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns a File at the external directory path plus dirName and fileName, or null when
     * storage is not mounted. It first deletes every entry directly inside that directory, so
     * earlier files there are lost. The returned file is not created on disk, and non-empty
     * subdirectories stay, because delete fails on them without an error.
     */
    public static File newFile(String dirName, String fileName) {
        File file;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dirName, fileName}, null, changeQuickRedirect, true, 7594, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (File) result.result;
        }
        if (isHasSdcard()) {
            File dir = new File(ctrip.foundation.util.FileUtil.getExternalDirPath() + File.separator + dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // listFiles returns null when the path is not a readable directory, for example if
            // mkdirs failed, and then nothing is deleted.
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    listFiles[i].delete();
                }
            }
            file = new File(dir, fileName);
        } else {
            file = null;
        }
        return file;
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7596, new Class[]{Context.class});
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        // Intent.FLAG_ACTIVITY_NEW_TASK is required when starting from a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the system settings page for this app; the data Uri has the form
        // package:<packageName>.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * Uses the application instance, so no Context argument is needed. The process list comes
     * through the guard hook, which returns an empty list for any answer other than listen, and an
     * empty list makes this method return false.
     */
    public static boolean isAppOnForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7601, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService("activity");
        String packageName = BaseApplication.getInstance().getPackageName();
        List runningAppProcesses = AndroidUtilHooks.activityManagerGetRunningAppProcesses(activityManager);
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : (List<ActivityManager.RunningAppProcessInfo>) runningAppProcesses) {
            // Only the process whose name equals the package name is checked.
            if (runningAppProcessInfo.processName.equals(packageName) && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI; the hook returns -1 when it blocks the call, so a
     * blocked lookup reports false, as does having no active network.
     */
    public static boolean isWifi(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7599, new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && AndroidUtilHooks.networkInfoGetType(activeNetworkInfo) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns "WIFI" for type 1 and a generation label for type 0 (mobile). It returns "" when
     * there is no connected network, for any other type, or when a blocked type lookup gives -1.
     */
    public static String GetNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7600, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) BaseApplication.getInstance().getSystemService("connectivity")).getActiveNetworkInfo();
        // isConnected leaves out a network that is still connecting, so that case also returns "".
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (AndroidUtilHooks.networkInfoGetType(activeNetworkInfo) == 1) {
                return "WIFI";
            }
            if (AndroidUtilHooks.networkInfoGetType(activeNetworkInfo) == 0) {
                String subtypeName = activeNetworkInfo.getSubtypeName();
                // Subtype values are TelephonyManager NETWORK_TYPE codes. 13 (LTE) maps to 4G; 3,
                // 5, 6, 8 to 10, 12, 14 and 15 map to 3G; 1, 2, 4, 7 and 11 map to 2G.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                        return "2G";
                    case 2:
                        return "2G";
                    case 3:
                    case 5:
                    case 6:
                        return "3G";
                    case 4:
                        return "2G";
                    case 7:
                        return "2G";
                    case 8:
                    case 9:
                    case 10:
                        return "3G";
                    case 11:
                        return "2G";
                    case 12:
                        return "3G";
                    case 13:
                        return "4G";
                    case 14:
                    case 15:
                        return "3G";
                    default:
                        // Unlisted codes fall back to the subtype name: TD-SCDMA, WCDMA and
                        // CDMA2000 in any letter case map to "3G", and any other name is returned
                        // unchanged.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            return "3G";
                        }
                        return subtypeName;
                }
            }
        }
        return "";
    }

    /**
     * Shows a confirmation through the base info provider and starts the VIEW intent only on a
     * positive click. An empty URL does nothing, and any exception while preparing the intent is
     * printed rather than thrown.
     */
    public static void openBrowser(final Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 7589, new Class[]{Activity.class, String.class}).isSupported) {
            return;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("ijaakey", "");
            // Dialog label: URLs starting with http, including https, count as a browser and
            // anything else as another app, each shown in Chinese when isCNLanguage is true. For
            // example, "tel:123" under an en-US locale gives "Other Application".
            String appName = url.startsWith("http") ? isCNLanguage() ? "浏览器" : "System Browser" : isCNLanguage() ? "其它应用" : "Other Application";
            hashMap.put("appName", appName);
            // openThirdApp receives the activity, the prepared intent, the map with ijaakey and
            // appName, and this callback, which decides whether the intent is started.
            FoundationLibConfig.getBaseInfoProvider().openThirdApp(activity, intent, hashMap, new FoundationLibConfig.DialogCallback() {
                // Separate patch hook for the callback's own PatchProxy check.
                public static ChangeQuickRedirect changeQuickRedirect;

                // Declining leaves the intent unused and starts nothing.
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0]).isSupported) {
                        return;
                    }
                    // Launch failures such as a missing handler are swallowed here, so the user
                    // gets no message.
                    try {
                        Activity target = activity;
                        if (target != null) {
                            target.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for any openable file through a chooser whose title is a Chinese prompt. The choice
     * returns to the activity's onActivityResult with FILE_SELECT_CODE, and when no app can handle
     * the request a short toast is shown instead.
     */
    public static void showFileChooser(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7592, new Class[]{Activity.class}).isSupported) {
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "请选择文件"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delegates entirely to CookieM.signOut with the given activity.
     */
    public static void signOut(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7597, new Class[]{Activity.class}).isSupported) {
            return;
        }
        CookieM.signOut(activity);
    }

    /**
     * Launches a VIEW intent typed video/mp4 for the URL. The URL is logged before the empty
     * check, and an ActivityNotFoundException from a missing handler is not caught here, so it
     * reaches the caller.
     */
    public static void playAudio(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, 7591, new Class[]{Activity.class, String.class}).isSupported) {
            return;
        }
        LogUtil.e(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri parse = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(parse, "video/mp4");
        activity.startActivity(intent);
    }

    /**
     * Reads the current locale from IBULocaleManager, replaces an empty or null value with en_US,
     * and swaps every underscore for a dash, so "zh_HK" becomes "zh-HK". isCNLanguage and the
     * locale cookies all use this dashed form.
     */
    public static String getDeviceSharkLocal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7607, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        if (StringUtil.emptyOrNull(locale)) {
            locale = "en_US";
        }
        if (locale.contains("_")) {
            return locale.replace("_", "-");
        }
        return locale;
    }

    /**
     * Reports whether notifications are enabled for this app according to
     * NotificationManagerCompat.
     */
    public static boolean checkOp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7595, new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * True only for exactly zh-CN or zh-HK, so zh-TW or a bare zh give false; the locale may be
     * read twice.
     */
    public static boolean isCNLanguage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7590, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.equals(getDeviceSharkLocal(), "zh-CN") || TextUtils.equals(getDeviceSharkLocal(), "zh-HK")) {
            return true;
        }
        return false;
    }

    @SuppressLint({"SdCardPath"})
    public void pushSdk() {
    }

    /**
     * True when either the auth_ticket login session or the B login user ID is non-empty, so
     * either login alone counts.
     */
    public static boolean isHasCtripUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7598, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasUid = false;
        String loginSessionForKey = CtripLoginManager.getLoginSessionForKey("auth_ticket");
        String bLoginUserID = CtripBLoginManager.getInstance().getBLoginUserID();
        if (!TextUtils.isEmpty(loginSessionForKey) || !TextUtils.isEmpty(bLoginUserID)) {
            hasUid = true;
        }
        return hasUid;
    }

    /**
     * Writes login, locale, device and session cookies for the single domain chosen from the URL
     * host, after enabling third-party cookies for the given WebView. Any exception, including the
     * one raised when a URL has no host, is printed and stops the remaining cookies.
     */
    public static void setCookie(Context context, String url, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, url, webView}, null, changeQuickRedirect, true, 7602, new Class[]{Context.class, String.class, WebView.class}).isSupported) {
            return;
        }
        try {
            CookieManager instance = CookieManager.getInstance();
            // setAcceptThirdPartyCookies applies only to this WebView, while setAcceptCookie
            // applies to the whole CookieManager.
            instance.setAcceptThirdPartyCookies(webView, true);
            instance.setAcceptCookie(true);
            // The host is lower-cased and matched by substring in this order, so a host containing
            // more than one pattern takes the first match; when none matches, domain stays empty.
            String lowerCase = new URI(url).getHost().toLowerCase();
            String domain = "";
            if (lowerCase.contains("intranet.example")) {
                domain = ".intranet.example";
            } else if (lowerCase.contains("mainsite.example")) {
                domain = ".mainsite.example";
            } else if (lowerCase.contains("testsite.example")) {
                domain = ".testsite.example";
            }
            // vbkTimeVersion is written only when the "time" preference is non-empty, for example
            // "vbkTimeVersion=5;Domain=.mainsite.example;Path=/".
            if (!getString(context, "time").equals("")) {
                instance.setCookie(domain, "vbkTimeVersion" + "=" + getString(context, "time") + ";" + "Domain=" + domain + ";" + "Path=/");
            }
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            StringBuilder sb3 = new StringBuilder();
            StringBuilder sb4 = new StringBuilder();
            StringBuilder sb5 = new StringBuilder();
            StringBuilder sb6 = new StringBuilder();
            StringBuilder sessionIdCookie = new StringBuilder();
            StringBuilder tokenCookie = new StringBuilder();
            StringBuilder clientIdCookie = new StringBuilder();
            // The saved cookie string is split on semicolons, and only the SessionId and H5 token
            // pieces are given this domain and Path=/ again. For example, "TOUR.VBKH5.SessionId=s;
            // Package.Vendor.H5Interface.Token=t" yields
            // "TOUR.VBKH5.SessionId=s;Domain=<domain>;Path=/" and "
            // Package.Vendor.H5Interface.Token=t;Domain=<domain>;Path=/", keeping the leading
            // space.
            String storedCookie = VbkSharedPrefs.getString2(context, "cookie");
            String path = "Path=/";
            if (storedCookie.contains(";")) {
                String[] split = storedCookie.split(";");
                int i = 0;
                while (i < split.length) {
                    if (split[i].contains("TOUR.VBKH5.SessionId")) {
                        sessionIdCookie.append(split[i]);
                        sessionIdCookie.append(";");
                        sessionIdCookie.append("Domain=" + domain);
                        sessionIdCookie.append(";");
                        sessionIdCookie.append(path);
                    } else if (split[i].contains("Package.Vendor.H5Interface.Token")) {
                        tokenCookie.append(split[i]);
                        tokenCookie.append(";");
                        tokenCookie.append("Domain=" + domain);
                        tokenCookie.append(";");
                        tokenCookie.append(path);
                    }
                    i++;
                }
            } else if (storedCookie.contains("TOUR.VBKH5.SessionId")) {
                sessionIdCookie.append(storedCookie);
                sessionIdCookie.append(";");
                sessionIdCookie.append("Domain=" + domain);
                sessionIdCookie.append(";");
                sessionIdCookie.append(path);
            } else {
                if (storedCookie.contains("Package.Vendor.H5Interface.Token")) {
                    tokenCookie.append(storedCookie);
                    tokenCookie.append(";");
                    tokenCookie.append("Domain=" + domain);
                    tokenCookie.append(";");
                    tokenCookie.append(path);
                }
            }
            // Each builder produces name=value;Domain=<domain>;Path=/ for one cookie; bticket and
            // vbkticket carry the same B login ticket.
            StringBuilder append = sb4.append("DeviceToken=" + JsObject.deviceTokenString()).append(";").append("Domain=" + domain).append(";").append(path);
            StringBuilder append2 = sb.append("cticket=" + CtripLoginManager.getLoginSessionForKey("auth_ticket")).append(";").append("Domain=" + domain).append(";").append(path);
            StringBuilder append3 = sb2.append("bticket=" + CtripBLoginManager.getInstance().getBLoginTicket()).append(";").append("Domain=" + domain).append(";").append(path);
            StringBuilder append4 = sb5.append("vbkticket=" + CtripBLoginManager.getInstance().getBLoginTicket()).append(";").append("Domain=" + domain).append(";").append(path);
            // _n_cid is filled only when a client ID exists; otherwise the empty builder is still
            // passed to setCookie below.
            if (ClientID.getClientID() != null) {
                clientIdCookie.append("_n_cid=" + ClientID.getClientID());
            }

            StringBuilder append5 = sb3.append("locale=" + getDeviceSharkLocal()).append(";").append("Domain=" + domain).append(";").append(path);
            // Cookies are written in this order: vbk-locale-lang, locale, bticket, cticket,
            // DeviceToken, _n_cid, vbkticket, then the session and token cookies, only when the
            // saved string contained them.
            instance.setCookie(domain, sb6.append("vbk-locale-lang=" + getDeviceSharkLocal()).append(";").append("Domain=" + domain).append(";").append(path).toString());
            instance.setCookie(domain, append5.toString());
            instance.setCookie(domain, append3.toString());
            instance.setCookie(domain, append2.toString());
            instance.setCookie(domain, append.toString());
            instance.setCookie(domain, clientIdCookie.toString());
            instance.setCookie(domain, append4.toString());
            if (!TextUtils.isEmpty(sessionIdCookie.toString())) {
                instance.setCookie(domain, sessionIdCookie.toString());
            }
            if (!TextUtils.isEmpty(tokenCookie.toString())) {
                instance.setCookie(domain, tokenCookie.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the full cookie set to three test domains under the FAT or UAT environment and to
     * two production domains otherwise.
     */
    public static void setCookie(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7603, new Class[]{Context.class}).isSupported) {
            return;
        }
        try {
            if (Env.isFAT() || Env.isUAT()) {
                setCookieForDomain(context, ".intranet.example");
                setCookieForDomain(context, ".testsite.example");
                setCookieForDomain(context, ".staging.example");
            } else {
                setCookieForDomain(context, ".mainsite.example");
                setCookieForDomain(context, ".globalsite.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the two locale cookies, for two domains in each environment; unlike
     * setCookie, the staging domain is not included.
     */
    public static void setCookieByLocale(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7604, new Class[]{Context.class}).isSupported) {
            return;
        }
        try {
            if (Env.isFAT() || Env.isUAT()) {
                setCookieForDomainByLocale(context, ".intranet.example");
                setCookieForDomainByLocale(context, ".testsite.example");
            } else {
                setCookieForDomainByLocale(context, ".mainsite.example");
                setCookieForDomainByLocale(context, ".globalsite.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes ibu_h5_local and locale with the same dashed locale, for example
     * "locale=zh-CN;Domain=.mainsite.example;Path=/".
     */
    private static void setCookieForDomainByLocale(Context context, String cookieDomain) {
        if (PatchProxy.proxy(new Object[]{context, cookieDomain}, null, changeQuickRedirect, true, 7605, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        StringBuilder sb = new StringBuilder();
        String localeCookie = "locale=" + getDeviceSharkLocal();
        String domain = "Domain=" + cookieDomain;
        instance.setCookie(cookieDomain, sb.append("ibu_h5_local=" + getDeviceSharkLocal()).append(";").append("Domain=" + cookieDomain).append(";").append("Path=/").toString());
        instance.setCookie(cookieDomain, localeCookie + ";" + domain + ";Path=/");
    }

    /**
     * Uses the same saved-cookie parsing and ticket cookies as the WebView variant, but writes no
     * locale cookies and changes no third-party setting, and it adds a BDUID cookie.
     */
    private static void setCookieForDomain(Context context, String domain) {
        if (PatchProxy.proxy(new Object[]{context, domain}, null, changeQuickRedirect, true, 7606, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        if (!getString(context, "time").equals("")) {
            instance.setCookie(domain, "vbkTimeVersion" + "=" + getString(context, "time") + ";" + "Domain=" + domain + ";" + "Path=/");
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        StringBuilder sb4 = new StringBuilder();
        StringBuilder sb5 = new StringBuilder();
        StringBuilder sessionIdCookie = new StringBuilder();
        StringBuilder tokenCookie = new StringBuilder();
        StringBuilder clientIdCookie = new StringBuilder();
        // The session and token pieces come from the same saved "cookie" entry as in the WebView
        // variant, so both methods send the same session to every domain they cover.
        String storedCookie = VbkSharedPrefs.getString2(context, "cookie");
        String path = "Path=/";
        if (storedCookie.contains(";")) {
            String[] split = storedCookie.split(";");
            int i = 0;
            while (i < split.length) {
                if (split[i].contains("TOUR.VBKH5.SessionId")) {
                    sessionIdCookie.append(split[i]);
                    sessionIdCookie.append(";");
                    sessionIdCookie.append("Domain=" + domain);
                    sessionIdCookie.append(";");
                    sessionIdCookie.append(path);
                } else if (split[i].contains("Package.Vendor.H5Interface.Token")) {
                    tokenCookie.append(split[i]);
                    tokenCookie.append(";");
                    tokenCookie.append("Domain=" + domain);
                    tokenCookie.append(";");
                    tokenCookie.append(path);
                }
                i++;
            }
        } else if (storedCookie.contains("TOUR.VBKH5.SessionId")) {
            sessionIdCookie.append(storedCookie);
            sessionIdCookie.append(";");
            sessionIdCookie.append("Domain=" + domain);
            sessionIdCookie.append(";");
            sessionIdCookie.append(path);
        } else {
            if (storedCookie.contains("Package.Vendor.H5Interface.Token")) {
                tokenCookie.append(storedCookie);
                tokenCookie.append(";");
                tokenCookie.append("Domain=" + domain);
                tokenCookie.append(";");
                tokenCookie.append(path);
            }
        }
        StringBuilder append = sb2.append("DeviceToken=" + JsObject.deviceTokenString()).append(";").append("Domain=" + domain).append(";").append(path);
        StringBuilder append2 = sb.append("cticket=" + CtripLoginManager.getLoginSessionForKey("auth_ticket")).append(";").append("Domain=" + domain).append(";").append(path);
        StringBuilder append3 = sb3.append("bticket=" + CtripBLoginManager.getInstance().getBLoginTicket()).append(";").append("Domain=" + domain).append(";").append(path).append("vbkticket=" + CtripBLoginManager.getInstance().getBLoginTicket()).append(";").append("Domain=" + domain).append(";").append(path);
        StringBuilder append4 = sb4.append("vbkticket=" + CtripBLoginManager.getInstance().getBLoginTicket()).append(";").append("Domain=" + domain).append(";").append(path);
        StringBuilder append5 = sb5.append("BDUID=" + CtripBLoginManager.getInstance().getBDUID()).append(";").append("Domain=" + domain).append(";").append(path);

        if (ClientID.getClientID() != null) {
            clientIdCookie.append("_n_cid=" + ClientID.getClientID());
        }
        // Writes in this order: bticket, cticket, DeviceToken, vbkticket, _n_cid, BDUID, then the
        // session and token cookies when present.
        instance.setCookie(domain, append3.toString());
        instance.setCookie(domain, append2.toString());
        instance.setCookie(domain, append.toString());
        instance.setCookie(domain, append4.toString());
        instance.setCookie(domain, clientIdCookie.toString());
        instance.setCookie(domain, append5.toString());
        if (!TextUtils.isEmpty(sessionIdCookie.toString())) {
            instance.setCookie(domain, sessionIdCookie.toString());
        }
        if (!TextUtils.isEmpty(tokenCookie.toString())) {
            instance.setCookie(domain, tokenCookie.toString());
        }
    }

}
