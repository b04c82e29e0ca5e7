// Stand-in for the maker's ctrip.android.account.login.internal.common.util.LoginStatisticUtil (not in the first commit), written by this project.
package ctrip.android.account.login.internal.common.util

import ctrip.android.account.login.LoginScene
import ctrip.android.account.login.LoginStage

/** Counts each login step when it starts and reports its outcome, code and duration. */
object LoginStatisticUtil {

    enum class LoginResult { SUCCESS, FAILED, CANCEL }

    fun reportTotal(scene: LoginScene, stage: LoginStage) {
        LogUtil.logDevTrace(scene.name, stage.name) { it["type"] = "total" }
    }

    fun reportResult(scene: LoginScene, stage: LoginStage, code: Int, duration: Long, result: LoginResult) {
        LogUtil.logDevTrace(scene.name, stage.name) {
            it["type"] = "result"
            it["code"] = code
            it["duration"] = duration
            it["result"] = result.name
        }
    }
}
