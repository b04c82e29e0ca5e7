// Stand-in for the maker's ctrip.android.imlib.nodb.sdk.utils.FileUtil (not in the first commit), written by this project.
package ctrip.android.imlib.nodb.sdk.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

/** File names, sizes and types of media messages. */
public class FileUtil {

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** The extension, lower case, without the dot ("" when none). */
    public static String getFileType(String fileName) {
        String name = getFileName(fileName);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "";
    }

    public static String generateFileMediaType(String fileType) {
        String mime = TextUtils.isEmpty(fileType) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
        return mime == null ? "application/octet-stream" : mime;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
