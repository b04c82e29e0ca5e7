/*
 * Stores the unit and temperature preferences as strings in one private SharedPreferences file,
 * and returns a default when a value was never written. The single instance keeps the context it
 * was first created with, and later calls to get ignore their argument.
 */
package com.ctrip.ibu.localization.l10n.support;

import android.content.Context;
import android.content.SharedPreferences;

public class I10nStoreManager {
    private static final String SP_FILE_NAME = "ctrip.store.main";

    private Context mContext;
    private static I10nStoreManager sInstance;

    private I10nStoreManager(Context context) {
        this.mContext = context;
    }

    public static I10nStoreManager get(Context context) {
        // Only the first caller's context is stored, and each later call reuses it.
        if (sInstance == null) {
            sInstance = new I10nStoreManager(context);
        }
        return sInstance;
    }

    public void setUnitPreference(String preference) {
        // apply() updates the in-memory preferences at once, so the getter on this file sees the
        // new value right away.
        getI10nSP().edit().putString("unit_preference", preference).apply();
    }

    public String getUnitPreference() {
        SharedPreferences sp = getI10nSP();
        // Returns METRIC if no unit preference has been saved.
        return sp.getString("unit_preference", "METRIC");
    }

    public void setTemperaturePreference(String preference) {
        getI10nSP().edit().putString("temperature_preference", preference).apply();
    }

    public String getTemperaturePreference() {
        SharedPreferences sp = getI10nSP();
        return sp.getString("temperature_preference", "CELSIUS");
    }

    private SharedPreferences getI10nSP() {
        // The preferences are looked up on every access rather than cached in a field.
        return mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }
}
