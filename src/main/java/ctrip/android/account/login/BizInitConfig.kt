// Stand-in for the maker's ctrip.android.account.login.BizInitConfig (not in the first commit), written by this project.
package ctrip.android.account.login

import java.io.Serializable

/**
 * The login types a business offers: [supportLoginTypeList] (password / SMS, the first one is shown
 * first) and [supportedThirdPartyLoginTypeList] (SIM one-tap, WeChat), with the page's look.
 */
data class BizInitConfig @JvmOverloads constructor(
    val supportLoginTypeList: List<LoginType>,
    val supportedThirdPartyLoginTypeList: List<LoginType.ThirdParty> = emptyList(),
    val uiConfiguration: LoginAppUiConfiguration = LoginAppUiConfiguration()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
