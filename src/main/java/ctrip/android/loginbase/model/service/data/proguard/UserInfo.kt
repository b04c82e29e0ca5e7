// Stand-in for the maker's ctrip.android.loginbase.model.service.data.proguard.UserInfo (not in the first commit), written by this project.
package ctrip.android.loginbase.model.service.data.proguard

import ctrip.foundation.ProguardKeep

/** The core user information of a login answer. */
@ProguardKeep
data class UserInfo @JvmOverloads constructor(
    var uid: String? = "",
    var userName: String? = "",
    var nickName: String? = "",
    var mobilePhone: String? = "",
    var countryCode: String? = "",
    var email: String? = "",
    var avatar: String? = "",
)
