/*
 * Immutable per-core CPU record: maximum frequency plus string details map.
 */
package app.monitor

data class CpuCoreInfo(
        val maxFreq: Float,
        val info: Map<String, String>
) {
    override fun toString(): String = "CPUCoreInfo(maxFreq=$maxFreq, info=$info)"
}
