/*
 * Owns the on-disk video SimpleCache, built lazily in a folder under the app cache directory with
 * a 300 MiB LRU evictor and a standalone index database. Both getCache and clearCache go through
 * that one instance.
 */
package app.common.di

import android.content.Context
import java.io.File
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.database.StandaloneDatabaseProvider

class VideoFileCache(private val context: Context) : VideoCache {

    private val evictor by lazy(cacheEvictorFactory)
    private val databaseProvider by lazy { StandaloneDatabaseProvider(context) }
    @get:JvmName("cacheInstance")
    private val cache by lazy {
        // SimpleCache allows one instance per folder, so this lazy value is the only one created
        // here.
        SimpleCache(
            File(context.cacheDir, CACHE_FIELD_NAME),
            evictor,
            databaseProvider
        )
    }

    /**
     * Removes every cached resource through the cache instance, so its index stays in step.
     * Failures are printed and swallowed.
     */
    override fun clearCache() {
        try {
            cache.keys.forEach { cache.removeResource(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getCache(): SimpleCache {
        return cache
    }

    companion object {
        private const val CACHE_FIELD_NAME = "acme_video_files"
    }
}
