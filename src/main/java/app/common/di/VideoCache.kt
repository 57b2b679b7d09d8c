package app.common.di

import androidx.media3.datasource.cache.SimpleCache

/**
 * Gives access to the media SimpleCache and a way to empty it.
 */
interface VideoCache {
    fun getCache(): SimpleCache
    fun clearCache()
}
