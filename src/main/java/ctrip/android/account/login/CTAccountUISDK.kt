// Stand-in for the maker's ctrip.android.account.login.CTAccountUISDK (not in the first commit), written by this project.
package ctrip.android.account.login

import ctrip.android.account.login.internal.GlobalContext

/** Entry of the account UI SDK: the host hands in its configuration before the login page opens. */
object CTAccountUISDK {

    @JvmStatic
    fun initialize(config: AccountInitConfig) {
        GlobalContext.initConfig = config
    }
}
