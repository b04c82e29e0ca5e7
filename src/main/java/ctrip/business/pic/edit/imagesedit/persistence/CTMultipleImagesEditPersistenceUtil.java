/*
 * Thin SharedPreferences wrapper over one private preferences file named by SP_NAME, opened from
 * the app context held in FoundationContextHolder. Save and delete both use commit, so each write
 * blocks the calling thread until it is written.
 */
package ctrip.business.pic.edit.imagesedit.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.Map;

public class CTMultipleImagesEditPersistenceUtil {

    private static final String SP_NAME = "sp_name_images_edit";

    private static SharedPreferences getSharedPreferences() {
        return FoundationContextHolder.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String get(String key) {
        return getSharedPreferences().getString(key, null);
    }

    public static void delete(String key) {
        getSharedPreferences().edit().remove(key).commit();
    }

    /**
     * Collects only values that are Strings and drops the keys and any values of other types; an
     * empty preferences file gives an empty list, never null.
     */
    public static ArrayList<String> getAll() {
        ArrayList<String> res = new ArrayList<>();
        Map<String, ?> all = getSharedPreferences().getAll();
        if (all != null && all.size() > 0) {
            for (String key : all.keySet()) {
                if (key instanceof String && all.get(key) instanceof String) {
                    res.add(String.valueOf(all.get(key)));
                }
            }
        }
        return res;
    }

}
