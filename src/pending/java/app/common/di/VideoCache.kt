package app.common.di

import m9.s_2

/**
 * In VideoFileCache, clearCache deletes files but keeps the instance getCache returns.
 */
interface VideoCache {
    fun getCache(): s_2
    fun clearCache()
}
