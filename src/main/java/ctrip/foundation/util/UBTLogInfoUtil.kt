/*
 * Adds up to eight non-empty "extension dimension" strings to a logging parameter map, under fixed
 * "_extra_dim…" keys, for alarm logging. One nine-parameter function does the work. Each shorter
 * overload fills the missing dimensions with empty strings and delegates to it, so every path that
 * is not intercepted ends in the same key-writing code. Every function first offers its call to
 * the Robust PatchProxy, using the shared changeQuickRedirect field, and returns the proxy's
 * result when it is supported. The caller's map is changed in place, not copied.
 */
package ctrip.foundation.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  UBT framework业务埋点工具类
 */
object UBTLogInfoUtil {
    /**
     * Shared by every function in this object. Each one passes it to PatchProxy.proxy, so this
     * value takes part in deciding whether the function body runs. It starts as null here.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @param dim3     扩展维度3
     * @param dim4     扩展维度4
     * @param dimA     扩展维度A
     * @param dimB     扩展维度B
     * @param dimC     扩展维度C
     * @param dimD     扩展维度D
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String = "",
        dim2: String = "",
        dim3: String = "",
        dim4: String = "",
        dimA: String = "",
        dimB: String = "",
        dimC: String = "",
        dimD: String = ""
    ): Map<String, *>? {
        // Packs the arguments, their declared classes and the return class together with a number
        // that differs for each overload. The receiver is null and the static flag is true,
        // because the function is reached through the object's static form.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                userInfo,
                dim1,
                dim2,
                dim3,
                dim4,
                dimA,
                dimB,
                dimC,
                dimD
            ),
            null,
            changeQuickRedirect,
            true,
            29572,
            arrayOf<Class<*>?>(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java
            ),
            MutableMap::class.java
        )
        // When the proxy reports support, its result replaces everything below, so this body
        // writes none of the dimension keys.
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // A null userInfo yields a fresh HashMap, so a non-null map is returned whenever this line
        // is reached. A non-null userInfo is the same instance the caller holds, and the caller
        // sees the added keys.
        val map = userInfo ?: HashMap<String?, Any?>()

        // Each dimension is written only if it is non-empty. The default "" therefore leaves any
        // existing entry under that key untouched, while a non-empty value overwrites it. Example:
        // userInfo {page=home, _extra_dim2=old} with dim1 "net" and dim2 "" gives {page=home,
        // _extra_dim2=old, _extra_dim1=net}.
        map?.let {
            if (dim1.isNotEmpty()) {
                map["_extra_dim1"] = dim1
            }
            if (dim2.isNotEmpty()) {
                map["_extra_dim2"] = dim2
            }
            if (dim3.isNotEmpty()) {
                map["_extra_dim3"] = dim3
            }
            if (dim4.isNotEmpty()) {
                map["_extra_dim4"] = dim4
            }
            // The lettered dimensions follow the same non-empty rule and are stored under their
            // own keys, separate from the numbered ones, so dimA never replaces dim1.
            if (dimA.isNotEmpty()) {
                map["_extra_dimA"] = dimA
            }
            if (dimB.isNotEmpty()) {
                map["_extra_dimB"] = dimB
            }
            if (dimC.isNotEmpty()) {
                map["_extra_dimC"] = dimC
            }
            if (dimD.isNotEmpty()) {
                map["_extra_dimD"] = dimD
            }
        }

        // Returns the same map object that was filled above, typed with String keys instead of
        // nullable ones.
        return map as Map<String, *>?
    }




    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(userInfo: MutableMap<String?, Any?>?): Map<String, *>? {
        // The nine-parameter function has no @JvmOverloads, so Java callers cannot use its Kotlin
        // default values. This overload and the other short ones supply each arity explicitly.
        // Each passes its own number and class list to the proxy.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo),
            null,
            changeQuickRedirect,
            true,
            29581,
            arrayOf<Class<*>?>(MutableMap::class.java),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // All eight dimensions are empty, so with no proxy result the map comes back with no keys
        // added. A null userInfo returns an empty HashMap.
        return wrapUserInfoForAlarm(userInfo, "", "", "", "", "", "", "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String
    ): Map<String, *>? {
        // Same proxy check as the other overloads, with a two-element argument array and class
        // array that match this signature.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1),
            null,
            changeQuickRedirect,
            true,
            29580,
            arrayOf<Class<*>?>(MutableMap::class.java, String::class.java),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // Only _extra_dim1 can be added. The other seven slots are passed as empty strings and are
        // skipped.
        return wrapUserInfoForAlarm(userInfo, dim1, "", "", "", "", "", "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String,
        dim2: String
    ): Map<String, *>? {
        // This class array is written without an explicit element type; it lists the same three
        // classes in the order of the parameters.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1, dim2),
            null,
            changeQuickRedirect,
            true,
            29579,
            arrayOf(
                MutableMap::class.java, String::class.java, String::class.java
            ),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // Passes dim1 and dim2 through in order. The remaining six dimensions are empty and
        // therefore skipped.
        return wrapUserInfoForAlarm(userInfo, dim1, dim2, "", "", "", "", "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @param dim3     扩展维度3
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String,
        dim2: String,
        dim3: String
    ): Map<String, *>? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1, dim2, dim3),
            null,
            changeQuickRedirect,
            true,
            29578,
            arrayOf<Class<*>?>(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java
            ),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // Up to three numbered keys can be added. An empty dim2 with a non-empty dim3 adds
        // _extra_dim1 and _extra_dim3 only, since each slot is checked on its own.
        return wrapUserInfoForAlarm(userInfo, dim1, dim2, dim3, "", "", "", "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @param dim3     扩展维度3
     * @param dim4     扩展维度4
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String,
        dim2: String,
        dim3: String,
        dim4: String
    ): Map<String, *>? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1, dim2, dim3, dim4),
            null,
            changeQuickRedirect,
            true,
            29577,
            arrayOf(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java
            ),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // Fills the numbered dimensions. All four lettered ones are left empty, so no _extra_dimA
        // through _extra_dimD key is written or overwritten.
        return wrapUserInfoForAlarm(userInfo, dim1, dim2, dim3, dim4, "", "", "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @param dim3     扩展维度3
     * @param dim4     扩展维度4
     * @param dimA     扩展维度A
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String,
        dim2: String,
        dim3: String,
        dim4: String,
        dimA: String
    ): Map<String, *>? {
        // The argument order here must match the class array entry by entry; both list userInfo
        // first, then the five dimension strings.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1, dim2, dim3, dim4, dimA),
            null,
            changeQuickRedirect,
            true,
            29576,
            arrayOf(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java
            ),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // dimA lands in the first lettered slot. dimB, dimC and dimD default to empty and add
        // nothing.
        return wrapUserInfoForAlarm(userInfo, dim1, dim2, dim3, dim4, dimA, "", "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @param dim3     扩展维度3
     * @param dim4     扩展维度4
     * @param dimA     扩展维度A
     * @param dimB     扩展维度B
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String,
        dim2: String,
        dim3: String,
        dim4: String,
        dimA: String,
        dimB: String
    ): Map<String, *>? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1, dim2, dim3, dim4, dimA, dimB),
            null,
            changeQuickRedirect,
            true,
            29575,
            arrayOf<Class<*>?>(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java
            ),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // Only dimC and dimD are empty here, so up to six extra keys can be added to the map.
        return wrapUserInfoForAlarm(userInfo, dim1, dim2, dim3, dim4, dimA, dimB, "", "")
    }

    /**
     * 包装用于告警的日志参数信息
     *
     * @param userInfo 原埋点参数
     * @param dim1     扩展维度1
     * @param dim2     扩展维度2
     * @param dim3     扩展维度3
     * @param dim4     扩展维度4
     * @param dimA     扩展维度A
     * @param dimB     扩展维度B
     * @param dimC     扩展维度C
     * @return 加入非空扩展维度后的参数
     */
    @JvmStatic
    fun wrapUserInfoForAlarm(
        userInfo: MutableMap<String?, Any?>?,
        dim1: String,
        dim2: String,
        dim3: String,
        dim4: String,
        dimA: String,
        dimB: String,
        dimC: String
    ): Map<String, *>? {
        // The last short overload, with eight arguments. Its number and class list are distinct
        // from those of the nine-parameter function it calls.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(userInfo, dim1, dim2, dim3, dim4, dimA, dimB, dimC),
            null,
            changeQuickRedirect,
            true,
            29574,
            arrayOf<Class<*>?>(
                MutableMap::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java
            ),
            MutableMap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Map<String, *>?
        }
        // Only dimD is left empty. Calling the full function with all nine arguments yourself is
        // the only way to set _extra_dimD.
        return wrapUserInfoForAlarm(userInfo, dim1, dim2, dim3, dim4, dimA, dimB, dimC, "")
    }
}
