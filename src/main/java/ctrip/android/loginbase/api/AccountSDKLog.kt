// Stand-in for the maker's account SDK log function ctrip.android.loginbase.api.logE (not in the first commit), written by this project.
package ctrip.android.loginbase.api

import ctrip.foundation.util.LogUtil

/** Error log of the account SDK. */
internal fun logE(message: String) {
    LogUtil.e("AccountSDK", message)
}
