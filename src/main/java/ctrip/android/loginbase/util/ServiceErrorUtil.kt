/*
 * Turns an error code and message into display text, and picks one of two common network error
 * codes based on current connectivity.
 */
package ctrip.android.loginbase.util

import ctrip.foundation.util.NetworkStateUtil

object ServiceErrorUtil {

    /**
     * 格式化 错误码
     *
     * @param errorMessage 错误信息，输出为 "错误信息(错误码)"
     *
     */
    @JvmStatic
    fun formatError(errorCode: Int, errorMessage: String): String {
        // For example, formatError(-1001, "msg") returns "msg(-1001)".
        return "$errorMessage($errorCode)"
    }

    /**
     * 公共处理 网络异常的 错误码
     * 有网络时返回网络异常错误码，无网络时返回无网络错误码。
     *
     */
    fun getCommonNetworkErrorCode(): Int {
        return if (NetworkStateUtil.checkNetworkState()) ServiceErrorConsts.ERROR_CODE_NETWORK_TIMEOUT_1000 else ServiceErrorConsts.ERROR_CODE_NO_NETWORK_1001
    }

}
