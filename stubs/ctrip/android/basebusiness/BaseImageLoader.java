// Stand-in for the maker's base-business SDK interface: the image loader its views use.
package ctrip.android.basebusiness;

import android.graphics.Bitmap;

public interface BaseImageLoader {
    void loadBitmap(String url, BaseImageLoaderProxy.ImageLoadListener listener);

    Bitmap loadBitmapSync(String url);
}
