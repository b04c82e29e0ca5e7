/*
 * Loads an SDK's native libraries from local configuration. It skips type-0 SDKs, reads the .so
 * list for the device ABI, sorts it by ascending weight and loads each entry with
 * System.loadLibrary. Loading stops at the first failure.
 */
package ctrip.android.dynamic.manager.inner

import ctrip.android.dynamic.util.DynamicFileUtil
import ctrip.foundation.FoundationLibConfig

object CTSystemLoadManager {
    fun loadLocalSDKByConfig(sdkName: String): Boolean {
        val soLoadType = DynamicFileUtil.getSDKLoadType(sdkName)
        if (soLoadType != null && soLoadType == 0) {//类型0不按本地配置加载
            return false
        }
        val abiType = FoundationLibConfig.getBaseInfoProvider().getAbiType()
        // A missing config (null) counts as failure, while an empty list counts as success.
        val localSoInfoList = DynamicFileUtil.readLocalSoInfoConfigArray(sdkName, abiType)
                ?: return false
        //对所有的so按照权重排序
        val sortSoList = localSoInfoList.sortedBy { it.weight }
        //安顺序对所有的so进行加载
        if (sortSoList.isNotEmpty()) {
            for (localSoInfoModel in sortSoList) {
                // Libraries loaded before a failure stay loaded, and a later call walks the whole
                // list again.
                if (!loadSoBySystem(localSoInfoModel.name)) {
                    return false
                }
            }
            return true
        } else {
            return true
        }
    }
    /**
     * 进行So文件加载
     */
    private fun loadSoBySystem(reallySoName: String?): Boolean {
        // A null or empty name counts as a failed load.
        if (reallySoName == null || reallySoName.isEmpty()) return false
        try {
            //进行so文件加载，该方法有加载成功无异常，加载失败有异常出现
            System.loadLibrary(standardizationSoName(reallySoName))
            return true //加载成功
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 去掉so名的lib前缀和.so后缀
     */
    private fun standardizationSoName(soName: String): String {
        var soNameTemp = soName
        if (soNameTemp.startsWith("lib")) {
            // loadLibrary expects the bare name, so "libfoo.so" becomes "foo". Passing it
            // unchanged would make the system look for "liblibfoo.so.so".
            soNameTemp = soNameTemp.substring(3, soNameTemp.length)
        }
        if (soNameTemp.endsWith(".so")) {
            soNameTemp = soNameTemp.substring(0, soNameTemp.length - 3)
        }
        return soNameTemp
    }
}
