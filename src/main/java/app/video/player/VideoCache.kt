package app.video.player

import androidx.media3.datasource.cache.SimpleCache

/**
 * Hands out the SimpleCache used for video data and clears it on release.
 */
internal interface VideoCache {

  fun release()

  fun createCache(): SimpleCache
}
