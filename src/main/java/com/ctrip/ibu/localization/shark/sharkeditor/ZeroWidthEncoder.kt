// Stand-in for the maker's com.ctrip.ibu.localization.shark.sharkeditor.ZeroWidthEncoder (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.sharkeditor

/**
 * Marks translated text for the debug translation editor: the key and app id travel with the visible text as
 * invisible zero-width characters, written as the tags `<i data-key=".." data-appid="..">text</i>` that
 * ITagsParse reads back.
 */
object ZeroWidthEncoder {

    private const val START = '\u2060'
    private const val END = '\uFEFF'
    private const val ZERO = '\u200B'
    private const val ONE = '\u200C'
    private val RUN = Regex("$START([$ZERO$ONE]*)$END")

    private fun hide(text: String): String {
        val sb = StringBuilder().append(START)
        for (b in text.toByteArray(Charsets.UTF_8)) {
            for (i in 7 downTo 0) sb.append(if ((b.toInt() shr i) and 1 == 1) ONE else ZERO)
        }
        return sb.append(END).toString()
    }

    private fun reveal(bits: String): String {
        val bytes = ByteArray(bits.length / 8) { i ->
            var v = 0
            for (j in 0 until 8) v = (v shl 1) or (if (bits[i * 8 + j] == ONE) 1 else 0)
            v.toByte()
        }
        return String(bytes, Charsets.UTF_8)
    }

    @JvmStatic
    fun encodePluginTranslate(value: String?, appId: String, key: String): String =
        hide("<i data-key=\"$key\" data-appid=\"$appId\">") + (value ?: "") + hide("</i>")

    /** The text with its hidden tags written out. */
    @JvmStatic
    fun decodePluginTranslate(text: String?): String =
        if (text == null) "" else RUN.replace(text) { reveal(it.groupValues[1]) }

    /** The text without its hidden tags. */
    @JvmStatic
    fun strip(text: String?): String = if (text == null) "" else RUN.replace(text, "")
}
