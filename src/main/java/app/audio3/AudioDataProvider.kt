/*
 * Supplies cache-backed data source factories, prefetching of file starts, and cache clearing.
 */
package app.audio3

import audio.AudioFile

interface AudioDataProvider {
    fun createDataSourceFactory(): androidx.media3.datasource.cache.CacheDataSource.Factory
    fun cacheItem(audioFile: AudioFile)
    fun clearCache()
}
