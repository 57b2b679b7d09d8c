/*
 * Builds an evictor that drops least recently used cache content beyond 300 MiB.
 */
package app.common.di

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor

internal val cacheEvictorFactory = { LeastRecentlyUsedCacheEvictor(300L * 1024 * 1024) }
