// Stands in for the maker's foundation SDK class ctrip.foundation.filedownloader.FileDownloaderManager:
// downloads a URL over HTTP(S) on a background thread into the app's download folder.
package ctrip.foundation.filedownloader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.foundation.FoundationContextHolder;

public class FileDownloaderManager {
    private static final FileDownloaderManager instance = new FileDownloaderManager();
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    public static FileDownloaderManager getInstance() {
        return instance;
    }

    /** Folder the files are saved in. */
    public String getSavePath() {
        Context c = FoundationContextHolder.getContext();
        File dir = new File(c.getFilesDir(), "filedownloader");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Saves the URL's file (named by its last path segment) and reports to the listener: a failure
     * before any byte arrived is a start exception (UBT data), a later one onDownLoadFail.
     */
    public void download(final Context context, final String url, final String version, final DownloadProgressListener listener) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                File target = null;
                int done = 0;
                try {
                    String name = Uri.parse(url).getLastPathSegment();
                    target = new File(getSavePath(), name == null || name.isEmpty() ? String.valueOf(url.hashCode()) : name);
                    HttpURLConnection conn = (HttpURLConnection) new URL(ctrip.android.http.CtripHTTPClientV2.resolveUrl(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    int total = conn.getContentLength();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (listener != null) {
                                listener.onDownloadSize(done, total);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    if (listener != null) {
                        listener.onDownloadFinish(target.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if (target != null) {
                        target.delete();
                    }
                    if (listener == null) {
                        return;
                    }
                    if (done == 0) {
                        // failed before any byte arrived: reported as a start exception
                        Map<String, String> data = new HashMap<>();
                        data.put("url", url);
                        data.put("version", version);
                        data.put("error", String.valueOf(e));
                        listener.onSetUbtData("c_download_start_exception", data);
                    } else {
                        listener.onDownLoadFail();
                    }
                }
            }
        });
    }
}
