// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ctrip.business.imageloader.view.CtripImageInfo;

/** Told as an image shown in a view starts, fails or arrives. */
public interface DrawableLoadListener {
    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable t);

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable);

    default void onLoadingComplete(String url, ImageView imageView, Drawable drawable, CtripImageInfo imageInfo) {
        onLoadingComplete(url, imageView, drawable);
    }
}
