// Stand-in for the maker's android.common.lib.imageloader.core.BitmapLoaderListener (not in the first commit), written by this project.
package android.common.lib.imageloader.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Callbacks of a bitmap load (the view is null when none is shown). */
public interface BitmapLoaderListener {
    void onLoadingStarted(String imageUri, ImageView view);

    void onLoadingFailed(String imageUri, ImageView view, Throwable throwable);

    void onLoadingComplete(String imageUri, ImageView view, Bitmap bitmap);
}
