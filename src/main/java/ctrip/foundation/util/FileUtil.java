// Stand-in for the maker's ctrip.foundation.util.FileUtil (not in the first commit), written by this project.
package ctrip.foundation.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ctrip.foundation.FoundationContextHolder;

/** File helpers and the app's folders (under the app's external files dir). */
public class FileUtil {
    public static final String FOLDER = baseDir();
    public static final String CACHE_FOLDER = FOLDER + "/cache";
    public static final String MEDIA_FOLDER = FOLDER + "/media";

    private static String baseDir() {
        Context c = FoundationContextHolder.getContext();
        File dir = c == null ? null : c.getExternalFilesDir(null);
        if (dir == null && c != null) {
            dir = c.getFilesDir();
        }
        return dir != null ? dir.getAbsolutePath() : Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ctrip";
    }

    /** Root of the app's external storage. */
    public static String getExternalDirPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null && dir.canWrite() ? dir.getAbsolutePath() : FOLDER;
    }

    public static String getPersistentMediaFolder() {
        return FOLDER + "/persistent/media";
    }

    /** A content URI through the app's FileProvider, or a file URI when none covers the file. */
    public static Uri getFileUri(File file) {
        Context c = FoundationContextHolder.getContext();
        try {
            return FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void deleteFolderAndFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File f : children) {
                deleteFolderAndFile(f);
            }
        }
        file.delete();
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from)) {
            File target = new File(to);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("FileUtil", "copyFile", e);
            return false;
        }
    }

    /** Copies in to out and closes both; false when reading or writing fails. */
    public static boolean copyFile(InputStream input, OutputStream output) {
        try (InputStream in = input; OutputStream out = output) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("FileUtil", "copyFile", e);
            return false;
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readBinaryFromFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** The file as UTF-8 text, or "" when it cannot be read. */
    public static String readFile(String path) {
        byte[] b = readBinaryFromFile(path);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    public static String file2String(File file) {
        return file == null ? "" : readFile(file.getAbsolutePath());
    }

    /** A file to write in the app's pictures folder (sub-folder given), kept after the app ends. */
    public static SaveResult saveFileToPersistentStorage(String fileName, String subFolder, boolean isImage) {
        Context c = FoundationContextHolder.getContext();
        File dir = c == null ? null : c.getExternalFilesDir(isImage ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = new File(FOLDER);
        }
        dir = new File(dir, subFolder == null ? "" : subFolder);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new SaveResult(new File(dir, fileName));
    }

    public static class SaveResult {
        private final File file;

        SaveResult(File file) {
            this.file = file;
        }

        public OutputStream openFile() {
            try {
                return new FileOutputStream(file);
            } catch (Exception e) {
                return null;
            }
        }

        /** The file written (the file-path strategy), so a media scan can be asked for. */
        public File getFileUsingOldStrategy() {
            return file;
        }

        public Uri getFileUri() {
            return Uri.fromFile(file);
        }
    }
}
