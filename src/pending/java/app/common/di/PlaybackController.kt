package app.common.di

import android.net.Uri
import j7.n1_2
import j7.o_2
import j7.p_2
import j7.s2_2
import j7.u0_2

/**
 * Keeps at most one player, created lazily, and remembers saved progress per file across error,
 * release and reload.
 */
class PlaybackController(
    private val playerFactory: PlayerFactory
) : PlaybackControl {
    private var player: u0_2? = null
    private var listener: PlaybackStateListener? = null
    private var currentFile: VideoFile? = null
    /**
     * Key and value are equal files because equality ignores playbackPercent; the value carries
     * the percent saved by saveProgress.
     */
    private val videoFiles = LinkedHashMap<VideoFile, VideoFile>()

    private val playerListener = object : s2_2.c_2 {
        override fun J(playbackState: Int) {
            val state = when (playbackState) {
                1 -> PlaybackState.IdleState
                2 -> PlaybackState.BufferingState
                3 -> {
                    if (player?.p0() == player?.b0() && player?.F() != true) {
                        currentFile?.let {
                            videoFiles.remove(it)
                        }
                        player?.e0(5, 0 * getDuration() / 100)
                    }

                    PlaybackState.ReadyState
                }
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
        override fun S(error: o_2) {
            // Progress is saved before the error is reported so a later load of the same file
            // finds it.
            this@PlaybackController.saveProgress()
            listener?.onStateChanged(PlaybackState.ErrorState)
        }
        override fun l0(isPlaying: Boolean) {
            if (isPlaying) {
                currentFile?.let {
                    // Restores only when a saved entry exists, then drops it so the restore
                    // happens once.
                    videoFiles[it]?.let { savedPosition ->
                        this@PlaybackController.player?.let { p ->
                            p.e0(5, getDuration() * savedPosition.playbackPercent / 100)
                            p.y0(true)
                            // Removing by the saved copy removes the entry for currentFile, since
                            // equality ignores playbackPercent and duration.
                            videoFiles.remove(savedPosition)
                        }
                    }
                }
                listener?.onStateChanged(PlaybackState.PlayingState)
            }
        }
    }

    /**
     * The listener is registered once per created player; after release the next call creates and
     * registers a fresh one.
     */
    private fun ensurePlayer(): u0_2 {
        return player ?: playerFactory.createPlayer().apply {
            A(playerListener)
            player = this
        }
    }

    override fun loadVideo(video: VideoFile, listener: PlaybackStateListener) {
        this.currentFile = video
        this.listener = listener
        ensurePlayer().apply {
            // media item: uri, media id, tag and mime type
            val mediaItemBuilder = n1_2.b_2()
            mediaItemBuilder.b = Uri.parse(video.sourceUrl)
            val mediaId = video.id
            mediaItemBuilder.a = mediaId
            mediaItemBuilder.g = mediaId
            mediaItemBuilder.c = video.fileType
            h0(mediaItemBuilder.a())
            g()
            y0(true)
        }
    }

    override fun release() {
        player?.let {
            // Runs while player and currentFile are still set, because saveProgress reads both.
            saveProgress()
            it.r(playerListener)
            listener?.onStateChanged(PlaybackState.IdleState)
            it.A0()
            it.u0()
        }
        player = null
        listener = null
        currentFile = null
    }

    override fun getPlayer(): p_2 {
        return ensurePlayer()
    }

    override fun clear() {
        videoFiles.clear()
    }

    /**
     * A duration of 120 becomes 120000; if that is not positive, a positive p0() is used,
     * otherwise 1, so callers never divide by zero.
     */
    private fun getDuration(): Long {
        return currentFile?.duration?.toLong()?.times(MILLISECONDS_COEFFICIENT)?.takeIf {
                    it > 0L } ?: player?.p0()?.takeIf { it > 0L } ?: 1L
    }

    /**
     * For example, b0() of 30000 with a duration of 120000 stores 25; with no player it stores 0.
     */
    private fun saveProgress()  {
        currentFile?.let {
            videoFiles[it] = VideoFile(
                id = it.id,
                name = it.name,
                sourceUrl = it.sourceUrl,
                duration = it.duration,
                fileType = it.fileType,
                playbackPercent = player?.let { p -> (p.b0() * 100 / getDuration()).toInt() } ?: 0,
                messageId = it.messageId
            )
        }
    }

    companion object {
        private const val MILLISECONDS_COEFFICIENT = 1000L
    }
}
