package app.audio3

import android.content.Context
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import java.io.File

/**
 * Cache files live in "alrilia_audio_files" under the app cache directory; clear() deletes the same
 * path, so both must stay in step.
 */
class AudioCacheImpl(private val context: Context) : AudioCache {

    private val database by lazy { ExoDatabaseProvider(context) }
    /**
     * NoOpCacheEvictor never evicts, so the folder only shrinks through clear().
     */
    private val cacheEvictor by lazy { NoOpCacheEvictor() }

    private val dataSourceFactory by lazy {
        j2.s_2(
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
            eo.e0_2.C(File(context.cacheDir, "alrilia_audio_files"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getDataSourceFactory() = dataSourceFactory
}
