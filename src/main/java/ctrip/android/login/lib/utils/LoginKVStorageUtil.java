/*
 * Static helpers that read and write login-related values through CTKVStorage across two storage
 * files. String and boolean reads use a fallback: the old file is read first, and only a result
 * equal to the caller's default sends the read on to the new file. The long methods and the
 * overloads with expiry or inter-process flags touch FILE_NAME only, so they do not take part in
 * that fallback. Every method first defers to a PatchProxy redirect when one is installed.
 */
package ctrip.android.login.lib.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.StringUtil;

/**
 * New values go to FILE_NAME. OLD_FILE_NAME is still read first by getString and getBoolean, and
 * setString, setBoolean and remove write to both files.
 */
public class LoginKVStorageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String FILE_NAME = "permission_data";
    public static final String OLD_FILE_NAME = "CommonSp";

    /**
     * Writes both files, so a stale value in OLD_FILE_NAME is not what getString(key, default)
     * returns.
     */
    public static void setString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 16583, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        CTKVStorage.getInstance().setString(OLD_FILE_NAME, key, value);
        CTKVStorage.getInstance().setString(FILE_NAME, key, value);
    }

    public static String getString(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 16584, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String val = CTKVStorage.getInstance().getString(OLD_FILE_NAME, key, defaultValue);
        // A value in OLD_FILE_NAME that equals the default looks the same as a missing one. With
        // default "", OLD holding "a" returns "a" even if FILE_NAME holds "b", while OLD holding
        // "" or nothing falls through to FILE_NAME.
        if (StringUtil.equals(val, defaultValue)) {
            return CTKVStorage.getInstance().getString(FILE_NAME, key, defaultValue);
        } else {
            return val;
        }
    }

    /**
     * This overload writes FILE_NAME only. After setString(k, "x") and then this call with "y",
     * getString(k, "") reads "x" from OLD_FILE_NAME, finds it differs from "", and returns "x".
     */
    public static void setString(String key, String value, long expiredTimeMillis, boolean isInterProcess, boolean isAsyncCommit) {
        if (PatchProxy.proxy(new Object[]{key, value, new Long(expiredTimeMillis), Byte.valueOf(isInterProcess ? (byte) 1 : 0),
                Byte.valueOf(isAsyncCommit ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16585,
                new Class[]{String.class, String.class, Long.TYPE, boolean.class, boolean.class}).isSupported) {
            return;
        }
        CTKVStorage.getInstance().setString(FILE_NAME, key, value, expiredTimeMillis, isInterProcess, isAsyncCommit);
    }

    /**
     * Reads FILE_NAME only and never looks at OLD_FILE_NAME, unlike the two-argument getString.
     */
    public static String getString(String key, String defaultValue, boolean isInterProcess) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue, new Byte(isInterProcess ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16586, new Class[]{String.class, String.class, Boolean.TYPE});
        if (result.isSupported) {
            return (String) result.result;
        }
        return CTKVStorage.getInstance().getString(FILE_NAME, key, defaultValue, isInterProcess);
    }

    public static void setBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16587,
                new Class[]{String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        CTKVStorage.getInstance().setBoolean(OLD_FILE_NAME, key, value);
        CTKVStorage.getInstance().setBoolean(FILE_NAME, key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16588,
                new Class[]{String.class, Boolean.TYPE});
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The boolean is turned into 1 or 0 and compared with the default's 1 or 0. With default
        // false, OLD holding true returns true without reading FILE_NAME, while false or an absent
        // key in OLD reads FILE_NAME.
        int val = CTKVStorage.getInstance().getBoolean(OLD_FILE_NAME, key, defaultValue) ? 1 : 0;
        if (val == (defaultValue ? 1 : 0)) {
            return CTKVStorage.getInstance().getBoolean(FILE_NAME, key, defaultValue);
        } else {
            return val == 1;
        }
    }

    public static void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16589, new Class[]{String.class}).isSupported) {
            return;
        }
        // Removing from both files stops the fallback read in getString or getBoolean from still
        // finding the key in the other file.
        CTKVStorage.getInstance().remove(OLD_FILE_NAME, key);
        CTKVStorage.getInstance().remove(FILE_NAME, key);
    }

    public static void setLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 16590,
                new Class[]{String.class, Long.TYPE}).isSupported) {
            return;
        }
        // Longs live only in FILE_NAME, and getLong reads only there, so no fallback to the old
        // file applies.
        CTKVStorage.getInstance().setLong(FILE_NAME, key, value);
    }

    public static long getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, null, changeQuickRedirect, true, 16591,
                new Class[]{String.class, Long.TYPE});
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return CTKVStorage.getInstance().getLong(FILE_NAME, key, defaultValue);
    }
}
