/*
 * Collects static file helpers: path and name parsing, size lookup and formatting, recursive
 * delete, copying between paths, files and streams, zip extraction, and turning a content or file
 * Uri into a local path. getFileFromUri is the entry point for Uris. From Android Q it copies the
 * content into the app cache via uriToFileApiQ; below Q it maps the Uri to a path via
 * getPathFromContentUri, which queries the _data column through getDataColumn. Storage-root
 * lookups and provider queries go through FileUtilHooks, so the guard's answer decides whether
 * real external storage or the app's files directory is used, and whether a query returns a cursor
 * at all. All methods except closeQuietly and rethrow first ask PatchProxy whether a patch takes
 * over the call.
 */
package com.ctrip.dorlevio.kit.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;

import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileUtil {
    /**
     * Handed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result (or simply returns, for void methods) instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once at class load from the storage hook. Unless the guard answers listen, that
     * hook gives the app's own files directory.
     */
    public final static String CACHE_FOLDER = FileUtilHooks.hookGetExternalStorageDirectory().getPath() + "/Ctrip/cache/";
    /**
     * Built once at class load, so ContextHolder must already hold a Context when FileUtil is
     * first touched; it is not final, and deleteFileFromSdcard reads it at call time, so
     * reassigning it changes which directory that method deletes from.
     */
    public static String FOLDER = ContextHolder.getContext().getFilesDir().getAbsolutePath() + "/Ctrip/";
    /**
     * Set by the static block below: the public Pictures directory plus a media subfolder, or the
     * same subfolder under the app's files directory when the Pictures directory is null.
     */
    public static String MEDIA_FOLDER;
    //<PUBLIC_CONSTANT>
    public static final String SDCARD_MOUNTED = "mounted"; 
    public static final String DATA_TYPE_PDF = "application/pdf";
    public static final String DATA_TYPE_WORD = "application/msword";
    public static final String DATA_TYPE_EXCEL = "application/vnd.ms-excel";
    
    //</PUBLIC_CONSTANT>
    public static Map<String, String> canSendFiles = new HashMap<String, String>();

    static {

        // The static block runs after the field initialisers above, so canSendFiles already exists
        // here; keys are lower-case extensions without the dot, and doc/docx share the Word type
        // while xls/xlsx share the Excel type.
        canSendFiles.put("pdf", DATA_TYPE_PDF);
        canSendFiles.put("doc", DATA_TYPE_WORD);
        canSendFiles.put("docx", DATA_TYPE_WORD);
        canSendFiles.put("xls", DATA_TYPE_EXCEL);
        canSendFiles.put("xlsx", DATA_TYPE_EXCEL);
        File imageFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (imageFolder != null) {
            MEDIA_FOLDER = imageFolder.getPath() + "/Ctrip/Media/";
        } else {
            MEDIA_FOLDER = ContextHolder.getContext().getFilesDir().getAbsolutePath() + "/Ctrip/Media/";
        }
    }

    /**
     * True only for a non-empty extension that is a key of canSendFiles; the lookup is exact, so
     * "pdf" passes but "PDF" and ".pdf" do not.
     */
    public static boolean canSendFile(String extension) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extension}, null, changeQuickRedirect, true, 1830, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return !TextUtils.isEmpty(extension) && canSendFiles.containsKey(extension);
    }

    /**
     * 根据后缀，返回mime类型
     * 
     * @param extension
     * @return
     */
    public static String generateFileMediaType(String extension) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extension}, null, changeQuickRedirect, true, 1829, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (!TextUtils.isEmpty(extension) && canSendFiles.containsKey(extension)) {
            String result = canSendFiles.get(extension);
            return result;
        }

        return "*/*";
    }

    /**
     * 根据路径，判断文件是否存在
     * 
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1831, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * 根据路径获取文件名，不带后缀
     * 
     * @param fileName
     * @return
     */
    public static String getFileName(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1832, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Takes the text between the last slash and the last dot, so "/a/b/report.pdf" gives
        // "report". A name with no dot ("README"), a dot only in a directory ("/a.b/file": dot at
        // 2, slash at 4, so 5 <= 2 fails) and a leading-dot name (".bashrc" gives substring(0, 0))
        // all end up as "".
        int lastDotIndex = fileName.lastIndexOf(".");
        int lastDirIndex = fileName.lastIndexOf("/");

        if (lastDirIndex + 1 <= lastDotIndex && lastDotIndex >= 0) {
            return fileName.substring(lastDirIndex + 1, lastDotIndex);
        }

        return "";
    }

    /**
     * 根据路径，获取文件名带后缀
     * 
     * @param fileName
     * @return
     */
    public static String getFileNameWithSuffix(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1833, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Returns everything after the last slash, so "/a/b/c.txt" gives "c.txt"; with no slash
        // lastIndex is -1 and the whole string comes back. Empty or null input returns null,
        // whereas getFileName returns "" for it.
        int lastIndex = fileName.lastIndexOf("/");
        String realName = fileName.substring(lastIndex + 1, fileName.length());
        return realName;
    }

    /**
     * 根据路径，返回文件大小
     * 
     * @param filePath
     * @return
     */
    public static long getFileSize(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1834, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (Long)proxyResult.result;
        }
        // A missing path gives 0. For an existing file the size is taken from available() on a
        // fresh FileInputStream; if opening or asking fails, the fallback reads the file one byte
        // at a time into memory and counts the bytes, returning the size found so far if that
        // fails too.
        long size = 0;
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (java.io.IOException e) {
                closeQuietly(fis);
                FileInputStream in = null;
                try {
                    in = new FileInputStream(filePath);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int n;
                    while ((n = in.read()) != -1) {
                        out.write(n);
                    }
                    size = out.toByteArray().length;
                } catch (Exception e1) {
                    return size;
                } finally {
                    closeQuietly(in);
                }
            }
        }
        return size;
    }

    /**
     * 删除整个文件夹
     * 
     * @param dir
     */
    public static void deleteFolderAndFile(File dir) {
        if (PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 1835, new Class[]{File.class}).isSupported) {
            return;
        }
        // Recursion is depth-first: each child is removed before its directory, because
        // File.delete only removes an empty directory. Results of delete are ignored, and a path
        // that is neither a file nor a directory, such as a missing one, is left alone.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File chileFiles[] = dir.listFiles();
            // listFiles returns null when the directory can't be listed; then only deleting the
            // directory itself is tried.
            if (chileFiles == null || chileFiles.length == 0) {
                dir.delete();
                return;
            }
            for (int i = 0; i < chileFiles.length; i++) {
                deleteFolderAndFile(chileFiles[i]);
            }
            dir.delete();
        }
    }

    /**
     * 将文件从一个路径复制到另一个路径
     * 
     * @param from
     * @param to, 不存在的路径，会创建
     */
    public static boolean copyFile(String from, String to) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true, 1836, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        File fromFile = new File(from);
        if (fromFile.exists()) {
            // getFile creates the target and its parent directories.
            File toFile = FileUtil.getFile(to);
            // Returns false when the source does not exist or when getFile could not create the
            // target.
            if (toFile == null) {
                return false;
            }
            return copyFile(fromFile, toFile);
        }
        return false;
    }

    /**
     * 将文件从一个路径复制到另一个路径
     * 
     * @param source
     * @param target
     */
    public static boolean copyFile(File source, File target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, target}, null, changeQuickRedirect, true, 1837, new Class[]{File.class, File.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        try {
            if (!target.exists()) {
                target.createNewFile();
            }
            FileChannel in = null;
            FileChannel out = null;
            try {
                in = new FileInputStream(source).getChannel();
                out = new FileOutputStream(target).getChannel(); // 连接两个通道，并且从in通道读取，然后写入out通道
                // The FileOutputStream above has already truncated the target, and transferFrom
                // copies in.size() bytes into the output channel starting at position 0.
                out.transferFrom(in, 0, in.size());
            } catch (Throwable e) {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                // Both channels are closed before rethrowing; the outer catch turns IOExceptions
                // from here into false, while unchecked exceptions and errors leave the method.
                throw e;
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies through a 10 KB buffer until read returns -1. On success it flushes and closes both
     * streams, so callers must not reuse them afterwards; an IOException is logged and gives
     * false.
     */
    public static boolean copyFile(InputStream input, OutputStream output) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 1838, new Class[]{InputStream.class, OutputStream.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        byte[] buffer = new byte[10240];
        try {
            int readLen;
            while ((readLen = input.read(buffer)) != -1) {
                output.write(buffer, 0, readLen);
            }
            input.close();
            output.flush();
            output.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据路径返回File
     * 
     * @param filePath
     * @return
     */
    public static File getFile(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1839, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (File)proxyResult.result;
        }
        try {
            File f1 = new File(filePath);
            // getParentFile is null for a bare name such as "a.txt"; the exception this causes is
            // caught below, and the method then returns null.
            File parent = f1.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // An existing file is returned untouched rather than truncated; missing parent
            // directories and the file itself are created, so a non-null result always exists on
            // disk.
            if (!f1.exists()) {
                f1.createNewFile();
            }
            return f1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对文件解压缩
     *
     * @param file 解压文件
     * @param outputDirectory 解压目录
     */
    public static void unZipFile(File file, File outputDirectory) throws ZipException, IOException {
        if (PatchProxy.proxy(new Object[]{file, outputDirectory}, null, changeQuickRedirect, true, 1840, new Class[]{File.class, File.class}).isSupported) {
            return;
        }
        // Entries are written under outputDirectory in enumeration order, reusing one 8 KB buffer;
        // a file already at an entry's path is overwritten.
        byte[] buffer = new byte[8192];
        ZipEntry zipEntry = null;
        ZipFile zipFile = new ZipFile(file);
        try {
        // Use entries() to get an enumeration of all of the entries in the ZIP file
        for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
            zipEntry = (ZipEntry)e.nextElement();
            // skip entries that could escape the output directory (zip path traversal)
            if (zipEntry.getName() != null && (zipEntry.getName().contains("../") || zipEntry.getName().contains("..\\"))) {
                continue;
            }
            // The entry name is appended to the output path as plain text, so entry "a/b.txt"
            // lands at "<outputDirectory>/a/b.txt".
            File newFile = new File(outputDirectory.getAbsolutePath() + File.separator + zipEntry.getName());
            if (zipEntry.isDirectory()) {
                newFile.mkdirs();
            } else {
                // Parent directories are created here for file entries whose directory entry comes
                // later in the archive or is absent from it.
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                // Get the InputStream for the entry by using getInputStream()
                OutputStream os = new FileOutputStream(newFile);
                InputStream is = null;
                try {
                    is = zipFile.getInputStream(zipEntry);
                    int readLen = 0;
                    while ((readLen = is.read(buffer)) > 0) {
                        os.write(buffer, 0, readLen);
                    }
                } finally {
                    // Close the input stream using close()
                    closeQuietly(is);
                    // The output stream is closed even when reading the entry fails; that
                    // exception then leaves the method once zipFile has been closed.
                    os.close();
                }
            }
        }
        } finally {
            zipFile.close();
        }
    }

    public static String getFileFromUri(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 1843, new Class[]{Context.class, Uri.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        try {
            // From Q the Uri's content is copied into the cache directory and the copy's path is
            // returned; below Q the Uri is mapped to an existing path, which may be "" when no
            // mapping matches. Any exception yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = uriToFileApiQ(uri, context);
                return file != null ? file.getPath() : null;
            } else {
                return FileUtil.getPathFromContentUri(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and a name
     * without a dot gives "".
     */
    public static String getFileType(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1842, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int index = name.lastIndexOf('.');
        if (index <= -1) {
            return "";
        }
        return name.substring(index + 1);
    }

    public static void deleteFileFromSdcard(String fileId) {
        if (PatchProxy.proxy(new Object[]{fileId}, null, changeQuickRedirect, true, 1841, new Class[]{String.class}).isSupported) {
            return;
        }
        try {
            // fileId is appended directly to FOLDER, so it is a path relative to that folder; a
            // missing file is skipped, and the result of delete is ignored.
            File deleteFile = new File(FOLDER + fileId);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For file-scheme Uris this builds a File straight from the Uri's path, with no copy. For
     * content-scheme Uris it copies the stream into the cache directory under a new name and
     * returns the copy, or null if opening or copying throws. Other schemes and a null Uri give
     * null.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static File uriToFileApiQ(Uri uri, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, context}, null, changeQuickRedirect, true, 1844, new Class[]{Uri.class, Context.class});
        if (proxyResult.isSupported) {
            return (File)proxyResult.result;
        }
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            // 把文件复制到沙盒目录
            String displayName = getFileName(uri.getPath());
            ContentResolver contentResolver = context.getContentResolver();

            if (!TextUtils.isEmpty(displayName)) {
                // The name is the base name from getFileName, then the current time in
                // milliseconds, then the extension MimeTypeMap gives for the provider's MIME type,
                // so copies made in different milliseconds get different names.
                displayName = displayName + System.currentTimeMillis() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            } else {
                // Both operands are numbers, so they are added, not concatenated. Math.random() is
                // in [0, 1), so the rounded term is 1000 to 2000; a time of 1000000 plus a term of
                // 1500 gives the name "1001500." followed by the extension.
                displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            }

            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = contentResolver.openInputStream(uri);
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                fos = new FileOutputStream(cache);
                // FileUtils.copy exists only from Android Q, which is why this method carries
                // @RequiresApi(Q); file is set only after the copy returns.
                FileUtils.copy(is, fos);
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closeable.close has no effect on a stream that is already closed, so these calls
                // only matter when an exception skipped the closes above.
                closeQuietly(fos);
                closeQuietly(is);
            }
        }
        return file;
    }


    /**
     * 通过uri，获取file路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 1845, new Class[]{Context.class, Uri.class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // Returns "" for a null context or Uri and for branches that find nothing, but null where
        // the _data query or some provider-specific branches fail, so callers must check for both.
        String path = "";
        if (context == null || uri == null) {
            return path;
        }
        // Document Uris are handled by provider authority and document id; all other Uris are
        // handled by scheme.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                String[] split = docId.split(":");
                // An id such as "primary:Download/a.pdf" splits into type "primary" and relative
                // path "Download/a.pdf", which is joined to the storage root from the hook to give
                // "<root>/Download/a.pdf". An id with no colon leaves path as "".
                if (split.length >= 2) {
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        path = FileUtilHooks.hookGetExternalStorageDirectory() + "/" + split[1];
                    }
                    // 处理非主存储的外置sdcard
                    else if ("home".equalsIgnoreCase(type)) {
                        // A "home" id resolves under the root's documents folder, so "home:x.pdf"
                        // gives "<root>/documents/x.pdf".
                        path = FileUtilHooks.hookGetExternalStorageDirectory() + "/documents/" + split[1];
                    } else {
                        // Any other volume id is tried against each volume path except the root
                        // returned by the hook, and the first candidate file that exists is
                        // returned; if none exists, path stays "".
                        String[] allPaths = getAllSdPaths(context);
                        if (allPaths != null && allPaths.length > 0) {
                            for (int i = 0; i < allPaths.length; i++) {
                                String sdPath = allPaths[i];
                                if (!TextUtils.isEmpty(sdPath) && !sdPath.equalsIgnoreCase(FileUtilHooks.hookGetExternalStorageDirectory().getPath())) {
                                    String sdFilePath = sdPath + "/" + split[1];
                                    File file = new File(sdFilePath);
                                    if (file.exists()) {
                                        return sdFilePath;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                if (!TextUtils.isEmpty(docId) && docId.startsWith("raw:")) {
                    // A "raw:" id already holds an absolute path, so only the prefix is stripped:
                    // "raw:/storage/x/a.pdf" gives "/storage/x/a.pdf".
                    return docId.replaceFirst("raw:", "");
                } else if (docId.startsWith("msf:") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q, an "msf:" id such as "msf:42" is looked up in the MediaStore
                    // Downloads collection with _id 42.
                    final String[] split = docId.split(":");
                    final String fileId = split[1];
                    final Uri contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{fileId};
                    path = getDataColumn(context, contentUri, selection, selectionArgs);
                } else {
                    // Otherwise the whole id is converted with StringUtils.toLong, appended to the
                    // public downloads Uri, and that Uri is queried for _data.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            StringUtils.toLong(docId));
                    path = getDataColumn(context, contentUri, null, null);
                }
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                String[] split = docId.split(":");
                // An id such as "image:42" selects the images collection and _id 42; "video" and
                // "audio" select their own collections.
                if (split.length >= 2) {
                    String type = split[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        // Other media types use the Downloads collection from Q; below Q
                        // contentUri stays null and is still passed to getDataColumn.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                        }
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};

                    path = getDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
        } else {
            String scheme = uri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
                if (isGooglePhotosUri(uri)) {
                    // For a Uri matched by isGooglePhotosUri, the last path segment is returned as
                    // the path, without any query.
                    return uri.getLastPathSegment();
                } else if (isQQMediaDocument(uri)) {
                    // map the provider path onto external storage
                    String path1 = uri.getPath();
                    File fileDir = FileUtilHooks.hookGetExternalStorageDirectory();
                    // The first ten characters of the Uri path are dropped and the rest is
                    // resolved under the storage root from the hook; null is returned when that
                    // file does not exist.
                    File file = new File(fileDir, path1.substring(10, path1.length()));
                    return file.exists() ? file.toString() : null;
                } else if (isHuaweiUri(uri)) {
                    String path1 = uri.getPath();
                    // Only the leading "/root" prefix is removed, so
                    // "/root/sdcard/a.jpg" gives "/sdcard/a.jpg". Paths without the prefix fall
                    // through to the _data query.
                    if (path1 != null && path1.startsWith("/root")) {
                        return path1.substring("/root".length());
                    }
                }
                // Content Uris not answered above, including isHuaweiUri Uris without the "/root"
                // prefix, are resolved through the _data column.
                return getDataColumn(context, uri, null, null);
            } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                // A file Uri already carries the path.
                return uri.getPath();
            } else {
                // Any other scheme, including a null one, is still queried through getDataColumn.
                return getDataColumn(context, uri, null, null);
            }
        }
        return path;
    }

    /**
     * Queries only the _data column through the query hook and returns the first row's value, or
     * null when the hook gives no cursor or the cursor is empty. An IllegalArgumentException,
     * which getColumnIndexOrThrow throws when the column is absent, also gives null. Other
     * exceptions, including checked ones declared by the hook, are rethrown unchecked, and any
     * open cursor is closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, 1852, new Class[]{Context.class, Uri.class, String.class, String[].class});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = FileUtilHooks.hookContentResolverQuery(context.getContentResolver(), uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            return null;
        } catch (Exception e) {
            // the query hook declares Exception; pass it on unchecked
            throw rethrow(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1847, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        // The authority match is exact; the check methods below differ only in the authority
        // string they compare.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1848, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1849, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isQQMediaDocument(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1850, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return "com.tencent.mtt.fileprovider".equals(uri.getAuthority());
    }


    public static boolean isGooglePhotosUri(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1851, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 获取手机上所有SD卡的位置
     *
     * @param context
     * @return
     */
    public static String[] getAllSdPaths(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1853, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (String[])proxyResult.result;
        }
        // Calls StorageManager's getVolumePaths by reflection because it is not part of the public
        // SDK; any failure is logged and gives null, which getPathFromContentUri treats as no
        // extra volumes.
        StorageManager storageManager = (StorageManager)context.getSystemService(context.STORAGE_SERVICE);
        String[] result = null;
        try {
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            result = (String[])method.invoke(storageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isHuaweiUri(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1846, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        return "com.huawei.filemanager.share.fileprovider".equals(uri.getAuthority());
    }

    /**
     * 将字节Size转换成人能看得懂的大小，如13.30K
     */
    public static String formatFileSize(long size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect, true, 1854, new Class[]{Long.TYPE});
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // The "#.00" pattern always prints two decimals and drops a leading zero: 13619 bytes is
        // 13619 / 1024 = 13.2998..., printed as "13.30K"; 512 gives "512.00B" and 0 gives ".00B".
        // Each unit is 1024 times the previous one, and anything from 1024^3 up is shown in G.
        NumberFormat nf = new DecimalFormat("#.00");
        String result;

        if (size < 1024) {
            result = nf.format((double)size) + "B";
        } else if (size < 1024 * 1024) {
            result = nf.format(size / (double)1024) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            result = nf.format(size / ((double)1024 * 1024)) + "M";
        } else {
            result = nf.format(size / ((double)1024 * 1024 * 1024)) + "G";
        }
        return result;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed, so this can run in
     * finally blocks without hiding the exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Throws the given Throwable unchanged. At the call site T is inferred as RuntimeException, so
     * checked exceptions pass without a throws clause. It never returns normally; the
     * RuntimeException return type only lets callers write "throw rethrow(e)" so that branch is
     * known to end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

}
