/*
 * Wraps a cross-platform login request so it runs as one suspend call that forwards the stored
 * request to CrossPlatformLogin.request.
 */
package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.CrossPlatformLogin
import ctrip.android.loginbase.model.service.data.CrossPlatformLoginReq

/**
 * 网络请求数据类
 */
internal class CrossPlatformLoginRequest(
    val crossPlatformLoginReq: CrossPlatformLoginReq
) {
    suspend operator fun invoke() = CrossPlatformLogin.request(crossPlatformLoginReq)
}
