/*
 * Unpacks a downloaded language pack named storePath/serverLocale plus an extension into
 * storePath. unpackPackage picks the format: the .ctz file goes to CTZ.a when isZstd is set, and
 * otherwise the .7z archive is extracted entry by entry. The 7z path turns every failure into a
 * trace event and false. Any exception from CTZ.a reaches the caller.
 */
package app.locale.pack

import com.ctrip.ibu.localization.Shark
import ctrip.wireless.android.ctz.CTZ
import ctrip.wireless.android.ctz.CTZDecompressException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry
import org.apache.commons.compress.archivers.sevenz.SevenZFile

object LanguagePackExtractor {
    private const val COMPRESSED_EXT = ".ctz"
    private const val ARCHIVE_EXT = ".7z"

    fun getCompressedExtension(): String = COMPRESSED_EXT

    fun getArchiveExtension(): String = ARCHIVE_EXT

    @JvmStatic
    fun unpackSevenZip(storePath: String, serverLocale: String): Boolean {
        return try {
            SevenZFile(File("$storePath/$serverLocale$ARCHIVE_EXT")).use { archive ->
            val basePath = File("$storePath/").canonicalPath.let {
                // The trailing separator stops a sibling folder from passing the prefix test. With
                // base /data/store/, an entry that resolves to /data/store2/a is rejected.
                if (it.endsWith(File.separator)) it else it + File.separator
            }
            var entry: SevenZArchiveEntry? = archive.nextEntry
            while (entry != null) {
                val target = File("$storePath/${entry.name}")
                if (!target.canonicalPath.startsWith(basePath)) {
                    throw IOException("Entry is outside of the target directory: ${entry.name}")
                }
                // The whole entry is held in memory, in a buffer sized from the archive's recorded
                // entry size.
                val bytes = ByteArray(entry.size.toInt())
                var offset = 0
                // read may return fewer bytes than asked, so this loops until the buffer is full.
                // A negative count means the entry ended early.
                while (offset < bytes.size) {
                    val count = archive.read(bytes, offset, bytes.size - offset)
                    if (count < 0) {
                        throw IOException("Unexpected end of entry: ${entry.name}")
                    }
                    offset += count
                }
                val output = FileOutputStream(target)
                output.write(bytes)
                output.close()
                entry = archive.nextEntry
            }
            }
            true
        } catch (ex: Exception) {
            Shark.getConfiguration().traceLogger().trace(
                "ibu.shark.download.language.package.unpack",
                mutableMapOf("result" to "failed", "locale" to serverLocale, "error" to ex.toString())
            )
            false
        }
    }

    @Throws(CTZDecompressException::class)
    fun unpackPackage(storePath: String, serverLocale: String, isZstd: Boolean): Boolean {
        if (isZstd) {
            return CTZ.a("$storePath/$serverLocale$COMPRESSED_EXT", storePath)
        }
        return unpackSevenZip(storePath, serverLocale)
    }
}
