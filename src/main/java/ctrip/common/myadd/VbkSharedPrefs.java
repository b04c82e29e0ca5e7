/*
 * Reads and writes single values in the private preferences file vbk_shareprf. Every write uses
 * commit, which saves synchronously before returning. Missing ints read as 0 and missing strings
 * as the empty string, unless getStringOrDefault supplies another default. The methods without a 2
 * suffix only forward to the ones that have it.
 */
package ctrip.common.myadd;

import android.content.Context;

public class VbkSharedPrefs {

	/** 根据key移除值 */
	public static void removeKey(Context cxt, String key) {
		// Removing a key that isn't present still commits and changes nothing.
		cxt.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).edit().remove(key).commit();
	}
	
	public static int getInt2(Context cxt, String key) {
		return cxt.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void putInt2(Context cxt, String key, int value) {
		cxt.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).edit().putInt(key,value).commit();
	}
	/** 从vbk_shareprf文件读取字符串，默认为空串 */
	public static String getString2(Context cxt, String key) {
		return cxt.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static String getStringOrDefault(final Context cxt, final String key, final String defaultValue) {
		return cxt.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).getString(key, defaultValue);
	}
	
	public static void putString2(Context cxt, String key, String value) {
		cxt.getSharedPreferences("vbk_shareprf", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static int getInt(Context cxt, String key) {
		return getInt2(cxt, key);
	}

	public static void putInt(Context cxt, String key, int value) {
		putInt2(cxt, key, value);
	}

	public static String getString(Context cxt, String key) {
		return getString2(cxt, key);
	}

	public static void putString(Context cxt, String key, String value) {
		putString2(cxt, key, value);
	}
}
