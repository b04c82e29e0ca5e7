/*
 * Decides which vendor push channel the device can use, returning a boolean for each. Some checks
 * use Build.BRAND and installed-package versions, and others ask the vendor SDK: Huawei Mobile
 * Services, Heytap, vivo push or Google Play services. Every patched method first hands its
 * arguments to PatchProxy and, when the result reports isSupported, returns that result instead of
 * running its own body. The checks share only the brand value captured at class load and keep no
 * other state, so they may be called in any order.
 */
package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.vivo.push.PushClient;

import ctrip.android.pushsdk.UBTHelper;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when the class loads; the brand checks compare it with equalsIgnoreCase, so
     * "HUAWEI" and "Huawei" both match.
     */
    private static final String Brand = Build.BRAND;

    private static final String HUAWEI = "huawei";
    private static final String HONOR = "honor";
    /**
     * Compared against Build.MANUFACTURER rather than the brand, by isHonorDevice only; since that
     * comparison ignores case, it matches the same text as HONOR.
     */
    private static final String NEW_HONOR = "HONOR";

    private static final String XIAOMI = "xiaomi";
    private static final String REDMI = "redmi";

    public static boolean isHMSDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21599,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every code is sent to UBTHelper.traceUBT under o_push_hms_code before the decision, and
        // only a code of 0 yields true.
        int code = HuaweiApiAvailability.getInstance().
                isHuaweiMobileNoticeAvailable(context);
        Map<String, String> map = new HashMap<>();
        map.put("errorCode", "" + code);
        UBTHelper.traceUBT("o_push_hms_code", map);
        return code == 0;
    }

    public static boolean isHWDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21598,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Other brands return false at once, without touching the package manager or system
        // properties.
        if (HUAWEI.equalsIgnoreCase(Brand) ||
                HONOR.equalsIgnoreCase(Brand)) {
            try {
                // getPackageInfo throws when com.huawei.hwid is not installed, and a missing or
                // non-numeric property value makes parseInt throw; the catch turns either case
                // into false.
                PackageInfo pi = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                // SystemProperties is reached through reflection, and its get(String) is invoked
                // with the property name to read.
                Class spClz = Class.forName("android.os.SystemProperties");
                int hwemuiVersion = Integer.parseInt((String )spClz.getDeclaredMethod(
                        "get", new Class[]{String.class}).
                        invoke(spClz, new Object[]{"ro.build.hw_emui_api_level"}));
                // All three conditions must hold: the API level must be at least 9 and the
                // versionCode strictly above 20401300, so exactly 20401300 gives false.
                return pi != null && hwemuiVersion >= 9 && pi.versionCode > 20401300;
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isXMDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21600,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (XIAOMI.equalsIgnoreCase(Brand) || REDMI.equalsIgnoreCase(Brand)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
                // Requires com.xiaomi.xmsf with versionCode at least 105, so 105 passes and 104
                // fails; a missing package throws and ends in false.
                return pi != null && pi.versionCode >= 105;
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isOppoDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21601,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The Heytap SDK alone decides, with no brand check first.
        return HeytapPushManager.isSupportPush(context);
    }

    public static boolean isViVoDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21602,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PushClient.getInstance(context).isSupport();
    }

    public static boolean isHonorDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21604,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Uses the manufacturer with no package check, so it can be true on a device where
        // isHWDevice is false.
        return NEW_HONOR.equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isGoogle(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21603,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ConnectionResult.SUCCESS gives true; any other Play services status gives false.
        return GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Deprecated
    public static boolean isMZDevice(Context context) {
        // Returns false for any context and skips the PatchProxy step that the other checks take.
        return false;
    }
}
