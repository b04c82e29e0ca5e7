/*
 * Acts as a Shark filter that, while the float view is open, registers each requested key under an
 * increasing numeric id and replaces the request's value with a zero-width-encoded copy carrying
 * the app id and key. A locale change empties the registry. The remaining helpers work on the
 * `#{digits}` id marker: appending it, detecting it, stripping it and resolving it back to the
 * stored entry.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.text.TextUtils
import app.locale.pack.SharkLogger
import com.ctrip.ibu.localization.shark.SharkFilter
import com.ctrip.ibu.localization.shark.SharkFilterManager
import com.ctrip.ibu.localization.site.model.IBULocale
import com.ctrip.ibu.localization.site.ILocaleService.LocaleChangeListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

object SharkEditor : SharkFilter, LocaleChangeListener {
    /**
     * Only the map is cleared; `bindIdCount` keeps counting, so ids are not reused after a locale
     * change.
     */
    override fun onLocaleChange(locale: IBULocale?) {
        valuesMap.clear()
    }

    /**
     * Maps a decimal id string, such as "1", to the entry it was registered with.
     */
    var valuesMap = ConcurrentHashMap<String, EditKeyStore>()
    var enable = false
    var floatViewOpen = false
    var findAllMode = false
    var bindIdCount = AtomicInteger(0)
    private const val SHARK_EDIT = "sharkEdit"

    /**
     * Duplicates are detected by `sharkKey` alone, so the first entry for a key is kept even if
     * later requests differ in app id or locale. The value is encoded on every request, including
     * repeats. Example: the first new key gets id "1", the next "2".
     */
    override fun execute(request: SharkFilterManager.SharkRequest) {
        if (floatViewOpen) {
            val editKeyStore = EditKeyStore(
                request.model.appId,
                request.model.key,
                request.rawValue,
                request.model.locale,
                false
            )

            if (getIdBySharkKey(request.model.key) == null) {
                val id = bindIdCount.incrementAndGet().toString()
                valuesMap.put(id, editKeyStore)
            }

            // set zero width characters
            request.rawValue = getValueWithZeroWidthCharacters(editKeyStore)
        }
    }

    /**
     * Linear scan that compares only `sharkKey` and returns the first match in map iteration
     * order.
     */
    fun getIdBySharkKey(key: String): String? {
        valuesMap.entries.forEach {
            var id = it.key
            if (it.value.sharkKey == key) {
                return id
            }
        }
        return null
    }

    fun getValueWithZeroWidthCharacters(keyStore: EditKeyStore): String {
        return ZeroWidthEncoder.encodePluginTranslate(keyStore.sharkValue, keyStore.appid, keyStore.sharkKey)
    }

    /**
     * Matches a marker such as "#{12}" anywhere in the string.
     */
    fun isTextWithUid(value: String): Boolean {
        var pattern = Pattern.compile("#\\{(\\d)+\\}")
        var matcher = pattern.matcher(value)
        return matcher.find()
    }

    /**
     * A null value is rendered as "null"; ("Hello", "3") gives "Hello#{3}".
     */
    fun getUniqueValue(value: String?, id: String): String {
        return StringBuilder(value.toString()).append("#{").append(id).append("}").toString()
    }

    /**
     * Strips every marker, so "Hi#{3}#{4}" becomes "Hi"; empty input or input without '#' is
     * returned unchanged.
     */
    fun getTextWithoutBindID(value: String): String? {
        var text: String? = value
        if (!TextUtils.isEmpty(value) && value.contains("#")) {
            var pattern = Pattern.compile("#\\{(\\d)+\\}")
            var matcher = pattern.matcher(value)
            text = matcher.replaceAll("")
        }
        return text
    }

    /**
     * Uses only the first marker: "Hi#{12}#{5}" yields "12" and then a map lookup. An unknown id
     * logs an error and returns null, while empty input or input without '#' returns null without
     * logging.
     */
    fun getIdFromUniqueValue(value: String): EditKeyStore? {
        var keyStore: EditKeyStore? = null
        if (!TextUtils.isEmpty(value) && value.contains("#")) {
            var pattern = Pattern.compile("#\\{(\\d)+\\}")
            var matcher = pattern.matcher(value)
            var result = ""
            if (matcher.find()) {
                result = matcher.group()
                var p2 = Pattern.compile("(\\d)+")
                var m2 = p2.matcher(result)
                if (m2.find()) {
                    result = m2.group()
                    if (valuesMap.containsKey(result)) {
                        keyStore = valuesMap[result]
                    } else {
                        SharkLogger.error(SHARK_EDIT, "getKeyStore error: (id:" + result + ", value:" + value + ") not found")
                    }
                } else {
                    SharkLogger.error(SHARK_EDIT, "getKeyStore error: regex not match " + value)
                }
            } else {
                SharkLogger.error(SHARK_EDIT, "regex not found: " + value)
            }
        }
        return keyStore

    }

    /**
     * Only checks the "<i " prefix and that both attribute names appear somewhere; nothing is
     * parsed.
     */
    fun isValueEditKeyStore(value: String): Boolean {
        return !TextUtils.isEmpty(value) && value.startsWith("<i ") && value.contains("data-key") && value.contains("data-appid")
    }

}
