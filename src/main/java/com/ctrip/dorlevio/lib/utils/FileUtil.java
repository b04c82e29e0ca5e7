/*
 * Static file helpers for the app. They check extensions against a sendable-document set and an
 * OFD/archive set, copy and delete files, format sizes, unpack zip archives, and turn a content or
 * file Uri into a filesystem path. Each method except rethrowUnchecked first passes its arguments
 * to PatchProxy.proxy with changeQuickRedirect, and when the result reports isSupported it returns
 * that result and skips its own body. Uri resolution starts in getFileFromUri. On Android Q and
 * later it copies content into the cache directory through uriToFileApiQ. Below Q it walks
 * document, content and file Uris in getPathFromContentUri, reading the _data column through
 * getDataColumn. External storage paths come from FileUtilHooks.getExternalStorageDirectoryHook,
 * and provider queries go through FileUtilHooks.queryContentResolver.
 */
package com.ctrip.dorlevio.lib.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import com.ctrip.implus.lib.utils.ContextHolder;

/**
 * Holds only static members, and the two extension maps are filled once by the static initializer
 * below.
 */
public class FileUtil {
    public static final String DATA_TYPE_EXCEL = "application/vnd.ms-excel";
    public static final String DATA_TYPE_PDF = "application/pdf";
    public static final String DATA_TYPE_WORD = "application/msword";
    /**
     * Starts as null, and every PatchProxy.proxy call in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String SDCARD_MOUNTED = "mounted";
    /**
     * Built at class load, so ContextHolder must already return a non-null context when FileUtil
     * is first used. deleteFileFromSdcard resolves its argument against this path, which ends with
     * a slash.
     */
    public static String FOLDER = ContextHolder.getContext().getFilesDir().getAbsolutePath() + "/Ctrip/";
    /**
     * Both folders are read at class load. When the guard refuses external storage, the hook gives
     * the app's own files directory instead.
     */
    public static final String CACHE_FOLDER = FileUtilHooks.getExternalStorageDirectoryHook().getPath() + "/Ctrip/cache/";
    public static final String MEDIA_FOLDER = FileUtilHooks.getExternalStorageDirectoryHook().getPath() + "/Ctrip/Media/";
    /**
     * Keys are lowercase extensions without the dot, and lookups are case-sensitive, so "PDF" is
     * not found. canSendFile and generateFileMediaType both read this map.
     */
    public static Map<String, String> canSendFiles = new HashMap();
    /**
     * Only the keys are consulted by canSendOFDOrCompress, and each value simply repeats its key.
     */
    private static Map<String, String> canSendOFDOrCompress = new HashMap();

    // Sendable document extensions mapped to their MIME types, and OFD/archive extensions.
    static {
        if (canSendFiles == null) {
            canSendFiles = new HashMap<>();
        }
        canSendFiles.put("pdf", DATA_TYPE_PDF);
        canSendFiles.put("doc", DATA_TYPE_WORD);
        canSendFiles.put("docx", DATA_TYPE_WORD);
        canSendFiles.put("xls", DATA_TYPE_EXCEL);
        canSendFiles.put("xlsx", DATA_TYPE_EXCEL);
        if (canSendOFDOrCompress == null) {
            canSendOFDOrCompress = new HashMap<>();
        }
        canSendOFDOrCompress.put("ofd", "ofd");
        canSendOFDOrCompress.put("7z", "7z");
        canSendOFDOrCompress.put("rar", "rar");
        canSendOFDOrCompress.put("zip", "zip");
    }

    /**
     * Expects the bare extension, as getFileType returns it: "report.pdf" gives "pdf", which is
     * found. An empty or null argument returns false before the map is touched.
     */
    public static boolean canSendFile(String expandName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expandName}, null, changeQuickRedirect, true, 5770, new Class[] { String.class });
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(expandName) && canSendFiles.containsKey(expandName);
    }

    /**
     * Same test against the OFD/archive set: "zip" and "7z" pass, while "tar" or "ZIP" do not.
     */
    public static boolean canSendOFDOrCompress(String expandName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expandName}, null, changeQuickRedirect, true, 5771, new Class[] { String.class });
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(expandName) && canSendOFDOrCompress.containsKey(expandName);
    }

    /**
     * Creates the target if it is missing, then copies the source with a single transferFrom
     * starting at position 0 and asking for inChannel.size() bytes. The FileOutputStream opens
     * without append, so an existing target is truncated first. A missing source raises
     * FileNotFoundException, which ends as false, but by then the target may already exist as an
     * empty file.
     */
    public static boolean copyFile(File oldFile, File newFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldFile, newFile}, null, changeQuickRedirect, true, 5778, new Class[]{ File.class, File.class });
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(oldFile).getChannel();
                outChannel = new FileOutputStream(newFile).getChannel();
                outChannel.transferFrom(inChannel, 0L, inChannel.size());
                inChannel.close();
                outChannel.close();
                return true;
            } catch (Throwable throwable) {
                // Closes whichever channel was opened before rethrowing. An IOException then
                // reaches the outer catch and becomes false, while unchecked exceptions propagate
                // to the caller.
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
                throw throwable;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pumps 10240-byte chunks until read returns -1, then flushes and closes both streams, so
     * callers must not reuse them after a true result. On an IOException it prints the trace and
     * returns false, and the streams are not closed on that path.
     */
    public static boolean copyFile(InputStream in, FileOutputStream outStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, outStream}, null, changeQuickRedirect, true, 5779, new Class[]{ InputStream.class, FileOutputStream.class });
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        byte[] buffer = new byte[10240];
        try {
            while (true) {
                int bytesRead = in.read(buffer);
                if (bytesRead == -1) {
                    in.close();
                    outStream.flush();
                    outStream.close();
                    return true;
                }
                outStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing source counts as failure, and no target is created for it.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, 5777, new Class[]{String.class, String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File oldfile = new File(oldPath);
        // getFile creates the target and any missing parent directories, and a null from it also
        // makes the result false.
        File newFile = oldfile.exists() ? getFile(newPath) : null;
        return newFile != null && copyFile(oldfile, newFile);
    }

    /**
     * Makes sure the parent directories and the file itself exist, leaving an existing file as it
     * is, and returns the File. A bare name such as "a.txt" has a null parent, so the exception it
     * causes is caught and null is returned. The same happens for any creation step that throws.
     */
    public static File getFile(String filename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 5780, new Class[]{String.class});
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        try {
            File dir = new File(filename);
            if (!dir.getParentFile().exists()) {
                dir.getParentFile().mkdirs();
            }
            if (!dir.exists()) {
                dir.createNewFile();
            }
            return dir;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateFileMediaType(String fileExpandName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileExpandName}, null, changeQuickRedirect, true, 5769, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (TextUtils.isEmpty(fileExpandName) || !canSendFiles.containsKey(fileExpandName)) ? "*/*" : canSendFiles.get(fileExpandName);
    }

    /**
     * On Q and later the result is the path of a cache copy, or the Uri's own path for a file Uri.
     * Below Q it is whatever getPathFromContentUri resolves, which can be an empty string. Any
     * exception from either branch is printed and yields null.
     */
    public static String getFileFromUri(Context context, Uri originUri) {
        String path = null;
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{context, originUri}, null, changeQuickRedirect, true, 5784,
                        new Class[]{Context.class, Uri.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = uriToFileApiQ(originUri, context);
                if (file != null) {
                    path = file.getPath();
                }
                return path;
            }
            return getPathFromContentUri(context, originUri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A file Uri comes back as a File on its own path without copying. A content Uri is copied
     * into the cache directory, and that copy is returned. A null Uri, any other scheme, or a copy
     * that fails gives null.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static File uriToFileApiQ(Uri uri, Context context) {
        File file;
        File copiedFile = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 5785,
                new Class[]{Uri.class, Context.class});
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (uri == null) {
            return null;
        }
        if (uri.getScheme().equals("file")) {
            return new File(uri.getPath());
        }
        String filePath = "";
        if (uri.getScheme().equals("content")) {
            // getFileName drops the extension, so the MIME type supplies it again and the current
            // millis are inserted between the two. For example, "/document/report.pdf" of type
            // application/pdf becomes "report<millis>.pdf".
            String fileName = getFileName(uri.getPath());
            ContentResolver contentResolver = context.getContentResolver();
            if (!TextUtils.isEmpty(fileName)) {
                filePath = fileName + System.currentTimeMillis() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            } else {
                // Without a usable name, the name is the millis plus a random offset. (random + 1)
                // * 1000 rounds into 1000..2000, and the parentheses make it a numeric sum before
                // the extension is appended.
                filePath =
                        (System.currentTimeMillis() + Math.round((Math.random() + 1.0d) * 1000.0d)) + "." +
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            }
            // Copy the content into the app cache so it can be handled as a plain file.
            file = new File(context.getCacheDir().getAbsolutePath(), filePath);
            // Both streams are closed by try-with-resources. On IOException copiedFile stays null
            // and null is returned, though a partly written file can remain in the cache.
            try (InputStream inputStream = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(file)) {
                FileUtils.copy(inputStream, fos);
                copiedFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return copiedFile;
        }
        return null;
    }

    /**
     * Returns the text between the last slash and the last dot: "/a/b/report.v2.pdf" gives
     * "report.v2". A name with no dot gives "", and so does a path whose last dot lies in a
     * directory: for "/a.b/c", start is 5 and end is 2. "/a/.pdf" gives "" because start and end
     * are both 3.
     */
    public static String getFileName(String pathName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 5773, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(pathName)) {
            return "";
        }
        int start = pathName.lastIndexOf("/") + 1;
        int end = pathName.lastIndexOf(".");
        return (start > end || end < 0) ? "" : pathName.substring(start, end);
    }

    /**
     * Returns everything after the last slash, extension included. A path with no slash comes back
     * whole, since lastIndexOf gives -1 and the start becomes 0. Empty or null gives null, unlike
     * getFileName's empty string.
     */
    public static String getFileNameWithSuffix(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5774, new Class[]{String.class});
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(path) ? null : path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    /**
     * A missing file gives 0. Otherwise the size is FileInputStream.available(). If that step
     * throws, the file is reopened and read one byte at a time into memory, and the count of those
     * bytes is returned. A failure in that second pass is ignored, and the method returns whatever
     * size holds.
     */
    public static long getFileSize(String fileName) {
        FileInputStream fis;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 5775, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long size = 0;
        File file = new File(fileName);
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (IOException e) {
                try {
                    fis = new FileInputStream(fileName);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while (true) {
                        int readByte = fis.read();
                        if (readByte != -1) {
                            bos.write(readByte);
                        } else {
                            int byteCount = bos.toByteArray().length;
                            return byteCount;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return size;
    }

    /**
     * Returns "" when context or uri is null or when no branch finds a path, and returns null
     * where getDataColumn does or where the branch for isQQMediaDocument finds no file. Document
     * Uris are dispatched by provider authority. Other content Uris are queried directly, file
     * Uris give their own path, and any other scheme is queried as well.
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        String existingPath;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 5786,
                new Class[]{Context.class, Uri.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String data = "";
        if (context != null && uri != null) {
            boolean isMediaExternalStorageDoc = false;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if (isExternalStorageDocument(uri)) {
                    // Document ids here take the form "volume:relative/path". For
                    // "primary:Download/a.pdf" the result is the storage directory followed by
                    // "/Download/a.pdf". An id without a colon leaves data empty.
                    String[] split = docId.split(":");
                    if (split.length >= 2) {
                        String type = split[0];
                        if ("primary".equalsIgnoreCase(type)) {
                            // Concatenating the File uses its toString, which is its path.
                            data = FileUtilHooks.getExternalStorageDirectoryHook() + "/" + split[1];
                        } else if ("home".equalsIgnoreCase(type)) {
                            data = FileUtilHooks.getExternalStorageDirectoryHook() + "/documents/" + split[1];
                        } else {
                            // Look for the file on the other mounted volumes.
                            String[] sdPaths = getAllSdPaths(context);
                            if (sdPaths != null && sdPaths.length > 0) {
                                int i = 0;
                                while (true) {
                                    if (i >= sdPaths.length) {
                                        break;
                                    }
                                    String sdPath = sdPaths[i];
                                    // The entry equal to the hook's directory is skipped, because
                                    // that case is handled above. When the hook returns the app's
                                    // files directory instead, no volume matches it and none is
                                    // skipped. The first volume holding the relative path wins,
                                    // and if none has it data stays empty.
                                    if (TextUtils.isEmpty(sdPath) || sdPath.equalsIgnoreCase(FileUtilHooks.getExternalStorageDirectoryHook().getPath())) {
                                        i++;
                                    } else {
                                        String path = sdPath + "/" + split[1];
                                        if (new File(path).exists()) {
                                            data = path;
                                            break;
                                        }
                                        i++;
                                    }
                                }
                            }
                        }
                    }
                } else if (isDownloadsDocument(uri)) {
                    // A "raw:" id already carries an absolute path, so "raw:/storage/x.pdf"
                    // returns "/storage/x.pdf" without any query.
                    if (!TextUtils.isEmpty(docId) && docId.startsWith("raw:")) {
                        return docId.replaceFirst("raw:", "");
                    }
                    // On Q and later, an "msf:" id is looked up by _id in the Downloads
                    // collection. Any other id is treated as a numeric download id and appended to
                    // the public_downloads Uri.
                    if (docId.startsWith("msf:") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String[] strings = {docId.split(":")[1]};
                        data = getDataColumn(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "_id=?", strings);
                    } else {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), StringUtils.toLong(docId));
                        data = getDataColumn(context, contentUri, null, null);
                    }
                } else if (isMediaDocument(uri)) {
                    String[] split = docId.split(":");
                    if (split.length >= 2) {
                        String type = split[0];
                        Uri contentUri = null;
                        // The id's prefix picks the MediaStore collection. Any other prefix maps
                        // to Downloads above Android P and otherwise leaves contentUri null, which
                        // is still passed to getDataColumn.
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            isMediaExternalStorageDoc = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
                            if (isMediaExternalStorageDoc) {
                                contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                            }
                        }
                        String[] selectionArgs = {split[1]};
                        data = getDataColumn(context, contentUri, "_id=?", selectionArgs);
                    }
                }
            } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                // For this authority the last path segment is returned as the path itself, with no
                // query.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                if (isQQMediaDocument(uri)) {
                    String uriPath = uri.getPath();
                    File externalFile = FileUtilHooks.getExternalStorageDirectoryHook();
                    // Drops the first ten characters of the Uri path and resolves the remainder
                    // under the hook's storage directory. Null is returned when that file does not
                    // exist.
                    File file = new File(externalFile, uriPath.substring(10, uriPath.length()));
                    if (file.exists()) {
                        existingPath = file.toString();
                    } else {
                        existingPath = null;
                    }
                    return existingPath;
                }
                data = getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                data = uri.getPath();
            } else {
                data = getDataColumn(context, uri, null, null);
            }
        }
        return data;
    }

    /**
     * Reads the _data column of the first row matching selection. It returns null when the hooked
     * query gives no cursor or an empty one, or when the column is missing, because
     * getColumnIndexOrThrow's IllegalArgumentException is swallowed. The cursor is closed in
     * finally on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, 5792, new Class[]{Context.class, Uri.class, String.class, String[].class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {"_data"};
        try {
            cursor = FileUtilHooks.queryContentResolver(context.getContentResolver(), uri, projection, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                String string = cursor.getString(columnIndex);
                return string;
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            // queryContentResolver declares Exception. Rethrowing through rethrowUnchecked keeps
            // this method free of a throws clause, while the original exception still reaches
            // callers such as getFileFromUri's catch.
            throw rethrowUnchecked(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Looks up StorageManager.getVolumePaths by name and invokes it by reflection. Any failure is
     * printed and null is returned, which getPathFromContentUri checks before iterating.
     */
    public static String[] getAllSdPaths(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5793,
                new Class[]{Context.class});
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {
            Method method = sm.getClass().getMethod("getVolumePaths", new Class[0]);
            paths = (String[]) method.invoke(sm, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * This and the authority checks below compare only the Uri authority, exactly and
     * case-sensitively, and a null authority gives false.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5787,
                new Class[]{Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5788,
                new Class[]{Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5789,
                new Class[]{Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * A match makes getPathFromContentUri return the Uri's last path segment instead of querying.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5791,
                new Class[]{Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * A match sends getPathFromContentUri to its path-suffix lookup under the storage directory.
     */
    public static boolean isQQMediaDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5790,
                new Class[]{Uri.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "com.tencent.mtt.fileprovider".equals(uri.getAuthority());
    }

    /**
     * Returns the text after the last dot, so "a.tar.gz" gives "gz" and "a." gives "". A null or
     * empty name, or one without a dot, gives "".
     */
    public static String getFileType(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 5783, new Class[]{String.class});
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(fileName) ? "" : !fileName.contains(".") ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /**
     * The path is resolved against FOLDER, the app's files directory plus "/Ctrip/", not against
     * external storage. File.delete removes only a file or an empty directory, and exceptions are
     * printed.
     */
    public static void deleteFileFromSdcard(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 5782, new Class[]{String.class});
        if (proxy.isSupported) {
            return;
        }
        try {
            File file = new File(FOLDER + path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works depth-first, deleting children before their directory, because File.delete cannot
     * remove a non-empty directory. A path that is neither a file nor a directory, such as a
     * missing one, is left alone, and a null argument throws.
     */
    public static void deleteFolderAndFile(File curFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curFile}, null, changeQuickRedirect, true, 5776, new Class[]{File.class});
        if (proxy.isSupported) {
            return;
        }
        if (curFile.isFile()) {
            curFile.delete();
        } else if (curFile.isDirectory()) {
            File[] files = curFile.listFiles();
            if (files == null || files.length == 0) {
                curFile.delete();
                return;
            }
            for (File pFile : files) {
                deleteFolderAndFile(pFile);
            }
            curFile.delete();
        }
    }

    /**
     * A null path throws from the File constructor rather than returning false.
     */
    public static boolean isFileExist(String filePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 5772, new Class[]{String.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Uses binary units with two decimals: 1536 gives "1.50K" and 5242880 gives "5.00M". The
     * "#.00" pattern prints no leading zero, so 512 gives "512.00B" and 0 gives ".00B".
     */
    public static String formatFileSize(long fileS) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{new Long(fileS)}, null, changeQuickRedirect, true, 5794,
                        new Class[]{Long.TYPE});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS / 1024.0d) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS / 1048576.0d) + "M";
        } else {
            fileSizeString = df.format(fileS / 1.073741824E9d) + "G";
        }
        return fileSizeString;
    }

    /**
     * Extracts each entry under destDir, creating directories as needed and overwriting existing
     * files. Entries whose names contain a parent-directory step are skipped. Errors opening the
     * archive or writing an entry propagate, and files already written are kept.
     */
    public static void unZipFile(File orgFile, File destDir) throws ZipException, IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orgFile, destDir}, null, changeQuickRedirect, true, 5781, new Class[]{File.class, File.class});
        if (proxy.isSupported) {
            return;
        }
        try (ZipFile zipFile = new ZipFile(orgFile)) {
            Enumeration<?> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                // Skip entries that would escape the destination directory.
                if (zipEntry.getName() != null && (zipEntry.getName().contains("../") || zipEntry.getName().contains("..\\"))) {
                    continue;
                }
                // The entry name is appended to destDir's absolute path after a separator, so
                // "docs/a.txt" lands at destDir/docs/a.txt.
                File file = new File(destDir.getAbsolutePath() + File.separator + zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parents are also created for file entries, because an archive may list a
                    // file before its directory entry or without one.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    try (OutputStream os = new FileOutputStream(file);
                         InputStream is = zipFile.getInputStream(zipEntry)) {
                        while (true) {
                            int readLen = is.read(buffer);
                            // A non-positive read ends the copy, and both streams for the entry
                            // close before the next entry starts.
                            if (readLen > 0) {
                                os.write(buffer, 0, readLen);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the original throwable
        // propagates unchanged. The RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) throwable;
    }
}
