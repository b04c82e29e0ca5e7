// Stand-in for an obfuscated one-word package of the maker's storage SDK (no copy in the tree), not in the first commit: called members only.
package v4;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value storage kept in the app's private preferences file. */
public class DBStorageUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("db_storage", Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    public static void put(String key, String value) {
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }
}
