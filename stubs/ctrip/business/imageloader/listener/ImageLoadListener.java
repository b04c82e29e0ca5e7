// Stand-in for the maker's image loader, not in the first commit: called members only.
package ctrip.business.imageloader.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable t);

    void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);
}
