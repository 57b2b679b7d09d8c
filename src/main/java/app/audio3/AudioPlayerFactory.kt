package app.audio3

import androidx.media3.exoplayer.f_2
import audio.AudioFile

interface AudioPlayerFactory {
    /**
     * Each call builds a new player; AlriliaAudioPlayer releases it in stop() or finish().
     */
    fun createPlayer(): f_2
    fun cacheItem(audioFile: AudioFile)
}
