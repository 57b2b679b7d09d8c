/*
 * Plays one media item at a time through a single player from the factory and reports PlayerState
 * and progress to one AudioPlayerListener. addItem starts, pauses, resumes or switches items. The
 * private player listener turns player callbacks into state changes, restores saved positions and
 * runs a coroutine that polls progress every 300 ms. savedProgress keeps each interrupted item's
 * percent so that a later play resumes there. stop and finishPlayback release the player, and the
 * next addItem then creates a new one.
 */
package audio

import android.net.Uri
import app.conversation.MediaItem
import j7.n1_2
import j7.o_2
import j7.r2_2
import j7.s2_2
import j7.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import n9.t0_2

class AudioPlayerImpl(
    private val playerFactory: AudioPlayerProvider,
    private val appScope: CoroutineScope,
    private val audioPreferences: PlaybackSpeedStore,
    private val updateLocalFileUseCase: UpdateLocalAudioFileUseCase,
) : AudioPlayer {
    /**
     * Only one listener is held: addListener and addItem replace it, and stop clears it, so state
     * changes after that are not reported.
     */
    private var listener: AudioPlayerListener? = null

    private var progressPercent = 0
    private var player: u0_2? = null
    private var progressJob: Job? = null

    /**
     * Maps an item to a copy of itself carrying a progress percent. saveCurrentPosition and
     * insertItem write entries, an entry is used and removed when play starts for that item, and
     * finishPlayback drops the entry for the current item.
     */
    private val savedProgress = mutableMapOf<MediaItem, MediaItem>()

    override val speed: Float
        get() = audioPreferences.playbackSpeed

    override val currentIndex: Int
        get() = progressPercent

    override var currentItem: MediaItem? = null
        private set

    override var state: PlayerState = PlayerState.Idle

    override fun prepare(item: MediaItem) {
        playerFactory.cacheItem(item)
    }

    override fun indexOfItem(item: MediaItem): Int = savedProgress[item]?.progress ?: 0

    /**
     * The index is a percent. If the item is current and the player's F() is true, it seeks at
     * once; otherwise 40, for example, stores a copy with progress 40 that is applied the next
     * time that item starts playing.
     */
    override fun insertItem(index: Int, item: MediaItem) {
        if (currentItem == item && player?.F() == true) {
            seekToPercent(index)
        } else {
            savedProgress[item] = item.withProgress(index)
        }
    }

    override fun addListener(listener: AudioPlayerListener) {
        this.listener = listener
    }

    override fun cycleSpeedAndSet(): Float {
        // Cycles 1.0, 1.5, 2.0, 0.5 and back to 1.0, and any other stored value such as 1.25
        // resets to 1.0. The player keeps its current pitch value, and if the call throws, the
        // stored speed stays unchanged and is returned.
        val speed = when (audioPreferences.playbackSpeed) {
            1.0f -> 1.5f
            1.5f -> 2.0f
            2.0f -> 0.5f
            else -> 1.0f
        }
        try {
            with(player) {
                val currentPitch = this?.f()?.e
                this?.c(r2_2(speed, (currentPitch ?: 1.0f)))
            }

            audioPreferences.playbackSpeed = speed
            return speed
        } catch (e: Exception) {
            e.printStackTrace()
            return audioPreferences.playbackSpeed
        }
    }

    override fun stop() {
        currentItem?.run { updateLocalFileUseCase(this) }
        player?.run {
            // The position is saved and Paused is sent before the player is released and the
            // listener cleared, so the listener still gets the update and the item can resume
            // later.
            saveCurrentPosition()
            r(playerListener)
            updateState(PlayerState.Paused)
            progressJob?.cancel(null)
            progressJob = null
            A0()
            u0()
        }
        player = null
        listener = null
        currentItem = null
    }

    override fun addItem(item: MediaItem, listener: AudioPlayerListener) {
        when {
            player?.F() == true && currentItem == item -> {
                player?.run {
                    saveCurrentPosition()
                    progressJob?.cancel(null)
                    progressJob = null
                    b()
                }
                updateState(PlayerState.Paused)
            }

            // Same item, F() not true and no error: a 30 s item whose b0() has reached 30000
            // restarts from 0 before y0(true).
            player?.F() != true && currentItem == item && state != PlayerState.Error -> {
                this.listener = listener
                player?.run {
                    if (currentItem?.run { b0() >= durationSeconds * 1000 } == true) {
                        seekToPercent(0)
                    }
                    y0(true)
                }
            }

            else -> {
                player?.run {
                    saveCurrentPosition()
                    progressJob?.cancel(null)
                    progressJob = null
                    b()
                }
                updateState(PlayerState.Paused)

                // The player is reused across items and is created only after stop or
                // finishPlayback has set it to null; playerListener is registered once for each
                // created player.
                if (player == null) {
                    player = playerFactory.createPlayer().apply { A(playerListener) }
                }

                currentItem = item

                this.listener = listener

                val mediaSource = n1_2.b_2().apply {
                    b = Uri.parse(item.url)
                    val tag = item.id
                    g = tag
                    a = tag
                    c = item.mimeType
                }.a()

                player?.run {
                    h0(mediaSource)
                    g()
                    y0(true)
                    c(
                        r2_2(
                            if (item.fixedSpeed) {
                                1.0f
                            } else {
                                audioPreferences.playbackSpeed
                            },
                            f().e
                        )
                    )
                }
            }
        }
    }

    private val playerListener = object : s2_2.c_2 {
        // A false playWhenReady turns any state except Idle or Error into Paused.
        override fun l0(playWhenReady: Boolean) {
            when {
                playWhenReady -> {
                    // A saved percent is applied once and then removed, so it is not applied again
                    // on the next play.
                    currentItem?.let { currentItem ->
                        savedProgress[currentItem]?.let { item ->
                            player?.let {
                                seekToPercent(item.progress)
                                savedProgress.remove(currentItem)
                            }
                        }
                    }
                    updateState(PlayerState.Playing)
                    progressJob?.cancel(null)
                    progressJob = null
                    // Replaces any earlier loop. It runs until cancelled and updates
                    // progressPercent even when there is no listener.
                    progressJob = appScope.launch(Dispatchers.Main) {
                        while (isActive) {
                            progressPercent = percentPlayed
                            listener?.let { listener ->
                                val percent = percentPlayed
                                player?.run {
                                    // Buffered percentage, computed but not used
                                    G0()
                                    val bufferedPosition = if (i()) {
                                        if (h0.k == h0.b) t0_2.b0(h0.p) else p0()
                                    } else {
                                        V()
                                    }
                                    val playerDuration = p0()
                                    if (bufferedPosition != -9223372036854775807L &&
                                        playerDuration != -9223372036854775807L &&
                                        playerDuration != 0L
                                    ) {
                                        t0_2.i((bufferedPosition * 100L / playerDuration).toInt(), 0, 100)
                                    }
                                }
                                listener.onPositionChanged(percent)
                            }
                            delay(PROGRESS_DELAY_MS)
                        }
                    }
                }
                state != PlayerState.Idle && state != PlayerState.Error -> updateState(PlayerState.Paused)
            }
        }

        // Saving the position lets a later play resume there; the Error state sends the next
        // addItem for the same item to the reload branch.
        override fun S(error: o_2) {
            saveCurrentPosition()
            updateState(PlayerState.Error)
        }

        // 1 and 3 keep the state, 4 returns early because finishPlayback already reports Ended,
        // and any other value throws IllegalStateException.
        override fun J(playbackState: Int) {
            val newState = when (playbackState) {
                1 -> state
                2 -> {
                    val position = player?.b0()
                    val itemDurationMillis = currentItem?.let { it.durationSeconds * 1000 }
                    // A 60 s item gives 60000 ms, so a position above 57000 counts as finished; a
                    // lower position gives Idle.
                    if (position != null && itemDurationMillis != null && position > itemDurationMillis * 0.95) {
                        finishPlayback()
                        // finishPlayback has already set the player and item to null, so stop here
                        // only drops the listener, and the update below sets the state without
                        // notifying anyone.
                        this@AudioPlayerImpl.stop()
                        PlayerState.Ended
                    } else {
                        PlayerState.Idle
                    }
                }
                3 -> state
                4 -> {
                    finishPlayback()
                    return
                }
                else -> error("State not implemented")
            }
            updateState(newState)
        }
    }

    /**
     * Position times 100 divided by duration: 15000 of 60000 gives 25, and with no player the
     * result is 0.
     */
    private val percentPlayed: Int
        get() = ((player?.b0() ?: 0L) * 100 / duration).toInt()

    /**
     * Uses the item length in ms when it is positive, otherwise the player's p0() when it is
     * positive, otherwise 1, so percentPlayed never divides by zero.
     */
    private val duration: Long
        get() = currentItem?.let {
            val itemDurationMillis = it.durationSeconds * 1000
            if (itemDurationMillis > 0) itemDurationMillis else null
        } ?: player?.p0()?.takeUnless { it <= 0L } ?: 1L

    /**
     * 25 percent of a 60000 duration gives 15000, which is passed to e0 together with 5.
     */
    private fun seekToPercent(percent: Int) {
        player?.e0(5, duration * percent / 100)
    }

    private fun updateState(state: PlayerState) {
        listener?.onStateChanged(state)
        this.state = state
    }

    /**
     * Polling stops and Ended is reported in every case, but the player is released and the item
     * cleared only when an item is current.
     */
    private fun finishPlayback() {
        progressJob?.cancel(null)
        progressJob = null
        currentItem?.let {
            savedProgress.remove(it)
            player?.run {
                r(playerListener)
                A0()
                u0()
            }
            player = null
            currentItem = null
        }
        updateState(PlayerState.Ended)
    }

    private fun saveCurrentPosition() {
        currentItem?.let {
            savedProgress[it] = it.withProgress(percentPlayed)
        }
    }

    private companion object {
        private const val PROGRESS_DELAY_MS = 300L
    }
}
