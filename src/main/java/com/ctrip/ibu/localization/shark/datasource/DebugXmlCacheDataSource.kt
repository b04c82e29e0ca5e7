/*
 * Loads key-to-text overrides from an XML asset into an in-memory map and returns them by key.
 * setUpCache must run before getString can return anything. It empties the map whenever the debug
 * flag is off or the map already holds entries, and it stops there if the flag is off. Otherwise
 * it swaps in a fresh map and fills it from the name and value attributes of every "string"
 * element. getString returns null for any key not in the map, and cleanCache empties the map.
 */
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.Shark
import app.locale.pack.SharkLogger as e
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.site.model.IBULocale
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object DebugXmlCacheDataSource :
    ISharkCache, ISharkDataSource {

    private val MULTI_LANGUAGE_DEV_STRING_XML = "dev" + File.separator + "dev_multi_language_key.xml"

    private var sI18nDebugTranslations: MutableMap<String, String> =
        ConcurrentHashMap()

    override fun getString(model: SharkDataModel): String? {
        // A null result means the key has no override in the map.
        val ret = sI18nDebugTranslations[model.key]
        if (ret != null) {
            e.a("shark_log_debug_xml_source", model.key + " use debug xml")
        }
        return ret
    }

    override fun cleanCache() {
        sI18nDebugTranslations.clear()
    }

    override fun setUpCache(ibuLocale: IBULocale) {
        // Because a filled map is cleared first, each repeat call reloads the file from scratch.
        // When the flag is off the map stays empty, so every lookup returns null.
        if (!Shark.getConfiguration().debugXmlCache || !sI18nDebugTranslations.isEmpty()) {
            sI18nDebugTranslations
                .clear()
            if (!Shark.getConfiguration().debugXmlCache) return
        }
        try {
            e.b("SharkCache", "i18n开始缓存debug临时翻译")
            val mFactory =
                DocumentBuilderFactory.newInstance()
            // If parsing fails partway through, the entries read before the failure stay in this
            // new map.
            sI18nDebugTranslations =
                ConcurrentHashMap()
            val mBuilder =
                mFactory.newDocumentBuilder()
            val input =
                Shark
                    .getContext()
                    .assets
                    .open(
                        MULTI_LANGUAGE_DEV_STRING_XML
                    )
            val xmlReader =
                input.use { mBuilder.parse(it) }
            val mRootElement =
                xmlReader
                    .documentElement
            // getElementsByTagName matches "string" elements at any depth below the root, in
            // document order.
            val mNodeList =
                mRootElement
                    .getElementsByTagName(
                        "string"
                    )
            val mLen =
                mNodeList.length

            var mSubElement: Element
            var mId: String
            var mValue: String
            for (i in 0 until mLen) {
                mSubElement =
                    mNodeList.item(i) as Element
                mId =
                    mSubElement.getAttribute(
                        "name"
                    )
                mValue =
                    mSubElement.getAttribute(
                        "value"
                    )
                // Turns the two-character sequence backslash-n into a real newline, so "a\nb" in
                // the file becomes two lines.
                mValue =
                    mValue.replace("\\n", "\n")
                // When a name appears more than once, the later element overwrites the earlier
                // one, so the last occurrence wins.
                sI18nDebugTranslations[mId] =
                    mValue
            }
        } catch (ex: Exception) {
            // Any exception, such as a missing asset or malformed XML, is caught here, so
            // setUpCache does not throw.
            e.a(
                "SharkCache",
                "TempCacheProvider", ex
            )
        }

        // The count is reported even after a failure, and it reflects whatever entries were
        // loaded.
        val dubugCacheCount =
            sI18nDebugTranslations
                .size
        val log = String.format(
            "i18n缓存了%s条debug临时翻译",
            dubugCacheCount
        )
        e.b("SharkCache", log)
    }
}
