package ctrip.android.loginbase.api

import ctrip.android.loginbase.model.service.ResultCallback
import ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData

/**
 * 退出登录结果回调
 */
internal object LogoutResultCallback : ResultCallback<LoginResultData> {

    // 退出登录结果无需处理
    override fun onResult(loginResultData: LoginResultData) {
    }
}
