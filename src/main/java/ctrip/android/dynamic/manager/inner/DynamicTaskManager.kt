/*
 * Keeps one shared registry of SDK load tasks and download-only tasks, so that each SDK (or each
 * SDK and ABI pair) is started once through DynamicLoadManager. A repeat request for the same task
 * only swaps its status listener and may raise its download priority through PackageDownloader.
 * The check methods ask DynamicLoadManager.checkSdkLoad whether an SDK is ready and record trace
 * events. The load entry points (sdkCheckAndLoad, sdkLoadBackground, sdkLoadFront) run a check
 * first and queue a load task only when the check fails. They report to callers through
 * OnDynamicStatusChangeListener or IDynamicLoadResultListener.
 */
package ctrip.android.dynamic.manager.inner

import android.content.Context
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.dynamic.bean.DyLoadResult
import ctrip.android.dynamic.bean.DynamicDownloadTaskParam
import ctrip.android.dynamic.bean.DynamicLoadTaskParam
import ctrip.android.dynamic.bean.DynamicLoadType
import ctrip.android.dynamic.manager.IDynamicLoadResultListener
import ctrip.android.dynamic.status.DynamicLoadStatus
import ctrip.android.dynamic.util.DynamicCommonUtil
import ctrip.android.dynamic.util.DynamicTraceUtil
import ctrip.android.pkg.PackageDownloader
import ctrip.foundation.FoundationLibConfig
import ctrip.foundation.remote.NoBlockingRemotePackageLoadTraceManager
import ctrip.foundation.remote.RemotePackageEffectiveTraceManager
import ctrip.foundation.util.threadUtils.ThreadUtils
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class DynamicTaskManager {
    companion object {
        /**
         * 获取单例
         * @return DynamicTaskManager
         */
        @JvmStatic
        val instance: DynamicTaskManager
            get() = Holder.INSTANCE
    }

    /**
     * 手动查询下载任务队列
     */
    private val dynamicLoadTasks = ConcurrentLinkedQueue<DynamicLoadTaskParam>()
    /**
     * Download-only tasks, matched by both sdkName and abiName. Entries leave this queue only
     * through removeDynamicDownloadTask.
     */
    private val dynamicDownloadTasks = ConcurrentLinkedQueue<DynamicDownloadTaskParam>()

    /**
     * The JVM creates INSTANCE the first time Holder is initialized, which happens on the first
     * read of instance.
     */
    object Holder {
        val INSTANCE = DynamicTaskManager()
    }

    /**
     * 添加手动查询下载队列，前台加载
     * @param context 上下文
     * @param sdkName sdk名称
     * @param statusChangeListener 状态回调
     * @param ifBackLoading 后台静默加载
     */
    @JvmOverloads
    @Synchronized
    fun addDynamicLoadTask(
        context: Context,
        sdkName: String,
        statusChangeListener: OnDynamicStatusChangeListener? = null,
        ifBackLoading: Boolean = true
    ) {
        // Delegates with TYPE_FRONT_LOAD. Both overloads lock the same monitor, and that lock is
        // reentrant, so this nested call does not block.
        addDynamicLoadTask(context, sdkName, DynamicLoadType.TYPE_FRONT_LOAD, statusChangeListener, ifBackLoading)
    }

    /**
     * 添加手动查询下载队列
     * @param context 上下文
     * @param sdkName sdk名称
     * @param dynamicLoadType 加载类型
     * @param statusChangeListener 状态回调
     * @param ifBackLoading 后台静默加载
     */
    @JvmOverloads
    @Synchronized
    fun addDynamicLoadTask(
        context: Context,
        sdkName: String,
        dynamicLoadType: DynamicLoadType,
        statusChangeListener: OnDynamicStatusChangeListener? = null,
        ifBackLoading: Boolean = true
    ) {
        //埋点
        DynamicTraceUtil.traceAddDynamicLoadTaskMethodCall(sdkName)
        // The SDK name is compared without regard to case, so "Foo" and "foo" count as one task.
        // The first match handles the request.
        for (dynamicLoadTaskParam in dynamicLoadTasks) { //从队列中查询任务
            if (sdkName.equals(dynamicLoadTaskParam.sdkName, ignoreCase = true)) {
                // Passing a null listener keeps the listener the task already has. Only
                // cancelDynamicLoadTask clears it.
                if (statusChangeListener != null) {
                    dynamicLoadTaskParam.setStatusChangeListener(statusChangeListener)
                }
                //如果是阻塞加载或前台加载,提升该包的下载优先级
                if (DynamicLoadType.TYPE_BLOCKING_LOAD == dynamicLoadType
                    || DynamicLoadType.TYPE_FRONT_LOAD == dynamicLoadType
                ) {
                    // The load type is upgraded only for blocking or front requests. A
                    // TYPE_PRE_LOAD request for an existing task leaves its type and priority
                    // unchanged.
                    dynamicLoadTaskParam?.dynamicLoadType = dynamicLoadType
                    // The ABI comes from the task's current loading ABI when that is set,
                    // otherwise from the device ABI reported by the base info provider.
                    val currentLoadingAbiType: String? = dynamicLoadTaskParam?.currentLoadingAbiType
                        ?:FoundationLibConfig.getBaseInfoProvider().abiType
                    // The priority call runs later on a background thread, outside this lock. It
                    // passes a product name built from the ABI and SDK name and a priority derived
                    // from the load type. Its return value is discarded.
                    ThreadUtils.runOnBackgroundThread(object : Runnable {
                        override fun run() {
                            PackageDownloader.getInstance().isInDownloadingForProduct(
                                DynamicCommonUtil.generatePackageDownloadProductName(currentLoadingAbiType!!, sdkName),
                                DynamicCommonUtil.generatePriority(dynamicLoadType)
                            )
                        }
                    })
                }
                //埋点
                DynamicTraceUtil.traceDynamicLoadTaskExist(sdkName)
                // A task that already exists is never started again. The caller only gets the
                // updated listener or priority.
                return
            }
        }
        //如果不存在则添加新任务
        val dynamicLoadTaskParam = DynamicLoadTaskParam(sdkName, dynamicLoadType, statusChangeListener)
        // The task is queued before the download starts. Any later add for the same name, while
        // this entry remains, takes the existing-task path above.
        dynamicLoadTasks.add(dynamicLoadTaskParam)
        DynamicLoadManager.getInstance().downloadNewestSdkAndLoad(context, dynamicLoadTaskParam, ifBackLoading)
    }

    /**
     * 动态添加下载任务，前台加载，只下载不加载
     */
    @JvmOverloads
    @Synchronized
    fun addDynamicDownloadTask(
        context: Context,
        sdkName: String,
        abiName: String,
        statusChangeListener: OnDynamicStatusChangeListener? = null,
        ifBackLoading: Boolean = true
    ) {
        addDynamicDownloadTask(
            context,
            sdkName,
            abiName,
            DynamicLoadType.TYPE_FRONT_LOAD,
            statusChangeListener,
            ifBackLoading
        )
    }

    /**
     * 动态添加下载任务，只下载不加载
     */
    @JvmOverloads
    @Synchronized
    fun addDynamicDownloadTask(
        context: Context,
        sdkName: String,
        abiName: String,
        dynamicLoadType: DynamicLoadType,
        statusChangeListener: OnDynamicStatusChangeListener? = null,
        ifBackLoading: Boolean = true
    ) {
        // Download tasks are unique per SDK and ABI. For example, "Foo"/"arm64-v8a" matches
        // "foo"/"ARM64-V8A", but "Foo"/"armeabi-v7a" creates a second task.
        DynamicTraceUtil.traceAddDynamicDownloadTaskMethodCall(sdkName, abiName)
        for (dynamicDownloadTaskParam in dynamicDownloadTasks) {
            if (sdkName.equals(dynamicDownloadTaskParam.sdkName, ignoreCase = true)
                && abiName.equals(dynamicDownloadTaskParam.abiName, ignoreCase = true)
            ) {
                if (statusChangeListener != null) {
                    dynamicDownloadTaskParam.setStatusChangeListener(statusChangeListener)
                }
                // Unlike the load path, the priority call here runs on the calling thread while
                // the lock is held. It uses the abiName parameter directly.
                if (DynamicLoadType.TYPE_BLOCKING_LOAD == dynamicLoadType
                    || DynamicLoadType.TYPE_FRONT_LOAD == dynamicLoadType
                ) {
                    PackageDownloader.getInstance().isInDownloadingForProduct(
                        DynamicCommonUtil.generatePackageDownloadProductName(abiName, sdkName),
                        DynamicCommonUtil.generatePriority(dynamicLoadType)
                    )
                }
                DynamicTraceUtil.traceDynamicDownloadTaskExist(sdkName, abiName)
                return
            }
        }
        val dynamicDownloadTaskParam = DynamicDownloadTaskParam(sdkName, abiName, dynamicLoadType, statusChangeListener)
        dynamicDownloadTasks.add(dynamicDownloadTaskParam)
        // Starts a download-only job through downloadNewestSdkOnly. It gets the same ifBackLoading
        // flag that the caller passed in.
        DynamicLoadManager.getInstance().downloadNewestSdkOnly(context, dynamicDownloadTaskParam, ifBackLoading)
    }

    /**
     * 取消手动查询下载任务的状态回调
     * @param sdkName sdk名称
     */
    @Synchronized
    fun cancelDynamicLoadTask(sdkName: String) {
        DynamicTraceUtil.traceCancelDynamicLoadTaskMethodCall(sdkName)
        // Only the first task whose name matches has its listener cleared. The task stays queued,
        // so a later addDynamicLoadTask for that SDK finds it and does not start a new download.
        var previous: DynamicLoadTaskParam? = null
        for (dynamicLoadTaskParam in dynamicLoadTasks) {
            if (sdkName.equals(dynamicLoadTaskParam.sdkName, ignoreCase = true)) {
                previous = dynamicLoadTaskParam
                break
            }
        }
        if (previous != null) {
            previous.setStatusChangeListener(null)
        }
    }

    /**
     * Removes every matching entry, not just the first. After removal, the next
     * addDynamicDownloadTask for the same pair starts a fresh download.
     */
    fun removeDynamicDownloadTask(sdkName: String, abiName: String) {
        dynamicDownloadTasks.removeAll {
            sdkName.equals(it.sdkName, ignoreCase = true) && abiName.equals(it.abiName, ignoreCase = true)
        }
    }

    /**
     * 移除手动查询下载队列
     * @param sdkName sdk名称
     */
    fun removeDynamicLoadTask(sdkName: String) {
        // After removal, the next addDynamicLoadTask for this name creates a new task and calls
        // downloadNewestSdkAndLoad again.
        dynamicLoadTasks.removeAll { sdkName.equals(it.sdkName, ignoreCase = true) }
    }

    /**
     * 校验SDK状态，未加载则后台静默加载。
     * @param context 上线文
     * @param sdkName SDK名称
     * @param delayLoadTime 后台静默加载的延时
     * @return 是否能校验正常
     */
    @JvmOverloads
    @Synchronized
    fun sdkCheckAndLoad(context: Context, sdkName: String, delayLoadTime: Long? = 0L): Boolean {
        // The current time in milliseconds serves as the trace id. It links the check trace with
        // any failure trace emitted later by the listener below.
        val traceId = System.currentTimeMillis()
        val checkLoadResult = checkSDKLoadNoBlocking(context, sdkName, traceId)
        //校验未成功，静默加载。
        if (!checkLoadResult) {
            // Runs after delayLoadTime milliseconds, and a null delay counts as 0. The
            // three-argument overload queues a TYPE_FRONT_LOAD task with ifBackLoading = true.
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    addDynamicLoadTask(
                        context,
                        sdkName,
                        object : OnDynamicStatusChangeListener {
                            override fun onStatusChange(
                                status: DynamicLoadStatus,
                                abiName: String,
                                sdkName: String,
                                version: String,
                                data: String?
                            ) {
                                // Only load failures are traced. Success and all other statuses
                                // are ignored.
                                if (status == DynamicLoadStatus.STATUS_LOAD_FAILED) {
                                    NoBlockingRemotePackageLoadTraceManager.traceNoBlockingRemotePackageLoadFail(
                                        traceId,
                                        sdkName,
                                        "noBlocking",
                                        data
                                    )
                                }
                            }
                        }
                    )
                }
            }, delayLoadTime ?: 0L)
        }
        // Returns the check result, not the outcome of the scheduled load. A false here means
        // loading was only scheduled.
        return checkLoadResult
    }

    /**
     * 异步线程回调
     * @param context 上下文
     * @param sdkName sdk名称
     * @param resultListener sdk 加载回调
     */
    @JvmOverloads
    fun sdkLoadBackground(
        context: Context,
        sdkName: String,
        resultListener: IDynamicLoadResultListener? = null
    ) {
        // The check and the possible queueing both run off the calling thread. checkSDKLoadPre
        // records no trace, so the traceId created below is not passed to any trace call.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                val traceId = System.currentTimeMillis()
                if (checkSDKLoadPre(context, sdkName, traceId)) {
                    resultListener?.onLoadResult(DyLoadResult.RESULT_SUCCESS, sdkName)
                } else {
                    // The task is queued as TYPE_PRE_LOAD. If the SDK already has a task, that
                    // task's listener is replaced with this one and its priority is not raised.
                    addDynamicLoadTask(
                        context,
                        sdkName,
                        DynamicLoadType.TYPE_PRE_LOAD,
                        object : OnDynamicStatusChangeListener {
                            override fun onStatusChange(
                                status: DynamicLoadStatus,
                                abiName: String,
                                sdkName: String,
                                version: String,
                                data: String?
                            ) {
                                // The result listener hears only STATUS_LOAD_SUCCESS or
                                // STATUS_LOAD_FAILED. It never hears intermediate statuses.
                                if (status == DynamicLoadStatus.STATUS_LOAD_SUCCESS) {
                                    resultListener?.onLoadResult(DyLoadResult.RESULT_SUCCESS, sdkName)
                                } else if (status == DynamicLoadStatus.STATUS_LOAD_FAILED) {
                                    resultListener?.onLoadResult(DyLoadResult.RESULT_FAILED, sdkName)
                                }
                            }
                        }
                    )
                }
            }
        })
    }

    /**
     * 微前端sdk加载，支持内前端阻塞加载
     * @param context 上下文
     * @param sdkName sdk名称
     * @param showLoadingPage 是否展示阻塞加载界面
     * @param resultListener sdk 加载回调
     */
    fun sdkLoadFront(
        context: Context,
        sdkName: String,
        showLoadingPage: Boolean,
        resultListener: IDynamicLoadResultListener?
    ) {
        val traceId = System.currentTimeMillis()
        // A blocking check that succeeds reports success at once and queues nothing.
        if (checkSDKLoadBlocking(context, sdkName, traceId)) {
            resultListener?.onLoadResult(DyLoadResult.RESULT_SUCCESS, sdkName)
        } else {
            if (showLoadingPage) {
                DynamicTraceUtil.traceDynamicFrontLoadStart(sdkName, true)
                // Hands the load to the bus route "remote_load/loadSO" with sdkName and traceId as
                // arguments. The route's result string decides the outcome.
                Bus.asyncCallData(
                    context,
                    "remote_load/loadSO",
                    BusObject.AsyncCallResultListener { ret, _ ->
                        if ("1" == ret) {
                            DynamicTraceUtil.traceDynamicFrontLoadResult(sdkName, true, true)
                            resultListener?.onLoadResult(DyLoadResult.RESULT_SUCCESS, sdkName)
                        } else {
                            DynamicTraceUtil.traceDynamicFrontLoadResult(sdkName, true, false)
                            resultListener?.onLoadResult(DyLoadResult.RESULT_FAILED, sdkName)
                        }
                    },
                    sdkName,
                    traceId
                )
            } else { //check校验失败，先回调失败，再直接添加加载任务。
                // The caller is told about the failure right away with the message "SDK Check
                // Failed". The listener registered below only traces, so this caller gets no
                // further result for this SDK.
                resultListener?.onLoadResult(DyLoadResult.RESULT_FAILED, sdkName,
                "SDK Check Failed")
                DynamicTraceUtil.traceDynamicFrontLoadStart(sdkName, false)
                // The three-argument overload queues a TYPE_FRONT_LOAD task. If the SDK already
                // has a task, its priority is raised.
                addDynamicLoadTask(
                    context,
                    sdkName,
                    object : OnDynamicStatusChangeListener {
                        override fun onStatusChange(
                            status: DynamicLoadStatus,
                            abiName: String,
                            sdkName: String,
                            version: String,
                            data: String?
                        ) {
                            if (status == DynamicLoadStatus.STATUS_LOAD_SUCCESS) {
                                //埋点
                                RemotePackageEffectiveTraceManager.traceNativeRemotePackageEffectiveSuccess(
                                    traceId,
                                    sdkName,
                                    version
                                )
                                // showLoadingPage is always false on this path, so the result is
                                // traced as a non-blocking front load.
                                DynamicTraceUtil.traceDynamicFrontLoadResult(sdkName, showLoadingPage,
                                    true)
                            } else if (status == DynamicLoadStatus.STATUS_LOAD_FAILED) {
                                DynamicTraceUtil.traceDynamicFrontLoadResult(sdkName, showLoadingPage, false)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * 校验是否加载，阻塞加载
     * @param context 上下文
     * @param sdkName sdk名称
     * @param traceId 耗时追踪id
     * @return 是否已加载
     */
    @Synchronized
    fun checkSDKLoadBlocking(context: Context, sdkName: String, traceId: Long): Boolean {
        RemotePackageEffectiveTraceManager.traceNativeRemotePackageCheckStart(traceId, sdkName)
        // The third argument is true here. The non-blocking and pre-load checks pass false. Every
        // check is traced as either "ready" or "loading".
        val checkResult = DynamicLoadManager.getInstance().checkSdkLoad(context, sdkName, true)
        if (checkResult) {
            RemotePackageEffectiveTraceManager.traceNativePageRemotePackageStatus(traceId, sdkName, "ready")
        } else {
            RemotePackageEffectiveTraceManager.traceNativePageRemotePackageStatus(
                traceId,
                sdkName,
                "loading"
            )
        }
        return checkResult
    }

    /**
     * 校验是否加载，非阻塞加载
     * @param context 上下文
     * @param sdkName sdk名称
     * @param traceId 耗时追踪id
     * @return 是否已加载
     */
    @Synchronized
    fun checkSDKLoadNoBlocking(context: Context, sdkName: String, traceId: Long): Boolean {
        NoBlockingRemotePackageLoadTraceManager.traceNoBlockingRemotePackageCheckStart(traceId, sdkName,
            "noBlocking")
        // This makes the same checkSdkLoad call as checkSDKLoadPre. The only difference is that
        // this method records "noBlocking" trace events around it.
        val checkResult = DynamicLoadManager.getInstance().checkSdkLoad(context, sdkName, false)
        if (checkResult) {
            NoBlockingRemotePackageLoadTraceManager.traceNoBlockingRemotePackageStatus(traceId, sdkName,
                "noBlocking", "ready")
        } else {
            NoBlockingRemotePackageLoadTraceManager.traceNoBlockingRemotePackageStatus(traceId, sdkName,
                "noBlocking", "loading")
        }
        return checkResult
    }

    /**
     * 校验SDK是否加载。
     */
    @Synchronized
    fun checkSDKLoadPre(context: Context, sdkName: String, traceId: Long): Boolean {
        // No trace is recorded here, so callers such as sdkLoadBackground leave no check trace
        // behind.
        return DynamicLoadManager.getInstance().checkSdkLoad(context, sdkName, false)
    }

}
