/*
 * Reads and writes single int, String, boolean, float and long values in Android SharedPreferences
 * files opened in private mode. The plain put, get, remove, clear, contains and getAll methods
 * find their file through getFileName, so they follow the current account. The two
 * WithCustomConfigName methods go through getCustomFileName and share one file across accounts.
 * Each method first passes its arguments and its own id to PatchProxy.proxy; when the result
 * reports isSupported, that result is returned and the body never runs. Writes use apply, so later
 * reads in this process see the change at once while the disk write happens in the background.
 */
package com.ctrip.dorlevio.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat2.AccountInfoHolder;

import java.util.Map;

/**
 * DORLEVIO 存储工具类 SharedPreferences
 */
public class SharedPreferencesUtils {
	/**
	 * Prefix of every file name built here, because both getFileName and getCustomFileName append
	 * an underscore and a suffix. Changing it means values stored earlier are no longer found.
	 */
	public static final String FILE_NAME = "dorlevio_config";
	/**
	 * Handed to every PatchProxy.proxy call in this class, together with a per-method id from 5915
	 * to 5932.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Custom files ignore the account, so the same entries are shared by every user. Name "vip"
	 * gives "dorlevio_config_vip". A custom name equal to an account id lands in that account's
	 * file.
	 */
	private static String getCustomFileName(String customConfigName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{customConfigName}, null, changeQuickRedirect, true, 5932, new Class[]{String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// customConfigName is not checked, so by Java string concatenation a null name yields
		// "dorlevio_config_null".
		return FILE_NAME + "_" + customConfigName;
	}

	/**
	 * The default file is per account. Account id 1001 gives "dorlevio_config_1001", so every plain
	 * put, get, remove, clear, contains and getAll sees only the current account's entries. After
	 * an account switch, reads return the defaults until the new account writes.
	 */
	private static String getFileName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5931, new Class[0]);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The account id is read on every call rather than cached, so an account switch takes
		// effect on the next call.
		return FILE_NAME + "_" + AccountInfoHolder.getInstance().getAccountId();
	}

	public static void put(Context context, String key, int value) {
		if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 5915, new Class[]{Context.class, String.class, int.class}).isSupported) {
			return;
		}
		// The file is looked up per call, so the value lands in the file of the account current at
		// that moment.
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		// apply updates the in-memory copy at once and writes to disk in the background without
		// reporting a failure.
		editor.apply();
	}

	public static void put(Context context, String key, String value) {
		if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 5916, new Class[]{Context.class, String.class, String.class}).isSupported) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static void put(Context context, String key, boolean value) {
		// The boolean is handed to the proxy as Byte 1 or 0, while the Class array still declares
		// boolean.class.
		if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5917, new Class[]{Context.class, String.class, boolean.class}).isSupported) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void putBooleanWithCustomConfigName(Context context, String key, boolean value, String customConfigName) {
		if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0), customConfigName}, null, changeQuickRedirect, true, 5918, new Class[]{Context.class, String.class, boolean.class, String.class}).isSupported) {
			return;
		}
		// This is the account-independent file, so a flag written here is not seen by the plain
		// get(Context, String, boolean).
		SharedPreferences pref = context.getSharedPreferences(getCustomFileName(customConfigName), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void put(Context context, String key, float value) {
		if (PatchProxy.proxy(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, 5919, new Class[]{Context.class, String.class, float.class}).isSupported) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat(key, value);
		editor.apply();
	}

	public static void put(Context context, String key, long value) {
		if (PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 5920, new Class[]{Context.class, String.class, long.class}).isSupported) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public static int get(Context context, String key, int defValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, null, changeQuickRedirect, true, 5921, new Class[]{Context.class, String.class, int.class});
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		// If the key holds another type, for example a String written under the same key, getInt
		// throws ClassCastException, so each key must keep one type.
		return pref.getInt(key, defValue);
	}

	public static String get(Context context, String key, String defValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 5922, new Class[]{Context.class, String.class, String.class});
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		return pref.getString(key, defValue);
	}

	/**
	 * The return type is the boxed Boolean, although the unpatched path never yields null.
	 */
	public static Boolean get(Context context, String key, boolean defValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5923, new Class[]{Context.class, String.class, boolean.class});
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		return pref.getBoolean(key, defValue);
	}

	public static Boolean getBooleanWithCustomConfigName(Context context, String key, boolean defValue, String customConfigName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0), customConfigName}, null, changeQuickRedirect, true, 5924, new Class[]{Context.class, String.class, boolean.class, String.class});
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Reads the same file that putBooleanWithCustomConfigName writes for an equal
		// customConfigName.
		SharedPreferences pref = context.getSharedPreferences(getCustomFileName(customConfigName), Context.MODE_PRIVATE);
		return pref.getBoolean(key, defValue);
	}

	public static float get(Context context, String key, float defValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Float(defValue)}, null, changeQuickRedirect, true, 5925, new Class[]{Context.class, String.class, float.class});
		if (proxyResult.isSupported) {
			return ((Float) proxyResult.result).floatValue();
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		return pref.getFloat(key, defValue);
	}

	public static long get(Context context, String key, long defValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key, new Long(defValue)}, null, changeQuickRedirect, true, 5926, new Class[]{Context.class, String.class, long.class});
		if (proxyResult.isSupported) {
			return ((Long) proxyResult.result).longValue();
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		return pref.getLong(key, defValue);
	}

	public static void remove(Context context, String key) {
		if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5927, new Class[]{Context.class, String.class}).isSupported) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Removing a key that is absent leaves the file unchanged.
		editor.remove(key);
		editor.apply();
	}

	public static void clear(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5928, new Class[]{Context.class}).isSupported) {
			return;
		}
		// Only the current account's default file is emptied; custom-name files and other
		// accounts' files keep their entries.
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.apply();
	}

	public static boolean contains(Context context, String key) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 5929, new Class[]{Context.class, String.class});
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		// This tells a stored value apart from a missing one, which the get methods can't do when
		// the stored value equals defValue.
		return pref.contains(key);
	}

	public static Map<String, ?> getAll(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5930, new Class[]{Context.class});
		if (proxyResult.isSupported) {
			return (Map) proxyResult.result;
		}
		SharedPreferences pref = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
		// Holds only the current account's keys, with each value boxed by its stored type; entries
		// in custom-name files are not included.
		return pref.getAll();
	}
}
