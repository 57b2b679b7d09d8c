package app.audio3

import android.content.Context
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * Cache files live in "alrilia_audio_files" under the app cache directory; clear() removes them
 * through the same cache instance, so the index stays in step.
 */
class AudioCacheImpl(val context: Context) : AudioCache {

    val database by lazy { ExoDatabaseProvider(context) }
    /**
     * NoOpCacheEvictor never evicts, so the folder only shrinks through clear().
     */
    private val cacheEvictor by lazy { NoOpCacheEvictor() }

    private val simpleCache by lazy {
        SimpleCache(
            File(context.cacheDir, "alrilia_audio_files"),
            cacheEvictor,
            database
        )
    }

    /**
     * Failures while deleting are only logged, so clearing never throws to the caller.
     */
    override fun clear() {
        try {
            simpleCache.keys.forEach { simpleCache.removeResource(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getDataSourceFactory() = simpleCache
}
