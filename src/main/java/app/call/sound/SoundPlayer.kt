/*
 * Plays one raw sound resource at a time through the single MediaPlayer held in mediaPlayer. Each
 * play call first stops and releases any current player, and on completion the caller's callback
 * runs before that player is released.
 */
package app.call.sound

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

/**
 * Handles the playback and lifecycle of MediaPlayer instances.
 */
class SoundPlayer(
    private val context: Context
) {
    private var mediaPlayer: MediaPlayer? = null

    fun play(@RawRes resId: Int, onComplete: (() -> Unit)?) {
        try {
            stopPlayback()
            mediaPlayer = MediaPlayer.create(context, resId)
            mediaPlayer?.start()
            mediaPlayer?.setOnCompletionListener {
                onComplete?.invoke()
                stopPlayback()
            }
        } catch (ex: IllegalStateException) {
            mediaPlayer = null
        }
    }

    fun stop() = stopPlayback()

    /**
     * Does nothing when no player is held; otherwise it stops, releases and clears the player.
     */
    fun stopPlayback() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
