package app.common.di

import j7.p_2

/**
 * In PlaybackController, getPlayer creates a new player when none exists, including after release.
 */
interface PlaybackControl {
    fun loadVideo(video: VideoFile, listener: PlaybackStateListener)
    fun release()
    fun getPlayer(): p_2
    fun clear()
}
