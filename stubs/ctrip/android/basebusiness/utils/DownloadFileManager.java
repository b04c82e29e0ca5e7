// Stand-in for the maker's base-business file downloader (ctrip.android.basebusiness.utils, not in the
// first commit): downloads a URL into <folder>/<name> with OkHttp and reports the saved path. Only URLs
// that the app is given are fetched.
package ctrip.android.basebusiness.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFileManager {
    public interface DownloadFileCallback {
        void beginDownload(String url);

        void downloadFail(String url, String reason);

        void downloadSucceed(String savePath);
    }

    private static final DownloadFileManager INSTANCE = new DownloadFileManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadFileManager getInstance() {
        return INSTANCE;
    }

    public String getSavePath(String url, String folder, String fileName) {
        return new File(folder, fileName).getAbsolutePath();
    }

    public boolean downloadFileIsExist(String url, String folder, String fileName) {
        File file = new File(folder, fileName);
        return file.isFile() && file.length() > 0;
    }

    public void downloadFile(final String url, final String folder, final String fileName, final DownloadFileCallback callback) {
        callback.beginDownload(url);
        final Request request;
        try {
            request = new Request.Builder().url(ctrip.android.http.CtripHTTPClientV2.resolveUrl(url)).build();
        } catch (IllegalArgumentException | IOException e) {
            callback.downloadFail(url, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.downloadFail(url, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(folder);
                File part = new File(dir, fileName + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.downloadFail(url, "HTTP " + r.code());
                        return;
                    }
                    dir.mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    File target = new File(dir, fileName);
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot move " + part);
                    }
                    callback.downloadSucceed(target.getAbsolutePath());
                } catch (IOException e) {
                    part.delete();
                    callback.downloadFail(url, e.getMessage());
                }
            }
        });
    }
}
