package app.audio3

import androidx.media3.exoplayer.ExoPlayer
import audio.AudioFile

interface AudioPlayerFactory {
    /**
     * Each call builds a new player; AlriliaAudioPlayer releases it in stop() or finish().
     */
    fun createPlayer(): ExoPlayer
    fun cacheItem(audioFile: AudioFile)
}
