// Stand-in for the maker's ctrip.android.account.login.AccountInitConfig (not in the first commit), written by this project.
package ctrip.android.account.login

/**
 * What [CTAccountUISDK.initialize] is given: the business configuration, the language delegate and
 * the host's feature provider (slide check, SIM, third-party login).
 */
data class AccountInitConfig(
    val bizInitConfig: BizInitConfig,
    val languageDelegate: LanguageDelegate,
    val loginAppAccountUISDKConfig: LoginAppAccountUISDKConfig
)
