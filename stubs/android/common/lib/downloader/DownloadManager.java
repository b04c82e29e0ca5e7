// Stand-in for the maker's file downloader (android.common.lib.downloader): downloads a URL to a
// file over OkHttp on a background thread, reporting start, progress (percent), success or error;
// stopDownload cancels what is running.
package android.common.lib.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadInfo generatorDownloadInfo(String url, String filePath) {
        return new DownloadInfo(url, filePath);
    }

    public void startDownload(final DownloadInfo info, final DownloadListener listener) {
        final Call call;
        try {
            call = client.newCall(new Request.Builder().url(ctrip.android.http.CtripHTTPClientV2.resolveUrl(info.url)).build());
        } catch (IllegalArgumentException | java.io.IOException e) {
            listener.onError(info);
            return;
        }
        new Thread(() -> {
            listener.onStart(info);
            File file = new File(info.getFilePath());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                info.contentLength = response.body().contentLength();
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (info.contentLength > 0) {
                            listener.onProgress(info, (int) (done * 100 / info.contentLength));
                        }
                    }
                }
                listener.onSuccess(info);
            } catch (Exception e) {
                file.delete();
                if (call.isCanceled()) {
                    listener.onStop(info);
                } else {
                    listener.onError(info);
                }
            }
        }, "download").start();
    }

    public void stopDownload() {
        client.dispatcher().cancelAll();
    }
}
