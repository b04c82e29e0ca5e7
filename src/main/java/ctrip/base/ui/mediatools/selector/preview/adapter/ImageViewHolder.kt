/*
 * Shows a still image by loading its local file path into the holder's ImageView with the shared
 * image loader. bindData starts the load each time it is called, and release has nothing to free.
 */
package ctrip.base.ui.mediatools.selector.preview.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo
import ctrip.base.ui.mediatools.util.CTMediaToolsUtil
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.DisplayImageOptions

internal class ImageViewHolder(view: View) : BaseViewHolder(view) {

    private fun getImageOptions(): DisplayImageOptions {
        val builder = DisplayImageOptions.Builder()
        // Decoded bitmaps are cached in memory only, and RGB_565 uses 2 bytes per pixel instead of
        // 4 for ARGB_8888, which halves memory for large photos.
        builder.cacheInMemory(true)
            .cacheOnDisk(false)
        builder.setBitmapConfig(Bitmap.Config.RGB_565)
        builder.setTapToRetryEnabled(false)
        return builder.build()
    }

    private fun loadImage(imageView: ImageView, item: CTMediaSelectorMediaInfo?) {

        val path = item?.originalFilePath

        //load origin file
        CtripImageLoader.getInstance().displayImage(
            CTMediaToolsUtil.getLocalImgUrl(path),
            imageView,
            getImageOptions()
        )
    }

    override fun bindData(item: CTMediaSelectorMediaInfo?, isMute: Boolean) {
        // The root view must be an ImageView, or this cast throws.
        loadImage(itemView as ImageView, item)
    }

    /**
     * The loader owns the bitmap, so nothing is held here.
     */
    override fun release() {
    }
}
