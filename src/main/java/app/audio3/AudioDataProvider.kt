package app.audio3

import audio.AudioFile

/**
 * In AudioDataSource, cacheItem returns immediately and the work runs in a coroutine.
 */
interface AudioDataProvider {
    fun createDataSourceFactory(): j2.c_2.a_2
    fun cacheItem(audioFile: AudioFile)
    fun clearCache()
}
