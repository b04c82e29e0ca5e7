/*
 * Holds the login page's logo, background and three colors, each with a default, and is
 * Serializable so it can be passed as one value; a bitmap or drawable logo is written as None when
 * serialized.
 */
package ctrip.android.account.login

import android.graphics.Color
import java.io.Serializable

data class LoginAppUiConfiguration @JvmOverloads constructor(
    val appLogo: LoginAppLogo = LoginAppLogo.None,
    val appBackground: LoginAppBackground = LoginAppBackground.Url("https://images.example/images/1xg2u12000qe5len21936.webp"),
    val mainColor: Int = defaultMainColor,
    val buttonPressedColor: Int = defaultButtonPressedColor,
    val disabledColor: Int = defaultDisabledColor
) : Serializable {
    companion object {
        private const val serialVersionUID = 624735998001084195L

        @JvmStatic
        val defaultMainColor: Int = Color.parseColor("#006FF6")

        @JvmStatic
        val defaultButtonPressedColor: Int = Color.parseColor("#0058C5")

        @JvmStatic
        val defaultDisabledColor: Int = Color.parseColor("#C5C5C5")

        // Parsed again on every access
        @JvmStatic
        val inputOutlineColor: Int
            get() = Color.parseColor("#C5C5C5")
    }
}
