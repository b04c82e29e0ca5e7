// Stand-in for the maker's ctrip.business.share.util.CTShareImageLoader (not in the first commit), written by this project.
package ctrip.business.share.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** How the share panel shows its images (placeholders), and the callback of a shown image. */
public class CTShareImageLoader {
    /** The placeholder colour shown while an image loads or when it fails. */
    public static class ImageLoaderOptions {
        public final int placeholderColor;
        public final boolean fadeIn;

        public ImageLoaderOptions(int placeholderColor, boolean fadeIn) {
            this.placeholderColor = placeholderColor;
            this.fadeIn = fadeIn;
        }
    }

    /** The size of a shown image. */
    public static class ImageInfo {
        public int width;
        public int height;
    }

    public interface Callback {
        void onLoadingStarted(String imageUri, ImageView view);

        void onLoadingComplete(String imageUri, ImageView view, Drawable drawable, ImageInfo imageInfo);

        void onLoadingFailed(String imageUri, ImageView view, Throwable failReason);
    }

    public static ImageLoaderOptions getDefaultImageLoaderOptions() {
        return new ImageLoaderOptions(0xFFF0F2F5, true);
    }

    public static ImageLoaderOptions getPromoImageLoaderOptions() {
        return new ImageLoaderOptions(0xFFF0F2F5, false);
    }

    public static ImageLoaderOptions getTransparentDefaultImageLoaderOptions() {
        return new ImageLoaderOptions(Color.TRANSPARENT, true);
    }
}
