/*
 * Builds login UI drawables from the app color configuration and loads images, turning the image
 * loader's listener into a single nullable-Bitmap callback.
 */
package ctrip.android.account.login.internal.common.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import ctrip.android.account.login.LoginAppUiConfiguration
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.business.imageloader.listener.ImageLoadListener

fun LoginAppUiConfiguration.bigButtonDrawable(): Drawable {
    return GradientDrawable().apply {
        // ColorStateList uses the first matching state set, so a disabled button shows
        // disabledColor even while pressed, and an enabled pressed one shows buttonPressedColor
        // rather than mainColor.
        setColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(
                    disabledColor,
                    buttonPressedColor,
                    mainColor
                )
            )
        )
        cornerRadius = 6.dpF
    }
}

/**
 * Placeholders are null, and caching is on for memory and disk.
 */
fun loadBitmap(url: String, listener: (Bitmap?) -> Unit) {
    val builder = DisplayImageOptions.Builder()
        .showImageOnFail(null)
        .showImageOnLoading(null)
        .showImageForEmptyUri(null)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .setTapToRetryEnabled(false)
    builder.setStaticImage(true)
    // The listener is called once, with the bitmap on success or null on failure; start events are
    // ignored.
    CtripImageLoader.getInstance().loadBitmap(url, builder.build(), object : ImageLoadListener {
        override fun onLoadingStarted(imageUrl: String?, imageView: ImageView?) {
        }

        override fun onLoadingFailed(imageUrl: String?, imageView: ImageView?, throwable: Throwable?) {
            listener(null)
        }

        override fun onLoadingComplete(imageUrl: String?, imageView: ImageView?, bitmap: Bitmap?) {
            listener(bitmap)
        }
    })
}

/**
 * The result is nullable, as AppCompatResources.getDrawable declares.
 */
fun @receiver:DrawableRes Int.toDrawable(context: Context) = AppCompatResources.getDrawable(context, this)
