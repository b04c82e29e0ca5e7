package ctrip.android.account.login

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * 登录背景设置。六种：
 * - [None]：无，沉浸式；
 * - [Url]：网络图片；
 * - [ResDrawable]：drawable资源；
 * - [PicBitmap]：图片bitmap；
 * - [PicDrawable]：图片drawable；
 * - [Color]：颜色；
 *
 */
sealed interface LoginAppBackground : Serializable {
    companion object {
        const val DEFAULT_URL =
            "https://cdn.example/images/default-background.webp"
    }

    /**
     * 无背景。
     */
    data object None : LoginAppBackground {
        /**
         * Kept fixed so Java serialization stays compatible. As a serializable data object,
         * deserializing returns the same single instance, so equality checks still hold.
         */
        private const val serialVersionUID: Long = 9026242079316186961L
    }

    /**
     * URL。
     */
    data class Url(val url: String) : LoginAppBackground {
        companion object {
            /**
             * Each subtype pins its own ID. Changing one makes values of that type that were
             * serialized earlier fail to deserialize.
             */
            private const val serialVersionUID: Long = -8684871756781657145L
        }
    }

    /**
     * 资源。
     */
    data class ResDrawable(@DrawableRes val resId: Int) : LoginAppBackground {
        companion object {
            private const val serialVersionUID: Long = -5126146892094795929L
        }
    }

    /**
     * 图片。Bitmap本身不支持序列化
     */
    data class PicBitmap(val bitmap: Bitmap) : LoginAppBackground {
        companion object {
            private const val serialVersionUID: Long = 1962298781792266791L
        }

        // A bitmap cannot be serialized, so it is written as None: a restored page shows no background
        private fun writeReplace(): Any = None
    }

    /**
     * 图片。Drawable本身不支持序列化
     */
    data class PicDrawable(val drawable: Drawable) : LoginAppBackground {
        companion object {
            private const val serialVersionUID: Long = 4133865800459635080L
        }

        // A drawable cannot be serialized, so it is written as None: a restored page shows no background
        private fun writeReplace(): Any = None
    }

    /**
     * 颜色。
     */
    data class Color(val color: Int) : LoginAppBackground {
        companion object {
            private const val serialVersionUID: Long = -8918294695600461791L
        }
    }

}
