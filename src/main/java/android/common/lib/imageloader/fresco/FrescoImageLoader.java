/*
 * Adapts the Fresco image pipeline to the IImageLoader interface. setConfiguration must come
 * first, because init and every load read the configuration's context and defaults. init then
 * builds the global Fresco pipeline with an OkHttp network client, memory and disk caches, and a
 * request listener. displayImage calls pass through displayImageInner: it normalizes the URL with
 * transUrl, builds a request with createImageRequest, and binds a DraweeHolder, cached in the
 * view's tags, to the ImageView. loadBitmap calls pass through loadBitmapInner, which fetches a
 * decoded bitmap and hands a scaled copy to the listener on the UI thread.
 */
package android.common.lib.imageloader.fresco;

import android.common.lib.imageloader.core.BitmapLoaderListener;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.core.IImageLoader;
import android.common.lib.imageloader.core.ImageLoaderListener;
import android.common.lib.imageloader.core.ImageLoaderOptions;
import android.common.lib.imageloader.utils.WebpSupportUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.ctrip.dorlevio.lib.sdkenum.DorleVioEnv;
import com.ctrip.dorlevio.lib.utils.DorleVioEnvUtils;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * State shared between calls is the configuration field, the static listViewFlag and Fresco's
 * process-wide pipeline, which init creates.
 */
public class FrescoImageLoader implements IImageLoader {

    /**
     * Keeps a DraweeHolder in step with its view: attach and temporary-detach events start or stop
     * the holder's controller, and touch events go first to the view's earlier listener and then
     * to the holder. A null holder turns every callback into a no-op.
     */
    public static class DraweeHolderDispatcher implements View.OnAttachStateChangeListener, View.OnTouchListener, TemporaryDetachListener {

        private DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;
        /**
         * The touch listener the view had before the dispatcher replaced it; may be null. Its
         * return value is ignored.
         */
        private final View.OnTouchListener listener;

        public DraweeHolderDispatcher(DraweeHolder<GenericDraweeHierarchy> mDraweeHolder, View.OnTouchListener listener) {
            this.mDraweeHolder = mDraweeHolder;
            this.listener = listener;
        }

        /**
         * Ending a temporary detach re-attaches the holder, mirroring onViewAttachedToWindow.
         */
        @Override
        public void onFinishTemporaryDetach(View view) {
            if (mDraweeHolder != null) {
                mDraweeHolder.onAttach();
            }
        }

        @Override
        public void onSaveTemporaryDetachListener(TemporaryDetachListener tempListener) {

        }

        @Override
        public void onStartTemporaryDetach(View view) {
            if (mDraweeHolder != null) {
                mDraweeHolder.onDetach();
            }
        }

        /**
         * Only the holder's answer decides whether the event is consumed, for example for
         * tap-to-retry. Without a holder it returns false even if the earlier listener handled the
         * event.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (listener != null) {
                listener.onTouch(v, event);
            }
            if (mDraweeHolder != null) {
                return mDraweeHolder.onTouchEvent(event);
            }
            return false;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (mDraweeHolder != null) {
                mDraweeHolder.onAttach();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (mDraweeHolder != null) {
                mDraweeHolder.onDetach();
            }
        }

        /**
         * Later events go to the new holder; passing null makes every callback a no-op.
         */
        public void setDraweeHolder(DraweeHolder<GenericDraweeHierarchy> draweeHolder) {
            this.mDraweeHolder = draweeHolder;
        }
    }

    /**
     * Implemented by views that report temporary detaches themselves; in list mode
     * displayImageInner hands such a view its dispatcher through onSaveTemporaryDetachListener.
     */
    public interface TemporaryDetachListener {
        void onFinishTemporaryDetach(View view);

        void onSaveTemporaryDetachListener(TemporaryDetachListener listener);

        void onStartTemporaryDetach(View view);
    }

    private static final String TAG = "FrescoImageLoader";

    /**
     * Added to the view's id to form the tag key under which the view's DraweeHolder is cached.
     */
    private static final int KEY_DRAWEE_HOLDER = 1000;

    /**
     * The cast narrows the long heap limit to int bytes.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    /**
     * One seventh of the heap; for example a 256 MB heap gives about 36.6 MB, used for both the
     * cache and its eviction queue.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE/7;
    /**
     * 80 MB, that is 83,886,080 bytes, of disk cache.
     */
    private static final int MAX_DISK_CACHE_SIZE = 80*1024*1024;

    /**
     * Must be set through setConfiguration before init or any load; its context, defaults and
     * httpsMode are read throughout.
     */
    private CtripImageLoaderConfig configuration;

    /**
     * 15 seconds, that is 15,000 ms; read and write timeouts reuse the same value.
     */
    private static final long CONNECT_TIMEOUT_MS = TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS);
    private static final long READ_TIMEOUT_MS = CONNECT_TIMEOUT_MS;
    private static final long WRITE_TIMEOUT_MS = READ_TIMEOUT_MS;

    /**
     * Static, so it applies to every instance. When false, a new dispatcher only listens for
     * attach-state changes. When true, it also registers for temporary detaches and attaches at
     * once if the view is already attached.
     */
    private static boolean listViewFlag = false;

    /**
     * Called at the start of displayImageInner so that a missing configuration fails with a clear
     * message instead of a NullPointerException.
     */
    private void checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("CtripImageLoader must be init with configuration before using");
        }
    }

    /**
     * A null view is rejected. A view without layout params gets 200 by 200 pixels, and each
     * WRAP_CONTENT axis becomes MATCH_PARENT; for example (WRAP_CONTENT, 100) becomes
     * (MATCH_PARENT, 100). The params are always set back on the view.
     */
    private void checkTargetView(String uri, ImageView imageView) {
        if (imageView == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(200, 200);
        }
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        imageView.setLayoutParams(params);
    }

    @Override
    public void displayImage(String url, @NonNull ImageView imageView) {
        displayImage(url, imageView, null, null);
    }

    /**
     * The context and options arguments are not read; everything comes from configuration, so
     * calling this before setConfiguration throws NullPointerException. It must run before any
     * display or load, since those call Fresco.getImagePipeline and
     * Fresco.newDraweeControllerBuilder.
     */
    @Override
    public void init(Context context, ImageLoaderOptions optioins) {
        // Any failure while building the client surfaces here as a RuntimeException.
        OkHttpClient okHttpClient = getUnsafeOkHttpClient();
        final OkHttpNetworkFetcher okHttpNetworkFetcher = new OkHttpNetworkFetcher(okHttpClient);
        // In Fresco's order these are cache bytes, cache entries, eviction-queue bytes,
        // eviction-queue entries and per-entry bytes, so only the two byte totals are limited.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE,
                MAX_MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE
        );

        // Images are kept on disk in a fresco_cache folder under the application's cache
        // directory, capped at MAX_DISK_CACHE_SIZE.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(configuration.context)
                .setBaseDirectoryPath(configuration.context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("fresco_cache")
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();

        MemoryTrimmableRegistry trimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        trimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                // Trim types are matched by their suggested ratio. Only the near-heap-limit and
                // foreground low-memory cases clear every memory cache; other trim types are
                // ignored.
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio ||
                        MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // Fresco passes every request the pipeline runs to this listener.
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new CtripImageRequestListener());

        // Downsampling lets the ResizeOptions from createImageRequest shrink decodes of any
        // format. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha
        // channel. The supplier always returns the same params, so the cache limits are fixed at
        // init.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(configuration.context)
                .setDownsampleEnabled(true)
                .setNetworkFetcher(okHttpNetworkFetcher)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setRequestListeners(requestListeners)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return bitmapCacheParams;
                    }
                })
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryTrimmableRegistry(trimmableRegistry)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
        // No custom drawee config is passed.
        Fresco.initialize(configuration.context, config, null, false);
    }

    /**
     * Uses the configured default display options.
     */
    @Override
    public void loadBitmap(String uri, BitmapLoaderListener imageLoadListener) {
        DisplayImageOptions options = configuration.defaultDisplayImageOptions;
        loadBitmap(uri, options, imageLoadListener);
    }

    public void setConfiguration(CtripImageLoaderConfig defaultConfig) {
        this.configuration = defaultConfig;
    }

    @Override
    public void displayImage(String uri, @NonNull ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null);
    }

    /**
     * Picks a downscale factor from the longer side. Below 1664 it is 1; below 4990 it is 0.5;
     * otherwise it is 0.25. For example, 3000x2000 gives 0.5, which yields 1500x1000, and
     * 6000x4000 gives 0.25, which also yields 1500x1000. The initial 1.0 is always overwritten.
     */
    private float computeScale(int w, int h) {
        float result = 1.0f;
        int max = Math.max(w, h);
        if (max < 1664) {
            result = 1;
        } else if (max < 4990) {
            result = 0.5f;
        } else {
            result = 0.25f;
        }
        return result;
    }

    @Override
    public void loadBitmap(String url, DisplayImageOptions options, BitmapLoaderListener imageLoadListener) {
        loadBitmapInner(url, options, imageLoadListener);
    }

    /**
     * If both the given and the default options are null, displayImageInner validates the view and
     * returns without loading or notifying the listener.
     */
    @Override
    public void displayImage(String uri, @NonNull ImageView imageView, DisplayImageOptions options, ImageLoaderListener listener) {
        if (options == null) {
            options = configuration.defaultDisplayImageOptions;
        }
        displayImageInner(uri, imageView, options, listener);
    }
    /**
     * Null params with defaultCircle produce a plain circle, and null params without it return
     * null, meaning no rounding. Otherwise the corner radii and border are copied and the circle
     * flag is added on top.
     */
    private RoundingParams convertRoundingParams(final RoundParams params, boolean defaultCircle) {
        if (params == null) {
            if (defaultCircle) {
                final RoundingParams r = new RoundingParams();
                r.setRoundAsCircle(true);
                return r;
            }
            return null;
        } else {
            final RoundingParams r = new RoundingParams();
            r.setCornersRadii(params.topLeft, params.topRight, params.bottomRight, params.bottomLeft);
            r.setBorderWidth(params.borderWidth);
            r.setBorderColor(params.borderColor);
            if (defaultCircle) {
                r.setRoundAsCircle(true);
            }
            return r;
        }
    }

    /**
     * All eight ImageView scale types are mapped; MATRIX has no Fresco counterpart and becomes
     * FOCUS_CROP. defValue is only returned for an unlisted constant, and a null origin makes the
     * switch throw NullPointerException.
     */
    private ScalingUtils.ScaleType convertToFrescoScaleType(ImageView.ScaleType origin, ScalingUtils.ScaleType defValue) {
        final ImageView.ScaleType scaleType = origin;
        switch (scaleType) {
            case MATRIX: {
                return ScalingUtils.ScaleType.FOCUS_CROP;
            }
            case FIT_XY: {
                return ScalingUtils.ScaleType.FIT_XY;
            }
            case FIT_START: {
                return ScalingUtils.ScaleType.FIT_START;
            }
            case FIT_END: {
                return ScalingUtils.ScaleType.FIT_END;
            }
            case FIT_CENTER: {
                return ScalingUtils.ScaleType.FIT_CENTER;
            }
            case CENTER_INSIDE: {
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            }
            case CENTER_CROP: {
                return ScalingUtils.ScaleType.CENTER_CROP;
            }
            case CENTER: {
                return ScalingUtils.ScaleType.CENTER;
            }
        }
        return defValue;
    }

    /**
     * The parameter named configuration holds the display options and hides the field. Without
     * explicit resize options, the request is sized to the screen; for example, a 1080x2340
     * display gives ResizeOptions(1080, 2340). Orientation from the image's metadata is applied by
     * autoRotate.
     */
    private ImageRequest createImageRequest(Context context, Uri uri, DisplayImageOptions configuration) {
        ResizeOptions resizeOptions;
        if (configuration == null || configuration.getResizeOptions() == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            resizeOptions = new ResizeOptions(metrics.widthPixels, metrics.heightPixels);
        } else {
            resizeOptions = new ResizeOptions(configuration.getResizeOptions().width,configuration.getResizeOptions().height);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("ResizeOptions=").append(resizeOptions.height).append(",").append(resizeOptions.height);

        ImageDecodeOptionsBuilder builder = new ImageDecodeOptionsBuilder();

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions)
                .setRotationOptions(RotationOptions.autoRotate());
        // isInDiskCacheSync checks the disk cache synchronously on the calling thread.
        sb = new StringBuilder();
        sb.append("diskCache:").append(Fresco.getImagePipeline().isInDiskCacheSync(uri)).append(",").append(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));

        // Per-request switches: turning off disk caching skips the disk cache for this request
        // only; a bitmap config overrides the global RGB_565; static-image mode decodes animated
        // images as a single frame.
        if (configuration != null) {
            if (!configuration.isCacheOnDisk()) {
                imageRequestBuilder.disableDiskCache();
            }
            if (configuration.getBitmapConfig() != null) {
                builder.setBitmapConfig(configuration.getBitmapConfig());
            }
            if (configuration.isStaticImage()) {
                builder.setForceStaticImage(true);
            }
            if (configuration.getUbtMapData() != null) {
                sb = new StringBuilder();
                sb.append("ubt data=").append(configuration.getUbtMapData().toString());
            }
        }
        // With no options the decode options are Fresco's defaults.
        ImageDecodeOptions decodeOptions = builder.build();
        imageRequestBuilder.setImageDecodeOptions(decodeOptions);

        ImageRequest imageRequest = imageRequestBuilder
                .build();
        return imageRequest;
    }

    /**
     * Falls back to the default options; at least one of the two must be non-null, or
     * getEnableWebp throws. An empty url fails at once, before any request, with the url passed
     * back unchanged.
     */
    private void loadBitmapInner(final String url, final DisplayImageOptions options, final BitmapLoaderListener imageLoadListener) {
        DisplayImageOptions targetOptions = options;
        if (targetOptions == null) {
            targetOptions = configuration.defaultDisplayImageOptions;
        }
        if (TextUtils.isEmpty(url)) {
            if (imageLoadListener != null) {
                imageLoadListener.onLoadingFailed(url, null, new Exception("url is null"));
            }
            return;
        }
        // The url is normalized by transUrl and then, if WebP is enabled, rewritten by
        // WebpSupportUtils.getWebpUrl.
        String urlStr = transUrl(url);
        String webpUrl ;
        if (targetOptions.getEnableWebp()){
            webpUrl = WebpSupportUtils.getWebpUrl(urlStr);
        }else {
            webpUrl = urlStr ;
        }
        Uri uri = Uri.parse(webpUrl);

        ImageRequest request = createImageRequest(configuration.context, uri, targetOptions);

        if (imageLoadListener != null) {
            // There is no target view, so listeners always receive null for it.
            imageLoadListener.onLoadingStarted(url, null);
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        // Eviction follows the options the caller passed, not the fallback. With null options the
        // bitmap stays in the memory cache whatever the defaults say.
        Runnable runnable = () -> {
            if (options != null) {
                if (!options.isCacheInMemory()) {
                    imagePipeline.evictFromMemoryCache(uri);
                }
            }
        };
        // The context is passed as Fresco's caller context.
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, configuration.context);
        // Network images keep this null matrix, so their copy keeps its decoded size.
        Matrix natrix = null;
        final Matrix matrix = natrix;
        // UiThreadImmediateExecutorService runs callbacks on the main thread, immediately if
        // already there and otherwise posted.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                     // Results that arrive before the data source finishes, such
                                     // as progressive ones, are skipped; the eviction runnable
                                     // below still runs on each call.
                                     if (dataSource.isFinished() && bitmap != null) {

                                         Matrix mat = matrix;
                                         StringBuilder sb;
                                         // Local files are scaled down by size; network images keep their size
                                         if (!url.startsWith("http") && !url.startsWith("https")) {
                                             mat = new Matrix();
                                             float scale = computeScale(bitmap.getWidth(), bitmap.getHeight());
                                             mat.setScale(scale, scale);
                                         }

                                         sb = new StringBuilder();
                                         sb.append("matrix=").append(mat);
                                         sb = new StringBuilder();
                                         sb.append(" width:").append(bitmap.getWidth()).append(",").append(bitmap.getHeight()).append(",").append(bitmap.getByteCount());
                                         // The copy is filtered and scaled; for example, a
                                         // 4000x3000 file scaled by 0.5 becomes 2000x1500.
                                         Bitmap bp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                                         sb = new StringBuilder();
                                         sb.append("url=").append(url);
                                         sb = new StringBuilder();
                                         sb.append(" width:").append(bp.getWidth()).append(",").append(bp.getHeight()).append(",").append(bp.getByteCount());
                                         if (imageLoadListener != null) {
                                             imageLoadListener.onLoadingComplete(url, null, bp);
                                         }
                                         // Closing after the copy releases the pipeline's
                                         // reference to the decoded image.
                                         dataSource.close();
                                     } else if (dataSource.isFinished()) {
                                         if (imageLoadListener != null) {
                                             imageLoadListener.onLoadingFailed(url, null, new Exception("bitmap is null"));
                                         }
                                         dataSource.close();
                                     }
                                     runnable.run();
                                 }

                                 @Override
                                 public void onFailureImpl(DataSource dataSource) {
                                     if (imageLoadListener != null) {
                                         imageLoadListener.onLoadingFailed(url, null, dataSource.getFailureCause());
                                     }
                                     if (dataSource != null) {
                                         dataSource.close();
                                     }
                                 }
                             },
                UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Requires configuration and a non-null view, and returns silently if options is null.
     */
    private void displayImageInner(final String url, final ImageView targetView, DisplayImageOptions options, final ImageLoaderListener loadListener) {
        checkConfiguration();
        checkTargetView(url, targetView);
        if (options == null) {
            return;
        }

        // The loading drawable becomes the placeholder and the fail drawable the failure image.
        // The empty-uri drawable is used both as the retry image and, for an empty url, set
        // directly on the view.
        final Drawable placeHolderDrawable = options.getImageOnLoading(configuration.context.getResources());
        final Drawable failDrawable = options.getImageOnFail(configuration.context.getResources());
        final Drawable retryDrawable = options.getImageForEmptyUri(configuration.context.getResources());
        // With no empty-uri drawable, the view keeps whatever it showed before, and the listener
        // is still told of the failure.
        if (TextUtils.isEmpty(url)) {
            if (retryDrawable != null) {
                targetView.setImageDrawable(retryDrawable);
            }
            if (loadListener != null) {
                loadListener.onLoadingFailed(url, targetView, new Exception("url is null"));
            }
            return;
        }


        String urlStr = transUrl(url);
        StringBuilder sb = new StringBuilder();
        sb.append("image url=").append(urlStr);
        String targetUrl ;
        if (options.getEnableWebp()){
            targetUrl = WebpSupportUtils.getWebpUrl(urlStr);
        }else {
            targetUrl = urlStr ;
        }
        Uri uri = Uri.parse(targetUrl);

        if (loadListener != null) {
            loadListener.onLoadingStarted(url, targetView);
        }

        // A holder cached under the view's id plus KEY_DRAWEE_HOLDER is reused and detached first,
        // so its old controller stops before the new one is set. Views with NO_ID never get one
        // stored, so each call builds a new holder and dispatcher.
        DraweeHolder mDraweeHolder = null;
        final Object draweeHolder = targetView.getTag(targetView.getId() + KEY_DRAWEE_HOLDER);
        if (draweeHolder != null && (draweeHolder instanceof DraweeHolder)) {
            mDraweeHolder = (DraweeHolder)draweeHolder;
            mDraweeHolder.onDetach();
        } else {
            mDraweeHolder = DraweeHolder.create(null, configuration.context);
            // TouchListenerUtils returns the view's current touch listener, so the dispatcher can
            // keep forwarding to it.
            final View.OnTouchListener originalListener = TouchListenerUtils.getOnTouchListener(targetView);
            final DraweeHolderDispatcher dispatcher = new DraweeHolderDispatcher(mDraweeHolder, originalListener);
            if (!listViewFlag) {
                targetView.addOnAttachStateChangeListener(dispatcher);
            } else {
                if (targetView instanceof TemporaryDetachListener) {
                    ((TemporaryDetachListener) targetView).onSaveTemporaryDetachListener(dispatcher);
                }
                // An attach callback will not fire for a view that is already attached, so the
                // holder is attached by hand.
                if (ViewCompat.isAttachedToWindow(targetView)) {
                    dispatcher.onViewAttachedToWindow(targetView);
                }

                targetView.addOnAttachStateChangeListener(dispatcher);
            }

            // The dispatcher replaces the view's touch listener; the previous one is reached only
            // through it.
            targetView.setOnTouchListener(dispatcher);

            if (targetView.getId() != View.NO_ID) {
                try {
                    // If setTag rejects the key, for example one not taken from the app's resource
                    // ids, the exception is logged and the holder is not cached.
                    targetView.setTag(targetView.getId() + KEY_DRAWEE_HOLDER, mDraweeHolder);
                } catch (Exception e) {
                    Log.e(TAG, "error when targetView setTag");
                }
            }
        }

        final DraweeHolder finalHolder = mDraweeHolder;

        ImageRequest request = createImageRequest(configuration.context, uri, options);

        // The view's own scale type is the base; a scale type in the options overrides it. Both
        // fall back to FIT_CENTER.
        ImageView.ScaleType scaleType = targetView.getScaleType();
        ScalingUtils.ScaleType fresScaleType = convertToFrescoScaleType(scaleType, ScalingUtils.ScaleType.FIT_CENTER);

        if (options.getScaleType() != null) {
            fresScaleType = convertToFrescoScaleType(options.getScaleType(), ScalingUtils.ScaleType.FIT_CENTER);
        }
        // Fade duration and actual-image scale type are set only when the hierarchy is first
        // built. A reused hierarchy refreshes only the placeholder, failure and retry drawables
        // and the rounding.
        if (!finalHolder.hasHierarchy()) {
            final GenericDraweeHierarchy pHierarchy = new GenericDraweeHierarchyBuilder(configuration.context.getResources())
                    .setFadeDuration(options.getFadeDuration())
                    .setActualImageScaleType(fresScaleType)
                    .build();
            // A null drawable clears any image left from an earlier call.
            if (placeHolderDrawable == null) {
                pHierarchy.setPlaceholderImage(null);
            } else {
                pHierarchy.setPlaceholderImage(placeHolderDrawable, fresScaleType);
            }
            if (failDrawable == null) {
                pHierarchy.setFailureImage(null);
            } else {
                pHierarchy.setFailureImage(failDrawable, fresScaleType);
            }
            if (retryDrawable == null) {
                pHierarchy.setRetryImage(null);
            } else {
                pHierarchy.setRetryImage(retryDrawable, fresScaleType);
            }
            pHierarchy.setRoundingParams(convertRoundingParams(options.getRoundParams(), options.isCircleImage()));
            finalHolder.setHierarchy(pHierarchy);
        } else {
            if (finalHolder.getHierarchy() != null) {
                if (placeHolderDrawable == null) {
                    ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setPlaceholderImage(null);
                } else {
                    ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setPlaceholderImage(placeHolderDrawable, fresScaleType);
                }
                if (failDrawable == null) {
                    ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setFailureImage(null);
                } else {
                    ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setFailureImage(failDrawable, fresScaleType);
                }
                if (retryDrawable == null) {
                    ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setRetryImage(null);
                } else {
                    ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setRetryImage(retryDrawable, fresScaleType);
                }
                ((GenericDraweeHierarchy)finalHolder.getHierarchy()).setRoundingParams(convertRoundingParams(options.getRoundParams(), options.isCircleImage()));
            }
        }

        // setOldController lets Fresco reuse the holder's previous controller where it can.
        // Animated images start playing as soon as they are set.
        final PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(options.getTapToRetryEnabled())
                .setAutoPlayAnimations(true)
                .setControllerListener(new ControllerListener<ImageInfo>() {

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("onFailure, errMsg=").append(throwable.getMessage());
                        if (loadListener != null) {
                            loadListener.onLoadingFailed(url, targetView, throwable);
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (loadListener != null) {
                            loadListener.onLoadingComplete(url, targetView, finalHolder.getTopLevelDrawable());
                            if (loadListener instanceof DrawableInfoListener) {
                                CtripImageInfo info = new CtripImageInfo();
                                info.setWidth(imageInfo.getWidth());
                                info.setHeight(imageInfo.getHeight());
                                ((DrawableInfoListener)loadListener).onLoadingComplete(url, targetView, finalHolder.getTopLevelDrawable(), info);
                            }
                        }
                        if (!options.isCacheInMemory()) {
                            Fresco.getImagePipeline().evictFromMemoryCache(uri);
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("onIntermediateImageFailed, errMsg=").append(throwable.getMessage());
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }
                })
                .setOldController(finalHolder.getController());

        // The holder is attached by hand only if the view is already attached, since the
        // dispatcher only hears later attach changes. The view then shows the holder's top-level
        // drawable, which changes as the image arrives.
        final DraweeController controller = controllerBuilder.build();
        mDraweeHolder.setController(controller);
        if (ViewCompat.isAttachedToWindow(targetView)) {
            mDraweeHolder.onAttach();
        }
        targetView.setImageDrawable(mDraweeHolder.getTopLevelDrawable());
    }

    private String transUrl(String url) {
        if(TextUtils.isEmpty(url)) return "";
        url = url.trim();
        if(url.startsWith("//")) {
            if(configuration.httpsMode) {
                url = "https:" + url;
            } else {
                url = "http:" + url;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("trans \\/\\/ urls :").append(url);
        }
        if(configuration.httpsMode && url.startsWith("http://") && StringUtils.isCtripURL(url)) {
            url = "https://" + url.substring(7);
        }
        if(!(url.startsWith("http") || url.startsWith("https"))) {
            url = "file://" + url;
        }
        if(DorleVioEnvUtils.getEnvType() == DorleVioEnv.FAT && url.startsWith("https")) {
            url = url.replace("https://", "http://");
        }
        return url;
    }

    /**
     * Builds a TLS client from the platform's trust managers and casts the first one to
     * X509TrustManager. Any exception is wrapped in a RuntimeException, which propagates out of
     * init.
     */
    private OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust manager
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // newBuilder starts from a fresh client's defaults. The pool keeps at most 5 idle
            // connections, each for up to 60 seconds.
            OkHttpClient okHttpClient = new OkHttpClient();
            OkHttpClient.Builder builder
                    = okHttpClient.newBuilder()
                    .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .connectionPool(new ConnectionPool(5, 60_000, TimeUnit.MILLISECONDS));

            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
