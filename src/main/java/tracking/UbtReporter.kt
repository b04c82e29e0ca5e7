/*
 * A stateless singleton in which track forwards its arguments unchanged to trackDetailed with no
 * throwable. trackDetailed has an empty body, and isEnabled is hard-wired to false.
 */
package tracking

/**
 * Tracking entry point. Reporting is currently disabled, so calls have no effect.
 */
object UbtReporter {
    @JvmOverloads
    fun track(
            ubtKey: String, value: Number, category: String,
            extraInfo: Map<String, String>,
            orgInfo: Map<String, Any>
    ) {
        trackDetailed(ubtKey, value, category, extraInfo, orgInfo)
    }

    /**
     * Because throwable has a default, this annotation also gives Java callers a five-argument
     * overload that passes null for it.
     */
    @JvmOverloads
    fun trackDetailed(
            ubtKey: String, value: Number, category: String,
            extraInfo: Map<String, String>,
            orgInfo: Map<String, Any>,
            throwable: Throwable? = null
    ) {
    }

    val isEnabled: Boolean
        get() = false
}
