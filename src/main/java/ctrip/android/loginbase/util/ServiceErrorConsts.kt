/*
 * Gathers error codes for service calls. Negative values mark outcomes on the device side such as
 * timeout, no network, cancel or abort, while positive values cover ticket states.
 */
package ctrip.android.loginbase.util

/**
 * 业务服务的错误码
 */
object ServiceErrorConsts {

    /**
     * 公共错误码-网络异常错误
     */
    const val ERROR_CODE_NETWORK_TIMEOUT_1000 = -1000

    /**
     * 公共错误码-无网络
     */
    const val ERROR_CODE_NO_NETWORK_1001 = -1001

    /**
     * 公共错误码-用户取消
     */
    const val ERROR_CODE_COMMON_CANCEL_1002 = -1002

    /**
     * 公共错误码-执行异常
     */
    const val ERROR_CODE_EXCEPTION_1003 = -1003

    /**
     * A fixed message with no code of its own; formatError can append any code to it.
     */
    const val ERROR_MSG_COMMON = "网络错误，请稍后重试"


    /**
     * 登录态无效
     */
    const val ERROR_EXPIRED_TICKET = 90005

    /**
     * 校验登录态参数为空
     */
    const val ERROR_CODE_CHECK_LOGIN_TICKET_EMPTY = 10001
    /**
     * 校验登录态参数无效
     */
    const val ERROR_CODE_CHECK_LOGIN_TICKET_INVALID = 10002

    /**
     * slide取消 abort
     */
    const val ERROR_CODE_SLIDE_CANCEL = -1205
    /**
     * 续票取消 abort
     */
    const val ERROR_CODE_RENEW_TICKET_ABORT = -1209
}
