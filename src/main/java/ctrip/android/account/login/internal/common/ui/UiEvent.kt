// Stand-in for the maker's ctrip.android.account.login.internal.common.ui.UiEvent (not in the first commit), written by this project.
package ctrip.android.account.login.internal.common.ui

import androidx.annotation.StringRes
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import kotlinx.coroutines.CancellableContinuation

/** One-off UI events that the view models send through LoginStore to the page. */
sealed class UiEvent {

    data class Toast(val message: String) : UiEvent()

    data class ToastRes(@StringRes val stringRes: Int) : UiEvent()

    /** An error toast; the code, when given, is shown after the message. */
    class ToastError @JvmOverloads constructor(val message: String, code: Int? = null) : UiEvent() {
        val errorCode: Int? = code
    }

    class LoginSuccess(val loginData: LoginData) : UiEvent()

    data class Router(val url: String, val title: String? = null) : UiEvent()

    /** A two-button dialog; the continuation is resumed with the button pressed. */
    class DialogEvent(
        val title: CharSequence,
        val content: CharSequence,
        positiveButtonText: String,
        negativeButtonText: String,
        onEventResponse: CancellableContinuation<DialogEventResponse>
    ) : UiEvent() {
        val positiveButton: String = positiveButtonText
        val negativeButton: String = negativeButtonText
        val cont: CancellableContinuation<DialogEventResponse> = onEventResponse

        enum class DialogEventResponse { PositiveButton, NegativeButton, Cancel }
    }
}
