/*
 * Caches bitmaps by string key and evicts the least recently used ones once their total size
 * passes one eighth of the heap limit.
 */
package ctrip.android.map.util

import android.graphics.Bitmap
import android.util.LruCache

object SimpleBitmapMemoryCacheUtil {

    /**
     * The limit is in kilobytes. For example, a 256 MB heap gives 262144 / 8 = 32768.
     */
    private val cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    // 内存缓存
    private var mMemoryCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(cacheSize) {
        override fun sizeOf(key: String, bitmap: Bitmap?): Int {
            // Counting in kilobytes keeps the same unit as cacheSize.
            return if (bitmap == null) 0 else bitmap.byteCount / 1024
        }
    }

    fun addBitmapToCache(key: String, bitmap: Bitmap) {
        // If the key already has an entry, that entry is kept and the new bitmap is dropped.
        if (getBitmapFromCache(key) == null) {
            mMemoryCache.put(key, bitmap)
        }
    }

    fun getBitmapFromCache(key: String): Bitmap? {
        return mMemoryCache.get(key)
    }
}
