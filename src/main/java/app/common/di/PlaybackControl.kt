package app.common.di

import androidx.media3.exoplayer.ExoPlayer as p_2

/**
 * In PlaybackController, getPlayer creates a new player when none exists, including after release.
 */
interface PlaybackControl {
    fun loadVideo(video: VideoFile, listener: PlaybackStateListener)
    fun release()
    fun getPlayer(): p_2
    fun clear()
    fun pause()
    fun stop()
}
