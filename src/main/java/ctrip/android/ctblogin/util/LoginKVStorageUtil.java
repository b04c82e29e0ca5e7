/*
 * Reads and writes login settings in CTKVStorage across two files, the older CommonSp and the
 * newer permission_data. String and boolean values are written to both files and read from the
 * older one first, falling back to the newer one when the older returns the default; remove clears
 * both. Long values live only in the newer file. Each method first lets a Robust hot patch take
 * over through PatchProxy.
 */
package ctrip.android.ctblogin.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.StringUtil;

public class LoginKVStorageUtil {
    public static final String FILE_NAME = "permission_data";
    // 旧的存储文件：读取时优先查询，删除时一并清除
    public static final String OLD_FILE_NAME = "CommonSp";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 12361,
                new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Writing both files keeps the old-first read in getString from returning a stale value.
        CTKVStorage.getInstance().setString(OLD_FILE_NAME, key, value);
        CTKVStorage.getInstance().setString(FILE_NAME, key, value);
    }

    public static String getString(String key, String defaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultStr}, null, changeQuickRedirect, true, 12362,
                new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String oldString = CTKVStorage.getInstance()
                .getString(OLD_FILE_NAME, key, defaultStr);
        // A stored value equal to the default cannot be told from a missing key, so that case also
        // falls through; e.g. with default "" and the old file holding "a", the result is "a", and
        // with the key missing from the old file it is the new file's value or "".
        if (StringUtil.equals(oldString, defaultStr)) {
            return CTKVStorage.getInstance().getString(FILE_NAME, key, defaultStr);
        }
        return oldString;
    }

    public static void setBoolean(String key, boolean value) {
        // The boolean argument reaches the patch hook boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12363,
                new Class[]{String.class, boolean.class}).isSupported) {
            return;
        }
        CTKVStorage.getInstance().setBoolean(OLD_FILE_NAME, key, value);
        CTKVStorage.getInstance().setBoolean(FILE_NAME, key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 12364, new Class[]{String.class, boolean.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean b = CTKVStorage.getInstance()
                .getBoolean(OLD_FILE_NAME, key, defaultValue);
        // This is the same fallback as getString: with default false, a true in the old file is
        // returned at once, while a false or a missing key there asks the newer file.
        if (b == defaultValue) {
            return CTKVStorage.getInstance().getBoolean(FILE_NAME, key, defaultValue);
        }
        return b;
    }

    public static void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12365, new Class[]{String.class}).isSupported) {
            return;
        }
        // Clearing both files keeps the old-first reads from finding a leftover value after
        // removal.
        CTKVStorage.getInstance().remove(OLD_FILE_NAME, key);
        CTKVStorage.getInstance().remove(FILE_NAME, key);
    }

    public static void setLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 12366,
                new Class[]{String.class, long.class}).isSupported) {
            return;
        }
        // Longs are stored only in the newer file, so getLong reads only that file.
        CTKVStorage.getInstance().setLong(FILE_NAME, key, value);
    }

    public static long getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, null, changeQuickRedirect, true, 12367,
                new Class[]{String.class, long.class});
        if (result.isSupported) {
            return (Long) result.result;
        }
        return CTKVStorage.getInstance()
                .getLong(FILE_NAME, key, defaultValue);
    }
}
