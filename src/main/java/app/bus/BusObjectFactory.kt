/*
 * Loads classes by name through the application's class loader and builds instances by reflection,
 * returning null rather than throwing when loading or construction fails. createBusObject first
 * checks that the class loads. It then goes through the class's public constructors and picks a
 * path for each one: either the no-argument path in instantiate, or a single-String constructor
 * called with the bundle name.
 */
package app.bus

import ctrip.android.bus.BusObject
import ctrip.foundation.FoundationContextHolder

import kotlin.jvm.JvmOverloads

/**
 * Factory for creating BusObject instances from classes loaded by name.
 */
object BusObjectFactory {

    /**
     * Looked up again on every call from the application held by FoundationContextHolder; nothing
     * is cached.
     */
    fun getBundleClassLoader(): ClassLoader? {
        return FoundationContextHolder.getApplication().classLoader
    }

    /**
     * Any exception during loading, such as ClassNotFoundException, becomes null, so callers only
     * ever check for null.
     */
    private fun loadBundleClass(className: String): Class<*>? {
        return try {
            getBundleClassLoader()?.loadClass(className)
        } catch (e: Exception) {
            null
        }
    }

    @JvmOverloads
    fun <T> instantiate(bundleClassName: String, params: Array<Class<*>>? = null, values: Array<Any>? = null): T? {
        return try {
            val clazz = getBundleClassLoader()?.loadClass(bundleClassName) ?: return null
            // With no parameter types the no-argument path is used and values are ignored.
            // Otherwise values must be non-empty and match in count, e.g. params [String] with
            // values ["x"]; a count mismatch returns null without any reflection.
            if (params.isNullOrEmpty()) {
                clazz.newInstance() as T
            } else if (!values.isNullOrEmpty() && params.size == values.size) {
                @Suppress("UNCHECKED_CAST")
                val constructor = clazz.getConstructor(*params) as java.lang.reflect.Constructor<T>
                constructor.isAccessible = true
                constructor.newInstance(*values)
            } else null
        } catch (e: Exception) {
            // A missing constructor or a constructor that throws ends here as null.
            null
        }
    }

    fun createBusObject(bundleName: String, bundleClassName: String): BusObject? {
        var instance: BusObject? = null
        val clazz = loadBundleClass(bundleClassName)
        if (clazz != null) {
            // Public constructors are tried in turn, and the first instance created is
            // returned.
            for (ctor in clazz.constructors) {
                val paramTypes: Array<Class<*>> = ctor.parameterTypes
                // The constructor's parameter types only choose the path: any constructor that has
                // parameters leads to trying the (String) constructor with bundleName.
                instance = if (paramTypes.isEmpty()) {
                    instantiate(bundleClassName)
                } else {
                    instantiate(bundleClassName, arrayOf<Class<*>>(String::class.java), arrayOf<Any>(bundleName))
                }
                if (instance != null) break
            }
        }
        return instance
    }
}
