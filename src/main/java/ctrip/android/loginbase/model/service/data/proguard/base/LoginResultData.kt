// Stand-in for the maker's ctrip.android.loginbase.model.service.data.proguard.base.LoginResultData (not in the first commit), written by this project.
package ctrip.android.loginbase.model.service.data.proguard.base

import ctrip.foundation.ProguardKeep

/** The common part of every account service answer: returnCode (0 = success) and message. */
@ProguardKeep
open class LoginResultData {
    @JvmField
    var returnCode: Int = -1

    @JvmField
    var message: String = ""
}
