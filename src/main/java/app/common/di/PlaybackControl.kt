/*
 * Contract for loading, pausing, stopping and releasing one video player and clearing state.
 */
package app.common.di

import androidx.media3.exoplayer.ExoPlayer

interface PlaybackControl {
    fun loadVideo(video: VideoFile, listener: PlaybackStateListener)
    fun release()
    fun getPlayer(): ExoPlayer
    fun clear()
    fun pause()
    fun stop()
}
