/*
 * Carries five front-end risk-check strings (appid, businessSite, token, rid, sliderVersion) as an
 * immutable data class, so equality, hashing and copy all come from those five values. The nested
 * Builder collects them through chained setters, and build passes them to the public constructor
 * in that order; a field never set stays an empty string. Every Builder method first asks the
 * Robust PatchProxy whether a patch replaces it and, if so, returns the patched value instead.
 */
package ctrip.android.loginbase.model.service.data

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class FrontRiskInfo @JvmOverloads constructor(val appid: String, val businessSite: String, val token: String, val rid: String, val sliderVersion: String) {

    /**
     *  负责实现FrontRiskInfo的builder模式的具体实现
     *
     */
    class Builder {
        companion object {
            /**
             * Kept in the companion, so one value governs all Builder instances; each method
             * passes it to PatchProxy.proxy together with its own fixed number.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The empty-string defaults mean build never fails on a missing field; for example,
         * building after only setToken("t") yields FrontRiskInfo("", "", "t", "", "").
         */
        private var appid: String = ""

        private var businessSite: String = ""

        private var token: String = ""

        private var rid: String = ""

        private var sliderVersion: String = ""

        fun setAppid(appid: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(appid), this, changeQuickRedirect, false, 17580, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.appid = appid
            return this
        }

        fun setBusinessSite(businessSite: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(businessSite), this, changeQuickRedirect, false, 17581, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.businessSite = businessSite
            return this
        }

        fun setToken(token: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(token), this, changeQuickRedirect, false, 17582, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.token = token
            return this
        }

        fun setRid(rid: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(rid), this, changeQuickRedirect, false, 17583, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.rid = rid
            return this
        }

        fun setSliderVersion(sliderVersion: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(sliderVersion), this, changeQuickRedirect, false, 17584, arrayOf(String::class.java))
            if (result.isSupported) {
                return result.result as Builder
            }
            this.sliderVersion = sliderVersion
            return this
        }

        /**
         * Does not reset the collected fields, so the same Builder can build again and yields an
         * equal object unless a setter runs in between.
         */
        fun build(): FrontRiskInfo {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17585, arrayOf())
            if (result.isSupported) {
                return result.result as FrontRiskInfo
            }
            return FrontRiskInfo(appid, businessSite, token, rid, sliderVersion)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
