// Stand-in for the maker's android.common.lib.imageloader.core.ImageLoaderListener (not in the first commit), written by this project.
package android.common.lib.imageloader.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Callbacks of an image shown in a view. */
public interface ImageLoaderListener {
    void onLoadingStarted(String imageUri, ImageView view);

    void onLoadingFailed(String imageUri, ImageView view, Throwable throwable);

    void onLoadingComplete(String imageUri, ImageView view, Drawable drawable);
}
