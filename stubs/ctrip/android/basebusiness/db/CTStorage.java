// Stand-in for the maker's base-business key-value storage SDK: one SharedPreferences file per domain.
package ctrip.android.basebusiness.db;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class CTStorage {
    private static final CTStorage INSTANCE = new CTStorage();

    public static CTStorage getInstance() {
        return INSTANCE;
    }

    public String get(String domain, String key, String defaultValue) {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("ctstorage_" + domain, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
