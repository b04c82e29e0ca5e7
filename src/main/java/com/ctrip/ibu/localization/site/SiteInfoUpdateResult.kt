package com.ctrip.ibu.localization.site

/**
 * 站点信息更新详情
 */

class SiteInfoUpdateResult {
    enum class SiteInfoType {
        INIT, JSON, MODEL
    }

    var isSiteInfoUpdated = false
    var isCheckPassed = false
    var infoType = SiteInfoType.INIT
    var checkType = UpdateCheckType.NO_CHECK

    /**
     * True only when both flags are set, so a fresh instance, whose flags start false, is never
     * complete.
     */
    val isComplete: Boolean
        get() = isSiteInfoUpdated && isCheckPassed

    /** Whether the site's locales / currencies were stored. */
    var localeUpdateResult = false
    var currencyUpdateResult = false

    /** An update that stored the locales or the currencies. */
    val isSuccess: Boolean
        get() = localeUpdateResult || currencyUpdateResult

    fun setUpdateCheckType(type: UpdateCheckType) {
        checkType = type
        isCheckPassed = true
        isSiteInfoUpdated = isSuccess
    }

    enum class UpdateCheckType {
        NO_CHECK, APP_VERSION, TIMESTAMP, HASHCODE
    }

    companion object {
        private fun unchanged(type: UpdateCheckType) = SiteInfoUpdateResult().apply {
            checkType = type
            infoType = SiteInfoType.INIT
            isSiteInfoUpdated = false
            isCheckPassed = true
        }

        /** Nothing to store: the site info has the hash code stored last time. */
        val unChangeHashCodeResult: SiteInfoUpdateResult
            get() = unchanged(UpdateCheckType.HASHCODE)

        /** Nothing to store: the site info has the timestamp stored last time. */
        val unChangeTimestampResult: SiteInfoUpdateResult
            get() = unchanged(UpdateCheckType.TIMESTAMP)

        /**
         * Both factories return complete results with infoType INIT and differ only in checkType.
         */
        fun createHashcodeResult(): SiteInfoUpdateResult {
            val result = SiteInfoUpdateResult()
            result.checkType = UpdateCheckType.HASHCODE
            result.infoType = SiteInfoType.INIT
            result.isSiteInfoUpdated = true
            result.isCheckPassed = true
            return result
        }

        fun createTimestampResult(): SiteInfoUpdateResult {
            val result = SiteInfoUpdateResult()
            result.checkType = UpdateCheckType.TIMESTAMP
            result.infoType = SiteInfoType.INIT
            result.isSiteInfoUpdated = true
            result.isCheckPassed = true
            return result
        }
    }
}
