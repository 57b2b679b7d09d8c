package app.common.di

import androidx.media3.exoplayer.ExoPlayer

/**
 * Supplies configured ExoPlayer instances for a playback controller to drive.
 */
interface PlayerFactory {
    fun createPlayer(): ExoPlayer
}
