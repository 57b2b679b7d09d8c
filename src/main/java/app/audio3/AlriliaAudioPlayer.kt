/*
 * Plays one AudioFile at a time on an ExoPlayer that is created only when needed, and turns Media3
 * callbacks into PlayerState updates and percent progress for one PlaybackListener. togglePlayback
 * pauses, resumes or loads a new item. While playing, playerListener runs a 300 ms progress loop,
 * and it releases the player on completion. Positions are kept as percents in savedProgress: they
 * are written on pause, stop and error, and applied once when that file next starts playing.
 * stop() and finish() release the player, so the next togglePlayback builds a new one.
 */
package app.audio3

import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import audio.AudioFile
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import usecase.invokeIgnoringResult

class AlriliaAudioPlayer(
    private val playerFactory: AudioPlayerFactory,
    private val appScope: CoroutineScope,
    private val audioPreferences: AudioPreferences,
    private val updateLocalFileUseCase: UpdateLocalAudioFileUseCase
) : AudioPlayer {

    private var exoPlayer: ExoPlayer? = null
    private var currentItem: AudioFile? = null
    /**
     * Pending resume positions. The key is the file and the value is a copy carrying the percent
     * to seek to when that file next starts playing.
     */
    private val savedProgress = mutableMapOf<AudioFile, AudioFile>()
    private var updateJob: Job? = null
    private var currentState: PlayerState = PlayerState.Idle
    private var listener: PlaybackListener? = null
    /**
     * Last percent written by the progress loop; it keeps its value after a pause or stop.
     */
    private var progress = 0

    override fun getCurrentItem() = currentItem

    override fun getState() = currentState

    override fun getSavedProgress(audioFile: AudioFile): Int {
        return savedProgress[audioFile]?.playbackPercent ?: 0
    }

    override fun getPlaybackSpeed(): Float {
        return audioPreferences.getPlaybackSpeed()
    }

    override fun getProgressPercent(): Int {
        return progress
    }

    override fun setListener(listener: PlaybackListener) {
        this.listener = listener
    }

    override fun togglePlayback(audioFile: AudioFile, listener: PlaybackListener) {
        // The same file is already playing: save its percent, stop the progress loop, then pause.
        if (exoPlayer?.isPlaying == true && currentItem == audioFile) {
            exoPlayer?.let {
                saveCurrentProgress()
                updateJob?.cancel()
                updateJob = null
                it.pause()
            }
            setState(PlayerState.Paused)
        } else if (exoPlayer?.isPlaying == true || currentItem != audioFile || currentState == PlayerState.Error) {
            exoPlayer?.let {
                saveCurrentProgress()
                updateJob?.cancel()
                updateJob = null
                it.pause()
            }
            setState(PlayerState.Paused)
            // The player is kept across items and is rebuilt only after stop() or finish() has
            // released it.
            if (exoPlayer == null) {
                val player = playerFactory.createPlayer()
                player.addListener(playerListener)
                exoPlayer = player
            }
            currentItem = audioFile
            this.listener = listener
            val mediaItem = MediaItem.Builder().apply {
                setUri(Uri.parse(audioFile.sourceUrl))
                setMediaId(audioFile.id)
                // Cached data for this item is keyed by the file id rather than by its URL.
                setCustomCacheKey(audioFile.id)
                setMimeType(audioFile.fileType)
            }.build()
            exoPlayer?.let {
                it.setMediaItem(mediaItem)
                it.prepare()
                it.playWhenReady = true
                // Recordings always play at 1f; other files use the stored speed.
                it.setPlaybackSpeed(if (audioFile.audioRecording) 1f else audioPreferences.getPlaybackSpeed())
            }
        } else {
            // The same file while paused: resume in place, restarting at 0 once the position has
            // reached the file's duration (for example, 120000 ms of 120000 seeks back to 0).
            this@AlriliaAudioPlayer.listener = listener
            exoPlayer?.let {
                val duration = currentItem ?: return@let
                if (it.currentPosition >= duration.durationMs) {
                    seekToPercent(0)
                }
                it.playWhenReady = true
            }
        }
    }

    override fun saveProgress(progress: Int, audioFile: AudioFile) {
        // Only a playing current item is moved at once; otherwise the percent is stored and
        // applied when that file next starts playing.
        if (currentItem == audioFile && exoPlayer?.isPlaying == true) {
            seekToPercent(progress)
        } else {
            savedProgress[audioFile] = audioFile.withPlaybackPercent(progress)
        }
    }

    override fun stop() {
        // Hands the current file to the update use case before release; its result is ignored.
        currentItem?.let {
            updateLocalFileUseCase.invokeIgnoringResult(it)
        }
        exoPlayer?.let {
            // Progress is saved before release because getPositionPercent reads the player's
            // position.
            saveCurrentProgress()
            // Removing the listener first keeps callbacks caused by stop() from reaching
            // playerListener.
            it.removeListener(playerListener)
            setState(PlayerState.Paused)
            updateJob?.cancel()
            updateJob = null
            it.stop()
            it.release()
        }
        exoPlayer = null
        listener = null
        currentItem = null
    }

    override fun cacheItem(audioFile: AudioFile) {
        playerFactory.cacheItem(audioFile)
    }

    override fun cycleSpeed(): Float {
        // Cycles 1, 1.5, 2, 0.5, then back to 1; any other stored value restarts at 1.
        val speed = when (audioPreferences.getPlaybackSpeed()) {
            1f -> 1.5f
            1.5f -> 2f
            2f -> 0.5f
            else -> 1f
        }
        // If the player rejects the speed, nothing is stored and the previous speed is returned.
        return try {
            exoPlayer?.setPlaybackSpeed(speed)
            audioPreferences.setPlaybackSpeed(speed)
            speed
        } catch (e:Exception){
            e.printStackTrace()
            audioPreferences.getPlaybackSpeed()
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Values are Media3's Player.STATE_* codes; any other value throws.
            val newState = when (state) {
                // idle
                1 -> {
                    currentState
                }
                // buffering past 95% of the duration counts as completed
                2 -> {
                    val position = exoPlayer?.currentPosition
                    val duration = currentItem?.durationMs
                    if (position != null && duration != null && position > (duration * 0.95)) {
                        finish()
                        // finish() already reports Completed and clears the player and the item,
                        // so stop() here only drops the listener, and the setState below records
                        // Completed without notifying anyone.
                        stop()
                        PlayerState.Completed
                    } else {
                        PlayerState.Idle
                    }
                }
                // ready
                3 -> {
                    currentState
                }
                // ended
                4 -> {
                    finish()
                    PlayerState.Completed
                }
                else -> throw IllegalStateException("State not implemented")
            }
            setState(newState)
        }

        override fun onPlayerError(error: PlaybackException) {
            // The state becomes Error, which makes the next togglePlayback reload the item from
            // scratch.
            saveCurrentProgress()
            setState(PlayerState.Error)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // A pending percent for this file is applied once and then removed.
                currentItem?.let { savedProgress[it] }?.also { toSeek ->
                    exoPlayer?.let {
                        this@AlriliaAudioPlayer.seekToPercent(toSeek.playbackPercent)
                        this@AlriliaAudioPlayer.savedProgress.remove(toSeek)
                    }
                }
                setState(PlayerState.Playing)
                updateJob?.cancel()
                updateJob = null
                // Only one loop runs at a time because the old job is cancelled first. Every 300
                // ms on the main thread, it refreshes progress and reports the percent to the
                // listener.
                updateJob = appScope.launch(Dispatchers.Main) {
                    while (isActive) {
                        progress = getPositionPercent()
                        listener?.let {
                            val percent = getPositionPercent()
                            exoPlayer?.bufferedPercentage
                            it.onProgressChanged(percent)
                        }
                        delay(300)
                    }
                }
            } else if (currentState != PlayerState.Idle && currentState != PlayerState.Error) {
                // Idle and Error are kept when playback stops, so buffering or a failure is not
                // reported as a pause.
                setState(PlayerState.Paused)
            }
        }
    }

    /**
     * Gives the position as a whole percent, for example 30000 ms of 120000 gives 25; with no
     * player it is 0.
     */
    private fun getPositionPercent(): Int {
        return if (exoPlayer != null) {
            (exoPlayer!!.currentPosition * 100 / this.getDuration()).toInt()
        } else {
            0
        }
    }

    /**
     * Prefers the file's own duration, then the player's, each only when positive; the final 1
     * keeps the division in getPositionPercent from dividing by zero.
     */
    private fun getDuration(): Long {
        return currentItem?.durationMs?.takeIf { it > 0 } ?: exoPlayer?.duration?.takeIf { it > 0 }
        ?: 1L
    }

    private fun seekToPercent(percent: Int) {
        // Example: 25 percent of 120000 ms seeks to 30000 ms.
        val newPosition = getDuration() * percent / 100
        exoPlayer?.seekTo(newPosition)
    }

    private fun setState(state: PlayerState) {
        // The listener is told before currentState changes, so getState() inside the callback
        // still returns the old state.
        listener?.onStateChanged(state)
        currentState = state
    }

    /**
     * Ends playback: it stops the loop, forgets the item's saved percent so it restarts from 0,
     * and releases the player. The release happens only when an item is set, but Completed is
     * always reported.
     */
    private fun finish() {
        updateJob?.cancel()
        updateJob = null
        currentItem?.let { audioFile ->
            savedProgress.remove(audioFile)
            exoPlayer?.removeListener(playerListener)
            exoPlayer?.stop()
            exoPlayer?.release()
            exoPlayer = null
            currentItem = null
        }
        setState(PlayerState.Completed)
    }

    private fun saveCurrentProgress() {
        currentItem?.let {
            // Stored as a copy so that getSavedProgress and onIsPlayingChanged can resume at this
            // percent.
            savedProgress[it] = it.withPlaybackPercent(getPositionPercent())
        }
    }

}
