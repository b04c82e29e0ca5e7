package ctrip.android.loginbase.api

import ctrip.foundation.util.LogUtil

/** Error log of the account SDK. */
internal fun logE(message: String) {
    LogUtil.e("AccountSDK", message)
}
