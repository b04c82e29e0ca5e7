// Stand-in for the maker's file downloader (ctrip.business.filedownloader), not in the first commit.
// Downloads over HTTP with OkHttp, one call per key; a finished file whose MD5 matches is not fetched again.
package ctrip.business.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ctrip.business.filedownloader.utils.Utils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Future<?>> calls = new LinkedHashMap<>();
    private final Map<String, DefaultDownloadConfig> configs = new LinkedHashMap<>();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /** Stops and forgets the download with this key. */
    public synchronized void clearCall(String key) {
        Future<?> f = calls.remove(key);
        configs.remove(key);
        if (f != null) f.cancel(true);
    }

    public void enqueue(final DefaultDownloadConfig config) {
        if (config.fileTypePolicy != null) {
            List<CallSnapshot> sameType = new ArrayList<>();
            synchronized (this) {
                for (DefaultDownloadConfig c : configs.values()) {
                    if (c.fileTypePolicy != null && config.fileTypePolicy.getType().equals(c.fileTypePolicy.getType())) {
                        sameType.add(new CallSnapshot(c.key, c.url));
                    }
                }
            }
            config.fileTypePolicy.dealPreDownload(sameType, this);
        }
        synchronized (this) {
            configs.put(config.key, config);
            calls.put(config.key, executor.submit(() -> run(config)));
        }
    }

    private void run(DefaultDownloadConfig config) {
        DownloadCallback cb = config.callback;
        try {
            String path = config.fileTypePolicy != null ? config.fileTypePolicy.generateFilePath(config.url)
                    : FileTypePolicy.DOWNLOAD_DIR + Utils.md5(config.url);
            File file = new File(path);
            if (!(file.exists() && md5Matches(file, config.fileMD5))) {
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                File part = new File(path + ".part");
                try (Response r = client.newCall(new Request.Builder().url(ctrip.android.http.CtripHTTPClientV2.resolveUrl(config.url)).build()).execute()) {
                    if (!r.isSuccessful() || r.body() == null) throw new DownloadException("HTTP " + r.code());
                    long total = r.body().contentLength();
                    long done = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (cb != null) cb.onProgress(done, total);
                        }
                    }
                }
                if (!md5Matches(part, config.fileMD5)) {
                    part.delete();
                    throw new DownloadException("MD5 mismatch for " + config.url);
                }
                if (!part.renameTo(file)) throw new DownloadException("cannot store " + path);
            }
            if (cb != null) cb.onSuccess(path);
        } catch (DownloadException e) {
            if (cb != null) cb.onError(e);
        } catch (Exception e) {
            if (cb != null) cb.onError(new DownloadException(e.toString(), e));
        } finally {
            synchronized (this) {
                calls.remove(config.key);
                configs.remove(config.key);
            }
        }
    }

    private static boolean md5Matches(File file, String md5) throws java.io.IOException {
        return md5 == null || md5.isEmpty() || md5.equalsIgnoreCase(Utils.md5(file));
    }
}
