package com.example.vbookingk.screenshot

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.business.imageloader.listener.DrawableInfoListener
import ctrip.business.imageloader.listener.DrawableLoadListener
import ctrip.business.imageloader.listener.ImageLoadListener
import ctrip.business.imageloader.view.CtripImageInfo
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

/**
 * Holds no per-request state, since each call builds its own listener, so requests running at the
 * same time never share a callback.
 */
object HomeImageLoder {

    /**
     * Taken from the object's simple class name and used as the log tag in every listener below.
     */
    private val TAG: String = javaClass.simpleName

    /**
     * url：请求url
     * image：显示图片的ImageView
     */
    abstract class Callback {
        /**
         * 正常显示
         */
        abstract fun onSuccess(url: String?, image: ImageView?, drawable: Drawable?)

        /**
         * 开始加载url
         */
        open fun onStarted(url: String?, image: ImageView?) {}

        /**
         * 加载异常（含加载url为空或者错误）
         */
        open fun onFailed(url: String?, image: ImageView?, throwable: Throwable?) {}
    }

    /**
     * Bitmap回调定义
     */
    abstract class BitmapCallback {
        /**
         * Only onSuccess must be overridden; the start and failure hooks default to doing nothing.
         */
        abstract fun onSuccess(url: String?, image: ImageView?, bitmap: Bitmap?)

        open fun onStarted(url: String?, image: ImageView?) {}

        open fun onFailed(url: String?, image: ImageView?, throwable: Throwable?) {}
    }

    /**
     * Same as Callback, except that success also carries the CtripImageInfo from the four-argument
     * completion.
     */
    abstract class GifCallback {
        abstract fun onSuccess(url: String?, image: ImageView?, drawable: Drawable?, info: CtripImageInfo?)

        open fun onStarted(url: String?, image: ImageView?) {}

        open fun onFailed(url: String?, image: ImageView?, throwable: Throwable?) {}

    }

    /**
     * StringUtil.isEmpty decides the swap, so null or "" becomes "badUrl" and any other string,
     * such as "a.png", comes back as it was; only the display methods call this.
     */
    private fun getFakeUrl(url: String?): String? {
        return if (StringUtil.isEmpty(url)) "badUrl" else url
    }

    /**
     * The callback is non-null here, so a listener is always returned, unlike the two builders
     * below.
     */
    private fun buildBitmapCallback(callback: BitmapCallback): ImageLoadListener {
        return object : ImageLoadListener {
            override fun onLoadingStarted(url: String?, image: ImageView?) {
                LogUtil.d(TAG, "ImageLoadListener onLoadingStarted $url")
                callback.onStarted(url, image)
            }

            override fun onLoadingComplete(url: String?, image: ImageView?, drawable: Bitmap?) {
                LogUtil.d(TAG, "ImageLoadListener onLoadingComplete $url")
                callback.onSuccess(url, image, drawable)

            }

            override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
                LogUtil.d(TAG, "ImageLoadListener onLoadingFailed $url")
                callback.onFailed(url, image, throwable)

            }
        }
    }

    /**
     * A null callback gives a null listener, so the loader gets no listener; otherwise the smart
     * cast lets the anonymous object call the callback directly.
     */
    private fun buildGifCallback(callback: GifCallback?): DrawableInfoListener? {
        return if (callback == null) null else object : DrawableInfoListener {
            override fun onLoadingStarted(url: String?, image: ImageView?) {
                LogUtil.d(TAG, "DrawableLoadListener onLoadingStarted $url")
                callback.onStarted(url, image)
            }

            // The three-argument completion forwards nothing, so onSuccess is reached only through
            // the four-argument overload that carries the info.
            override fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?) {}

            override fun onLoadingComplete(
                url: String?,
                image: ImageView?,
                drawable: Drawable?,
                info: CtripImageInfo?
            ) {
                LogUtil.d(TAG, "DrawableLoadListener onLoadingComplete $url")
                callback.onSuccess(url, image, drawable, info)
            }

            override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
                LogUtil.d(TAG, "DrawableLoadListener onLoadingFailed $url")
                callback.onFailed(url, image, throwable)
            }
        }
    }

    /**
     * A null callback gives a null listener, matching the default of the optional callback in
     * displayImage.
     */
    private fun buildDrawableCallback(callback: Callback?): DrawableLoadListener? {
        return if (callback == null) null else object : DrawableLoadListener {
            override fun onLoadingStarted(url: String?, image: ImageView?) {
                LogUtil.d(TAG, "DrawableLoadListener onLoadingStarted $url")
                callback.onStarted(url, image)
            }

            override fun onLoadingComplete(url: String?, image: ImageView?, drawable: Drawable?) {
                LogUtil.d(TAG, "DrawableLoadListener onLoadingComplete $url")
                callback.onSuccess(url, image, drawable)
            }

            override fun onLoadingFailed(url: String?, image: ImageView?, throwable: Throwable?) {
                LogUtil.d(TAG, "DrawableLoadListener onLoadingFailed $url")
                callback.onFailed(url, image, throwable)
            }
        }
    }

    /**
     * Fetches a Bitmap with no target view; the raw URL goes through with no placeholder swap and
     * no scale type change.
     */
    fun loadImage(url: String?, callback: BitmapCallback) {
        val listener: ImageLoadListener = buildBitmapCallback(
            callback
        )
        CtripImageLoader.getInstance().loadBitmap(url, listener)
    }

    @JvmOverloads
    fun displayImage(url: String?, view: ImageView, options: DisplayImageOptions, callback: Callback? = null) {
        val listener: DrawableLoadListener? = buildDrawableCallback(
            callback
        )
        // Set before the hand-off, so whatever the loader draws into the view is cropped to fill
        // it.
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(getFakeUrl(url), view, options, listener)
    }

    /**
     * 显示图片
     *
     * @param view 填充目标view
     */
    fun displayImage(url: String?, view: ImageView) {
        // This overload attaches no listener, so the caller gets no success or failure events.
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(getFakeUrl(url), view)
    }

    /**
     * 显示图片
     *
     * @param view     填充目标
     * @param callback 回调，可监听
     */
    fun displayImage(url: String?, view: ImageView, callback: Callback) {
        val listener: DrawableLoadListener? = buildDrawableCallback(
            callback
        )
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(getFakeUrl(url), view, listener)
    }

    //*****************************gif*************************************************************************/
    @JvmOverloads
    fun displayGif(url: String?, view: ImageView, options: DisplayImageOptions, callback: GifCallback? = null) {
        // Uses the info-carrying listener type, so GifCallback.onSuccess gets the CtripImageInfo
        // along with the drawable.
        val listener: DrawableInfoListener? = buildGifCallback(
            callback
        )
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        CtripImageLoader.getInstance().displayImage(getFakeUrl(url), view, options, listener)
    }

    /**
     * Same as the first loadImage, but the options are passed to loadBitmap as well; the URL is
     * still not checked for emptiness.
     */
    fun loadImage(url: String?, options: DisplayImageOptions, callback: BitmapCallback) {
        val listener: ImageLoadListener = buildBitmapCallback(
            callback
        )
        CtripImageLoader.getInstance().loadBitmap(url, options, listener)
    }

    /**
     * 加载本地资源图
     *
     * @param resId    本地图片id
     * @param callback 监听
     */
    fun loadImage(resId: Int, callback: BitmapCallback) {
        // Success, start and failure for the resource bitmap reach the callback through the same
        // wrapper as for URL loads.
        val listener: ImageLoadListener = buildBitmapCallback(
            callback
        )
        CtripImageLoader.getInstance().loadBitmap(
            "res://" + FoundationContextHolder.context.packageName + "/" + resId,
            listener
        )
    }

    /**
     * 显示本地资源图
     *
     * @param resId 本地图片id
     * @param view  填充目标
     */
    @JvmOverloads
    fun displayImage(resId: Int, view: ImageView, options: DisplayImageOptions? = null) {
        // Takes the package name from the view's own context; options may be null, no listener is
        // attached, and the view's scale type is left as it was.
        CtripImageLoader.getInstance().displayImage(
            "res://" + view.context.packageName + "/" + resId,
            view,
            options
        )
    }
}
