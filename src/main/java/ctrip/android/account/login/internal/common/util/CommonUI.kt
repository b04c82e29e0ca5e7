/*
 * Fills the login container's background image view from a LoginAppBackground, then recalculates
 * its size. Most variants produce a drawable at once. A URL variant loads a bitmap asynchronously
 * and sets it later.
 */
package ctrip.android.account.login.internal.common.util

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import ctrip.android.account.login.LoginAppBackground
import ctrip.android.account.login.R

fun initBackground(view: View, appBackground: LoginAppBackground) {
    val imageView = view.findViewById<ImageView>(R.id.login_app_container_background)
    val drawable: Drawable? = when (appBackground) {
        is LoginAppBackground.None -> null
        is LoginAppBackground.Url -> {
            // The image is set asynchronously once the bitmap has been loaded
            loadBitmap(appBackground.url) { bitmap ->
                val newDrawable = bitmap?.let {
                    BitmapDrawable(view.context.resources, it)
                }
                imageView.setImageDrawable(newDrawable)
            }
            // Returns null so that only the load callback sets the image; a null bitmap clears it.
            null
        }
        is LoginAppBackground.Color -> ColorDrawable(appBackground.color)
        is LoginAppBackground.ResDrawable ->
            appBackground.resId.toDrawable(view.context)
        is LoginAppBackground.PicDrawable -> appBackground.drawable
        is LoginAppBackground.PicBitmap ->
            BitmapDrawable(view.context.resources, appBackground.bitmap)
    }
    // An existing drawable is kept, so the None variant does not clear a previous image.
    if (imageView.drawable == null) {
        imageView.setImageDrawable(drawable)
    }
    // Runs immediately, before any URL image has loaded.
    imageView.calculateBackgroundSizeForStandardMode()
}
