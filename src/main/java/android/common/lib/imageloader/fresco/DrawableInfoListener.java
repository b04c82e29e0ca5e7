// Stand-in for the maker's android.common.lib.imageloader.fresco.DrawableInfoListener (not in the first commit), written by this project.
package android.common.lib.imageloader.fresco;

import android.common.lib.imageloader.core.ImageLoaderListener;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** An ImageLoaderListener that also wants the size of the loaded image. */
public interface DrawableInfoListener extends ImageLoaderListener {
    void onLoadingComplete(String imageUri, ImageView view, Drawable drawable, CtripImageInfo info);
}
