/*
 * Resolves a shareable local copy of a file named by a URL or local path, invoking callbacks with
 * the resulting path or an error text. requestFile queues each callback under its URL in a map
 * shared with dispatchResult. Only the request that finds an empty queue starts background work.
 * That work first uses resolveLocalFile: it copies an existing local source, or reuses an earlier
 * non-empty download. Otherwise downloadFile fetches the file over HTTP into the same per-URL
 * directory. Files are written to a ".temp" sibling and renamed into place, so a final path never
 * holds a partial copy.
 */
package ctrip.business.systemshare;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.cookie.CTCookieManager;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareFileDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 待执行下载的回调列表，key为url
     */
    private static final Map<String, List<DownloadCallback2>> callbacksByUrl = new ConcurrentHashMap<>();
    /**
     * 列表内添加或者触发均会使用此同步锁，保证线程安全
     */
    private static final Object callbackLock = new Object();

    /**
     * Called with a path and null error on success, or a null path with an error text; after a
     * download that yields an empty file or a failed rename, both are null.
     */
    public interface DownloadCallback2 {
        void onResult(String filePath, String errorCode);
    }

    /**
     * 执行所有下载callback
     *
     * @param url      下载链接
     * @param path     下载路径
     * @param errorMsg 失败信息
     */
    private static void dispatchResult(final String url, final String path, final String errorMsg) {
        // When the patch proxy reports the call as handled, the body is skipped; every method here
        // opens with this guard.
        if (PatchProxy.proxy(new Object[]{url, path, errorMsg}, null, changeQuickRedirect, true, 41397, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }
        // 快速拿出callback列表
        List<DownloadCallback2> callbackLists = new ArrayList<>();
        // Copying and clearing under the lock lets the callbacks run outside it. The emptied list
        // stays in the map, so the next requestFile for this URL sees size 1 and starts new work.
        synchronized (callbackLock) {
            List<DownloadCallback2> callbacks = callbacksByUrl.get(url);
            if (callbacks != null) {
                callbackLists.addAll(callbacks);
                callbacks.clear();
            }
        }
        // Runs on the caller's thread, which is the background thread started by requestFile.
        for (DownloadCallback2 itemCallback : callbackLists) {
            itemCallback.onResult(path, errorMsg);
        }
    }

    /**
     * 获取分享文件的本地路径：本地文件会复制到下载目录，否则检测是否已有下载好的文件
     *
     * @param params   {@link CTSystemShareParams}:分享回调参数实体
     * @param mimetype {@link CTShareMimeType}:分享类型
     * @return 文件本地路径
     */
    private static String resolveLocalFile(CTSystemShareParams params, CTShareMimeType mimetype) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, mimetype}, null, changeQuickRedirect, true, 41398, new Class[]{CTSystemShareParams.class, CTShareMimeType.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = null;
        try {
            // A fileUrl that names an existing local file is copied rather than downloaded.
            if (fileExists(params.getFileUrl())) {
                String tempPath = buildTempPath(params, mimetype);
                File tempFile = new File(params.getFileUrl());
                String absoluteFilePath = tempFile.getAbsolutePath();
                // Copying to the temp path first means a failed copy never leaves a partial file
                // at the final download path; on failure path stays null.
                if (FileUtil.copyFile(absoluteFilePath, tempPath)) {
                    path = buildDownloadPath(params, mimetype);
                    if (!new File(tempPath).renameTo(new File(path))) {
                        path = null;
                        return path;
                    }//暂存在.temp文件中，返回后再重命名
                }
            } else {
                // For remote URLs, only a previously downloaded non-empty file counts as a cache
                // hit.
                path = buildDownloadPath(params, mimetype);
                if (!isFileValid(path)) {
                    path = null;
                }
            }
        } catch (Exception e) {
            LogUtil.e("ShareFileDownloader", "resolveLocalFile exception.", e);
        }
        return path;
    }

    private static String toHexString(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 41405, new Class[]{byte[].class});
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Each byte becomes two lowercase hex digits, negative bytes included: byte -1 gives
            // "ff", so a 16-byte MD5 digest yields 32 characters.
            buf.append(String.format("%02x", b[i]));
        }
        return buf.toString();
    }

    private static String md5Hex(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 41404, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Uses the platform default charset; any exception, including an unavailable
            // algorithm, makes the method return null.
            byte[] md5Bytes = md5.digest(str.getBytes());
            return toHexString(md5Bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 下载临时路径
     *
     * @param params   {@link CTSystemShareParams}:分享回调参数实体
     * @param mimetype {@link CTShareMimeType}:分享类型
     * @return 下载临时路径
     */
    private static String buildTempPath(CTSystemShareParams params, CTShareMimeType mimetype) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, mimetype}, null, changeQuickRedirect, true, 41401, new Class[]{CTSystemShareParams.class, CTShareMimeType.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The temp file sits beside the final one, e.g. ".../pic.jpg.temp", so the later renameTo
        // stays within one directory.
        return buildDownloadPath(params, mimetype) + ".temp";
    }

    private static String buildDownloadPath(CTSystemShareParams params, CTShareMimeType mimetype) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, mimetype}, null, changeQuickRedirect, true, 41402, new Class[]{CTSystemShareParams.class, CTShareMimeType.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = params.getFileName();
        // 客户端传进来的FileName可能为空，如果SendFile分享，此时应该获取分享图片URL的文件名，以及文件后缀，例如：xxxx.jpg
        if (TextUtils.isEmpty(name) && CTSystemShare.isSendFileEnabled()) {
            name = getFileNameFromUrl(params.getFileUrl());
        }
        if (!TextUtils.isEmpty(name)) {
            // 只保留文件名部分，不允许带目录
            name = new File(name).getName();
            if (".".equals(name) || "..".equals(name)) {
                name = null;
            }
        }
        // Example: URL hash "3f2a..." with suffix "jpg" gives "3f2a....jpg".
        if (TextUtils.isEmpty(name)) {
            name = md5Hex(params.getFileUrl()) + "." + mimetype.getSuffix();
        }

        // The directory is keyed by the URL's MD5, so different URLs with the same file name do
        // not overwrite each other, and the same URL always maps to the same path.
        String path = FoundationContextHolder.getContext().getExternalFilesDir(null) + "/share/images/filedownload/" + md5Hex(params.getFileUrl()) + "/" + name;
        File file = new File(path);
        // Creates the parent directories on every call, so callers can write to the path directly.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return path;
    }

    /**
     * 根据传入的URL截取文件名,例如，https://xxxxx/aToBtest.png，文件名为：aToBtest.png
     */
    private static String getFileNameFromUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 41403, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            path = path.lastIndexOf("/") >= 0 ? path.substring(path.lastIndexOf("/") + 1) : "";
            return path;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 判断本地文件是否已经存在
     */
    static boolean fileExists(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 41407, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isFileValid(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 41406, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // An empty file counts as invalid, so a zero-byte download or copy is never
                // treated as a cached result.
                return file.exists() && file.length() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 下载文件
     *
     * @param params   {@link CTSystemShareParams}:分享回调参数实体
     * @param mimetype {@link CTShareMimeType}:分享类型
     * @return 文件本地路径
     * @throws Exception 当下载失败时抛出异常
     */
    private static String downloadFile(CTSystemShareParams params, CTShareMimeType mimetype) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, mimetype}, null, changeQuickRedirect, true, 41399, new Class[]{CTSystemShareParams.class, CTShareMimeType.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = params.getFileUrl();
        OkHttpClient okHttpClient = CtripHTTPClientV2.getInstance().getOkHttpClient();
        Request.Builder builder = new Request.Builder().url(params.getFileUrl());
        try {
            if (CTCookieManager.getCookie(url) != null) {
                // The cookie is cut at its first control or non-ASCII character before it is used
                // as a header value.
                builder.header("cookie", filterInvalidChars(CTCookieManager.getCookie(url)));
            }//添加cookie
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Request request = builder.build();
        Response response = okHttpClient.newCall(request).execute();
        try {
            int responseCode = response.code();
            // Any status other than exactly 200, including other 2xx codes, is thrown as an error
            // and reported through the callbacks.
            if (responseCode != 200) {
                throw new Exception("responseCode error " + responseCode);
            }
            String realContentType = response.header("content-type");
            // A JSON content type is treated as an error response, not as the file.
            if (realContentType != null && realContentType.startsWith("application/json")) {
                throw new Exception("contentType error " + realContentType);
            }
            InputStream is = response.body().byteStream();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            //暂存在.temp文件中，返回后再重命名
            String tempPath = buildTempPath(params, mimetype);
            FileOutputStream fos = new FileOutputStream(tempPath);
            try {
                byte[] buf = new byte[1024 * 4];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            } finally {
                try {
                    is.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A zero-length temp file or a failed rename makes the method return null without an
            // exception.
            if (isFileValid(tempPath)) {
                String path = buildDownloadPath(params, mimetype);
                File tempFile = new File(tempPath);
                File downloadFile = new File(path);
                if (tempFile.renameTo(downloadFile)) {
                    return path;
                }
            }
            return null;
        } finally {
            // Closes the response on every path, including the exceptions thrown above.
            response.close();
        }
    }

    private static String filterInvalidChars(String cookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie}, null, changeQuickRedirect, true, 41400, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(cookie)) {
            return cookie;
        }
        try {
            int len = cookie.length();
            for (int i = 0; i < len; i++) {
                char ch = cookie.charAt(i);
                // Tab is allowed; other characters up to 0x1F, and anything from 0x7F up, end the
                // value. Example: "sid=ab\ncd" becomes "sid=ab".
                if ((ch <= 0x1F && ch != '\t') || ch >= 0x7F) {
                    return cookie.substring(0, i);
                }
            }
        } catch (Exception e) {
            LogUtil.e("CtripHTTPClientV2", "filterInvalidChar exception.", e);
        }
        return cookie;
    }

    /**
     * 核心分发逻辑：并发控制 + 尝试使用缓存
     * 如果使用缓存，也要回调callback
     *
     * @param params   {@link CTSystemShareParams}:分享回调参数实体
     * @param mimetype {@link CTShareMimeType}:分享类型
     * @param callback 下载回调函数
     */
    public synchronized static void requestFile(final CTSystemShareParams params, final CTShareMimeType mimetype, final DownloadCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{params, mimetype, callback}, null, changeQuickRedirect, true, 41396, new Class[]{CTSystemShareParams.class, CTShareMimeType.class, DownloadCallback2.class}).isSupported) {
            return;
        }
        final String url = params.getFileUrl();
        // 3. 校验下载
        if (callback == null || TextUtils.isEmpty(url)) {
            return;
        }
        // 1. 加入队列，保证任务被触发时，目标组件一定已经注册
        boolean needStart;
        synchronized (callbackLock) {
            Map<String, List<DownloadCallback2>> map = callbacksByUrl;
            List<DownloadCallback2> list = map.get(url);
            if (list == null) {
                list = new ArrayList<>();
                list.add(callback);
                map.put(url, list);
            } else {
                list.add(callback);
            }
            // Only the first callback for a URL with no pending work starts the task; later ones
            // wait in the list for the same dispatchResult.
            needStart = list.size() == 1;
        }
        if (!needStart) {
            return;
        }
        // 2. 检测缓存
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41408, new Class[0]).isSupported) {
                    return;
                }
                //首先检测本地是否存在
                String filePath = resolveLocalFile(params, mimetype);
                if (!TextUtils.isEmpty(filePath)) {
                    // 触发对应分享：缓存命中
                    dispatchResult(url, filePath, null);
                    return;
                }
                // Reached when the URL names a local file whose copy or rename failed; it is
                // reported instead of attempting a network download.
                if (fileExists(url)) {
                    dispatchResult(url, null, "local file copy failed");
                    return;
                }
                // 4. 本地没有缓存，下载并回调错误信息
                String errorMsg = null;
                String path = null;
                try {
                    // Exceptions become the error text via toString, and all queued callbacks for
                    // the URL receive it.
                    path = downloadFile(params, mimetype);
                } catch (Exception e) {
                    errorMsg = e.toString();
                }
                dispatchResult(url, path, errorMsg);
            }
        });
    }
}
