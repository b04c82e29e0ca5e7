/*
 * Sets up KOOM memory monitoring for the app and turns its leak reports into metrics and an
 * optional on-device alert. init reads a remote strategy config into the threshold fields and the
 * initable flag, then registers KOOM's common config. initJavaLeak builds the OOM monitor config
 * from those fields and starts KOOM's check loop, so init has to run first or the default
 * thresholds are used. Each report KOOM produces goes either to autoTestUploader or to
 * handleReportJsonFile, which logs one metric per GC path and may open CtripMemoryleakActivity.
 * invokeDirect forces monitoring on and asks for an immediate dump and analysis.
 */
package ctrip.android.memory.oom

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log

import com.alibaba.fastjson.JSON
import com.kwai.koom.base.CommonConfig
import com.kwai.koom.base.MonitorManager
import com.kwai.koom.javaoom.monitor.OOMHprofUploader
import com.kwai.koom.javaoom.monitor.OOMMonitor
import com.kwai.koom.javaoom.monitor.OOMMonitorConfig
import com.kwai.koom.javaoom.monitor.OOMReportUploader

import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.config.AppInfoConfig
import ctrip.foundation.util.CTLogUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.MD5
import ctrip.foundation.util.PerformanceUtil
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object KoomInit {

    const val TAG = "OOMMonitor"

    /**
     * Created once per process and sent with every metric, so all reports from one run share the
     * same id.
     */
    private val triggerId = UUID.randomUUID()?.toString()

    /**
     * Checked on every report upload; when it is non-null, reports go to it and are not parsed or
     * logged as metrics here.
     */
    var autoTestUploader: OOMReportUploader? = null

    /**
     * 远程配置的heap占用阈值比例
     */
    var heapRatio = 0f
    /**
     * Keys read from the strategy JSON. If the config has no heapRatio, the field stays 0 and
     * initJavaLeak leaves KOOM's own heap threshold in place.
     */
    private const val CONFIG_HEAP_RATIO = "heapRatio"

    private val CONFIG_FD_THRESHOLD = "fdThreshold"

    /**
     * Passed to KOOM as the max over-threshold count. checkConfig overwrites it on every run that
     * finds a config JSON, falling back to 3.
     */
    private var heapOverTimes = 3

    /**
     * Replaced only when the config JSON contains the fdThreshold key; otherwise it stays 1500.
     */
    private var fdThreshold = 1500

    /**
     * Gate for initJavaLeak. It is set from checkConfig in init, and invokeDirect can force it to
     * true.
     */
    private val initable = AtomicBoolean(false)

    /**
     * Makes sure the monitor config is added and the loop is started at most once, even if
     * initJavaLeak is called from several threads.
     */
    private val javaLeakInitialized = AtomicBoolean(false)

    @JvmField
    var openLeakActivity = true

    @JvmStatic
    fun init(application: Application) {
        // checkConfig also fills heapRatio, fdThreshold and heapOverTimes, which initJavaLeak
        // reads later.
        initable.set(checkConfig())
        LogUtil.e(TAG, "init koom config!!>$initable")
        val commonConfig = CommonConfig.Builder()
            .setApplication(application)
            .setLoadSoInvoker { lib: String ->
                try {
                    // Native library load failures are caught and logged here, so a missing
                    // library does not throw during app startup.
                    System.loadLibrary(lib)
                } catch (e: Throwable) {
                    CTLogUtil.logError(TAG, Log.getStackTraceString(e))
                }
            }
            .setVersionNameInvoker { AppInfoConfig.getAppVersionName() }
            .build()

        // The common config must be registered before onApplicationCreate is posted just below.
        MonitorManager.initCommonConfig(commonConfig)
        ThreadUtils.runOnUiThread {
            MonitorManager.onApplicationCreate()
        }
    }

    /**
     * 执行一次判断操作
     * @return 是否开启泄漏弹窗
     */
    private fun alertOOM(): Boolean {
        // The alert is on when the local "oomAlert" preference in ConfigSetting is true, or always
        // on a dev package.
        val isAlertOpen =
            (FoundationContextHolder.getApplication()
                .getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE)
                .getBoolean("oomAlert", false)
                    || ctrip.android.basebusiness.env.Package.isDEVPackage())
        LogUtil.d(TAG, "open memory leak alert activity:$isAlertOpen")
        return isAlertOpen
    }

    /**
     * On an automation package it returns true without reading the config, so the default
     * thresholds stay. Otherwise it returns the config's "enable" value, and false when the
     * category or its JSON is missing. Example: {"enable":true,"heapRatio":0.85} gives heapRatio
     * 0.85, fdThreshold 1500, heapOverTimes 3 and returns true.
     */
    private fun checkConfig(): Boolean {

        //自动化环境返回true
        if (ctrip.android.basebusiness.env.Package.isAutomationPackage()) {
            return true
        }
        var isSwitchOpened = false
        val oomStrategyModel =
            CtripMobileConfigManager.getMobileConfigModelByCategory("OomMonitorStrategy")
        if (oomStrategyModel != null) {
            if (oomStrategyModel.configJSON() != null) {
                val jsonObjectData = oomStrategyModel.configJSON()
                if (jsonObjectData.has(CONFIG_HEAP_RATIO)) {
                    // The 0.8 fallback applies only when the key is present but is not a number,
                    // because of the has() check above.
                    heapRatio = jsonObjectData.optDouble(CONFIG_HEAP_RATIO, 0.8).toFloat()
                }
                if (jsonObjectData.has(CONFIG_FD_THRESHOLD)) {
                    fdThreshold = jsonObjectData.optInt(CONFIG_FD_THRESHOLD, 1500)
                }
                // Unlike the two fields above, this has no has() guard, so a missing key resets it
                // to 3.
                heapOverTimes = jsonObjectData.optInt("heapOverTimes", 3)
                isSwitchOpened = jsonObjectData.optBoolean("enable")
            }
        }
        return isSwitchOpened
    }


    @JvmStatic
    fun initJavaLeak() {
        if (!initable.get()) {
            return
        }
        // The CAS lets only the first caller through. Later calls, including ones from
        // invokeDirect, return here without starting a second loop.
        if (!javaLeakInitialized.compareAndSet(false, true)) {
            LogUtil.e(TAG, "initJavaLeak already initialized, skip!")
            return
        }
        LogUtil.e(
            TAG,
            "initJavaLeak!! fdThreshold>$fdThreshold overTimes>$heapOverTimes heapRatio>$heapRatio"
        )
        val javaConfig = OOMMonitorConfig.Builder()
            .setEnableHprofDumpAnalysis(true)
            .apply {
                // Only a positive ratio is passed on; the default 0 keeps KOOM's built-in heap
                // threshold.
                if (heapRatio > 0.0f) {
                    this.setHeapThreshold(heapRatio)
                }
                this.setFdThreshold(fdThreshold)
                this.setMaxOverThresholdCount(heapOverTimes)
            }
            .setHprofUploader(object : OOMHprofUploader {
                // Hprof files are only logged by name and size here; nothing is sent.
                override fun upload(file: File, type: OOMHprofUploader.HprofType) {
                    LogUtil.e(TAG, "todo, upload hprof ${file.name} if necessary")
                    LogUtil.e(TAG, "todo, size>${file.length()}")
                }
            })
            .setReportUploader(object : OOMReportUploader {
                // Exceptions from parsing or delegating are caught and logged, so a malformed
                // report does not propagate back into KOOM's upload call.
                override fun upload(file: File, content: String) {
                    LogUtil.i(TAG, content)
                    LogUtil.e(TAG, "todo, upload report ${file.name} if necessary")
                    LogUtil.e(TAG, "todo, size>${file.length()}")
                    try {
                        if (autoTestUploader != null) {
                            autoTestUploader?.upload(file, content)
                        } else {
                            handleReportJsonFile(file)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "upload report error", e)
                    }
                }
            }).build()
        MonitorManager.addMonitorConfig(javaConfig)
        OOMMonitor.startLoop(true, false, 5000)
    }

    /**
     * Returns false for a null app. It forces initable to true so initJavaLeak proceeds even when
     * the remote switch is off, then stops the periodic loop. The dump and analysis are queued on
     * the IO thread, and the method returns true as soon as they are queued, not when analysis
     * finishes.
     */
    fun invokeDirect(app: Application?): Boolean {
        if (app == null) {
            return false
        }
        try {
            initable.compareAndSet(false, true)
            initJavaLeak()
            OOMMonitor.stopLoop()
            ThreadUtils.runOnIOThread { OOMMonitor.dumpAndAnalysis() }
            return true
        } catch (e: Exception) {
            CTLogUtil.logError("KOOM", Log.getStackTraceString(e))
        }
        return false
    }

    /**
     * Expects a root object with a "runningInfo" object and a non-empty "gcPaths" array; if either
     * is missing, nothing is reported. Each gcPaths entry gets its own model, filled with the same
     * runningInfo fields, plus one metric and possibly one alert.
     */
    private fun handleReportJsonFile(file: File?) {
        LogUtil.e(TAG,"handleReportJsonFile start>$file")
        if (file != null && file.exists()) {
            val text = file.readText()
            val rootObject = JSON.parseObject(text)
            if (rootObject != null) {
                val runningInfo = rootObject.getJSONObject("runningInfo")
                val gcPaths = rootObject.getJSONArray("gcPaths")
                if (runningInfo != null && gcPaths != null && gcPaths.isNotEmpty()) {
                    for (e in gcPaths) {
                        val reportModel = KoomReportModel()
                        reportModel.analysisReason = runningInfo.getString("analysisReason")
                        reportModel.buildModel = runningInfo.getString("buildModel")
                        reportModel.manufacture = runningInfo.getString("manufacture")
                        reportModel.dumpReason = runningInfo.getString("dumpReason")
                        reportModel.jvmMax = runningInfo.getFloatValue("jvmMax")
                        reportModel.jvmUsed = runningInfo.getFloatValue("jvmUsed")
                        reportModel.nowTime = runningInfo.getString("nowTime")
                        reportModel.fdCount = runningInfo.getString("fdCount")
                        reportModel.threadCount = runningInfo.getString("threadCount")
                        reportModel.fileName = file.name
                        // An entry that is not a JSON object is still reported, with only the
                        // runningInfo fields and the file name filled in.
                        if (e is com.alibaba.fastjson.JSONObject) {
                            reportModel.leakReason = e.getString("leakReason")
                            reportModel.instanceCount = e.getIntValue("instanceCount")
                            reportModel.gcRoot = e.getString("gcRoot")
                            //reference
                            val path = e.getJSONArray("path")
                            if (path != null && path.isNotEmpty()) {
                                // The reference of the last path element is recorded as the
                                // leaking reference.
                                val lastItem = path[path.size - 1]
                                if (lastItem is com.alibaba.fastjson.JSONObject) {
                                    reportModel.leakReference = lastItem.getString("reference")
                                }
                                //path;
                                val pathInfo = StringBuilder()
                                // References are joined with commas and the trailing comma is
                                // removed, so references "a" and "b" become "a,b".
                                path.forEach {
                                    if (it is com.alibaba.fastjson.JSONObject) {
                                        pathInfo.append(it.getString("reference"))
                                        pathInfo.append(",")
                                    }
                                }
                                pathInfo.deleteCharAt(pathInfo.length - 1)
                                reportModel.path = pathInfo.toString()
                                // The MD5 of the joined path gives the same key for identical
                                // reference chains across reports.
                                reportModel.pathMD5 = MD5.hex(reportModel.path)
                            }
                        }
                        LogUtil.e(TAG, "report item parsed done")
                        LogUtil.e(TAG, "leakReason>>>${reportModel.leakReason}")
                        var leakType = reportModel.leakReason
                        var bigObjectSize: String? = null
                        // Size-over-threshold reasons are reported under a short leak type, and
                        // bigObjectSize takes the text after the first ", ". For example, "Bitmap
                        // Size Over Threshold, 20000000" becomes type "Big Bitmap" with size
                        // "20000000".
                        if (reportModel.leakReason?.startsWith("Primitive Array Size Over Threshold") == true) {
                            //大数组
                            leakType = "Big Array"
                            bigObjectSize = trimLeakReason(reportModel.leakReason)
                        } else if (reportModel.leakReason?.startsWith("Bitmap Size Over Threshold,") == true) {
                            //大bitmap
                            leakType = "Big Bitmap"
                            bigObjectSize = trimLeakReason(reportModel.leakReason)
                        }
                        // The fd list is attached only when the fd count is below 1500; a missing
                        // fdCount counts as 0.
                        if ((reportModel.fdCount?.toInt() ?: 0) < 1500) {
                            if (runningInfo.containsKey("fdList")) {
                                reportModel.fdDetail = runningInfo.getJSONArray("fdList").toJSONString()
                            }
                        }
                        // heapCurrentRatio is jvmUsed as a percentage of jvmMax; for example, used
                        // 384 and max 512 gives 75.0.
                        UBTLogUtil.logMetric("o_oom_report", 1,
                            mutableMapOf(
                                "triggerId" to triggerId,
                                "analysisReason" to reportModel.analysisReason,
                                "appVersion" to reportModel.appVersion,
                                "buildModel" to reportModel.buildModel,
                                "buildModel" to reportModel.buildModel,
                                "manufacture" to reportModel.manufacture,
                                "dumpReason" to reportModel.dumpReason,
                                "thransactionID" to PerformanceUtil.thransactionID,
                                "jvmMax" to reportModel.jvmMax,
                                "jvmUsed" to reportModel.jvmUsed,
                                "heapCurrentRatio" to (100 * reportModel.jvmUsed!! / reportModel.jvmMax!!),
                                "heapThresholdRatio" to heapRatio,
                                "nowTime" to reportModel.nowTime,
                                "leakReason" to leakType,
                                "instanceCount" to reportModel.instanceCount,
                                "gcRoot" to reportModel.gcRoot,
                                "leakReference" to reportModel.leakReference,
                                "path" to reportModel.path,
                                "pathMD5" to reportModel.pathMD5,
                                "jsonFileSize" to file.length(),
                                "bigObjectSize" to bigObjectSize,
                                "fdCount" to reportModel.fdCount,
                                "fdDetail" to reportModel.fdDetail,
                                "threadCount" to reportModel.threadCount,
                                "dumpFileName" to reportModel.fileName
                            )
                        )
                        // alertOOM is checked for every gcPaths entry, so a report with several
                        // paths can start the activity several times.
                        if (alertOOM()) {
                            val leakInfoMap = mutableMapOf(
                                "dumpFileName" to reportModel.fileName,
                                "nowTime" to reportModel.nowTime,
                                "leakReason" to leakType,
                                "leakReference" to reportModel.leakReference,
                                "analysisReason" to reportModel.analysisReason,
                                "dumpReason" to reportModel.dumpReason,
                                "jvmMax" to reportModel.jvmMax,
                                "jvmUsed" to reportModel.jvmUsed,
                                "heapCurrentRatio" to (100 * reportModel.jvmUsed!! / reportModel.jvmMax!!),
                                "heapThresholdRatio" to heapRatio,
                                "instanceCount" to reportModel.instanceCount,
                                "gcRoot" to reportModel.gcRoot,
                                "jsonFileSize" to file.length(),
                                "bigObjectSize" to bigObjectSize,
                                "fdCount" to reportModel.fdCount,
                                "threadCount" to reportModel.threadCount,
                                "fdDetail" to reportModel.fdDetail
                            )
                            // The current activity is preferred. When there is none, the plain
                            // context is used, and that requires the NEW_TASK flag set below.
                            var targetContext: Context? = FoundationContextHolder.getCurrentActivity()
                            if (targetContext == null) {
                                targetContext = FoundationContextHolder.getContext()
                            }
                            val intent = Intent(targetContext, CtripMemoryleakActivity::class.java)
                            val leakInfo = JSON.toJSONString(leakInfoMap)
                            intent.putExtra("leakInfo", leakInfo)
                            LogUtil.d(TAG, "go CtripMemoryleakActivity leakInfo:$leakInfo")
                            // The joined reference path is passed as a separate extra, not inside
                            // the leakInfo JSON.
                            intent.putExtra("path", reportModel.path)
                            if (targetContext !is Activity) {
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            targetContext?.startActivity(intent)
                        }
                        LogUtil.e(TAG, "item reported done")
                    }
                }
            }
        } else {
            LogUtil.e(TAG, "report file not exist!!")
        }
    }

    /**
     * Returns the text after the first ", ", or an empty string when the input is null or has no
     * such separator.
     */
    private fun trimLeakReason(rawLeakReason: String?): String {
        if (rawLeakReason != null) {
            val start = rawLeakReason.indexOf(", ")
            if (start > -1) {
                return rawLeakReason.substring(start + 2)
            }
        }
        return ""
    }
}
