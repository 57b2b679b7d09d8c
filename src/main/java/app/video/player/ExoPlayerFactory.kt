/*
 * Creates a new ExoPlayer on each call; DefaultPlaybackController builds its players through it.
 */
package app.video.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

internal interface ExoPlayerFactory {

  @OptIn(UnstableApi::class)
  fun createPlayer(): ExoPlayer
}
