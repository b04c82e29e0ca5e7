/*
 * Immutable record of one click: time in milliseconds, a token, an optional path and optional
 * extras.
 */
package app.anr

data class MonitorClickEvent(
    val timeMs: Long,
    val token: String,
    val xPath: String?,
    val extra: Map<String, String>?
) {
    override fun toString(): String {
        return "CTMonitorClickEvent(timeMs=$timeMs, token=$token, xPath=$xPath, extra=$extra)"
    }
}
