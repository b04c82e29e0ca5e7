/*
 * Entry points for loading an SDK's native libraries, each choosing its path by the load type
 * DynamicFileUtil reports for the SDK name. Type 0 goes to the dynamic loaders:
 * DynamicTaskManager, or DynamicLoadManager for the path lookup. For preLoad, blockingSDKLoad and
 * checkSDKLoad, a null or any other type goes to CTSystemLoadManager, which loads the locally
 * configured .so files through System.loadLibrary. blockingSDKLoad reports through an
 * IDynamicLoadResultListener, checkSDKLoad returns a Boolean, and preLoad returns nothing.
 */
package ctrip.android.dynamic.manager

import android.content.Context

import ctrip.android.dynamic.bean.DyLoadResult
import ctrip.android.dynamic.manager.inner.CTSystemLoadManager
import ctrip.android.dynamic.manager.inner.DynamicLoadManager
import ctrip.android.dynamic.manager.inner.DynamicTaskManager
import ctrip.android.dynamic.util.DynamicFileUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object CTSDKLoadManager {

    /**
     * 接口调用类，开发者使用该类进行动态加载配置过SDK的加载
     *
     * @param context
     * 使用app全局的Context
     * @param sdkName
     * 通过动态加载平台配置的需要加载的SDK名
     */
    @JvmStatic
    fun preLoad(context: Context, sdkName: String) {
        //判定是否配置过该sdk
        val soLoadType = DynamicFileUtil.getSDKLoadType(sdkName)
        //类型0由动态加载处理，其余按本地配置加载
        if (soLoadType == null || soLoadType != 0) {
            // The local load's Boolean is dropped, so preLoad gives callers no success signal.
            CTSystemLoadManager.loadLocalSDKByConfig(sdkName)
        } else {
            // Type 0 work is left to DynamicTaskManager, and nothing comes back to the caller.
            DynamicTaskManager.instance.sdkLoadBackground(context, sdkName)
        }
    }

    @JvmStatic
    fun getLoadSuccessSoPath(context: Context, sdkName: String, defaultSoPath: String?): String? {
        // SDKs that are not type 0, including unconfigured ones with a null type, get
        // defaultSoPath back unchanged.
        var soPath = defaultSoPath
        val soLoadType = DynamicFileUtil.getSDKLoadType(sdkName)
        if (soLoadType != null && soLoadType == 0) {
            // For type 0 the default is never used: if this check (called with false) fails, the
            // result is null, so defaultSoPath "/a/libx.so" yields null.
            soPath = if (DynamicLoadManager.getInstance().checkSdkLoad(context, sdkName, false)) {
                DynamicLoadManager.getInstance().getSoPath(context, sdkName)
            } else null
        }
        return soPath
    }

    @JvmStatic
    fun blockingSDKLoad(context: Context, sdkName: String, resultListener: IDynamicLoadResultListener?) {
        val soLoadType = DynamicFileUtil.getSDKLoadType(sdkName)
        //类型0走前台加载
        if (soLoadType == null || soLoadType != 0) {
            // Both branches report to the listener, so a caller gets a result whichever path is
            // taken.
            val loaded = CTSystemLoadManager.loadLocalSDKByConfig(sdkName)
            // The listener gets the local load's result.
            resultListener?.onLoadResult(if (loaded) DyLoadResult.RESULT_SUCCESS else DyLoadResult.RESULT_FAILED, sdkName)
        } else {
            // Type 0 goes to the front load with true as its flag, and the listener is passed
            // through.
            DynamicTaskManager.instance.sdkLoadFront(context, sdkName, true, resultListener)
        }
    }

    /**
     * 接口调用类，开发者使用该类进行动态加载配置过SDK的加载
     *
     * @param context
     * 使用app全局的Context
     * @param sdkName
     * 通过动态加载平台配置的需要加载的SDK名
     * @param delayLoadTime
     * 延迟加载时间
     *
     * @return SDK是否加载成功
     */
    @JvmStatic
    @JvmOverloads
    fun checkSDKLoad(context: Context, sdkName: String, delayLoadTime: Long? = 0L): Boolean {
        //判定是否配置过该sdk
        val soLoadType = DynamicFileUtil.getSDKLoadType(sdkName)
        //类型0由动态加载处理，其余按本地配置加载
        return if (soLoadType == null || soLoadType != 0) {
            // loadLocalSDKByConfig re-reads the load type and itself returns false for type 0, so
            // it is reached only for the other types.
            CTSystemLoadManager.loadLocalSDKByConfig(sdkName)
        } else {
            // delayLoadTime defaults to 0L but may be passed as null, and is forwarded as given.
            DynamicTaskManager.instance.sdkCheckAndLoad(context, sdkName, delayLoadTime)
        }
    }
}
