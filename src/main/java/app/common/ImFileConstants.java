/*
 * Holds chat file folder paths, a small extension-to-MIME map for PDF and office files, and a
 * delete helper. The storage root is fetched through the storage hook during class initialization.
 */
package app.common;

import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImFileConstants {
    public static final File externalStorageDir;
    public static Map<String,String> mimeTypeMap = new HashMap<>();
    static {
        // Because this goes through the hook, the field is null whenever the firewall verdict is
        // not listen.
        externalStorageDir = ExternalStorageHook.getExternalStorageDir();
    }

    public static final String imCacheFolder = FileUtil.CACHE_FOLDER + "/im/";
    public static final String imAudioFolder = FileUtil.MEDIA_FOLDER + "/im/Audio/";
    public static final String persistentMediaFolder = FileUtil.getPersistentMediaFolder();

    static  {
        mimeTypeMap.put("pdf","application/pdf");
        mimeTypeMap.put("doc","application/msword");
        // docx and xlsx reuse the MIME strings of doc and xls.
        mimeTypeMap.put("docx","application/msword");
        mimeTypeMap.put("xls","application/vnd.ms-excel");
        mimeTypeMap.put("xlsx","application/vnd.ms-excel");
    }
    /**
     * A missing file is skipped; the delete result is ignored and exceptions are only printed.
     */
    public static void deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
