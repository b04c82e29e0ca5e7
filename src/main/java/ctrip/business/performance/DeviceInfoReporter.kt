/*
 * Collects device hardware and display facts when the monitor starts it, sorts the device into
 * LOW_END, MIDDLE_END or HIGH_END, and reports the results as UBT metrics and global vars. On
 * Android R and later, start() first reports the previous process exit. If that exit was a user
 * kill and a page was stored, it also logs a termination metric from page fields persisted in
 * CTKVStorage. It then registers a page-view listener that keeps those fields current on a
 * background thread, and runs reportDeviceLevel, which reads sysfs and /proc/cpuinfo, memory, disk
 * and screen metrics. The orientation field is shared between the tablet-only configuration
 * callback and its registration, so the callback acts only on real orientation changes.
 */
package ctrip.business.performance

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import app.monitor.CpuCoreInfo
import app.monitor.CpuInfo2
import app.monitor.MonitorEnv
import app.monitor.MonitorStarter
import com.ctrip.ubt.mobile.UBTBusinessManager
import com.ctrip.ubt.mobile.UBTMobileAgent
import ctrip.android.basebusiness.accessible.CTAccessibleManger
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.FoundationLibConfig
import ctrip.foundation.pagemeta.CTPageMeta
import ctrip.foundation.storage.CTKVStorage
import ctrip.foundation.util.AppInfoUtil
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.UBTLogPrivateUtil
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils
import monitorconfig.ModuleConfig
import okhttp3.internal.toLongOrDefault
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.LinkedHashMap

/**
 * The config is used only for the app-level dark mode flag; everything else is read from the
 * platform, remote config or storage.
 */
class DeviceInfoReporter(private val config: ModuleConfig) : MonitorStarter {
    /**
     * Last orientation label seen; it stays empty until registerOrientationListener seeds it, and
     * the callback compares against it.
     */
    private var orientation: String = ""

    companion object {

        /**
         * Any value other than portrait or landscape, such as undefined or square, is reported as
         * "undefined".
         */
        private fun getOrientationName(configuration: Configuration): String =
            when (configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                else -> "undefined"
            }

        /**
         * Overwrites the deviceStyle and deviceOrientation global vars with values read from the
         * application context at call time, so it can be called again after a configuration
         * change.
         */
        fun reportDeviceStyle() {
            val globalMap = mutableMapOf<String, Any>()
            globalMap["deviceStyle"] = DeviceUtil.getDeviceType().type
            val configuration = FoundationContextHolder.context.resources.configuration
            globalMap["deviceOrientation"] = getOrientationName(configuration)
            UBTMobileAgent.getInstance().setGlobalVars(globalMap)
        }

        /** Sends the device style and orientation again (CTMonitor calls it on a configuration change). */
        @JvmField
        val orientationHelper = OrientationHelper()
    }

    /**
     * Holds no state; it only gives Java callers an instance field through which to reach
     * reportDeviceStyle.
     */
    class OrientationHelper {
        fun updateUbtEnv() = reportDeviceStyle()
    }

    private fun addDarkModeInfo(map: MutableMap<String, String>) {
        // The night bit of uiMode is consulted only on API 29 and later; older devices always
        // report "false".
        val isOSDarkModeEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val config = FoundationContextHolder.context.resources.configuration
            ((config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                .toString()
        } else {
            "false"
        }
        map["isOSDarkModeEnabled"] = isOSDarkModeEnabled
        // The app-level flag comes from the module config and is independent of the system
        // setting.
        map["isAPPDarkModeEnabled"] = config.isAppDarkModeEnabled().toString()
    }

    private fun addCpuAbiInfo(map: MutableMap<String, String>) {
        val abis = Build.SUPPORTED_ABIS
        // Arrays.toString yields text like "[arm64-v8a, armeabi-v7a]", and "[]" when no ABI of
        // that kind is supported.
        map["deviceSupportAbis"] = Arrays.toString(abis)
        val abis32bit = Build.SUPPORTED_32_BIT_ABIS
        map["deviceSupport32Abis"] = Arrays.toString(abis32bit)
        val abis64bit = Build.SUPPORTED_64_BIT_ABIS
        map["deviceSupport64Abis"] = Arrays.toString(abis64bit)
    }

    private fun addFontScaleInfo(map: MutableMap<String, String>) {
        val fontScale = FoundationContextHolder.context.resources.configuration.fontScale.toString()
        map["systemFontScale"] = fontScale
        val fontScaleInfo = CTAccessibleManger.getFontScaleFactor()
        // When accessibility font scaling is enabled its factor is reported; otherwise the system
        // fontScale is reused, so "fontScale" always has a value.
        map["fontScale"] = if (fontScaleInfo.enable) {
            fontScaleInfo.fontScaleFactor.toString()
        } else {
            fontScale
        }
    }

    private fun addOrientationInfo(map: MutableMap<String, String>) {
        val config = FoundationContextHolder.context.resources.configuration
        map["orientation"] = getOrientationName(config)
    }

    private fun isValidPageId(pageId: String): Boolean {
        // Empty ids and the two sentinel values are rejected, so saveLastPageId leaves the
        // previously stored real page in place.
        return !(StringUtil.isEmpty(pageId) || "sdk_enter_background" == pageId || "undefine" == pageId)
    }

    private fun getWindowModeInfo(): Map<String, Any> {
        try {
            // With no current activity, or on any exception, the launch metric simply goes out
            // without window-mode tags.
            val activity = FoundationContextHolder.getCurrentActivity() ?: return emptyMap()
            return mapOf(
                "magicWindow" to DeviceUtil.isInMagicWindowMode(activity),
                "multiWindow" to  DeviceUtil.isInMultiWindowMode(activity)
            )
        }
        catch (ignore: Exception) {
            return emptyMap()
        }
    }

    /**
     * Keeps the first core whose maxFreq is strictly greater than the best so far; for frequencies
     * [1.8, 2.4, 2.4] it returns the second core. Cores reading 0 are never picked, so when all
     * read 0 a zero-frequency placeholder with no cpuinfo fields is returned.
     */
    private fun findFastestCore(cpuInfo: CpuInfo2): CpuCoreInfo {
        var fastest: CpuCoreInfo? = null
        var fastestSpec = 0F
        cpuInfo.cpuCoreInfo.forEach { info ->
            if (info.maxFreq > fastestSpec) {
                fastest = info
                fastestSpec = info.maxFreq
            }
        }
        return fastest ?: CpuCoreInfo(0F, emptyMap())
    }

    private fun getCpuInfo(): CpuInfo2 {
        val coreCount = Runtime.getRuntime().availableProcessors()
        val cpuInfoList = getCpuCoreInfos(coreCount)
        // SOC_MANUFACTURER and SOC_MODEL exist only from API 31; earlier devices report "unknown",
        // which also keeps them out of the "Kirin" branch in reportDeviceLevel.
        val (manufacturer, model) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Build.SOC_MANUFACTURER to Build.SOC_MODEL
        } else {
            "unknown" to "unknown"
        }
        val cpuInfo = CpuInfo2(coreCount, cpuInfoList, manufacturer, model)
        return cpuInfo
    }

    private fun getCpuCoreInfos(coreCount: Int): List<CpuCoreInfo> {
        val cpuCoreInfoList = mutableListOf<CpuCoreInfo>()
        val cpuInfoMap = readCpuInfoMap()
        for (i in 0 until coreCount) {
            val cmd = "cat /sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq"
            // Empty or non-numeric shell output becomes 0. Dividing the kHz value by 1,000,000
            // gives GHz, so 2995200 becomes 2.9952.
            val maxFreq = runShellCommand(cmd).toLongOrDefault(0) / 1000000F
            // Cores are matched to /proc/cpuinfo blocks by their processor number as a string; an
            // unmatched core gets an empty field map.
            val cpuInfo = cpuInfoMap[i.toString()] ?: emptyMap()
            cpuCoreInfoList.add(CpuCoreInfo(maxFreq, cpuInfo))
        }
        return cpuCoreInfoList
    }

    /**
     * Builds one map per "key: value" block of /proc/cpuinfo, keyed by the block's processor
     * value. On an exception the blocks parsed so far are still returned.
     */
    private fun readCpuInfoMap(): Map<String, Map<String, String>> {
        val ret = mutableMapOf<String, Map<String, String>>()
        try {
            val reader = BufferedReader(FileReader("/proc/cpuinfo"))
            var msgMap = mutableMapOf<String, String>()
            while (true) {
                val msg = reader.readLine() ?: break
                val arr = msg.split(":")
                if (arr.count() > 1) {
                    msgMap[arr[0].trim()] = arr[1].trim()
                } else {
                    // A line without a colon closes the current block, which is stored only if it
                    // carried a processor key; a repeated processor number replaces the earlier
                    // block.
                    msgMap["processor"]?.let { ret.put(it, msgMap) }
                    msgMap = mutableMapOf()
                }
            }
            reader.close()
        } catch (e: Exception) {
            LogUtil.e("error when getCPUInfoByCmd", e)
        }
        return ret
    }

    /**
     * Concatenates stdout lines with no separator, which suits the single-number sysfs files read
     * here; on an IOException the partial or empty text is returned.
     */
    private fun runShellCommand(cmd: String): String {
        val sb = StringBuilder()
        try {
            val process = Runtime.getRuntime().exec(cmd)
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            do {
                val line = reader.readLine() ?: break
                sb.append(line)
            } while (true)
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    private fun registerOrientationListener() {
        val configuration = FoundationContextHolder.context.resources.configuration
        // The current orientation is recorded and logged as "applaunch" before the callback is
        // registered, so the first callback compares against a real value.
        orientation = getOrientationName(configuration)
        logOrientationMetric("applaunch", orientation)
        FoundationContextHolder.context.registerComponentCallbacks(object: ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val name = getOrientationName(newConfig)
                // Configuration changes also fire for locale, dark mode and similar changes;
                // comparing labels limits the metric and the global var update to actual
                // rotations.
                if (name != orientation) {
                    orientation = name
                    LogUtil.d("CTMonitorCommonModule", "onConfigurationChanged: $orientation")
                    logOrientationMetric("rotate", name)
                    val globalMap = mutableMapOf<String, Any>()
                    globalMap["deviceOrientation"] = name
                    // Only deviceOrientation is refreshed here; deviceStyle keeps its earlier
                    // value.
                    UBTMobileAgent.getInstance().setGlobalVars(globalMap)
                }
            }

            override fun onLowMemory() {
            }
        })
    }

    private fun logOrientationMetric(from: String, orientation: String) {
        val tags = LinkedHashMap<String, String>()
        tags["from"] = from
        tags["orientation"] = orientation
        UBTLogUtil.logMetric("o_app_orientation", 1.0, tags)
    }

    /**
     * Size buckets increase in value, so both LARGE and XLARGE layouts count as large.
     */
    private fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Returns true only when the implementer field equals "0x48", ignoring case, and the part
     * appears in taiShanParts. A configured but empty array therefore always yields false.
     */
    private fun isTaiShanHighEnd(cpuCoreInfo: CpuCoreInfo, configJson: JSONObject): Boolean {
        if ("0x48".equals(cpuCoreInfo.info["CPU implementer"], ignoreCase = true)) {
            val part = cpuCoreInfo.info["CPU part"] ?: ""
            val parts = configJson.optJSONArray("taiShanParts")
            if (parts == null) { // 不存在配置，默认使用 [0xd02, 0xd03, 0xd05]
                return "0xd02".equals(part, ignoreCase = true) ||
                    "0xd03".equals(part, ignoreCase = true) ||
                    "0xd05".equals(part, ignoreCase = true)
            }
            for (j in 0 until parts.length()) {
                val partName = parts.optString(j)
                if (partName != null && partName.equals(part, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Used when no remote DeviceLevelConfig is available. If parsing fails, the empty object makes
     * optBoolean("enable", false) false, and reporting is skipped.
     */
    private fun getDefaultDeviceConfig(): JSONObject {
        return try {
            JSONObject(
                """
                {
                    "enable": true,
                    "cortex-xParts": ["0xD44", "0xD48", "0xD4E", "0xD82", "0xD85"],
                    "taiShanParts": ["0xd02", "0xd03", "0xd05"],
                    "middleLevelMem": 4.2,
                    "highLevelMem": 6.5,
                    "middleLevelCpuFrequency": 1.88,
                    "highLevelCpuFrequency": 2.99
                }
                """.trimIndent()
            )
        } catch (ignore: Exception) {
            JSONObject()
        }
    }

    /**
     * A part listed in cortex-xParts keeps its raw maxFreq; any other part is scaled by its ratio
     * in the optional cortexEquivalentFreq object, 0.8 by default. For example, an unlisted part
     * at 3.0 GHz counts as 2.4 GHz. A missing cortex-xParts array leaves every core unscaled.
     */
    private fun getEffectiveCpuFrequency(cpuCoreInfo: CpuCoreInfo, configJson: JSONObject): Float {
        val xParts = configJson.optJSONArray("cortex-xParts") ?: return cpuCoreInfo.maxFreq
        val part = cpuCoreInfo.info["CPU part"] ?: ""
        for (i in 0 until xParts.length()) {
            val partName = xParts.optString(i)
            if (partName != null && partName.equals(part, ignoreCase = true)) {
                return cpuCoreInfo.maxFreq
            }
        }
        val equivalentFreq = configJson.optJSONObject("cortexEquivalentFreq")
        // The lookup key is lowercased, so ratio keys in the config must be written in lowercase
        // to match.
        val ratio = equivalentFreq?.optDouble(part.lowercase(), 0.8)?.toFloat()
        return cpuCoreInfo.maxFreq * (ratio ?: 0.8F)
    }

    private fun reportDeviceLevel() {
        val mobileConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("DeviceLevelConfig")
        // The remote config wins whenever it yields JSON; the built-in default is used only when
        // the model or its JSON is null.
        val configJson = mobileConfig?.configJSON() ?: getDefaultDeviceConfig()
        // A remote config that omits "enable" counts as disabled, so nothing below runs.
        if (!configJson.optBoolean("enable", false)) {
            return
        }
        val map = LinkedHashMap<String, String>()
        // These fallback thresholds match the built-in JSON and apply when a remote config omits a
        // key.
        val middleLevelMem = configJson.optDouble("middleLevelMem", 4.2)
        val highLevelMem = configJson.optDouble("highLevelMem", 6.5)
        val middleLevelCpuFrequency = configJson.optDouble("middleLevelCpuFrequency", 1.88)
        val highLevelCpuFrequency = configJson.optDouble("highLevelCpuFrequency", 2.99)
        val cpuInfo = getCpuInfo()
        val fastestCore = findFastestCore(cpuInfo)
        // Dividing by 1024 three times converts bytes to GiB; 8589934592 gives 8.0.
        val memorySizeGB = DeviceUtil.getTotalMemorySize() / 1024F / 1024F / 1024F
        val diskSizeGB = DeviceUtil.getDiskTotalSize() / 1024F / 1024F / 1024F
        map["deviceMemorySize"] = memorySizeGB.toString()
        map["deviceDiskSize"] = diskSizeGB.toString()
        map["deviceCpuFrequency"] = fastestCore.maxFreq.toString()
        map["deviceCpuModel"] = cpuInfo.model
        map["deviceCpuManufacturer"] = cpuInfo.manufacturer
        map["deviceCpuCoreCount"] = cpuInfo.coreCount.toString()
        map["dev_memSize"] = memorySizeGB.toString()
        map["dev_cpuModel"] = cpuInfo.model
        map["dev_cpuManufacturer"] = cpuInfo.manufacturer
        map["dev_cpuCoreCount"] = cpuInfo.coreCount.toString()
        var deviceLevel = "LOW_END"
        // Devices below middleLevelMem or with fewer than 8 cores stay LOW_END without any CPU
        // check, and the dev_cpu* keys are written only for devices that pass.
        if (memorySizeGB >= middleLevelMem && cpuInfo.coreCount >= 8) {
            map["dev_cpuFrequency"] = fastestCore.maxFreq.toString()
            map["dev_cpuPart"] = fastestCore.info["CPU part"] ?: ""
            map["dev_cpuImplementer"] = fastestCore.info["CPU implementer"] ?: ""
            if ("Kirin" == cpuInfo.model && isTaiShanHighEnd(fastestCore, configJson)) {
                deviceLevel = "HIGH_END"
            } else {
                val effectiveFreq = getEffectiveCpuFrequency(fastestCore, configJson)
                // With the default thresholds, an effective 1.5 GHz gives LOW_END and 2.4 GHz
                // gives MIDDLE_END. 3.2 GHz gives HIGH_END with 7.5 GB of memory but MIDDLE_END
                // with 5.8 GB, because memory below highLevelMem also caps the level.
                if (effectiveFreq < middleLevelCpuFrequency) {
                    // LOW_END
                } else if (effectiveFreq < highLevelCpuFrequency || memorySizeGB < highLevelMem) {
                    deviceLevel = "MIDDLE_END"
                } else {
                    deviceLevel = "HIGH_END"
                }
            }
        }
        // The level goes to the DeviceUtil static and the global vars before the rest of the map
        // is built, and it is persisted to storage after the metric is logged.
        DeviceUtil.mDeviceTypeLevel = DeviceUtil.DeviceTypeLevel.create(deviceLevel)
        val globalMap = mutableMapOf<String, Any>()
        globalMap["deviceLevel"] = deviceLevel
        UBTMobileAgent.getInstance().setGlobalVars(globalMap)
        map["deviceLevel"] = deviceLevel
        val wh = DeviceUtil.getWindowRealSize()
        map["deviceScreenWidth"] = wh[0].toString()
        map["deviceScreenHeight"] = wh[1].toString()
        // 记录精细的设备类型
        var deviceType: String = if (DeviceUtil.isFoldDevice()) {
            "foldable"
        } else {
            val context = FoundationContextHolder.context
            val metrics = context.resources.displayMetrics
            // The pair is (height, width) in dp; for example, 1080 px at density 2.75 gives a
            // width of about 392.7.
            val screenSizeInDp = (metrics.heightPixels / metrics.density) to (metrics.widthPixels / metrics.density)
            map["dev_screenWidth"] = screenSizeInDp.second.toString()
            map["dev_screenHeight"] = screenSizeInDp.first.toString()
            val isLarge = isLargeScreen(context)
            val isTablet = context.resources.getBoolean(R.bool.ct_performance_isTablet)
            // Either signal makes the device "tablet", and the two dev_isTablet* flags are written
            // only in that case.
            if (isTablet || isLarge) {
                map["dev_isTabletBySW"] = if (isTablet) "1" else "0"
                map["dev_isTabletByConfig"] = if (isLarge) "1" else "0"
                "tablet"
            } else {
                "default"
            }
        }
        // orgDeviceType keeps the locally derived guess, while deviceType is replaced by
        // DeviceUtil's classification, so both are reported.
        map["orgDeviceType"] = deviceType
        deviceType = DeviceUtil.getDeviceType().type
        map["deviceType"] = deviceType
        if (FoundationLibConfig.getBaseInfoProvider() != null) {
            // The VoiceOver flag is included only when a base info provider has been set.
            map["deviceVoiceOver"] = if (FoundationLibConfig.getBaseInfoProvider().voiceOverEnabled) { "1" } else { "0" }
        }
        addCpuAbiInfo(map)
        addFontScaleInfo(map)
        addDarkModeInfo(map)
        addOrientationInfo(map)
        // All collected tags go out in a single metric event, so every add* call must finish
        // before this line.
        UBTLogUtil.logMetric("o_app_device_level", 1.0, map)
        CTKVStorage.getInstance().setString("CTMonitor", "deviceLevel", deviceLevel)
        if (LogUtil.xlgEnabled()) {
            LogUtil.obj("CTMonitorCommonModule", "reportDeviceInfo ", map)
        }
    }

    private fun registerPageViewListener() {
        // Seeds storage with the current page before any page-view callback arrives.
        val latestPageId = UBTLogPrivateUtil.getUBTLatestPageID()
        saveLastPageId(latestPageId)
        UBTBusinessManager.getInstance().addPageViewChangeListener(object: UBTBusinessManager.IUBTExtraKeyDataListener {
            override fun onResult(pageName: String, map: Map<String, String>) {
                saveLastPageId(pageName)
            }
        })
    }

    private fun saveLastPageId(pageId: String) {
        // The validity check and all storage writes run on a background thread, and page meta is
        // read when that task runs.
        ThreadUtils.runOnBackgroundThread {
            if (isValidPageId(pageId)) {
                LogUtil.d("CTMonitorCommonModule", "save page id: $pageId")
                CTKVStorage.getInstance().setString("CTMonitor", "lastPageId", pageId)
                val pageMetaInfo = CTPageMeta.getInstance().pageMetaInfo
                // Without page meta, only lastPageId is updated, and the name, type and product
                // fields keep their values from an earlier page.
                if (pageMetaInfo != null) {
                    CTKVStorage.getInstance().setString(
                        "CTMonitor", "lastPageName", pageMetaInfo.pageName ?: "")

                    CTKVStorage.getInstance().setString(
                        "CTMonitor", "lastPageType", pageMetaInfo.pageType.type ?: "")

                    CTKVStorage.getInstance().setString(
                        "CTMonitor", "lastProductName", pageMetaInfo.productName ?: "")
                }
            }
        }
    }

    fun getDontKeepActivitiesSetting(): String {
        val ret = Settings.System.getInt(FoundationContextHolder.context.contentResolver,
            Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)
        // Only a stored value of exactly 1 reports "1"; a missing setting falls back to 0.
        return if (ret == 1) "1" else "0"
    }

    /**
     * Only the device level step and the orientation registration sit inside the try; an error
     * there is logged via eWithUBT and does not stop start().
     */
    override fun start() {
        // Reporting the previous process exit is limited to API 30 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AppInfoUtil.getLastExitInfo()?.let { exit ->
                val reason = AppInfoUtil.getExitReason(exit)
                val tags = mapOf(
                    "reason" to reason,
                    "exitInfo" to exit.toString(),
                    "dontKeepActivities" to getDontKeepActivitiesSetting())
                UBTLogUtil.logMetric("o_app_launch", 1.0, tags + getWindowModeInfo())

                // This read happens before registerPageViewListener overwrites lastPageId, so it
                // still holds the page saved by the previous process.
                val lastPageId = CTKVStorage.getInstance().getString("CTMonitor", "lastPageId", "")
                if ("user_kill" == reason && StringUtil.isNotBlank(lastPageId)) {
                    // The millisecond difference is converted to seconds; a 5000 ms gap gives 5.0.
                    val duration = (MonitorEnv.lastAnrTime - exit.timestamp) / 1000F
                    val tags = mapOf<String, Any>(
                        "duration" to duration,
                        "pageId" to lastPageId,
                        "pageType" to CTKVStorage.getInstance().getString("CTMonitor", "lastPageType", ""),
                        "pageName" to CTKVStorage.getInstance().getString("CTMonitor", "lastPageName", ""),
                        "productName" to CTKVStorage.getInstance().getString("CTMonitor", "lastProductName", ""))
                    UBTLogUtil.logMetric("o_app_terminate", 1.0, tags)
                    LogUtil.obj("CTMonitorCommonModule", "o_app_terminate", tags)
                }
            }
        }
        registerPageViewListener()
        try {
            reportDeviceLevel()
            // The orientation listener is registered only when DeviceUtil classifies the device as
            // a tablet.
            if (DeviceUtil.getDeviceType() == DeviceUtil.DeviceType.TABLET) {
                registerOrientationListener()
            }
        }
        catch (ex: Exception) {
            LogUtil.eWithUBT("reportDeviceInfo error", ex)
        }
    }
}
