/*
 * Sealed login outcomes: cancellation, a WeChat code, or a failure carrying a message and numeric
 * code, so exhaustive when expressions need no else branch.
 */
package ctrip.android.account.login

sealed interface ThirdLoginResult {

    object Cancelled : ThirdLoginResult

    data class WechatResult(
        val code: String
    ) : ThirdLoginResult

    data class Failure(
        val errorMessage: String,
        val errorCode: Int
    ) : ThirdLoginResult
}
