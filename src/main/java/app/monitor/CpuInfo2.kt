/*
 * Immutable CPU summary: core count, per-core records, manufacturer and model, printed as CPUInfo.
 */
package app.monitor

data class CpuInfo2(
        val coreCount: Int,
        val cpuCoreInfo: List<CpuCoreInfo>,
        val manufacturer: String,
        val model: String
) {
    override fun toString(): String =
        "CPUInfo(coreCount=$coreCount, cpuCoreInfo=$cpuCoreInfo, manufacturer=$manufacturer, model=$model)"
}
