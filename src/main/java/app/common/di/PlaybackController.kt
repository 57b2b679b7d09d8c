/*
 * Drives one lazily created ExoPlayer for a single current video and turns its callbacks into
 * PlaybackState values for the listener given to loadVideo. Progress is kept as percentages in
 * videoFiles. saveProgress stores a percentage on error or release, and the next time playback
 * starts for that file, it becomes a seek and is dropped. Reaching the end drops it too. release
 * tears the player down and forgets the file and listener, so a later call builds a fresh player.
 */
package app.common.di

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlaybackController(
    private val playerFactory: PlayerFactory
) : PlaybackControl {
    private var player: ExoPlayer? = null
    private var listener: PlaybackStateListener? = null
    private var currentFile: VideoFile? = null
    /**
     * Key and value are the same file; since equality ignores progress, looking up currentFile
     * finds the copy holding the saved percent.
     */
    private val videoFiles = LinkedHashMap<VideoFile, VideoFile>()

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // The values 1 to 4 are media3's idle, buffering, ready and ended states.
            val state = when (playbackState) {
                1 -> PlaybackState.IdleState
                2 -> PlaybackState.BufferingState
                3 -> {
                    // Being ready but paused exactly at the duration means the item sits at its
                    // end, so the saved entry is dropped and playback returns to the start.
                    if (player?.duration == player?.currentPosition && player?.isPlaying != true) {
                        currentFile?.let {
                            videoFiles.remove(it)
                        }
                        player?.seekTo(0 * getDuration() / 100)
                    }

                    PlaybackState.ReadyState
                }
                // Finishing clears saved progress, so the next load starts from zero.
                4 -> {
                    currentFile?.let {
                        videoFiles.remove(it)
                    }
                    PlaybackState.EndedState
                }
                else -> throw IllegalStateException("State not implemented")
            }
            listener?.onStateChanged(state)
        }
        override fun onPlayerError(error: PlaybackException) {
            // Progress is saved before the listener hears of the error.
            this@PlaybackController.saveProgress()
            listener?.onStateChanged(PlaybackState.ErrorState)
        }
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                currentFile?.let {
                    // A saved 25 percent of a 120-second file seeks to 120000 * 25 / 100 = 30000
                    // ms; removing the entry makes the restore happen once.
                    videoFiles[it]?.let { savedPosition ->
                        this@PlaybackController.player?.let { p ->
                            p.seekTo(getDuration() * savedPosition.playbackPercent / 100)
                            p.setPlayWhenReady(true)
                            videoFiles.remove(savedPosition)
                        }
                    }
                }
                listener?.onStateChanged(PlaybackState.PlayingState)
            }
        }
    }

    private fun ensurePlayer(): ExoPlayer {
        // The player is built on first need and gets the listener once; later calls reuse it.
        return player ?: playerFactory.createPlayer().apply {
            addListener(playerListener)
            player = this
        }
    }

    override fun loadVideo(video: VideoFile, listener: PlaybackStateListener) {
        // These are set before prepare, so the callbacks it triggers see the new file and
        // listener.
        this.currentFile = video
        this.listener = listener
        ensurePlayer().apply {
            // media item: uri, media id, tag and mime type
            val mediaItemBuilder = MediaItem.Builder()
            mediaItemBuilder.setUri(Uri.parse(video.sourceUrl))
            val mediaId = video.id
            mediaItemBuilder.setMediaId(mediaId)
            mediaItemBuilder.setTag(mediaId)
            mediaItemBuilder.setMimeType(video.fileType)
            setMediaItem(mediaItemBuilder.build())
            prepare()
            setPlayWhenReady(true)
        }
    }

    override fun release() {
        player?.let {
            // Progress is saved first, while the player still holds its position.
            saveProgress()
            // The listener is removed before stop, so Idle is reported directly rather than
            // through player callbacks.
            it.removeListener(playerListener)
            listener?.onStateChanged(PlaybackState.IdleState)
            it.stop()
            it.release()
        }
        player = null
        listener = null
        currentFile = null
    }

    override fun getPlayer(): ExoPlayer {
        return ensurePlayer()
    }

    override fun clear() {
        // Drops all saved progress; the player and the current file are untouched.
        videoFiles.clear()
    }

    /**
     * Pauses the current video; the player keeps its item and position.
     */
    override fun pause() {
        player?.pause()
    }

    /**
     * Stops the current video; the player stays created for the next load.
     */
    override fun stop() {
        player?.stop()
    }

    /**
     * A duration of 120 becomes 120000; if that is not positive, a positive player duration is used,
     * otherwise 1, so callers never divide by zero.
     */
    private fun getDuration(): Long {
        return currentFile?.duration?.times(MILLISECONDS_COEFFICIENT)?.takeIf {
                    it > 0L } ?: player?.duration?.takeIf { it > 0L } ?: 1L
    }

    /**
     * For example, a position of 30000 with a duration of 120000 stores 25; with no player it stores 0.
     */
    private fun saveProgress()  {
        currentFile?.let {
            // The new copy equals the old key, so it replaces any earlier percent; division
            // truncates, so 299 of 1000 ms gives 29.
            videoFiles[it] = VideoFile(
                id = it.id,
                name = it.name,
                sourceUrl = it.sourceUrl,
                duration = it.duration,
                fileType = it.fileType,
                playbackPercent = player?.let { p -> (p.currentPosition * 100 / getDuration()).toInt() } ?: 0,
                messageId = it.messageId
            )
        }
    }

    companion object {
        private const val MILLISECONDS_COEFFICIENT = 1000L
    }
}
