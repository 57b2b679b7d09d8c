/*
 * Keeps one SimpleCache in a fixed directory under the app cache directory. The cache is built
 * lazily on the first createCache call, together with its evictor and index database, and returned
 * to every later caller. With NoOpCacheEvictor nothing is evicted, so the cache grows until
 * release deletes the directory.
 */
package app.video.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

@UnstableApi
internal class VideoCacheImpl(
  private val context: Context,
) : VideoCache {

  private val cacheEvictor by lazy {
    NoOpCacheEvictor()
  }

  /**
   * The database provider which holds the index of the video cache.
   */
  private val databaseProvider by lazy {
    StandaloneDatabaseProvider(context)
  }

  /**
   * Only one SimpleCache may use a directory at a time, so the lazy value is shared rather than
   * rebuilt.
   */
  private val cache by lazy {
    SimpleCache(
      File(context.cacheDir, CACHE_DIRECTORY),
      cacheEvictor, databaseProvider
    )
  }

  override fun release() {
    try {
      File(context.cacheDir, CACHE_DIRECTORY).deleteRecursively()
    } catch (exception: Exception) {
      // The exception is printed and not rethrown, so release never throws to its caller,
      // including the load error path.
      exception.printStackTrace()
    }
  }

  override fun createCache(): SimpleCache {
    return cache
  }

  private companion object {
    private const val CACHE_DIRECTORY = "alrilia_video_files"
  }
}
