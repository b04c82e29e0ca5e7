/*
 * Holds one shared MotionHelper and forwards start and stop requests to it. init must run first,
 * since startCollect and stopCollect do nothing while the helper is null.
 */
package ctrip.android.sephone.apiutils.jazz

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import ctrip.android.sephone.apiutils.motion.MotionHelper
import ctrip.android.sephone.apiutils.motion.MotionModel

object MotionInfoUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Set once by init and never replaced or cleared here, so a later init with another context or
     * model is ignored.
     */
    var motionHelper: MotionHelper? = null

    fun init(context: Context, motionModel: MotionModel) {
        // When the patch proxy reports the call as supported, it has handled the call and the body
        // is skipped; the same early return opens each method in these files.
        if (PatchProxy.proxy(arrayOf<Any>(context, motionModel), this, changeQuickRedirect, false, 22116,
                arrayOf<Class<*>>(Context::class.java, MotionModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (motionHelper == null) {
            motionHelper = MotionHelper(context, motionModel)
        }
    }

    fun startCollect() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22117,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        motionHelper?.startCollectMotionData()
    }

    fun stopCollect() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22118,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        motionHelper?.stopCollectMotionData()
    }
}
