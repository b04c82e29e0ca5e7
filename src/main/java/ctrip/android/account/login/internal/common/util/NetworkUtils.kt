/*
 * Maps current connectivity to one of two shared error codes, used when a request yields no server
 * code.
 */
package ctrip.android.account.login.internal.common.util

import ctrip.foundation.util.NetworkStateUtil

object NetworkUtils {

    /**
     * 通用网络错误码
     * <p>
     * -1000 无网络
     * <p>
     * -1001 网络问题
     *
     * @return 错误码
     */
    fun getCommonNetworkCode(): Int {
        return if (NetworkStateUtil.checkNetworkState()) {
            -1001
        } else {
            -1000
        }
    }
}
