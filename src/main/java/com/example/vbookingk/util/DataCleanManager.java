// Stand-in for the maker's com.example.vbookingk.util.DataCleanManager (not in the first commit), written by this project.
package com.example.vbookingk.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** Size and cleaning of the app's own cached files (settings "clear cache"). */
public class DataCleanManager {

    /** Bytes in files/vbk_file, the folder that the settings' clear cache cleans. */
    public static long getCacheSizeByte(Context context) {
        return sizeOf(new File(context.getFilesDir(), "vbk_file"));
    }

    /** The cache size for people: "0.0Byte", "12.5KB", "3.21MB", "1.02GB". */
    public static String getCacheSize(Context context) {
        return getFormatSize(getCacheSizeByte(context));
    }

    /** Deletes the files under path (the folder itself stays). */
    public static void cleanCustomCache(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteRecursively(f);
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    private static void deleteRecursively(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }

    static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
