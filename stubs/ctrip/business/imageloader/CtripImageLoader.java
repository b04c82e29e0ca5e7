// Stand-in for the maker's image loader, not in the first commit: called members only. An http(s) URL
// passes the HTTP client's host guard (CtripHTTPClientV2.resolveUrl): no host that the code names is called.
package ctrip.business.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import android.graphics.drawable.BitmapDrawable;

import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.imageloader.view.CtripImageInfo;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.android.http.CtripHTTPClientV2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads images over HTTP (OkHttp) or from files, keeps them in a memory cache. */
public class CtripImageLoader {
    private static final CtripImageLoader INSTANCE = new CtripImageLoader();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memory = new LruCache<>(32);

    public static CtripImageLoader getInstance() {
        return INSTANCE;
    }

    private volatile CtripImageLoaderConfig config;

    /** Keeps the configuration; loads made without options use its default options. */
    public void lazyInit(CtripImageLoaderConfig config) {
        this.config = config;
    }

    public CtripImageLoaderConfig getConfig() {
        return config;
    }

    public Bitmap loadBitmapSync(String url, DisplayImageOptions options) {
        if (url == null || url.isEmpty()) return null;
        Bitmap cached = memory.get(url);
        if (cached != null) return cached;
        Bitmap bitmap = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (Response r = client.newCall(new Request.Builder().url(CtripHTTPClientV2.resolveUrl(url)).build()).execute()) {
                    if (r.isSuccessful() && r.body() != null) {
                        try (InputStream in = r.body().byteStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                }
            } else {
                String path = url.startsWith("file://") ? url.substring(7) : url;
                BitmapFactory.Options decode = new BitmapFactory.Options();
                if (options != null && options.bitmapConfig != null) decode.inPreferredConfig = options.bitmapConfig;
                if (options != null && options.imageResizeOptions != null) {
                    // Decode at the smallest power-of-two reduction that still covers the wanted size.
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    int sample = 1;
                    while (bounds.outWidth / (sample * 2) >= options.imageResizeOptions.width
                            && bounds.outHeight / (sample * 2) >= options.imageResizeOptions.height) {
                        sample *= 2;
                    }
                    decode.inSampleSize = sample;
                }
                bitmap = BitmapFactory.decodeFile(path, decode);
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null && (options == null || options.cacheInMemory)) memory.put(url, bitmap);
        return bitmap;
    }

    public void loadBitmap(final String url, final ImageLoadListener listener) {
        loadBitmap(url, null, listener);
    }

    public void loadBitmap(final String url, final DisplayImageOptions options, final ImageLoadListener listener) {
        if (listener != null) listener.onLoadingStarted(url, null);
        executor.execute(() -> {
            final Bitmap bitmap = loadBitmapSync(url, options);
            main.post(() -> {
                if (listener == null) return;
                if (bitmap != null) {
                    listener.onLoadingComplete(url, null, bitmap);
                } else {
                    listener.onLoadingFailed(url, null, new IllegalStateException("cannot load " + url));
                }
            });
        });
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, null);
    }

    public void displayImage(String url, ImageView imageView, DrawableLoadListener listener) {
        displayImage(url, imageView, null, listener);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    public void displayImage(final String url, final ImageView imageView, final DisplayImageOptions options, final DrawableLoadListener listener) {
        if (options != null && options.scaleType != null) imageView.setScaleType(options.scaleType);
        if (options != null && options.imageOnLoading != 0) imageView.setImageResource(options.imageOnLoading);
        else if (options != null && options.imageOnLoadingDrawable != null) imageView.setImageDrawable(options.imageOnLoadingDrawable);
        if (options != null && options.scaleType != null) imageView.setScaleType(options.scaleType);
        if (listener != null) listener.onLoadingStarted(url, imageView);
        if (url == null || url.isEmpty()) {
            if (options != null && options.imageForEmptyUri != 0) imageView.setImageResource(options.imageForEmptyUri);
            else if (options != null && options.imageForEmptyUriDrawable != null) imageView.setImageDrawable(options.imageForEmptyUriDrawable);
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = loadBitmapSync(url, options);
            main.post(() -> {
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                    imageView.setImageDrawable(drawable);
                    if (listener != null) listener.onLoadingComplete(url, imageView, drawable, new CtripImageInfo(bitmap.getWidth(), bitmap.getHeight()));
                } else {
                    if (options != null && options.imageOnFail != 0) imageView.setImageResource(options.imageOnFail);
                    else if (options != null && options.imageOnFailDrawable != null) imageView.setImageDrawable(options.imageOnFailDrawable);
                    if (listener != null) listener.onLoadingFailed(url, imageView, new IllegalStateException("cannot load " + url));
                }
            });
        });
    }

    /** Downloads the image into the app's cache folder (once per URL) and hands back the file. */
    public void fetchToDiskCache(final String url, final ImageCacheController.ImageDownloadListener listener) {
        executor.execute(() -> {
            try {
                File dir = new File(ctrip.foundation.FoundationContextHolder.getContext().getCacheDir(), "image_disk_cache");
                dir.mkdirs();
                File file = new File(dir, Integer.toHexString(url.hashCode()));
                if (!file.exists()) {
                    try (Response r = client.newCall(new Request.Builder().url(CtripHTTPClientV2.resolveUrl(url)).build()).execute()) {
                        if (!r.isSuccessful() || r.body() == null) throw new java.io.IOException("HTTP " + r.code());
                        File part = new File(dir, file.getName() + ".part");
                        try (InputStream in = r.body().byteStream(); java.io.OutputStream out = new java.io.FileOutputStream(part)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                        if (!part.renameTo(file)) throw new java.io.IOException("cannot store " + url);
                    }
                }
                if (listener != null) main.post(() -> listener.onSuccess(file));
            } catch (Exception e) {
                if (listener != null) main.post(() -> listener.onFail(e));
            }
        });
    }

    public void clearMemorycacheByUrl(String url) {
        if (url != null) memory.remove(url);
    }
}
