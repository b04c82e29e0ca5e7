// Stand-in for the maker's com.ctrip.apm.lib.util.FileUtils (not in the first commit), written by this project.
package com.ctrip.apm.lib.util;

import java.io.File;

/**
 * File and directory creation and removal for the block store.
 */
public class FileUtils {
    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Deletes a file or a directory with its content; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
