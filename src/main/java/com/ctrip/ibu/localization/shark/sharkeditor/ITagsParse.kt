/*
 * Extracts editable key entries from strings whose translated segments are wrapped in i tags
 * carrying data-key and data-appid. parseAllKeysZeroWidth recurses through nested and sibling
 * tags. It pairs each opening tag that has attributes with its </i> by counting depth, and strips
 * inner tags from the captured content. parseKey reads a single tag with greedy patterns. Each
 * entry gets the current locale and isFromServer set to true.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.text.TextUtils
import java.util.regex.Pattern
import com.ctrip.ibu.localization.site.IBULocaleManager as LocaleManager

object ITagsParse {
    /**
     * 去除所有标签，包括 <i ...> 和 </i>，只保留纯文本内容。
     */
    private fun extractPureText(content: String): String {
        // 去除所有 <i ...> 标签
        val noOpenTags = Regex("<i\\s+[^>]*>").replace(content, "")
        // 去除所有 </i> 标签
        val noCloseTags = noOpenTags.replace("</i>", "")
        // Only i tags with at least one attribute and closing </i> tags are removed; a bare <i>
        // stays in the text.
        return noCloseTags.trim()
    }

    /**
     * 从指定位置查找对应的结束标签 </i>
     */
    private fun findMatchingEndTag(html: String, startIndex: Int): Int {
        // startIndex must point at the opening tag. For example, in "<i a><i b>x</i></i>" depth
        // goes 1, 2, 1, 0 and the index of the second </i> is returned, or -1 if depth never
        // reaches zero.
        var count = 0
        var index = startIndex
        
        while (index < html.length) {
            // 查找开始标签
            if (html.startsWith("<i", index)) {
                count++
                index += 2
            }
            // 查找结束标签
            else if (html.startsWith("</i>", index)) {
                count--
                if (count == 0) {
                    return index
                }
                index += 4
            } else {
                index++
            }
        }
        
        return -1
    }

    /**
     * 查找嵌套中的开始标签
     */
    private fun findStartITag(html: String): Pair<Int, String>? {
        val pattern = java.util.regex.Pattern.compile("<i\\s+[^>]*>")
        val matcher = pattern.matcher(html)
        return if (matcher.find()) {
            Pair(matcher.start(), matcher.group())
        } else {
            null
        }
    }

    /**
     * 解析嵌套的i标签
     * @param html 要解析的HTML字符串
     * @param result 存储解析结果的列表
     */
    private fun parseNestedITags(html: String, result: MutableList<EditKeyStore>) {
        if (TextUtils.isEmpty(html)) return
        
        // 查找最外层的开始标签
        val (startTagIndex, startTag) = findStartITag(html) ?: return
        
        // 解析这个标签
        val attrs = parseTagAttributes(startTag)
        val dataKey = attrs["data-key"]
        val dataAppId = attrs["data-appid"]
        
        // 找到对应的结束标签
        val endTagIndex = findMatchingEndTag(html, startTagIndex)
        // An unbalanced tag stops parsing, so no later tags in this string are read.
        if (endTagIndex == -1) return
        
        // 提取内容
        val content = html.substring(startTagIndex + startTag.length, endTagIndex)
        
        // 如果这是一个有效的标签，添加到结果中
        if (!TextUtils.isEmpty(dataKey) && !TextUtils.isEmpty(dataAppId)) {
            // Nested tags are stripped, so an outer entry also holds its inner entries' text.
            val pureText = extractPureText(content)
            val localeManager = LocaleManager.getInstance()
            result.add(
                EditKeyStore(
                    dataAppId!!,
                    dataKey!!,
                    pureText,
                    localeManager.currentLocale.locale,
                    true
                )
            )
        }
        
        // 递归处理内容中的嵌套标签
        parseNestedITags(content, result)
        
        // 处理剩余部分
        val remainingHtml = html.substring(endTagIndex + 4) // +4 是为了包含 </i> 标签
        // The content was handled above; this resumes after the four-character </i>, so entries
        // come outer before inner, then left to right.
        parseNestedITags(remainingHtml, result)
    }

    /**
     * 解析标签属性
     */
    private fun parseTagAttributes(tagContent: String): Map<String, String> {
        // Values must be in single or double quotes; an empty value is stored but later rejected
        // by the isEmpty check.
        val result = mutableMapOf<String, String>()
        
        // 解析 data-key
        val keyPattern = java.util.regex.Pattern.compile("data-key=['\"]([^'\"]*)['\"]")
        val keyMatcher = keyPattern.matcher(tagContent)
        if (keyMatcher.find()) {
            result["data-key"] = keyMatcher.group(1)
        }
        
        // 解析 data-appid
        val appIdPattern = java.util.regex.Pattern.compile("data-appid=['\"]([^'\"]*)['\"]")
        val appIdMatcher = appIdPattern.matcher(tagContent)
        if (appIdMatcher.find()) {
            result["data-appid"] = appIdMatcher.group(1)
        }
        
        return result
    }

    fun isEditKeyStoreList(tag: Any?): Boolean {
        // False for null, non-lists and empty lists, so element 0 exists after a true result.
        return tag is List<*> && tag.isNotEmpty() && tag.all { it is EditKeyStore }
    }

    /**
     * 支持解析 <i><i></i></i> 嵌套html
     */
    fun parseAllKeysZeroWidth(value: String): List<EditKeyStore> {
        val result = mutableListOf<EditKeyStore>()
        if (TextUtils.isEmpty(value)) return result
        
        parseNestedITags(value, result)
        return result
    }

    fun parseKey(value: String): EditKeyStore? {
        if (!SharkEditor.isValueEditKeyStore(value)) {
            return null
        }
        // Greedy: for "<i data-key='k1' data-appid='a1'>Hi</i>" the match stops at the last
        // quote-space pair, giving "k1". No match leaves the key empty, but an entry is still
        // returned.
        val patternKey = Pattern.compile("data-key='.*' ")
        val matcherKey = patternKey.matcher(value)
        val key = if (matcherKey.find()) {
            val temp = matcherKey.group()
            temp.replace("data-key=", "").replace("'", "").trim()
        } else {
            ""
        }

        val patternAppId = Pattern.compile("data-appid='.*'")
        val matcherAppId = patternAppId.matcher(value)
        val appId = if (matcherAppId.find()) {
            val temp = matcherAppId.group()
            temp.replace("data-appid=", "").replace("'", "")
        } else {
            ""
        }

        // Greedy from the first > to the last <, so ">Hi<" becomes "Hi". With inner tags only
        // their angle brackets are removed; the rest of the tag text stays.
        val pattern = Pattern.compile(">.*<")
        val matcher = pattern.matcher(value)
        var sharkValue = ""
        if (matcher.find()) {
            val temp = matcher.group()
            sharkValue = temp.replace(">", "").replace("<", "")
        }
        val currentLocale = LocaleManager.getInstance().currentLocale.locale
        return EditKeyStore(appId, key, sharkValue, currentLocale, true)
    }
}
