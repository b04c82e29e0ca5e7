/*
 * Returns a writable subdirectory of the app's external or internal cache directory, or null when
 * any step fails. Both lookups build the child directory and pass it to the shared writability
 * check, so callers must test the result for null.
 */
package com.ctrip.apm.lib.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

public class StorageUtil {
    public static File externalCacheDirectory(Context context, String subDirName) {
        // External storage is used only when media is mounted and the app holds the write
        // permission; otherwise null is returned before the cache directory is read.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
        boolean hasWritePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasWritePermission) return null;

        File cacheDir = context.getExternalCacheDir();

        // getExternalCacheDir can return null, for example when shared storage is unavailable.
        if(cacheDir == null) return null;
        File file = new File(cacheDir, subDirName);

        if(!directoryWritableAfterMkdirs(file)) return null;
        return file;
    }

    public static File appCacheDirectory(Context context, String subDirName) {
        File dir = context.getCacheDir();
        if(dir == null) return null;

        File file = new File(dir, subDirName);

        if(!directoryWritableAfterMkdirs(file)) return null;
        return file;
    }

    /**
     * FileUtils.createOrExistsDir must report success before canWrite is checked; a failed create
     * short-circuits to false.
     */
    public static boolean directoryWritableAfterMkdirs(File file) {
        return FileUtils.createOrExistsDir(file) && file.canWrite();
    }

    /**
     * The file variant of the check: FileUtils.createOrExistsFile must succeed and the file must
     * be writable.
     */
    public static boolean fileWritableAfterMk(File file) {
        return FileUtils.createOrExistsFile(file) && file.canWrite();
    }
}
