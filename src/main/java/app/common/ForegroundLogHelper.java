package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps when the app last came to the foreground and how often it did. */
public class ForegroundLogHelper {
    private static final String PREFS = "foreground_log";

    public static void init(Context context) {
        prefs(context).edit().putLong("init_time", System.currentTimeMillis()).apply();
    }

    public static void onForeground(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putLong("last_foreground", System.currentTimeMillis())
                .putInt("foreground_count", p.getInt("foreground_count", 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
