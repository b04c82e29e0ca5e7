/*
 * Configures the shared image loader at startup with default display options and an HTTPS switch
 * read from shared preferences.
 */
package app.common;

import android.content.Context;

import ctrip.baselibs.baseui.R;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.CtripImageLoaderConfig;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;

public class ImageLoaderInitializer {
    public static void placeholderInit() {
    }

    public static void initImageLoader(Context context) {
        // Loading, failure and empty-URI states all show the same placeholder; images are cached
        // in memory and on disk, WebP is enabled and images fade in over 200 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_pic_loading_s).showImageOnFail(R.drawable.common_pic_loading_s).showImageForEmptyUri(R.drawable.common_pic_loading_s).cacheInMemory(true).cacheOnDisk(true).setWebpEnable(true).setFadeDuration(200).build();
        // HTTPS mode defaults to true when the preference has never been written.
        boolean httpsMode = SharedPreferenceUtil.getBoolean("imageloader_https_switch", true);
        LogUtil.d("initCtripImageLoader", "httpsMode=" + httpsMode);
        // The built config goes to lazyInit on the shared loader instance.
        CtripImageLoader.getInstance().lazyInit(new CtripImageLoaderConfig.Builder(context).userAgent("FrescoImageLoader").httpsMode(httpsMode).defaultDisplayImageOptions(options).build());
    }
}
