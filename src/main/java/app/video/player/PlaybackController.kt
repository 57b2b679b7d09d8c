/*
 * Contract for loading a VideoFile into one player, reporting its states to a listener, and
 * releasing it.
 */
package app.video.player

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@UnstableApi
internal interface PlaybackController {

  fun release()

  fun getPlayer(): ExoPlayer

  fun clear()

  fun loadVideo(videoFile: VideoFile, listener: PlaybackListener)
}
