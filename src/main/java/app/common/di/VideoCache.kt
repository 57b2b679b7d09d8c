package app.common.di

import androidx.media3.datasource.cache.SimpleCache as s_2

/**
 * In VideoFileCache, clearCache deletes files but keeps the instance getCache returns.
 */
interface VideoCache {
    fun getCache(): s_2
    fun clearCache()
}
