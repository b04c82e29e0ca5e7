/*
 * Builds display option presets and loading listeners for the image loader. Each getter first
 * gives the PatchProxy hook a chance to supply the result, then creates a new object, so callers
 * never share an instance. The presets differ in the placeholder drawables shown while loading,
 * for an empty address and on failure, in whether results are cached in memory and on disk, and in
 * bitmap format. RGB_565 uses two bytes per pixel instead of four and gives up transparency.
 */
package com.example.vbookingk.util.pic.support;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;

public class AsyncImageLoaderHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A new listener object is returned on every call.
     */
    public static CtripImageLoadingListener getCtripImageLoadingListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7944, new Class[]{});
        if (proxyResult.isSupported) {
            return (CtripImageLoadingListener) proxyResult.result;
        }
        return new CtripImageLoadingListener();
    }

    /**
     * The arguments are swapped on the way through: the constructor receives the progress bar
     * first and the scale type second.
     */
    public static CtripLargeImageLoadingListener getCtripLargeImageLoadingListener(ImageView.ScaleType scaleType, ProgressBar progressBar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaleType, progressBar}, null, changeQuickRedirect, true, 7945, new Class[]{ImageView.ScaleType.class, ProgressBar.class});
        if (proxyResult.isSupported) {
            return (CtripLargeImageLoadingListener) proxyResult.result;
        }
        return new CtripLargeImageLoadingListener(progressBar, scaleType);
    }

    /**
     * Uses the small loading drawable while loading and on failure, a separate no-image drawable
     * for an empty address, and turns both caches on.
     */
    public static DisplayImageOptions getCtripDispalyWithNoImageOption() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7938, new Class[]{});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_no_image_s2)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Sets no loading placeholder; it uses the large no-image drawable for an empty address and
     * the large load-failure drawable on failure, with both caches on.
     */
    public static DisplayImageOptions getCtripDispalyWithoutLoadingImageOption() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7939, new Class[]{});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_pic_no_image_l)
                .showImageOnFail(R.drawable.common_pic_load_fail_l)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getCtripDispalyImageOption() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7936, new Class[]{});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        // Same as calling the int overload with the small loading drawable, so the loading, empty
        // and failure states all show that one image.
        return getCtripDispalyImageOption(R.drawable.common_pic_loading_s);
    }

    public static DisplayImageOptions getCtripDisplayLargeImageOption() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7940, new Class[]{});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        // The only preset without setBitmapConfig, so the loader's default bitmap format applies;
        // it uses the large drawables for all three states.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_l)
                .showImageForEmptyUri(R.drawable.common_pic_no_image_l)
                .showImageOnFail(R.drawable.common_pic_load_fail_l)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions getCtripDisplayImageOptionWithOutDisc() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7941, new Class[]{});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        // The small loading drawable covers all three states, and images are cached in memory but
        // never written to disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getCtripDisplayImageOptionWithOutMemory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7942, new Class[]{});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getCtripDisplayImageOptionWithOutMemory2(int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{width, height}, null, changeQuickRedirect, true, 7943, new Class[]{int.class, int.class});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        // Same as the previous preset, plus ImageResizeOptions that carry the caller's width and
        // height unchanged.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .setImageResizeOptions(new ImageResizeOptions(width, height))
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getCtripDispalyImageOption(int diaplayRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{diaplayRes}, null, changeQuickRedirect, true, 7937, new Class[]{int.class});
        if (proxyResult.isSupported) {
            return (DisplayImageOptions) proxyResult.result;
        }
        // One caller-chosen drawable resource is used for the loading, empty-address and failure
        // states, with both caches on and RGB_565.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(diaplayRes)
                .showImageForEmptyUri(diaplayRes)
                .showImageOnFail(diaplayRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
