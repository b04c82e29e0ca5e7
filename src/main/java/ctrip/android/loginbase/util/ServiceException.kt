package ctrip.android.loginbase.util

/**
 * 带错误码的业务异常
 */
class ServiceException constructor(
    message: String,
    val errorCode: Int,
) : Throwable(message)
