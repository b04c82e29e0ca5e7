/*
 * Holds the fields of an app login request, with a nested Builder that gathers them through
 * chained setters; each setter turns a null argument into an empty string, an empty map or a
 * default FrontRiskInfo, so build() never passes null to the constructor.
 */
package ctrip.android.loginbase.model.service.data

/**
 * 应用登录请求参数
 */
data class SimLoginReq @JvmOverloads constructor(
    val accessCode: String,
    val appId: String,
    val token: String,
    val frontRiskInfo: FrontRiskInfo,
    val context: Map<String, String> = mutableMapOf()
) {
    class Builder {
        private var accessCode: String = ""
        private var appId: String = ""
        private var token: String = ""
        fun setToken(token: String?): Builder {
            this.token = token ?: ""
            return this
        }

        fun setAppId(appId: String?): Builder {
            this.appId = appId ?: ""
            return this
        }

        fun setAccessCode(accessCode: String?): Builder {
            this.accessCode = accessCode ?: ""
            return this
        }

        private var context: Map<String, String> = mutableMapOf()

        /**
         * Defaults to a FrontRiskInfo built with no setters called; setFrontRiskInfo(null) falls
         * back to that same default.
         */
        private var frontRiskInfo: FrontRiskInfo = FrontRiskInfo.Builder().build()

        fun setContext(context: Map<String, String>?): Builder {
            this.context = context ?: mutableMapOf()
            return this
        }

        fun setFrontRiskInfo(frontRiskInfo: FrontRiskInfo?): Builder {
            this.frontRiskInfo = frontRiskInfo ?: FrontRiskInfo.Builder().build()
            return this
        }

        fun build(): SimLoginReq {
            // Arguments follow the constructor's order, so context goes last even though it is
            // declared after the setters.
            return SimLoginReq(accessCode, appId, token, frontRiskInfo, context)
        }
    }
}
