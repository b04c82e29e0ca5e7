/*
 * Packs a folder tree into a zip archive and unpacks archives into a folder, with helpers that
 * read one entry, list entries, copy a bundled asset, delete a tree and index files. ZipFolder
 * walks the tree through the recursive ZipFiles. Both unzip methods pass every entry name through
 * resolveEntry, which rejects names that resolve outside the output folder. UnZipFolderTWO and
 * traversalFile share the static map VbkConfigConstant.localCdnVaule: UnZipFolderTWO replaces it
 * with a fresh map, fills it and saves it, while traversalFile only adds to it, so the map must
 * already exist before traversalFile runs.
 */
package com.example.vbookingk.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.common.BaseApplication;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZIP {
    /**
     * Passed to the PatchProxy hook that opens every method here except resolveEntry.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /****************************************************************
     * @param strFolder   需压缩的文件夹路径
     * @param out         指定压缩输出的文件路径 最后生成的是一个Zip文件
     ****************************************************************/
    public static void ZipFolder(String strFolder, String out) throws Exception {
        // When the hook reports the call as supported, the method ends here without touching the
        // file system; the same guard, each with its own numeric id, recurs at the top of the
        // methods below.
        if (PatchProxy.proxy(new Object[]{strFolder, out}, null, changeQuickRedirect, true, 7924, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        //ZipOutputStream类：完成文件或文件夹的压缩
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out));
        try {
            File file = new File(strFolder);
            // Splitting the path into parent plus name makes every entry name start with the
            // folder's own name: zipping /sdcard/data yields entries such as data/a.txt rather
            // than absolute paths.
            ZipFiles(file.getParent() + File.separator, file.getName(), zos);
            // finish completes the archive, and the close in the finally block releases the file
            // even if zipping throws.
            zos.finish();
        } finally {
            zos.close();
        }
    }


    /****************************************************************
     * @param folderPath  文件所在的父目录路径
     * @param filePath    相对于父目录的文件或文件夹名称
     * @param zipOut      压缩输出流
     ****************************************************************/
    static private void ZipFiles(String folderPath, String filePath, ZipOutputStream zipOut) throws Exception {
        if (PatchProxy.proxy(new Object[]{folderPath, filePath, zipOut}, null, changeQuickRedirect, true, 7925, new Class[]{String.class, String.class, ZipOutputStream.class}).isSupported) {
            return;
        }
        if (zipOut == null) {
            return;
        }

        // folderPath already ends with a separator, so plain concatenation rebuilds the full path
        // while filePath alone becomes the entry name.
        File file = new File(folderPath + filePath);
        // 文件属或者是文件夹
        if (file.isFile()) {
            // The entry is named by the path relative to folderPath, which keeps the archive
            // layout independent of where the folder lives on disk.
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOut.putNextEntry(zipEntry);

                int len;
                // Data is copied in 4096-byte chunks; only the len bytes actually read are
                // written, so a short final read adds no stale buffer bytes.
                byte[] buffer = new byte[4096];

                while ((len = inputStream.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }
                zipOut.closeEntry();
            } finally {
                inputStream.close();
            }
        } else {
            String fileList[] = file.list();

            // 没有子文件和文件夹
            if (fileList.length <= 0) {
                // An empty directory gets its own entry whose name ends with the separator; where
                // that separator is '/', ZipEntry.isDirectory reports it as a directory, so the
                // empty folder is recreated by UnZipFolder.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }

            // 子文件和文件夹 递归处理
            for (int i = 0; i < fileList.length; i++) {
                // Children recurse with the same base folder and a longer relative name, e.g.
                // data, then data/sub, then data/sub/b.txt, until each file has been written.
                ZipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
            }
        }
    }


    /****************************************************************
     * @param zipPath          ZIP文件的路径
     * @param outFolderPath    指定解压输出文件夹路径
     ****************************************************************/
    public static void UnZipFolder(String zipPath, String outFolderPath) throws Exception {
        if (PatchProxy.proxy(new Object[]{zipPath, outFolderPath}, null, changeQuickRedirect, true, 7923, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        //ZipInputStream类：完成文件或文件夹的解压缩
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            //遍历zipfile中的条目ZipEntry
            while ((entry = Zin.getNextEntry()) != null) {

                String name = entry.getName();

                if (entry.isDirectory()) {
                    // Directory entry names end with a slash; dropping the last character turns
                    // a/b/ into a/b before it is resolved and created along with any missing
                    // parents.
                    name = name.substring(0, name.length() - 1);
                    // resolveEntry throws IOException for a name such as ../x that would land
                    // outside outFolderPath, which aborts the whole extraction; entries written
                    // before it stay on disk.
                    File folder = resolveEntry(outFolderPath, name);
                    folder.mkdirs();
                } else {
                    File file = resolveEntry(outFolderPath, name);
                    //指改文件所指的路径若不存在，则新增一个此文件，若存在则覆盖。
                    file.createNewFile();
                    // 获取文件的输出流 用来写数据
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        // Zin.read returns -1 at the end of the current entry, not of the archive,
                        // so this loop copies exactly one file.
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = Zin.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            // Closing the zip stream also closes the underlying FileInputStream, both on success
            // and after any exception during extraction.
            Zin.close();
        }
    }


    /**
     * Extracts like UnZipFolder, but also creates the output folder up front, creates each file's
     * parent folder itself, and records web asset names into the shared map before saving it.
     */
    public static void UnZipFolderTWO(String zipPath, String outFolderPath) throws Exception {
        if (PatchProxy.proxy(new Object[]{zipPath, outFolderPath}, null, changeQuickRedirect, true, 7922, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        File outFolder = new File(outFolderPath);
        if (!outFolder.exists()) {
            outFolder.mkdirs();
        }
        //ZipInputStream类：完成文件或文件夹的解压缩
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            // The shared map is replaced rather than cleared on every call, so names from an
            // earlier extraction never carry over; traversalFile later adds to whichever map is
            // current.
            VbkConfigConstant.localCdnVaule = new ConcurrentHashMap<>();
            //遍历zipfile中的条目ZipEntry
            while ((entry = Zin.getNextEntry()) != null) {

                String name = entry.getName();
                // The returned File is discarded; the call is made only so that an entry resolving
                // outside outFolderPath throws before anything is recorded or written.
                resolveEntry(outFolderPath, name);
                // Only names ending in .html, .css or .js are recorded, keyed by their path inside
                // the archive, such as web/index.html, with an empty string as the value.
                if (name.endsWith(".html") || name.endsWith(".css") || name.endsWith(".js")) {
                    VbkConfigConstant.localCdnVaule.put(name, "");
                }
                // Paths are joined with '/' here, while resolveEntry joins them with
                // File.separator.
                name = outFolderPath + "/" + name;
                // 如果是文件夹
                if (entry.isDirectory()) {
                    File folder = new File(name);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    // For a file entry, everything after the last '/' is cut off to get its parent
                    // folder: /out/web/index.html becomes /out/web, which is created if missing so
                    // the FileOutputStream below can open the file.
                    name = name.substring(0, name.lastIndexOf("/"));
                    File nameFile = new File(name);
                    if (!nameFile.exists()) {
                        nameFile.mkdirs();   //创建文件夹
                    }
                    // The file itself is resolved again from the raw entry name, which yields its
                    // canonical path.
                    File file = resolveEntry(outFolderPath, entry.getName());
                    // 获取文件的输出流 用来写数据
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = Zin.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            // Runs only after every entry has been extracted, so an exception from any entry skips
            // the save. The method passes SAVE.saveObjectToFile the application instance, the name
            // "locationCDN" and the map.
            SAVE.saveObjectToFile(BaseApplication.getInstance(), "locationCDN", VbkConfigConstant.localCdnVaule);

        } finally {
            Zin.close();
        }
    }


    /**
     * Both paths are canonicalized so that . and .. segments and symbolic links are resolved
     * before comparing: with outFolderPath /out, entry a/../b resolves to /out/b and passes, while
     * ../b resolves to /b and throws.
     */
    private static File resolveEntry(String outFolderPath, String entryName) throws IOException {
        String basePath = new File(outFolderPath + File.separator).getCanonicalPath();
        File target = new File(outFolderPath + File.separator + entryName).getCanonicalFile();
        // A separator is appended before the prefix test so that a sibling such as /out2/x does
        // not pass as inside /out; the equality check still admits the folder itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.getPath().equals(basePath) && !target.getPath().startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + entryName);
        }
        return target;
    }


    /**
     * Returns a stream over one named entry of the archive; the archive stays open until the
     * caller closes that stream, and closing it also closes the ZipFile.
     */
    public static InputStream UpZip(String zipPath, String fileName) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zipPath, fileName}, null, changeQuickRedirect, true, 7926, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        // The archive is not closed here on success, because the stream returned below takes over
        // that duty.
        final ZipFile ZipFile = new ZipFile(zipPath);
        try {
            ZipEntry createZipEntr = ZipFile.getEntry(fileName);
            return new FilterInputStream(ZipFile.getInputStream(createZipEntr)) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        ZipFile.close();
                    }
                }
            };
        } catch (Exception e) {
            // On any failure before the stream is handed out, the archive is closed here and the
            // same exception is rethrown.
            ZipFile.close();
            throw e;
        }
    }


    /**
     * Copies any input stream into the file at mTodir, creating or truncating it; the caller's
     * stream is closed in the finally block through the buffered wrapper.
     */
    public static void CopyZipToFile(InputStream Zin, String mTodir) {
        if (PatchProxy.proxy(new Object[]{Zin, mTodir}, null, changeQuickRedirect, true, 7921, new Class[]{InputStream.class, String.class}).isSupported) {
            return;
        }
        BufferedInputStream bis = new BufferedInputStream(Zin);
        FileOutputStream fos = null;
        // Exceptions while opening or writing are caught and discarded, so the caller cannot tell
        // a partial copy from a complete one.
        try {
            fos = new FileOutputStream(mTodir);
            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) fos.write(buf, 0, len);

        } catch (Exception e) {

        } finally {
            try {
                bis.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Lists entries without extracting anything: isFileName selects directory entries and isFile
     * selects file entries. Each listed entry becomes a File built from its relative entry name,
     * not from a path on disk.
     */
    public static List<File> GetFileList(String fileName, boolean isFileName, boolean isFile) throws Exception {
        // The booleans are boxed as bytes, 1 for true and 0 for false, to fit the hook's Object[]
        // arguments.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(isFileName ? (byte) 1 : (byte) 0), new Byte(isFile ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7927, new Class[]{String.class, boolean.class, boolean.class});
        if (proxyResult.isSupported) {
            return (List<File>) proxyResult.result;
        }
        List<File> fileList = new ArrayList<File>();
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(fileName));
        ZipEntry entry = null;
        while ((entry = Zin.getNextEntry()) != null) {
            String szName = entry.getName();
            if (entry.isDirectory()) {
                // As in UnZipFolder, the trailing slash of a directory name is removed, so a/b/ is
                // listed as a/b.
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(szName);
                if (isFileName)
                    fileList.add(folder);
            } else {
                File file = new File(szName);
                if (isFile)
                    fileList.add(file);
            }
        }
        Zin.close();
        return fileList;
    }


    /**
     * Copies an asset bundled with the application into targetFile and returns the result of
     * FileUtil.copyFile; a null or empty asset name returns false at once.
     */
    public static boolean copy7zFileFromAssets(String assetName, File targetFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetName, targetFile}, null, changeQuickRedirect, true, 7930, new Class[]{String.class, File.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (StringUtil.emptyOrNull(assetName)) {
            return false;
        }

        boolean ret = false;
        try {
            InputStream inputStream = BaseApplication.getInstance().getAssets().open(assetName);
            ret = FileUtil.copyFile(inputStream, new FileOutputStream(targetFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing asset, or a target that cannot be opened, counts as failure.
            ret = false;
        } catch (IOException e) {
            // ret is still false here, because it is assigned only after copyFile returns, so any
            // I/O failure also yields false.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Deletes depth first, removing children before their folder, because a directory can only be
     * deleted once it is empty. A path that is neither a file nor a directory, such as one that
     * does not exist, is left untouched.
     */
    public static void recursionDeleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 7931, new Class[]{File.class}).isSupported) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory cannot be read; in that case, as for an
            // empty folder, only the folder itself is deleted.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                recursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * Walks every file under f and adds it to the shared map. Each key is the part of the file's
     * absolute path that follows mWorkDir, and each value is the absolute path; the map must
     * already exist, as it does after UnZipFolderTWO.
     */
    public static void traversalFile(File f, String mWorkDir) {
        if (PatchProxy.proxy(new Object[]{f, mWorkDir}, null, changeQuickRedirect, true, 7929, new Class[]{File.class, String.class}).isSupported) {
            return;
        }
        File fs[] = f.listFiles();
        // listFiles returns null for a non-directory or an unreadable folder, which ends that
        // branch of the walk.
        if (fs == null) return;
        for (File file : fs) {
            if (file == null) continue;
            if (file.isDirectory()) {
                traversalFile(file, mWorkDir);
            } else {
                String filename = file.getAbsolutePath();
                // With mWorkDir /cache/w and file /cache/w/js/a.js, the key is /js/a.js; the first
                // occurrence of mWorkDir in the path is used.
                String subString = filename.substring(filename.indexOf(mWorkDir) + mWorkDir.length());
                VbkConfigConstant.localCdnVaule.put(subString, filename);
            }
        }
    }

    /**
     * Builds the work folder as external cache dir/FILE_7Z_PATH_UN/cdnMd5, creates it if missing,
     * then hands it to FileUtil.deleteFolderAndFile; it returns false only when one of these steps
     * throws.
     */
    public static boolean unzipModule7zFileToWorkDir(String fileNmae, String cdnMd5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileNmae, cdnMd5}, null, changeQuickRedirect, true, 7928, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            File mWorkDir = new File(BaseApplication.getInstance().getExternalCacheDir() + "/" + VbkConfigConstant.FILE_7Z_PATH_UN + "/" + cdnMd5);
            if (!mWorkDir.exists()) {
                mWorkDir.mkdirs();
            }
            FileUtil.deleteFolderAndFile(new File(mWorkDir.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
