package ctrip.android.account.login

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * Being sealed, a when over a logo can cover these four cases without an else branch.
 */
sealed interface LoginAppLogo : Serializable {
    object None : LoginAppLogo {
        private const val serialVersionUID = 1379110352380246119L

        // Keeps the singleton unique after deserialization
        private fun readResolve(): Any = None
    }

    /**
     * A private const in the companion becomes a static field of this class, where Java
     * serialization looks for the version id.
     */
    data class PicRes(@DrawableRes val resId: Int) : LoginAppLogo {
        companion object {
            private const val serialVersionUID = -5777920773158014863L
        }
    }

    data class PicBitmap(val bitmap: Bitmap) : LoginAppLogo {
        companion object {
            private const val serialVersionUID = 3964593531629001094L
        }

        // A bitmap cannot be serialized, so it is written as None: a restored page shows no logo
        private fun writeReplace(): Any = None
    }

    data class PicDrawable(val drawable: Drawable) : LoginAppLogo {
        companion object {
            private const val serialVersionUID = -6280400104179652416L
        }

        // A drawable cannot be serialized, so it is written as None: a restored page shows no logo
        private fun writeReplace(): Any = None
    }
}
