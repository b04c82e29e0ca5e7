/*
 * Builds the image cache directory under the external storage root and maps a URL to a cache file
 * named by the MD5 of its bytes. Each path lookup first makes sure the directory and a .nomedia
 * marker exist, so callers never have to create them.
 */
package app.common;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class DestinationCache {
    public static final String destinationDir = FileUtil.getExternalDirPath() + "/Android/data/ctrip.android.view/destination/";

    /**
     * A .nomedia file keeps Android media scanners out of the folder; a failed create is only
     * printed.
     */
    private static void createNoMediaFile(String dir) {
        File file = new File(dir + ".nomedia");
        if (file.exists()) {
            return;
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static final String getImageCacheDir() {
        String dir = destinationDir + "image/";
        ensureDir(dir);
        createNoMediaFile(dir);
        return dir;
    }

    /**
     * Any URL maps to the image directory plus StringUtil's MD5 of url.getBytes(); a null url
     * throws.
     */
    public static final String getImageCachePath(String url) {
        return getImageCacheDir() + md5Of(url);
    }

    public static final String md5Of(String text) {
        return StringUtil.getMD5(text.getBytes());
    }

    /**
     * mkdirs also creates missing parents; its result is not checked.
     */
    private static void ensureDir(String dir) {
        File file = new File(dir);
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }
}
