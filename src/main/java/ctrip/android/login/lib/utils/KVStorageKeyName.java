/*
 * Holds a single key-name constant for use with key-value storage.
 */
package ctrip.android.login.lib.utils;

public class KVStorageKeyName {
    public static final String KEY_CTLOGIN_SIM_WHITE_CODE = "CTLoginSimWhiteCode"; // 免密白名单
}
