/*
 * Loads emoji images into views through one shared, lazily created instance. loadEmotionGif passes
 * a GIF item's path to an IMGifImageView, and loadEmotionCover shows a cover image from a local
 * file through the shared image loader. Each public method drops a null view or item before
 * calling its private show method. Every method first calls PatchProxy, and when that result is
 * supported it is returned and the rest of the body is skipped.
 */
package com.ctrip.implus.kit.view.widget.emoji;

import android.common.lib.imageloader.ImageLoaderManager;
import android.common.lib.imageloader.core.DisplayImageOptions;
import android.common.lib.imageloader.fresco.ImageResizeOptions;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ctrip.dorlevio.kit.utils.DensityUtils;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.view.widget.IMGifImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class IMFileDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String IM_FILE_FOLDER = FileUtil.FOLDER+"File"+ File.separator;
    /**
     * Created by getInstance on first use and then reused.
     */
    private static IMFileDownloader sInstance;
    /**
     * 获取实例
     *
     * @return 实例
     */
    public static IMFileDownloader getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3939, new Class[0]);
        if (proxyResult.isSupported) {
            return (IMFileDownloader) proxyResult.result;
        } else {
            // The outer check skips the lock once the instance exists. The inner check, under the
            // class lock, stops two threads that both saw null from each creating an instance.
            if (sInstance == null) {
                synchronized (IMFileDownloader.class) {
                    if (sInstance == null) {
                        sInstance = new IMFileDownloader();
                    }
                }
            }
            return sInstance;
        }
    }


    /**
     * 显示gif
     */
    private boolean showGif(IMGifImageView imageView, GifEmotionItemInfo emoticonBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageView, emoticonBean}, this, changeQuickRedirect, false, 3941, new Class[]{IMGifImageView.class, GifEmotionItemInfo.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (emoticonBean==null) {
            return false;
        }
        // Returns whatever showImage reports, and loadEmotionGif ignores it.
        return imageView.showImage(emoticonBean.getGifPath());
    }


    /**
     * 显示封面
     */
    private boolean showCover(ImageView imageView, GifEmotionItemInfo emoticonBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageView, emoticonBean}, this, changeQuickRedirect, false, 3943, new Class[]{ImageView.class, GifEmotionItemInfo.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (emoticonBean == null) {
            return false;
        }

        String coverPath = emoticonBean.getCoverPath();
        // A missing cover file returns false before any load, so the view keeps what it showed
        // before.
        if (!FileUtil.isFileExist(coverPath)) {
            return false;
        }
        // Caches in memory only, because the source is already a local file checked above. RGB_565
        // uses 2 bytes per pixel and has no alpha. The decode is resized to a square a fifth of
        // the screen width, so a 1080-pixel-wide screen gives 216 by 216. A fade of 0 shows the
        // image at once.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageResizeOptions(new ImageResizeOptions(DensityUtils.getScreenWidth() / 5, DensityUtils.getScreenWidth() / 5))
                .setFadeDuration(0)
                .build();
        ImageLoaderManager.getInstance().displayImage(coverPath, imageView, displayOptions);
        return true;
    }


    /**
     * 显示单个表情
     *
     * @param imageView    view
     * @param emoticonBean bean
     */
    public void loadEmotionGif(IMGifImageView imageView, GifEmotionItemInfo emoticonBean) {
        if (PatchProxy.proxy(new Object[]{imageView, emoticonBean}, this, changeQuickRedirect, false, 3940, new Class[]{IMGifImageView.class, GifEmotionItemInfo.class}).isSupported) {
            return;
        }
        // A null view or item is ignored without any signal to the caller.
        if (imageView == null || emoticonBean == null) {
            return;
        }

        showGif(imageView, emoticonBean);
    }

    /**
     * 加载封面
     */
    public void loadEmotionCover(ImageView imageView, GifEmotionItemInfo bean) {
        if (PatchProxy.proxy(new Object[]{imageView, bean}, this, changeQuickRedirect, false, 3942, new Class[]{ImageView.class, GifEmotionItemInfo.class}).isSupported) {
            return;
        }
        if (imageView == null || bean == null) {
            return;
        }
        showCover(imageView, bean);
    }



}
