/*
 * Loads remote images and GIFs into Android image views with shared placeholder, caching and
 * 16-bit bitmap settings. Each method first passes its arguments to PatchProxy.proxy, together
 * with the shared changeQuickRedirect field and an integer id. If that call reports isSupported,
 * the method returns at once, with the proxied result when it has a return value, and its own body
 * is skipped. displayCommonImg sends the shared defaultOption to CtripImageLoader. The other URL
 * methods build a fresh options object on each call and pass it to the ImageLoaderManager
 * singleton. GIFs stored as app resources go instead to a Fresco controller on a SimpleDraweeView,
 * and loadImage fetches a bitmap without a view and sets it itself.
 */
package com.ctrip.dorlevio.kit.utils;

import app.chat.DorleVioSdk;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.BitmapLoaderListener;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.core.ImageLoaderListener;
import android.common.lib.imageloader.fresco.ImageResizeOptions;
import android.common.lib.imageloader.fresco.RoundParams;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.view.widget.IMGifImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.imageloader.CtripImageLoader;

/**
 * 图片加载工具类
 */
public class IMImageLoaderUtil {
    /**
     * Every method here passes this as the redirect argument of PatchProxy.proxy, including the
     * anonymous listener inside loadImage. It is public and static, and nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from the ctrip.business.imageloader options class, not the DisplayImageOptions
     * imported above. Only displayCommonImg uses it, through CtripImageLoader. One drawable covers
     * the loading, failure and empty-URI states. RGB_565 uses two bytes per pixel with no alpha,
     * so a 1000 by 1000 image takes about 2 MB instead of about 4 MB in ARGB_8888. Tap-to-retry
     * and WebP are turned off.
     */
    private static final ctrip.business.imageloader.DisplayImageOptions defaultOption = new ctrip.business.imageloader.DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.dorlevio_image_default)
            .showImageOnLoading(R.drawable.dorlevio_image_default)
            .showImageForEmptyUri(R.drawable.dorlevio_image_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setTapToRetryEnabled(false)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setWebpEnable(false)
            .build();

    /**
     * Built once and reused by displayGifImage(String, IMGifImageView). setIsStaticImage(false)
     * marks the content as animated. No loading drawable is set, so the default drawable appears
     * only on failure or for an empty URI.
     */
    private static final DisplayImageOptions gifLoadingOption = new DisplayImageOptions.Builder()
            .setIsStaticImage(false)
            .showImageOnFail(R.drawable.dorlevio_image_default)
            .showImageForEmptyUri(R.drawable.dorlevio_image_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .build();


    public static void displayCommonImg(String uri, final ImageView imageView) {
        // When the redirect handles the call, no image request is made at all.
        if (PatchProxy.proxy(new Object[]{uri, imageView}, null, changeQuickRedirect, true, 1882, new Class[]{String.class, ImageView.class}).isSupported) {
            return;
        }
        // Passes a null listener, so the caller gets no callback for success or failure.
        CtripImageLoader.getInstance().displayImage(uri, imageView, defaultOption, null);
    }

    public static boolean displayGifImage(String uri, final IMGifImageView imageView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, imageView}, null, changeQuickRedirect, true, 1879, new Class[]{String.class, IMGifImageView.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The method returns true as soon as displayImage returns, whatever the later outcome of
        // the load.
        ImageLoaderManager.getInstance().displayImage(uri, imageView, gifLoadingOption);
        return true;
    }

    /**
     * loadingRes is shown while the request is pending, and defaultRes is shown on failure or for
     * an empty URL.
     */
    public static void displayImage(String url, final ImageView imageView, int defaultRes, int loadingRes) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultRes), new Integer(loadingRes)}, null, changeQuickRedirect, true, 1872, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }

        // A new options object is built on each call, so separate views never share a mutable
        // options instance.
        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultRes)
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderManager.getInstance().displayImage(url, imageView, imageLoaderOptions, null);
    }

    /**
     * Draws a circular image with no loading drawable. It asks the loader to resize the image to
     * 512 by 512 through ImageResizeOptions, whatever the size of the source.
     */
    public static void displayRoundImage(String url, final ImageView imageView, int defaultRes) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultRes)}, null, changeQuickRedirect, true, 1873, new Class[]{String.class, ImageView.class, Integer.TYPE}).isSupported) {
            return;
        }

        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setIsCircle(true)
                .setTapToRetryEnabled(false)
                .setImageResizeOptions(new ImageResizeOptions(512, 512))
                .build();

        ImageLoaderManager.getInstance().displayImage(url, imageView, imageLoaderOptions, null);
    }

    /**
     * Uses the same options as the three-argument overload, except that loadingRes becomes the
     * in-progress drawable when it is positive. For example, passing loadingRes 0 produces the
     * same options as displayRoundImage(url, view, defaultRes).
     */
    public static void displayRoundImage(String url, final ImageView imageView, int defaultRes, int loadingRes) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultRes), new Integer(loadingRes)}, null, changeQuickRedirect, true, 1874, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnFail(defaultRes);
        builder.showImageForEmptyUri(defaultRes);
        // Treats 0 or any negative value as "no loading drawable" instead of passing it on as a
        // resource id.
        if (loadingRes > 0) {
            builder.showImageOnLoading(loadingRes);
        }
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setIsCircle(true);
        builder.setTapToRetryEnabled(false);
        builder.setImageResizeOptions(new ImageResizeOptions(512, 512));

        // Calls the three-argument displayImage, with no listener argument.
        ImageLoaderManager.getInstance().displayImage(url, imageView, builder.build());
    }

    /**
     * Sets only the failure and empty-URL fallbacks; no loading drawable is configured.
     */
    public static void displayImage(String url, final ImageView imageView, int defaultRes) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultRes)}, null, changeQuickRedirect, true, 1875, new Class[]{String.class, ImageView.class, Integer.TYPE}).isSupported) {
            return;
        }

        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderManager.getInstance().displayImage(url, imageView, imageLoaderOptions, null);
    }

    /**
     * Uses the same options as displayImage(url, view, defaultRes) but passes imageLoaderListener
     * on, so the caller receives the loader's callbacks.
     */
    public static void displayImage(String url, final ImageView imageView, int defaultRes, ImageLoaderListener imageLoaderListener) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(defaultRes), imageLoaderListener}, null, changeQuickRedirect, true, 1876, new Class[]{String.class, ImageView.class, Integer.TYPE, ImageLoaderListener.class}).isSupported) {
            return;
        }

        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderManager.getInstance().displayImage(url, imageView, imageLoaderOptions, imageLoaderListener);
    }

    /**
     * Rounds each corner separately. The radii are taken in the order top-left, top-right,
     * bottom-left, bottom-right, so (8, 8, 0, 0) rounds only the top two corners.
     */
    public static void displayImage(String url, ImageView imageView, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, int defaultRes) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(topLeftRadius), new Integer(topRightRadius), new Integer(bottomLeftRadius), new Integer(bottomRightRadius), new Integer(defaultRes)}, null, changeQuickRedirect, true, 1877, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }

        RoundParams roundParams = new RoundParams();
        // The argument order matches the parameter order of this method, so keep both in step if
        // either changes.
        roundParams.setCornersRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .setRoundParams(roundParams)
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderManager.getInstance().displayImage(url, imageView, imageLoaderOptions, null);
    }

    /**
     * Requests a bitmap instead of binding the view to the loader. On completion the wrapper
     * listener puts the result into targetView. listener and targetView may each be null.
     */
    public static void loadImage(String url, final ImageView targetView, int defaultRes, final BitmapLoaderListener listener) {
        if (PatchProxy.proxy(new Object[]{url, targetView, new Integer(defaultRes), listener}, null, changeQuickRedirect, true, 1878, new Class[]{String.class, ImageView.class, Integer.TYPE, BitmapLoaderListener.class}).isSupported) {
            return;
        }

        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // loadBitmap is not given targetView. Only the onLoadingComplete callback writes to the
        // view, so on failure the view keeps whatever it showed before.
        ImageLoaderManager.getInstance().loadBitmap(url, imageLoaderOptions, new BitmapLoaderListener() {
            @Override
            public void onLoadingStarted(String uri, ImageView view) {
                if (PatchProxy.proxy(new Object[]{uri, view}, this, changeQuickRedirect, false, 1883, new Class[]{String.class, ImageView.class}).isSupported) {
                    return;
                }

                // The null check lets callers pass no listener and still get the bitmap into
                // targetView.
                if (null != listener) {
                    listener.onLoadingStarted(uri, view);
                }
            }

            @Override
            public void onLoadingFailed(String uri, ImageView view, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{uri, view, throwable}, this, changeQuickRedirect, false, 1884, new Class[]{String.class, ImageView.class, Throwable.class}).isSupported) {
                    return;
                }

                if (null != listener) {
                    listener.onLoadingFailed(uri, view, throwable);
                }
            }

            @Override
            public void onLoadingComplete(String uri, ImageView view, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{uri, view, bitmap}, this, changeQuickRedirect, false, 1885, new Class[]{String.class, ImageView.class, Bitmap.class}).isSupported) {
                    return;
                }

                // The caller's listener runs before setImageBitmap. Inside onLoadingComplete,
                // targetView still shows its previous content.
                if (null != listener) {
                    listener.onLoadingComplete(uri, view, bitmap);
                }
                if (null != targetView) {
                    targetView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Plays a GIF bundled as an app resource, not one fetched from a URL. It returns false only
     * when iv is null.
     */
    public static boolean displayGifImage(@NonNull int resId, SimpleDraweeView iv, boolean isAutoPlay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), iv, new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1880, new Class[]{int.class, SimpleDraweeView.class, boolean.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (iv == null) {
            return false;
        }
        // Builds a URI with the res scheme and the resource id in decimal as its path, which is
        // the form Fresco uses for local resources. This lets a resource GIF go through the same
        // Fresco pipeline as other images.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build();
        // isAutoPlay decides whether the animation starts on its own once it is ready.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(isAutoPlay)
                .setUri(uri)
                .build();
        iv.setController(draweeController);
        return true;
    }

    /**
     * This is the only instance method here, so a caller needs an IMImageLoaderUtil object to use
     * it.
     */
    public SimpleDraweeView obtainSimpleDraweeView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1881, new Class[]{Context.class});
        if (result.isSupported) {
            return (SimpleDraweeView) result.result;
        }
        // initImageLoader runs on every call and always before the view is constructed.
        DorleVioSdk.getInstance().initImageLoader();
        return new SimpleDraweeView(context);
    }
}
