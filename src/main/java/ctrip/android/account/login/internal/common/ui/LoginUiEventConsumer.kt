/*
 * Drains the login UI event channel on the main thread, one event at a time, for as long as the
 * lifecycle owner's scope lives. Each event goes first to the specific handler, and only when that
 * returns false does the built-in switch show a toast, open a route or show a dialog. A dialog
 * event carries a continuation that the dialog's button callbacks resume with the user's choice.
 */
package ctrip.android.account.login.internal.common.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ctrip.android.account.login.BizInitConfig
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.foundation.crouter.CTRouter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * 消费 UiEvent：先交给 specificHandler 处理，未处理的事件由内部处理（Toast、路由、弹框等）
 */
class LoginUiEventConsumer(
    private val bizInitConfig: BizInitConfig,
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentActivity: FragmentActivity,
    private val receiveChannel: ReceiveChannel<UiEvent> = LoginStore.receiveChannel,
    private val specificHandler: suspend (UiEvent) -> Boolean = { false },
) {

    // True only while one event is being handled, and reset in finally even if handling throws;
    // volatile so that reads on other threads see the latest value.
    @Volatile
    var isOperating = false
        private set

    init {
        // The for loop suspends until the next event arrives and handles each one fully before
        // taking another, so events never overlap; it ends when the channel closes or the
        // lifecycle scope is cancelled.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            for (uiEvent in receiveChannel) {
                isOperating = true
                try {
                    handleUiEvent(uiEvent)
                } catch (t: CancellationException) {
                    //液过程中整个activity或者fragment 生命周期结束需要丢弃结果 不影响实际功能
                } finally {
                    isOperating = false
                }
            }
        }
    }

    private suspend fun handleUiEvent(uiEvent: UiEvent) {
        // A true result consumes the event, so the built-in handling below is skipped.
        if (specificHandler(uiEvent)) return
        when (uiEvent) {
            is UiEvent.LoginSuccess -> Unit
            is UiEvent.Toast -> {
                CommonUtil.showToast(uiEvent.message)
            }
            is UiEvent.ToastRes -> {
                CommonUtil.showToast(fragmentActivity.getString(uiEvent.stringRes))
            }
            is UiEvent.Router -> {
                CTRouter.openUri(fragmentActivity, uiEvent.url, uiEvent.title)
            }
            is UiEvent.DialogEvent -> {
                // Showing the dialog does not wait for a click; the sender stays suspended on cont
                // until a callback resumes it.
                LoginAppDialog(
                    fragmentActivity,
                    bizInitConfig.uiConfiguration,
                    uiEvent.title,
                    uiEvent.content,
                    uiEvent.positiveButton,
                    uiEvent.negativeButton,
                    {
                        // The isActive check stops a resume of a continuation that was already
                        // resumed or cancelled.
                        if (uiEvent.cont.isActive) {
                            uiEvent.cont.resumeWith(Result.success(UiEvent.DialogEvent.DialogEventResponse.PositiveButton))
                        }
                    },
                    {
                        if (uiEvent.cont.isActive) {
                            uiEvent.cont.resumeWith(Result.success(UiEvent.DialogEvent.DialogEventResponse.NegativeButton))
                        }
                    }, {
                        uiEvent.cont.resumeWith(Result.success(UiEvent.DialogEvent.DialogEventResponse.Cancel))
                    }).show()
            }
            is UiEvent.ToastError -> {
                if (uiEvent.errorCode != null) {
                    var errorMessage = uiEvent.message
                    // Drops the message's own bracketed suffix: "Network error(500)" with
                    // errorCode 1001 shows "Network error(1001)"; a "(" at index 0 leaves the
                    // message whole.
                    val indy = uiEvent.message.indexOf("(")
                    if (indy > 0) {
                        errorMessage = uiEvent.message.substring(0, indy)
                    }
                    CommonUtil.showToast(errorMessage + "(" + uiEvent.errorCode + ")")
                } else {
                    CommonUtil.showToast(uiEvent.message)
                }
            }
        }
    }
}
