package app.common.di

/**
 * Callback that receives each playback state change a controller reports.
 */
interface PlaybackStateListener {
    fun onStateChanged(state: PlaybackState)
}
