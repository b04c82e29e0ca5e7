/*
 * Supplies the login UI's locale and text by looking keys up through the config provider,
 * defaulting to "zh-CN" when no locale is available.
 */
package ctrip.android.ctbloginlib.manager

import ctrip.android.account.login.LanguageDelegate
import ctrip.android.ctbloginlib.config.LoginLibInit
import ctrip.foundation.FoundationLibConfig

class VBKLanguageDelegate : LanguageDelegate {

    override fun getLocale(): String {
        return FoundationLibConfig.getBaseInfoProvider()?.locale ?: "zh-CN"
    }

    override fun getMultiLanguageSupported() = true

    override fun get(appId: String, key: String, default: String): String {
        var result = default
        // Both agreement keys are redirected to one policy key under app id 37019, with
        // getProtocolAndAgreementHtmlContent or its dialog variant as the fallback; every other
        // key uses the caller's app id and default, and a missing provider returns that default.
        if (key == "key.bsdk.login.agreements.content") {
            result = LoginLibInit.getConfigProvider()?.getSharkStringWithAppId("37019", "key.baccount.policy.msg",
                    getProtocolAndAgreementHtmlContent()) ?: getProtocolAndAgreementHtmlContent()
        } else if (key == "key.bsdk.login.agreements.dialog.content") {
            result = LoginLibInit.getConfigProvider()?.getSharkStringWithAppId("37019", "key.baccount.policy.msg",
                    getProtocolAndAgreementHtmlDialogContent()) ?: getProtocolAndAgreementHtmlDialogContent()
        } else {
            result = LoginLibInit.getConfigProvider()?.getSharkStringWithAppId(appId, key, result) ?: result
        }
        return result
    }
}
