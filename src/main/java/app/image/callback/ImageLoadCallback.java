package app.image.callback;

import android.graphics.Bitmap;

/**
 * 图片加载回调接口
 */
public interface ImageLoadCallback {
    /**
     * 图片加载成功
     * @param bitmap 加载的图片Bitmap对象
     */
    void onLoadSuccess(Bitmap bitmap);
    
    /**
     * 图片加载失败
     * @param errorMessage 错误信息
     */
    void onLoadError(String errorMessage);
}
