// Stand-in for the maker's app.locale.pack.Md5Utils (not in the first commit), written by this project.
package app.locale.pack

import java.io.File
import java.security.MessageDigest

/** MD5 of files (checks of downloaded language packs). */
object Md5Utils {
    /** Lower-case hex MD5 of the file; null when it cannot be read. */
    @JvmStatic
    fun getFileMd5(path: String): String? = try {
        val md = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { ins ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = ins.read(buffer)
                if (n < 0) break
                md.update(buffer, 0, n)
            }
        }
        md.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
