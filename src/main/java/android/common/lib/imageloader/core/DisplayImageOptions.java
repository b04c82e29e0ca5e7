// Stand-in for the maker's android.common.lib.imageloader.core.DisplayImageOptions (not in the first commit), written by this project.
package android.common.lib.imageloader.core;

import android.common.lib.imageloader.fresco.ImageResizeOptions;
import android.common.lib.imageloader.fresco.RoundParams;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;

/** How one image is loaded and shown: placeholders, caching, decoding, shape and scale. */
public class DisplayImageOptions {
    /**
     * The three resource ids start at 0 in the Builder. The drawable helper reads 0 as "none" and
     * answers with null.
     */
    private final int imageResOnLoading;
    private final int imageResOnFail;
    private final int imageResForEmptyUri;
    /**
     * Both cache flags start true in the Builder, so options built without calling cacheInMemory
     * or cacheOnDisk cache in memory and on disk.
     */
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    /**
     * bitmapConfig, roundParams, resizeOptions and scaleType stay null unless their Builder setter
     * was called, so readers must treat null as "not set".
     */
    private final Bitmap.Config bitmapConfig;
    private final RoundParams roundParams;
    private final ImageResizeOptions resizeOptions;
    private final boolean tapToRetryEnabled;
    private final boolean circle;
    private final ImageView.ScaleType scaleType;
    /**
     * Starts at 300 in the Builder. The setter names its argument in milliseconds and keeps any
     * int as given, including 0 or a negative value.
     */
    private final int fadeDuration;
    private final boolean enableWebp;
    private final boolean staticImage;
    /**
     * Held by reference: the map passed to setUbtMapData is the same map getUbtMapData returns, so
     * later changes to it show through.
     */
    private final Map<String, String> ubtMapData;

    /**
     * Copies each Builder field once, so changing the Builder after build leaves these options as
     * they were.
     */
    private DisplayImageOptions(Builder b) {
        imageResOnLoading = b.imageResOnLoading;
        imageResOnFail = b.imageResOnFail;
        imageResForEmptyUri = b.imageResForEmptyUri;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
        bitmapConfig = b.bitmapConfig;
        roundParams = b.roundParams;
        resizeOptions = b.resizeOptions;
        tapToRetryEnabled = b.tapToRetryEnabled;
        circle = b.circle;
        scaleType = b.scaleType;
        fadeDuration = b.fadeDuration;
        enableWebp = b.enableWebp;
        staticImage = b.staticImage;
        ubtMapData = b.ubtMapData;
    }

    /**
     * Returns null when the id is 0 (never a valid Android resource id) or when res is null. The
     * three getters below therefore answer null, not an error, for an unset placeholder or a
     * missing Resources. A non-zero id that names no drawable still reaches getDrawable, which
     * throws.
     */
    private static Drawable drawable(Resources res, int id) {
        return id != 0 && res != null ? res.getDrawable(id) : null;
    }

    public Drawable getImageOnLoading(Resources res) {
        return drawable(res, imageResOnLoading);
    }

    public Drawable getImageOnFail(Resources res) {
        return drawable(res, imageResOnFail);
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return drawable(res, imageResForEmptyUri);
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public RoundParams getRoundParams() {
        return roundParams;
    }

    public ImageResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public boolean getTapToRetryEnabled() {
        return tapToRetryEnabled;
    }

    public boolean isCircleImage() {
        return circle;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public boolean getEnableWebp() {
        return enableWebp;
    }

    public boolean isStaticImage() {
        return staticImage;
    }

    public Map<String, String> getUbtMapData() {
        return ubtMapData;
    }

    /**
     * Fluent builder: each setter stores one value and returns this, so calls chain. A later call
     * of the same setter overwrites the earlier value.
     */
    public static class Builder {
        private int imageResOnLoading;
        private int imageResOnFail;
        private int imageResForEmptyUri;
        private boolean cacheInMemory = true;
        private boolean cacheOnDisk = true;
        private Bitmap.Config bitmapConfig;
        private RoundParams roundParams;
        private ImageResizeOptions resizeOptions;
        private boolean tapToRetryEnabled;
        private boolean circle;
        private ImageView.ScaleType scaleType;
        private int fadeDuration = 300;
        private boolean enableWebp;
        private boolean staticImage;
        private Map<String, String> ubtMapData;

        /**
         * Passing 0 clears a placeholder set earlier, since 0 is the "none" value that drawable
         * checks for.
         */
        public Builder showImageOnLoading(int resId) {
            imageResOnLoading = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageResOnFail = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageResForEmptyUri = resId;
            return this;
        }

        public Builder cacheInMemory(boolean b) {
            cacheInMemory = b;
            return this;
        }

        public Builder cacheOnDisk(boolean b) {
            cacheOnDisk = b;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder setRoundParams(RoundParams params) {
            roundParams = params;
            return this;
        }

        public Builder setImageResizeOptions(ImageResizeOptions options) {
            resizeOptions = options;
            return this;
        }

        public Builder setTapToRetryEnabled(boolean enabled) {
            tapToRetryEnabled = enabled;
            return this;
        }

        /**
         * Kept apart from roundParams; nothing here checks the two against each other.
         */
        public Builder setIsCircle(boolean isCircle) {
            circle = isCircle;
            return this;
        }

        public Builder setScaleType(ImageView.ScaleType type) {
            scaleType = type;
            return this;
        }

        public Builder setFadeDuration(int millis) {
            fadeDuration = millis;
            return this;
        }

        public Builder setWebpEnable(boolean enable) {
            enableWebp = enable;
            return this;
        }

        public Builder setIsStaticImage(boolean isStatic) {
            staticImage = isStatic;
            return this;
        }

        public Builder setUbtMapData(Map<String, String> data) {
            ubtMapData = data;
            return this;
        }

        /**
         * Each call makes a new, separate DisplayImageOptions from the Builder's current values,
         * so one Builder can produce several snapshots.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
