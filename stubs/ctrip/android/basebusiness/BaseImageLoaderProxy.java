// Stand-in for the maker's base-business SDK class: hands image loads on to the loader the app installs.
package ctrip.android.basebusiness;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BaseImageLoaderProxy {
    public interface ImageLoadListener {
        void onLoadingStarted(String url, ImageView imageView);

        void onLoadingFailed(String url, ImageView imageView, Throwable t);

        void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);
    }

    private static final BaseImageLoaderProxy INSTANCE = new BaseImageLoaderProxy();
    private BaseImageLoader loader;

    public static BaseImageLoaderProxy getInstance() {
        return INSTANCE;
    }

    public void init(BaseImageLoader loader) {
        this.loader = loader;
    }

    public void loadBitmap(String url, ImageLoadListener listener) {
        if (loader != null) {
            loader.loadBitmap(url, listener);
        }
    }

    public Bitmap loadBitmapSync(String url) {
        return loader == null ? null : loader.loadBitmapSync(url);
    }
}
