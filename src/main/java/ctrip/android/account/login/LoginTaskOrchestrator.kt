/*
 * Drives the steps that follow a login response. run checks the LoginData return code. A code with
 * a task page configured opens that page through CTRouter, waits for its finish event under a
 * fresh UUID session key, then re-enters run with the data the page returns. A zero code walks the
 * effective next actions one at a time, moving to the next index when each page's close event
 * fires, and ends in finishWithLoginStateCheck. Any other non-zero code shows a toast and hands
 * the data back. syncRun wraps this callback chain in a cancellable coroutine. Failures are
 * reported as -1002, and a user cancel as -1003.
 */
package ctrip.android.account.login

import android.content.Context
import ctrip.android.account.login.internal.GlobalContext
import ctrip.android.account.login.internal.common.tasks.link.CRNLinkParams
import ctrip.android.account.login.internal.common.tasks.link.LoginTaskConfigLoader
import ctrip.android.account.login.internal.common.tasks.link.registerCloseActionListener
import ctrip.android.account.login.internal.common.tasks.link.registerTaskFinishListener
import ctrip.android.account.login.internal.common.ui.UiEvent
import ctrip.android.account.login.internal.common.util.Languages
import ctrip.android.account.login.internal.common.util.Languages.Key
import ctrip.android.account.login.internal.common.util.LoginAppStorage
import ctrip.android.account.login.internal.login.vm.LoginStore
import ctrip.android.basebusiness.env.Env
import ctrip.android.loginbase.api.AccountSDK
import ctrip.android.loginbase.model.service.data.proguard.LoginNextAction
import ctrip.android.loginbase.model.service.data.proguard.base.LoginData
import ctrip.foundation.crouter.CTRouter
import ctrip.foundation.util.JsonUtils
import ctrip.foundation.util.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import kotlin.coroutines.resume

object LoginTaskOrchestrator {
    private const val TAG = "LoginTaskOrchestrator"

    /**
     * Drops only the actions whose actionInfo and actionType are both blank; an action with just
     * one of them blank is kept. A null or empty list gives an empty list, which run treats as
     * having nothing more to do.
     */
    private fun effectiveNextActions(loginData: LoginData): List<LoginNextAction> {
        val nextActions = loginData.nextActions ?: return emptyList()
        if (nextActions.isEmpty()) return emptyList()
        return nextActions.filterNot { it.actionInfo.isBlank() && it.actionType.isBlank() }
    }

    /**
     * Builds a new LoginData that carries only a code and a message, so failure callbacks return
     * none of the other fields of the incoming result.
     */
    private fun errorLoginData(returnCode: Int, message: String): LoginData {
        val loginData = LoginData()
        loginData.returnCode = returnCode
        loginData.message = message
        return loginData
    }

    /**
     * Last check before a result reaches the caller. If the SDK reports no logged-in user, the
     * same object is rewritten to -1002, given the retry-later text when its message is blank, and
     * shown as a toast. The callback is invoked once on both branches.
     */
    private fun finishWithLoginStateCheck(
        loginData: LoginData,
        callback: (LoginData) -> Unit
    ) {
        if (AccountSDK.isLogin()) {
            callback(loginData)
        } else {
            loginData.returnCode = -1002
            loginData.message = loginData.message.ifBlank {
                Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
            }
            LoginStore.emitEvent(
                UiEvent.ToastError(
                    loginData.message,
                    loginData.returnCode
                )
            )
            callback(loginData)
        }
    }

    private fun handleTaskFlow(
        context: Context,
        loginData: LoginData,
        callback: (LoginData) -> Unit
    ) {
        // A configured CRN URL takes priority over the native check. If neither applies, the flow
        // ends in a -1002 error that keeps the server message when it is non-empty and uses the
        // retry-later text otherwise.
        val crnUrl = LoginTaskConfigLoader.getCrnUrlByReturnCode(loginData.returnCode)
        when {
            !crnUrl.isNullOrEmpty() -> {
                openPreLoginCrnAndContinue(context, loginData, crnUrl, callback)
            }

            isNativePageByReturnCode(loginData.returnCode) -> {
                openNativeTaskAndContinue(context, loginData, callback)
            }

            else -> {
                val err = Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
                LoginStore.emitEvent(UiEvent.ToastError(err, -1002))
                val msg = loginData.message.ifEmpty { err }
                callback(errorLoginData(-1002, msg))
            }
        }
    }

    private fun openNativeTaskAndContinue(
        context: Context,
        loginData: LoginData,
        callback: (LoginData) -> Unit
    ) {
        // 不支持
    }

    private fun openNativeTaskAndReenter(
        context: Context,
        nativeUri: String,
        loginData: LoginData,
        callback: (LoginData) -> Unit
    ) {
        val sessionKey = UUID.randomUUID().toString()
        val isI18n = GlobalContext.languageDelegate.multiLanguageSupported
        try {
            val loginDataJson = JsonUtils.toJson(loginData).orEmpty()
            LoginAppStorage.setLoginTaskUserData(loginDataJson)
        } catch (t: Throwable) {
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            LogUtil.e(TAG, "save loginData for native task failed: ${t.message}")
        }
        val fullUri = CRNLinkParams.buildCrnUrl(
            baseUrl = nativeUri,
            params = CRNLinkParams.buildParams(
                loginData = loginData,
                identifier = sessionKey,
                dataKey = "key_login_task_user_data",
                accessCode = loginData.accessCode,
                reportParams = CRNLinkParams.ReportParams(),
                isNeedShark = isI18n
            )
        )
        val removeInterest = registerTaskFinishListener(sessionKey) { taskCode, data ->
            if (taskCode == "success" && data != null) {
                run(context, data, callback)
            } else if (taskCode == "cancel") {
                // 用户取消
                callback(errorLoginData(-1003, ""))
            } else {
                val err = Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
                callback(errorLoginData(-1002, err))
            }
        }
        try {
            CTRouter.openUri(context, fullUri)
        } catch (t: Throwable) {
            removeInterest()
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            LogUtil.e(TAG, "openUri native task failed: ${t.message}")

            val err = Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
            LoginStore.emitEvent(UiEvent.ToastError(err, -1002))
            val msg = loginData.message.ifEmpty { err }
            callback(errorLoginData(-1002, msg))
        }
    }

    private fun openPreLoginCrnAndContinue(
        context: Context,
        loginData: LoginData,
        crnBaseUrl: String,
        callback: (LoginData) -> Unit
    ) {
        // The same random key is passed to the page as its identifier and is also used to register
        // the finish listener below, so the page's result is matched to this flow.
        val sessionKey = UUID.randomUUID().toString()
        val isI18n = GlobalContext.languageDelegate.multiLanguageSupported
        // Saving the data is best effort. A serialization or storage failure is only logged, and
        // the page is still opened with the same data key.
        try {
            val loginDataJson = JsonUtils.toJson(loginData).orEmpty()
            LoginAppStorage.setLoginTaskUserData(loginDataJson)
        } catch (t: Throwable) {
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            LogUtil.e(TAG, "save loginData to storage failed: ${t.message}")
        }
        val fullUri = CRNLinkParams.buildCrnUrl(
            baseUrl = crnBaseUrl,
            params = CRNLinkParams.buildParams(
                loginData = loginData,
                identifier = sessionKey,
                dataKey = "key_login_task_user_data",
                accessCode = loginData.accessCode,
                reportParams = CRNLinkParams.ReportParams(),
                isNeedShark = isI18n
            )
        )
        // Registered before the page is opened, so the listener is already in place when the page
        // starts. Success with non-null data re-enters run, so a task can lead to another task or
        // to the next-action steps. Cancel maps to -1003 with an empty message. Any other code, or
        // success without data, maps to -1002.
        val removeInterest = registerTaskFinishListener(sessionKey) { taskCode, data ->
            if (taskCode == "success" && data != null) {
                run(context, data, callback)
            }else if (taskCode == "cancel") {
                // 用户取消
                callback(errorLoginData(-1003, ""))
            } else {
                val err = Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
                callback(errorLoginData(-1002, err))
            }

        }
        try {
            CTRouter.openUri(context, fullUri)
        } catch (t: Throwable) {
            // Removing the listener when routing throws stops a later event from calling the
            // callback again after the error callback below.
            removeInterest()
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            LogUtil.e(TAG, "openUri CRN task failed: ${t.message}")

            val err = Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
            LoginStore.emitEvent(UiEvent.ToastError(err, -1002))
            val msg = loginData.message.ifEmpty { err }
            callback(errorLoginData(-1002, msg))
        }
    }

    /**
     * Moves through the actions recursively by index, and each step continues only from a
     * callback, so pages open one at a time. Reaching the end hands off to
     * finishWithLoginStateCheck. Example with two actions: index 0 opens the first page, its close
     * event calls index 1, that page's close calls index 2, and index 2 equals the size, so the
     * flow finishes.
     */
    private fun processNextActionsAt(
        context: Context,
        loginData: LoginData,
        actions: List<LoginNextAction>,
        index: Int,
        callback: (LoginData) -> Unit
    ) {
        if (index >= actions.size) {
            finishWithLoginStateCheck(loginData, callback)
            return
        }
        val action = actions[index]
        // An action that has no configured URL and no native route is skipped without any message.
        val crnUrl = LoginTaskConfigLoader.getNextActionUrl(action.actionInfo)
        if (!crnUrl.isNullOrEmpty()) {
            // openNextActionCrn passes forward the same loginData it received, so the data is
            // unchanged across these steps.
            openNextActionCrn(context, loginData, crnUrl) { nextCallbackData ->
                processNextActionsAt(context, nextCallbackData, actions, index + 1, callback)
            }
        } else if (isNativeForNextAction(action)) {
            val removeInterest = registerCloseActionListener {
                processNextActionsAt(context, loginData, actions, index + 1, callback)
            }
            try {
                openNativePageToNextAction(context, loginData, action)
            } catch (t: Throwable) {
                removeInterest()
                if (Env.isTestEnv()) {
                    t.printStackTrace()
                }
                LogUtil.e(TAG, "openUri nextAction native failed: ${t.message}")
                processNextActionsAt(context, loginData, actions, index + 1, callback)
            }

        } else {
            processNextActionsAt(context, loginData, actions, index + 1, callback)
        }
    }

    /**
     * Continues when the opened page sends its close event, or at once if routing throws. In the
     * throw case the listener is removed first so onContinue runs only once.
     */
    private fun openNextActionCrn(
        context: Context,
        loginData: LoginData,
        baseUrl: String,
        onContinue: (LoginData) -> Unit
    ) {
        val removeInterest = registerCloseActionListener {
            onContinue(loginData)
        }
        try {
            CTRouter.openUri(context, baseUrl)
        } catch (t: Throwable) {
            removeInterest()
            if (Env.isTestEnv()) {
                t.printStackTrace()
            }
            LogUtil.e(TAG, "openUri nextAction CRN failed: ${t.message}")
            onContinue(loginData)
        }
    }

    private fun openNativePageToNextAction(
        context: Context,
        loginData: LoginData,
        loginNextAction: LoginNextAction
    ) {
    }

    @JvmStatic
    fun isNativePageByReturnCode(code: Int): Boolean {
        return false
    }

    @JvmStatic
    fun isNativeForNextAction(action: LoginNextAction): Boolean {
        return false
    }

    @JvmStatic
    fun findNativePageByReturnCode(returnCode: Int): String? {
        return null
    }

    @JvmStatic
    fun findNativeUriForNextAction(action: LoginNextAction): String? {
        return null
    }

    /**
     * True when the code has a CRN page configured or maps to a native page. run uses this to
     * choose between the task flow and normal result handling.
     */
    @JvmStatic
    fun isTask(code: Int): Boolean {
        val url = LoginTaskConfigLoader.getCrnUrlByReturnCode(code)
        return (!url.isNullOrEmpty()) || isNativePageByReturnCode(code)
    }

    @JvmStatic
    fun run(context: Context, loginData: LoginData, callback: (LoginData) -> Unit) {
        val returnCode = loginData.returnCode
        if (isTask(returnCode)) {
            handleTaskFlow(context, loginData, callback)
            return
        }


        // A non-zero code that is not a task is returned unchanged with only a toast, and the
        // login-state check is skipped.
        if (returnCode != 0) {
            // The server message is used unless it is null or blank.
            val msg = loginData.message?.takeIf { it.isNotBlank() }
                ?: Languages.get(Key.KEY_NETWORK_FAILURE_PLEASE_RETRY_LATER)
            LoginStore.emitEvent(UiEvent.ToastError(msg, returnCode))
            callback(loginData)
            return
        }

        val actions = effectiveNextActions(loginData)
        if (actions.isEmpty()) {
            finishWithLoginStateCheck(loginData, callback)
            return
        }

        // Starts at index 0. The original loginData is carried through every step.
        processNextActionsAt(context, loginData, actions, 0, callback)
    }

    /**
     * Suspends until run invokes its callback, then returns that LoginData. If the coroutine is no
     * longer active, the late result is not resumed and is written to a dev trace instead.
     * runCatching keeps a serialization error there from escaping the callback.
     */
    @JvmStatic
    suspend fun syncRun(context: Context, loginData: LoginData): LoginData {
        return suspendCancellableCoroutine { continuation ->
            run(context, loginData) { callbackData ->
                if (continuation.isActive) {
                    continuation.resume(callbackData)
                } else {
                    ctrip.android.account.login.internal.common.util.LogUtil.logDevTrace("task_system", "callback_response") {
                        runCatching {
                            it["data"] = JsonUtils.toJson(callbackData)
                        }
                    }
                }
            }
        }
    }
}
