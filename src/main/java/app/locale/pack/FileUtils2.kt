// Stand-in for the maker's app.locale.pack.FileUtils2 (not in the first commit), written by this project.
package app.locale.pack

import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

/** Files of the language packs. */
object FileUtils2 {

    /** Copies the stream into the file (replacing it when [overwrite]); [onProgress] gets the bytes written so far. */
    @JvmStatic
    fun writeStreamToFile(file: File, input: InputStream, overwrite: Boolean, onProgress: ((Long) -> Unit)?): Boolean {
        if (file.exists() && !overwrite) return false
        file.parentFile?.mkdirs()
        input.use { ins ->
            file.outputStream().use { out ->
                val buffer = ByteArray(8192)
                var total = 0L
                while (true) {
                    val n = ins.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    total += n
                    onProgress?.invoke(total)
                }
            }
        }
        return true
    }

    /** The text of the file, trimmed; "" when it does not exist. */
    @JvmStatic
    fun readText(file: File, charset: Charset): String = if (file.exists()) file.readText(charset).trim() else ""
}
