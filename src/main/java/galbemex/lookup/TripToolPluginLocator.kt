/*
 * Looks up reporter plugins by id through reflection. Only "CTHttp" and "CTRNProfile" are
 * accepted, and only when the loaded object implements the matching reporter interface.
 */
package galbemex.lookup

import ctrip.flipper.business.IHttpInfoReporter
import ctrip.flipper.business.IRNProfileReporter

/**
 * @desc 查找插件框架的插件
 * */
object TripToolPluginLocator
{
    // Returns null for any other id, a failed load, or an object of the wrong type.
    @JvmStatic
    fun getReporter(id: String): Any? {
        var result: Any? = null
        if (id == "CTHttp") {
            // HTTP数据上报插件: 需要IHttpInfoReporter接口 由插件框架方提供
            val plugin = loadTripToolPlugin(id)
            if (plugin is IHttpInfoReporter) {
                result = plugin
            }
        } else if (id == "CTRNProfile") {
            // RN数据上报插件: 需要IRNProfileReporter接口 由插件框架方提供
            val plugin = loadTripToolPlugin(id)
            if (plugin is IRNProfileReporter) {
                result = plugin
            }
        }
        return result
    }


    /**
     *  使用反射加载TripToolPlugin插件框架
     *  @param id 通过插件id区分不同功能上报
     * */
    private fun loadTripToolPlugin(id: String): Any?
    {
        return try {
            // Calls the static getTripToolPlugin with a null receiver. A missing class or method,
            // or an error inside the call, is printed and turned into null.
            val inspectorProxyClass = Class.forName("ctrip.android.triptools.TripToolPluginManager")
            val getTripToolPluginMethod = inspectorProxyClass.getDeclaredMethod("getTripToolPlugin", String::class.java)
            getTripToolPluginMethod.invoke(null, id)
        } catch (t: Exception) {
            t.printStackTrace()
            null
        }
    }
}
