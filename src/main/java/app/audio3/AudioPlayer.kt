/*
 * Player contract used by the app: it toggles one file at a time, keeps per-file resume percents,
 * cycles speed, and releases everything on stop.
 */
package app.audio3

import audio.AudioFile

interface AudioPlayer {
    fun getCurrentItem(): AudioFile?
    fun getState(): PlayerState
    fun getSavedProgress(audioFile: AudioFile): Int
    fun togglePlayback(audioFile: AudioFile, listener: PlaybackListener)
    fun saveProgress(progress: Int, audioFile: AudioFile)
    fun stop()
    fun cacheItem(audioFile: AudioFile)
    fun cycleSpeed(): Float
    fun setListener(listener: PlaybackListener)
    fun getPlaybackSpeed(): Float
    fun getProgressPercent(): Int
}
