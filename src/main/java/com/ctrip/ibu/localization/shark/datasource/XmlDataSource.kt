/*
 * Looks up localized strings in the app's Android resources for the appId and locale in a
 * SharkDataModel, as one ISharkDataSource. When reflectStrings is on, getCls loads a generated R
 * bucket class, caching it in bucketMap, and the string is read from the field named after the key
 * by reflection. Otherwise, or when no class loads, the resource id is resolved by name with
 * getIdentifier. Each result, found or empty, is recorded in MemoryCacheDataSource under
 * key.appId.locale. generateExtra and getStringCustom work as a pair for batch lookups: the class
 * returned by the first is passed back as extra to the second.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.content.res.Resources
import androidx.annotation.Keep
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.resource.SharkResource
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@Keep
internal object XmlDataSource : ISharkDataSource {

    /**
     * Number of buckets. appIds are spread over this many string_of_shark classes, and it is also
     * the map's initial capacity.
     */
    private const val BUCKET_SIZE = 10
    /**
     * Maps a full R class name to its loaded Class, so Class.forName runs only once for each name
     * that loads.
     */
    private val bucketMap = ConcurrentHashMap<String, Class<*>>(BUCKET_SIZE)

    /**
     * 根据appId的hashCode哈希到10个“桶”里，复数类型的appId使用R$plurals
     */
    private fun getCls(appId: String): Class<*>? {
        // Bucket name comes from appId.hashCode() modulo 10 without its sign (0 to 9), so the same
        // appId always resolves to the same bucket class.
        val index = Math.abs(appId.hashCode() % BUCKET_SIZE)
        // rPackageName, when set, replaces the app package as the home of the R class.
        val packageName = Shark.getConfiguration().rPackageName ?: Shark.getContext().packageName
        // AppIds listed in pluralAppIds skip the buckets and are looked up in R$plurals instead.
        val bucketCls: String = if (Shark.getConfiguration().pluralAppIds.contains(appId)) {
            "$packageName.R\$plurals"
        } else {
            "$packageName.R\$string\$string_of_shark$index"
        }

        // Only a cached non-null class is reused. A name that fails to load is never stored, so
        // each call tries Class.forName for it again.
        val cls = if (bucketMap.containsKey(bucketCls) && bucketMap[bucketCls] != null) {
            bucketMap[bucketCls]
        } else {
            try {
                Class.forName(bucketCls)
            } catch (e: Exception) {
                null
            }
        }
        cls?.let { bucketMap.put(bucketCls, it) }
        return cls
    }

    private fun getIdByName(key: String, locale: Locale, isPlural: Boolean): Int {
        val type: String = if (isPlural) {
            "plurals"
        } else {
            "string"
        }
        // getIdentifier returns 0 when no resource matches, and getStringNormal treats 0 as not
        // found.
        return SharkResource.getResourceByLocale(locale).getIdentifier(key, type, Shark.getContext().packageName)
    }

    /**
     * Only when enableBatchSearch is on does this return the resolved R class; getStringCustom expects that
     * class back as extra.
     */
    override fun generateExtra(models: Collection<SharkDataModel>, appId: String, locale: String): Any? {
        return if (Shark.getConfiguration().enableBatchSearch) {
            getCls(appId)
        } else {
            null
        }
    }

    override fun getString(model: SharkDataModel): String? {
        // reflectStrings turns on reflection over the bucket class. Without it, or if no class is found, the
        // lookup goes by resource identifier.
        return if (Shark.getConfiguration().reflectStrings) {
            val cls = getCls(model.appId)
            if (cls != null) {
                getStringFromR(cls, model)
            } else {
                getStringNormal(model)
            }
        } else {
            getStringNormal(model)
        }
    }

    override fun getStringCustom(model: SharkDataModel, extra: Any?): String? {
        // With enableBatchSearch on, an extra that is not a Class gives null directly, with no fallback to
        // getString.
        return if (Shark.getConfiguration().enableBatchSearch) {
            (extra as? Class<*>)?.let { getStringFromR(it, model) }
        } else {
            getString(model)
        }
    }

    private fun getStringFromR(rClazz: Class<*>, model: SharkDataModel): String? {
        val locale = LocaleUtil.getLocaleByLocaleStr(model.locale)
        val resource = SharkResource.getResourceByLocale(locale)
        // Field names cannot hold dots, so key "a.b" with appId "123" becomes the field a_b_123__.
        val keyName = model.key.replace(".", "_") + "_" + model.appId + "__"

        val value = reflectKey(
            rClazz,
            keyName,
            resource,
            Shark.getConfiguration().pluralAppIds.contains(model.appId)
        )

        // An empty string is returned as is but is cached as empty, the same as null.
        if (!value.isNullOrEmpty()) {
            MemoryCacheDataSource.addMemoryCache("${model.key}.${model.appId}.${model.locale}", value)
        } else {
            // 读取xml语言包失败
            MemoryCacheDataSource.addEmptyMemoryCache("${model.key}.${model.appId}.${model.locale}")
        }
        return value
    }

    private fun getStringNormal(model: SharkDataModel): String? {
        try {
            // The resource name for getIdentifier keeps the dots: key "a.b" with appId "123" gives
            // "a.b.123__".
            val idName = model.key + "." + model.appId + "__"
            val isPlural = Shark.getConfiguration().pluralAppIds.contains(model.appId)

            val locale = LocaleUtil.getLocaleByLocaleStr(model.locale)
            val identifier = getIdByName(idName, locale, isPlural)

            return if (identifier != 0) {

                val resource = SharkResource.getResourceByLocale(LocaleUtil.getLocaleByLocaleStr(model.locale))
                val value = if (isPlural) {
                    // Plural resources are always read with quantity 1, so the locale's form for
                    // one is returned.
                    resource.getQuantityString(identifier, 1)
                } else {
                    resource.getString(identifier)
                }
                if (!value.isNullOrEmpty()) {
                    // 添加缓存，防止重复计算
                    MemoryCacheDataSource.addMemoryCache("${model.key}.${model.appId}.${model.locale}", value)
                } else {
                    // 读取xml语言包失败
                    MemoryCacheDataSource.addEmptyMemoryCache("${model.key}.${model.appId}.${model.locale}")
                }
                value
            } else {
                // id 为0表示未找到
                SharkCore.observer.sharkCoreDidGetXmlStringFailed(IllegalStateException("$model: res id not found!"))

                MemoryCacheDataSource.addEmptyMemoryCache("${model.key}.${model.appId}.${model.locale}")
                null
            }

        } catch (e: Throwable) {
            SharkCore.observer.sharkCoreDidGetXmlStringFailed(e)

            // 其他问题，为空
            MemoryCacheDataSource.addEmptyMemoryCache("${model.key}.${model.appId}.${model.locale}")
            return null
        }
    }

    /**
     * 通过反射R文件，获取语言包的方法
     */
    private fun reflectKey(
        rClazz: Class<*>,
        key: String,
        resources: Resources,
        isPlural: Boolean
    ): String? {
        // A missing field gives null without an observer call. getStringFromR still caches it as
        // empty.
        val f = try {
            rClazz.getDeclaredField(key)
        } catch (e: Exception) {
            return null
        }
        // Only public static final int fields are read, which is the form ids take in generated R
        // classes. Any other field gives null.
        if (Modifier.isPublic(f.modifiers)
                && Modifier.isStatic(f.modifiers)
                && Modifier.isFinal(f.modifiers)
                && f.type == Int::class.javaPrimitiveType) {
            // The argument is ignored for a static field. An id of 0 means there is no resource,
            // so null is returned.
            val id = f.getInt(f.declaringClass)
            if (id == 0) return null

            return if (isPlural) resources.getQuantityString(id, 1) else resources.getString(id)
        }
        return null
    }
}
