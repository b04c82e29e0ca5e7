// Stand-in for the maker's com.example.vbookingk.util.ACache (not in the first commit), written by this project.
package com.example.vbookingk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/** Small key/value files under the app's cache directory ("ACache"), one file per key. */
public class ACache {

    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** The value stored under key as "true"/"false", or defaultValue when there is none. */
    public boolean getAsBoolean(String key, boolean defaultValue) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.isFile()) {
            return defaultValue;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] buf = new byte[(int) file.length()];
            int n = in.read(buf);
            in.close();
            String value = new String(buf, 0, Math.max(n, 0), "UTF-8").trim();
            return "true".equalsIgnoreCase(value) || (!"false".equalsIgnoreCase(value) && defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
