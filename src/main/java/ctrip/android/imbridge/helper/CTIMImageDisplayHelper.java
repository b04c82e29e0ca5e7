/*
 * Abstract image-loading bridge: subclasses supply the actual display, bitmap loading, disk-cache
 * lookups and pause/resume. The three concrete convenience methods each build a
 * CTIMImageDisplayOption from a URL and an ImageView. They change a few of its defaults and pass
 * it to displayImage with a null callback. Each first offers the call to PatchProxy and skips its
 * own body when the result reports isSupported.
 */
package ctrip.android.imbridge.helper;

import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.imbridge.callback.CTIMDrawableLoadCallback;
import ctrip.android.imbridge.callback.CTIMImageLoadCallback;
import ctrip.android.imbridge.model.image.CTIMImageDisplayOption;

import java.io.File;

/**
 * 图片加载相关的
 */
public abstract class CTIMImageDisplayHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载图片
     *
     * @param option 展示的参数
     */
    public abstract void displayImage(CTIMImageDisplayOption option, CTIMDrawableLoadCallback callback);

    /**
     * 通用加载
     *
     * @param imageUrl 图片地址
     * @param iv       imageview
     */
    public void displayCommonImage(String imageUrl, ImageView iv, int radius) {
        // The int radius is boxed only to fill PatchProxy's argument array. The Integer.TYPE entry
        // in the class array keeps the signature as primitive int.
        if (PatchProxy.proxy(new Object[]{imageUrl, iv, new Integer(radius)}, this, changeQuickRedirect, false, 14194, new Class[]{String.class, ImageView.class, Integer.TYPE}).isSupported) {
            return;
        }
        CTIMImageDisplayOption option = new CTIMImageDisplayOption(imageUrl, iv);
        // Only a positive radius is written. 0 or a negative value leaves the option's radius at
        // its unset value of 0, so displayCommonImage(url, iv, 0) and displayCommonImage(url, iv,
        // -5) both end up with radius 0.
        if (radius > 0) {
            option.setRadius(radius);
        }
        // A null callback means the caller gets no notice of success or failure. Any handling of
        // null is up to the subclass's displayImage.
        displayImage(option, null);
    }

    /**
     * 通用加载图片
     *
     * @param imageUrl 图片地址
     * @param iv       imageview
     */
    public void displayCommonImageWithoutDefault(String imageUrl, ImageView iv) {
        if (PatchProxy.proxy(new Object[]{imageUrl, iv}, this, changeQuickRedirect, false, 14193, new Class[]{String.class, ImageView.class}).isSupported) {
            return;
        }
        CTIMImageDisplayOption option = new CTIMImageDisplayOption(imageUrl, iv);
        // Turns off the placeholder and loading state that the constructor enables by default, and
        // turns on full quality, which defaults to false.
        option.setNeedDefaultRes(false);
        option.setNeedLoadingStatus(false);
        option.setFullQuality(true);
        displayImage(option, null);
    }

    /**
     * 通用加载
     *
     * @param imageUrl  图片地址
     * @param iv        imageview
     * @param failResId 下载失败的默认占位图资源
     */
    public void displayCommonImage(String imageUrl, ImageView iv, @IdRes int failResId, @IdRes int loadingResId) {
        if (PatchProxy.proxy(new Object[]{imageUrl, iv, new Integer(failResId), new Integer(loadingResId)}, this, changeQuickRedirect, false, 14195, new Class[]{String.class, ImageView.class, Integer.TYPE, Integer.TYPE}).isSupported) {
            return;
        }
        CTIMImageDisplayOption option = new CTIMImageDisplayOption(imageUrl, iv);
        // Both ids are stored as given, replacing the constructor's -1 defaults. Other option
        // settings keep their constructor values.
        option.setFailResId(failResId);
        option.setLoadingResId(loadingResId);
        displayImage(option, null);
    }

    /**
     * 是否在磁盘缓存中
     *
     * @param imageUrl
     * @return
     */
    public abstract boolean isInDiskCache(String imageUrl);


    /**
     * 加载图片
     *
     * @param option
     */
    public abstract void loadBitmap(final CTIMImageDisplayOption option, final CTIMImageLoadCallback callback);

    /**
     * 获取文件在硬盘缓存
     *
     * @param imageUrl 图片地址
     * @return
     */
    public abstract File getFileFromCache(String imageUrl);


    public abstract void pauseLoad();

    public abstract void resumeLoad();
}
