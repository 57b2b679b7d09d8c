/*
 * Supplies cache-backed data source factories for players, plus a release hook.
 */
package app.video.player

import androidx.media3.datasource.cache.CacheDataSource

internal interface HttpDataSourceProvider {

  fun release()

  fun createDataSourceFactory(): CacheDataSource.Factory
}
