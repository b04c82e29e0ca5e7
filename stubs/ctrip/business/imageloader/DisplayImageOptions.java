// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader;

/** How an image is shown: placeholders and caching. */
public class DisplayImageOptions {
    public int imageOnLoading;
    public int imageForEmptyUri;
    public int imageOnFail;
    public boolean cacheInMemory = true;
    public boolean cacheOnDisk = true;
    public int fadeDuration;
    public boolean webpEnable;
    /** First frame only (no animated GIF/WebP). */
    public boolean staticImage;
    public android.graphics.Bitmap.Config bitmapConfig;
    public android.widget.ImageView.ScaleType scaleType;
    public ImageResizeOptions imageResizeOptions;
    public boolean tapToRetryEnabled;
    public boolean cacheHierarchy = true;

    public android.graphics.drawable.Drawable imageOnLoadingDrawable;
    public android.graphics.drawable.Drawable imageForEmptyUriDrawable;
    public android.graphics.drawable.Drawable imageOnFailDrawable;
    public RoundParams roundParams;
    public boolean disableRoundsParamsWhenUrlInvalid;

    public static class Builder {
        public Builder showImageOnLoading(android.graphics.drawable.Drawable d) {
            o.imageOnLoadingDrawable = d;
            return this;
        }

        public Builder showImageForEmptyUri(android.graphics.drawable.Drawable d) {
            o.imageForEmptyUriDrawable = d;
            return this;
        }

        public Builder showImageOnFail(android.graphics.drawable.Drawable d) {
            o.imageOnFailDrawable = d;
            return this;
        }

        public Builder setTapToRetryEnabled(boolean b) {
            o.tapToRetryEnabled = b;
            return this;
        }

        /** No rounding when the URL is empty or invalid (the placeholder shows as it is). */
        public Builder setDisableRoundsParamsWhenUrlInvalid(boolean b) {
            o.disableRoundsParamsWhenUrlInvalid = b;
            return this;
        }

        public Builder setRoundParams(RoundParams params) {
            o.roundParams = params;
            return this;
        }

        private final DisplayImageOptions o = new DisplayImageOptions();

        public Builder showImageOnLoading(int res) {
            o.imageOnLoading = res;
            return this;
        }

        public Builder showImageForEmptyUri(int res) {
            o.imageForEmptyUri = res;
            return this;
        }

        public Builder showImageOnFail(int res) {
            o.imageOnFail = res;
            return this;
        }

        public Builder cacheInMemory(boolean b) {
            o.cacheInMemory = b;
            return this;
        }

        public Builder cacheOnDisk(boolean b) {
            o.cacheOnDisk = b;
            return this;
        }

        public Builder setStaticImage(boolean b) {
            o.staticImage = b;
            return this;
        }

        public Builder setFadeDuration(int ms) {
            o.fadeDuration = ms;
            return this;
        }

        public Builder setWebpEnable(boolean b) {
            o.webpEnable = b;
            return this;
        }

        public Builder setCacheHierarchy(boolean b) {
            o.cacheHierarchy = b;
            return this;
        }

        public Builder setBitmapConfig(android.graphics.Bitmap.Config config) {
            o.bitmapConfig = config;
            return this;
        }

        public Builder setScaleType(android.widget.ImageView.ScaleType type) {
            o.scaleType = type;
            return this;
        }

        public Builder setImageResizeOptions(ImageResizeOptions resize) {
            o.imageResizeOptions = resize;
            return this;
        }

        public DisplayImageOptions build() {
            return o;
        }
    }
}
