// Stand-in for the maker's ctrip.business.share.util.CTShareConfig (not in the first commit), written by this project.
package ctrip.business.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/** What the share panel asks of the app (IM friends, promo config, images), set once at start. */
public class CTShareConfig {
    /**
     * Holds one process-wide slot for the app-supplied IShareConfigSource, which the share panel
     * asks for IM friends, promo config, custom clicks and image loading. The app calls
     * setShareConfigSource on the single INSTANCE before the panel needs it. Until then
     * getShareConfigSource returns null, so every caller has to cope with a missing source.
     * Results of IM shares, image downloads and image loads come back through the three listener
     * interfaces handed to the source.
     */
    private static final CTShareConfig INSTANCE = new CTShareConfig();
    /**
     * Not synchronized or volatile; each setShareConfigSource call replaces it, so the last one
     * set wins.
     */
    private IShareConfigSource shareConfigSource;

    public interface CTIMShareResultListener {
        void onIMShareResultBlock(CTShare.CTShareResult result, String errorMsg);
    }

    public interface ImageDownloadListener {
        void onSuccess(File file);

        void onFail(Throwable throwable);
    }

    public interface ImageLoadListener {
        void onLoadingStarted(String imageUri, ImageView view);

        void onLoadingFailed(String imageUri, ImageView view, Throwable failReason);

        void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage);
    }

    public interface IShareConfigSource {
        boolean isIMUser();

        JSONArray getIMList(int count);

        void doIMOnClick(Context context, CTShareModel shareModel, CTIMShareResultListener listener, String sourcePage);

        void doCustomOnClick(Context context, String url);

        void fetchToDiskCache(String url, ImageDownloadListener listener);

        JSONObject getPromoFromMobileConfig();

        void displayImage(String url, ImageView imageView);

        void loadBitmap(String url, ImageLoadListener listener);

        /**
         * Default for sources that only implement the two-argument displayImage. It paints the
         * options' placeholder colour as the view background and then delegates. A null options
         * skips the colour, and this default never calls the callback.
         */
        default void displayImage(String url, ImageView imageView, CTShareImageLoader.ImageLoaderOptions options, CTShareImageLoader.Callback callback) {
            if (options != null) imageView.setBackgroundColor(options.placeholderColor);
            displayImage(url, imageView);
        }

        /**
         * Defaults to true, so a source that cannot tell is treated as being in the foreground.
         */
        default boolean isAppOnForegroundFroShare() {
            return true;
        }
    }

    public static CTShareConfig getInstance() {
        return INSTANCE;
    }

    public void setShareConfigSource(IShareConfigSource source) {
        shareConfigSource = source;
    }

    public IShareConfigSource getShareConfigSource() {
        return shareConfigSource;
    }
}
