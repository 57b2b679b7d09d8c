/*
 * Renders one audio attachment row in a RecyclerView and connects it to a shared AudioPlayer.
 * bindItem turns a FileItem into an AudioFile and draws its waveform. When the player's current
 * item equals this file, the row mirrors the player's live progress and state; otherwise it shows
 * the player's saved progress with a paused icon. Taps on play, speed and the seek bar go to the
 * player, which reports back through playerListener, and the seeking flag stops player progress
 * from moving the bars during a drag.
 */
package app.conversation.fileviewholder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import app.calls.scope.DateTimeUtils
import androidx.recyclerview.widget.RecyclerView
import audio.AudioFile
import app.audio3.AudioPlayer
import app.audio3.PlaybackListener
import app.audio3.PlayerState
import call.queue.CallEventListener
import com.masoudss.lib.WaveformSeekBar
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import androidx.viewbinding.ViewBinding
import preview.adapter.PreviewAdapterCallbacks

/**
 * Every collaborator is nullable; with a null player the controls do nothing and bindItem only
 * records the item and builds audioFile.
 */
class AudioFileViewHolder(
    private val binding: ViewBinding,
    private val player: AudioPlayer?,
    private val formatter: CallEventListener?,
    private val onFileClick: Function1<FileItem, Unit>?,
    private val resourceProvider: PreviewAdapterCallbacks?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned by each bindItem call; tapping play or releasing the seek bar before the first bind
     * reads it unassigned and throws.
     */
    lateinit var audioFile: AudioFile

    /**
     * Views are looked up by id on a generic ViewBinding, and the !! makes construction fail at
     * once if the layout lacks any of these ids.
     */
    private val playPauseButton: ImageView = binding.root.findViewById<ImageView>(R.id.btnPlayPause)!!

    private val playbackSpeedButton: TextView = binding.root.findViewById<TextView>(R.id.btnPlaybackSpeed)!!

    private val seekBar: SeekBar = binding.root.findViewById<SeekBar>(R.id.seekbar)!!

    private val waveformSeekBar: WaveformSeekBar = binding.root.findViewById<WaveformSeekBar>(R.id.waveSeekbar)!!

    private val durationText: TextView = binding.root.findViewById<TextView>(R.id.tvAudioDuration)!!

    private val loadingIndicator: ProgressBar = binding.root.findViewById<ProgressBar>(R.id.ivAudioLoading)!!

    /**
     * The last bound item; a click on the row before any bind is ignored.
     */
    private var currentFile: FileItem? = null

    /**
     * True from touch start to touch end on seekBar; while set, playerListener leaves both bars
     * alone so player ticks don't move the thumb under the finger.
     */
    private var seeking = false

    init {
        binding.root.setOnClickListener { currentFile?.let { onFileClick?.invoke(it) } }

        durationText.setOnClickListener { formatter?.onStart() }

        // Returning true consumes the long press, so the plain click handler does not also run.
        durationText.setOnLongClickListener { formatter?.onStop(); true }

        playPauseButton.setOnClickListener {
            player?.let {
                // Passing playerListener lets the player report state and progress back to this
                // holder; the speed label is then refreshed from the player.
                it.togglePlayback(audioFile, playerListener)
                setPlaybackSpeedText(it.getPlaybackSpeed())
            }
        }

        // cycleSpeed returns the new speed, which becomes the label.
        playbackSpeedButton.setOnClickListener { player?.let { setPlaybackSpeedText(it.cycleSpeed()) } }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // The bar's position when a touch starts, then the user-dragged values.
            var progress = DEFAULT_VALUE

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are mirrored to the waveform, because code that sets progress
                // already sets both bars.
                if (fromUser) {
                    this.progress = progress
                    waveformSeekBar.setProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Taking the current position at touch start means a tap with no drag saves where
                // the thumb already was, not the previous drag's value.
                progress = seekBar.progress
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val player = this@AudioFileViewHolder.player
                if (player != null) {
                    // The player gets the dragged value for audioFile only when the finger lifts,
                    // not on every move.
                    player.saveProgress(progress, audioFile)
                }
                seeking = false
            }
        })
    }

    /**
     * The player can keep this listener after the holder is rebound, so each event is ignored
     * unless the player's current item equals this holder's audioFile.
     */
    private val playerListener = object : PlaybackListener {
        override fun onStateChanged(state: PlayerState) {
            if (player?.getCurrentItem() != audioFile) return
            this@AudioFileViewHolder.onStateChanged(state)
        }

        override fun onProgressChanged(position: Int) {
            if (player?.getCurrentItem() != audioFile) return
            if (!seeking) {
                waveformSeekBar.setProgress(position)
                seekBar.setProgress(position)
            }
        }
    }

    fun bind(item: FileItem) = bindItem(item)

    fun bindItem(item: FileItem) {
        currentFile = item

        // A fresh AudioFile is built on every bind, with playbackPercent 0 and isDraftItem false.
        audioFile =
            AudioFile(
                id = item.id,
                name = item.name,
                sourceUrl = item.path,
                durationMs = item.duration,
                fileType = item.fileType,
                playbackPercent = 0,
                messageId = item.messageId,
                isDraftItem = false,
                audioRecording = item.audioRecording,
                waveform = item.waveform
            )

        // With no player the rest is skipped, so the waveform, bars, icons and duration keep
        // whatever an earlier bind showed.
        val p = this@AudioFileViewHolder.player
        if (p != null) {
            // An empty waveform is replaced by the name's UTF-8 byte values; a name "ab" gives
            // samples [97, 98].
            val sampleArray = if (audioFile.waveform.isEmpty()) {
                audioFile.name.toByteArray().map { it.toInt() }.toIntArray()
            } else {
                audioFile.waveform.toIntArray()
            }

            waveformSeekBar.setSample(sampleArray)

            val isCurrentFilePlaying = p.let {
                val currentFile = it.getCurrentItem()
                currentFile == audioFile
            }

            if (isCurrentFilePlaying) {
                val position = p.getProgressPercent()
                waveformSeekBar.setProgress(position)
                seekBar.setProgress(position)

                // Re-registering the listener lets this holder take over updates for the playing
                // item, and onStateChanged then sets the icons to match the player's present
                // state.
                p.setListener(playerListener)
                onStateChanged(p.getState())

            } else {
                // Other items show the player's saved progress for the item and a paused icon.
                val position = p.getSavedProgress(audioFile)
                waveformSeekBar.setProgress(position)
                seekBar.setProgress(position)
                updatePlaybackControls(isPlaying = false)
            }

            durationText.text = DateTimeUtils.formatDuration(audioFile.durationMs)
            setPlaybackSpeedText(p.getPlaybackSpeed())

            // cacheItem runs on every bind, whether or not this item is current.
            p.cacheItem(audioFile)
        }
    }

    /**
     * Hides the spinner and shows the play or pause icon; the speed button is visible only while
     * playing.
     */
    private fun updatePlaybackControls(isPlaying: Boolean) {
        setLoading(isLoading = false)
        val playPauseResource = if (isPlaying) {
            R.drawable.ic_audio_pause
        } else {
            R.drawable.ic_audio_play
        }
        playPauseButton.setImageResource(playPauseResource)
        playbackSpeedButton.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }


    private fun setPlaybackSpeedText(speed: Float) {
        // The speed goes into the playback_speed string through toString, so 1.5f is inserted as
        // "1.5".
        val speedText = binding.root.context.getString(R.string.playback_speed, speed.toString())
        playbackSpeedButton.text = speedText
    }

    /**
     * The spinner and the play button are never visible at the same time.
     */
    private fun setLoading(isLoading: Boolean) {
        loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        playPauseButton.visibility = if (isLoading.not()) View.VISIBLE else View.GONE
    }

    /**
     * Error swaps the icon but leaves the speed button as it was; Idle resets both bars to 0 and
     * shows the play icon without touching the speed button.
     */
    private fun onStateChanged(state: PlayerState) {
        when (state) {
            is PlayerState.Paused -> {
                updatePlaybackControls(isPlaying = false)
            }
            is PlayerState.Playing -> {
                setLoading(isLoading = false)
                updatePlaybackControls(isPlaying = true)
            }
            is PlayerState.Error -> {
                setLoading(isLoading = false)
                playPauseButton.setImageResource(R.drawable.ic_error)
            }
            // Completed leaves the controls as the last state set them.
            PlayerState.Completed -> Unit
            PlayerState.Idle -> {
                setLoading(false)
                waveformSeekBar.setProgress(0)
                seekBar.setProgress(0)
                playPauseButton.setImageResource(R.drawable.ic_audio_play)
            }
        }
    }

    companion object {

        private const val DEFAULT_VALUE = 0
    }
}
