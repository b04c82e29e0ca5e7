/*
 * Keeps one shared loader front end that chooses an image-loading backend at init time and
 * forwards every bitmap and display call to it. init stores the context in CommonUtil and uses
 * default options when none are given. The engine named in the options then picks the setup
 * routine, and the Fresco routine builds and configures the backend. Until a backend has been
 * assigned, every forwarding method returns without doing anything and never calls the listener,
 * so init must run before any load.
 */
package android.common.lib.imageloader;

import android.common.lib.imageloader.core.BitmapLoaderListener;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.core.IImageLoader;
import android.common.lib.imageloader.core.ImageLoaderListener;
import android.common.lib.imageloader.core.ImageLoaderOptions;
import android.common.lib.imageloader.fresco.CtripImageLoaderConfig;
import android.common.lib.imageloader.fresco.FrescoImageLoader;
import android.common.lib.imageloader.utils.CommonUtil;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/*
 * Imageloader manager class
 */
public class ImageLoaderManager implements IImageLoader {

    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static ImageLoaderManager instance;
    /**
     * Stays null until an engine setup routine assigns it; each public call checks it first.
     */
    private IImageLoader imageLoader;

    private ImageLoaderManager() {

    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each create
     * an instance.
     */
    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void init(Context context) {
        init(context, null);
    }

    @Override
    public void init(Context context, ImageLoaderOptions options) {
        CommonUtil.setContext(context);
        if (options == null) {
            // A null options argument falls back to the defaults, and those defaults decide the
            // engine.
            options = ImageLoaderOptions.createDefault();
        }
        // Any engine value other than GLIDE, including values added to the enum later, falls
        // through to Fresco.
        switch (options.getLoaderEngine()) {
            case GLIDE:
                initGlide(context);
                break;
            default:
                initFresco(context);
                break;
        }
    }

    @Override
    public void loadBitmap(String uri, BitmapLoaderListener listener) {
        // The same guard appears in every delegate: with no backend, the request is dropped and
        // the listener is never called.
        if (imageLoader == null) {
            return;
        }
        imageLoader.loadBitmap(uri, listener);
    }

    @Override
    public void displayImage(String uri, @NonNull ImageView imageView) {
        if (imageLoader == null) {
            return;
        }
        imageLoader.displayImage(uri, imageView);
    }

    @Override
    public void loadBitmap(String uri, DisplayImageOptions options, BitmapLoaderListener listener) {
        if (imageLoader == null) {
            return;
        }
        imageLoader.loadBitmap(uri, options, listener);
    }

    @Override
    public void displayImage(String uri, @NonNull ImageView imageView, DisplayImageOptions options) {
        if (imageLoader == null) {
            return;
        }
        imageLoader.displayImage(uri, imageView, options);
    }

    @Override
    public void displayImage(String uri, @NonNull ImageView imageView, DisplayImageOptions options, ImageLoaderListener listener) {
        if (imageLoader == null) {
            return;
        }
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    private void initGlide(Context context) {
    }

    private void initFresco(Context context) {
        // The cast below is needed because setConfiguration belongs to the Fresco class and not to
        // the interface.
        imageLoader = new FrescoImageLoader();
       
        // The configuration comes from a builder given only the context, so every other builder
        // setting keeps its default.
        CtripImageLoaderConfig config = new CtripImageLoaderConfig.Builder(context)
                .build();
        ((FrescoImageLoader) imageLoader).setConfiguration(config);
        // The backend receives null options, because the manager's own options were only used to
        // choose the engine.
        imageLoader.init(context, null);
    }
}
