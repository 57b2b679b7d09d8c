/*
 * Binds one audio attachment row in a conversation file list to a shared AudioPlayer: bind builds
 * an AudioFile from the FileItem, draws its waveform and restores progress, icon and speed label
 * from the player. Taps on play and speed, and seek-bar releases, are passed to the player for
 * that AudioFile. The player reports back through playerListener, which only moves this row when
 * the player's current item is this file. The seeking flag is shared between the seek-bar listener
 * and playerListener so player progress does not fight a drag. bind must run before any button or
 * seek event, since those handlers read audioFile.
 */
package app.conversation.files

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.audio3.AudioPlayer
import app.audio3.PlaybackListener
import app.audio3.PlayerState
import audio.AudioFile
import app.calls.scope.DateTimeUtils
import app.messages.listeners.CallHandler
import filepreview2.PreviewListener
import androidx.viewbinding.ViewBinding
import com.masoudss.lib.WaveformSeekBar
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem

class AudioFileViewHolder(
    private val binding: ViewBinding,
    private val player: AudioPlayer?,
    private val actions: CallHandler?,
    private val onItemClick: ((FileItem) -> Unit)?,
    private val callbacks: PreviewListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on every bind; the play, speed and seek handlers read it, so touching them before the
     * first bind throws UninitializedPropertyAccessException.
     */
    lateinit var audioFile: AudioFile
    var item: FileItem? = null

    private val btnPlayPause: ImageView = binding.root.findViewById(R.id.btnPlayPause)
    private val btnPlaybackSpeed: TextView = binding.root.findViewById(R.id.btnPlaybackSpeed)
    private val seekBar: SeekBar = binding.root.findViewById(R.id.seekbar)
    private val waveSeekBar: WaveformSeekBar = binding.root.findViewById(R.id.waveSeekbar)
    private val tvAudioDuration: TextView = binding.root.findViewById(R.id.tvAudioDuration)
    private val ivAudioLoading: ProgressBar = binding.root.findViewById(R.id.ivAudioLoading)
    /**
     * True between touch start and release on the seek bar; while set, player progress updates are
     * dropped so the thumb stays under the finger.
     */
    var seeking = false

    // The player keeps this listener after the holder is bound to another file, so events of
    // another item are skipped. A cleared item (null) still passes, so Completed rewinds the bars.
    private val playerListener = object : PlaybackListener {
        override fun onStateChanged(state: PlayerState) {
            val current = player?.getCurrentItem()
            if (current == null || current == audioFile) onPlayerStateChanged(state)
        }
        override fun onProgressChanged(progress: Int) {
            if (!seeking && player?.getCurrentItem() == audioFile) {
                waveSeekBar.setProgress(progress)
                seekBar.progress = progress
            }
        }
    }

    init {
        // Clicks before bind do nothing, since item is still null.
        binding.root.setOnClickListener {
            item?.let { onItemClick?.invoke(it) }
        }

        tvAudioDuration.setOnClickListener {
            item?.let { onItemClick?.invoke(it) }
        }

        // Returning true consumes the long press, so no click fires after it.
        tvAudioDuration.setOnLongClickListener {
            actions?.onCallCancelled()
            true
        }

        btnPlayPause.setOnClickListener {
            // Passing playerListener here makes this row the receiver of playback events for the
            // file it starts.
            player?.togglePlayback(audioFile, playerListener)
        }

        btnPlaybackSpeed.setOnClickListener {
            player?.speedChange(audioFile)
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var progress = 0
            override fun onProgressChanged(seekBar: SeekBar, it: Int, fromUser: Boolean) {
                // Only user drags are mirrored to the waveform; progress set by bind or
                // playerListener already updates both bars.
                if (fromUser) {
                    progress = it
                    waveSeekBar.setProgress(it)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Seeds progress with the current position so a touch released without movement
                // saves the unchanged position, not a value left from an earlier drag.
                progress = seekBar.progress
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The value chosen by the drag is saved only on release, then seeking is cleared
                // so player updates resume.
                player?.saveProgress(progress, audioFile)
                seeking = false
            }
        })
    }

    fun bind(item: FileItem) {
        this.item = item
        audioFile = AudioFile(
            item.id, item.name, item.path, item.durationMs, item.fileType, 0, item.messageId, item.audioRecording, item.waveform, false
        )
        // With no player the views are left as they were; only item and audioFile change.
        if (player != null) {
            // An empty waveform falls back to the bytes of displayName as bar heights, so every
            // row still shows bars; a non-empty one is used as is.
            val wave = if (audioFile.waveform.isEmpty()) audioFile.displayName.toByteArray().map { it.toInt() }.toIntArray() else audioFile.waveform.toIntArray()
            waveSeekBar.setSample(wave)
            // The current item is compared with == against this newly built AudioFile, so a match
            // depends on AudioFile's equality. On a match the live progress and state are shown
            // and the listener is re-attached, because a recycled holder may be bound to the file
            // that is playing.
            if (player.getCurrentItem() == audioFile) {
                val progressPercent = player.getProgressPercent()
                waveSeekBar.setProgress(progressPercent)
                seekBar.progress = progressPercent
                player.setListener(playerListener)
                onPlayerStateChanged(player.getState())
            } else {
                // Any other file shows the progress the player saved for it and the play icon.
                val saved = player.getSavedProgress(audioFile)
                waveSeekBar.setProgress(saved)
                seekBar.progress = saved
                updatePlayState(false)
            }
            val time = DateTimeUtils.formatDuration(audioFile.durationMs)
            tvAudioDuration.text = time
            setPlaybackSpeedLabel(player.getPlaybackSpeed())
            player.cacheItem(audioFile)
        }
    }

    fun updatePlayState(playing: Boolean) {
        setLoading(false)
        btnPlayPause.setImageResource(if (playing) R.drawable.ic_audio_pause else R.drawable.ic_audio_play)
        // The speed button is shown only while playing; paused or idle rows hide it.
        btnPlaybackSpeed.isVisible = playing
    }

    fun setPlaybackSpeedLabel(speed: Float) {
        // The label uses the Float's toString, so 1.5f gives 1.5 and 1f gives 1.0 in the
        // playback_speed string.
        val label = binding.root.context.getString(R.string.playback_speed, speed.toString())
        btnPlaybackSpeed.text = label
    }

    fun setLoading(loading: Boolean) {
        ivAudioLoading.isVisible = loading
        // Spinner and play button never show together.
        btnPlayPause.isVisible = !loading
    }

    fun onPlayerStateChanged(state: PlayerState) {
        when (state) {
            is PlayerState.Paused -> updatePlayState(false)
            is PlayerState.Playing -> {
                setLoading(false)
                updatePlayState(true)
            }

            is PlayerState.Error -> {
                // Error keeps the play button visible with an error icon; speed button visibility
                // is left as it was.
                setLoading(false)
                btnPlayPause.setImageResource(R.drawable.ic_error)
            }

            // Idle shows the spinner in place of the button.
            PlayerState.Idle -> setLoading(true)
            PlayerState.Completed -> {
                setLoading(false)
                // Completion rewinds both bars to 0 and shows the play icon, so the row looks
                // ready to replay.
                waveSeekBar.setProgress(0)
                seekBar.progress = 0
                btnPlayPause.setImageResource(R.drawable.ic_audio_play)
            }
        }
    }

}
