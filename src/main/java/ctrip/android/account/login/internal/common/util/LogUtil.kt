/*
 * Sends developer trace events under one fixed key, each tagged with a scene and action that the
 * optional block may extend or overwrite before sending.
 */
package ctrip.android.account.login.internal.common.util

import ctrip.foundation.util.UBTLogUtil

object LogUtil {

    const val KEY_DEV_TRACE = "d_uisdk_login_staistic"

    const val KEY_SCENE = "scene"
    const val KEY_ACTION = "action"

    fun logDevTrace(scene: String, action: String, block: ((MutableMap<String, Any>) -> Unit)? = null) {
        val tags = HashMap<String, Any>()
        tags[KEY_SCENE] = scene
        tags[KEY_ACTION] = action
        block?.invoke(tags)
        UBTLogUtil.logDevTrace(KEY_DEV_TRACE, tags)
    }
}
