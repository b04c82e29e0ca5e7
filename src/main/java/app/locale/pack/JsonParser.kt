// Stand-in for the maker's app.locale.pack.JsonParser (not in the first commit), written by this project.
package app.locale.pack

import com.google.gson.Gson

/** JSON of the localization code (Gson); null when the text is not valid JSON of the type. */
object JsonParser {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else gson.fromJson(json, cls)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun <T> parse(json: String?, cls: Class<T>): T? = fromJson(json, cls)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
