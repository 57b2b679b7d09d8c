/*
 * Binds an audio attachment still pending in an attachment list, showing waveform, duration, play
 * and delete buttons and upload failure for a TempFileItem. The play button toggles this AudioFile
 * on the shared AudioPlayer. Player events reach onPlayerStateChanged and setWaveProgress through
 * playerListener, and the nested SeekListener saves the dragged position on release. The seeking
 * flag is shared with SeekListener so player progress does not move the bars during a drag. bind
 * must run before play or seek events, which read audioFile.
 */
package app.conversation.files

import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.isVisible

import app.attachments.SyncStatus
import app.attachments.TempFileItem
import app.chat.attachments.AttachmentAdapter
import app.chat.attachments.FileEventListener
import app.audio3.AudioPlayer
import app.audio3.PlaybackListener
import app.audio3.PlayerState
import audio.AudioFile
import app.binding.MultiSlotBinding
import app.calls.scope.DateTimeUtils

import com.alrilia.R
import com.masoudss.lib.WaveformSeekBar

class AudioAttachmentViewHolder(
    private val binding: MultiSlotBinding,
    private val listener: FileEventListener,
    deleteVisibility: Boolean,
    private val player: AudioPlayer?
) : AttachmentAdapter.AttachmentViewHolder(binding.root, listener) {

    var seeking = false
    /**
     * State changes are applied without checking which file the player is on; progress is dropped
     * only while seeking.
     */
    private val playerListener = object : PlaybackListener {
        override fun onStateChanged(state: PlayerState) = onPlayerStateChanged(state)
        override fun onProgressChanged(progress: Int) {
            if (!seeking) setWaveProgress(progress)
        }
    }

    lateinit var audioFile: AudioFile

    init {
        // Delete button visibility is fixed at construction and does not change per item.
        binding.ivDelete.isVisible = deleteVisibility

        binding.btnPlayPause.setOnClickListener {
            player?.playToggle(audioFile)
        }
        (binding.slotThree as SeekBar).setOnSeekBarChangeListener(SeekListener(binding, this))
    }

    override fun bind(item: TempFileItem) {
        this.item = item
        // Missing id, path, duration and recording flag become empty, 0 or false, so an item not
        // yet uploaded still yields an AudioFile.
        audioFile = AudioFile(
            item.remoteFileId.orEmpty(),
            item.name,
            item.path.orEmpty(),
            item.durationMs ?: 0L,
            item.fileType,
            0,
            "",
            item.audioRecording == true,
            item.waveform,
            true
        )

        // Re-set on every bind so the delete tap cancels the item now shown, not one from before
        // recycling.
        binding.ivDelete.setOnClickListener {
            listener.onCancel(item)
        }

        // Without a waveform the spinner replaces the play button and the duration reads as zero;
        // the player is not consulted.
        if (item.waveform.isEmpty()) {
            showLoading(true)
            (binding.slotFour as TextView).text = DateTimeUtils.formatDuration(0L)
        } else {
            // The slot views are cast to WaveformSeekBar, TextView and SeekBar, so the layout must
            // hold those types there or the casts throw.
            player?.let {
                (binding.extra as WaveformSeekBar).setSample(item.waveform.toIntArray())
                (binding.slotFour as TextView).text = item.durationMs?.let { duration -> DateTimeUtils.formatDuration(duration) }
                // If the player's current item equals this AudioFile, live progress and state are
                // restored and the listener re-attached for this recycled row.
                if (it.getCurrentItem() == audioFile) {
                    val progressPercent = it.getProgressPercent()
                    setWaveProgress(progressPercent)
                    it.setListener(playerListener)
                    onPlayerStateChanged(it.getState())
                } else {
                    setWaveProgress(it.getSavedProgress(audioFile))
                    updatePlayIcon(false)
                }
            }
        }

        // The failure check runs after the waveform branch, so a failed upload overrides the
        // spinner and any play icon with the error look.
        val isFailed = item.uploadingStatus == SyncStatus.FAILED

        if (isFailed) {
            binding.image.setImageResource(R.drawable.file_icon_background_failed_upload)
            binding.ivDelete.setImageResource(R.drawable.ic_cancel_18_error)
            showLoading(false)
            binding.btnPlayPause.setImageResource(R.drawable.ic_error)
        } else {
            binding.image.setImageResource(R.drawable.file_icon_background)
            binding.ivDelete.setImageResource(R.drawable.ic_cancel_18)
        }
    }

    fun showLoading(loading: Boolean) {
        binding.btnPlayPause.isVisible = !loading
        binding.ivAudioLoading.isVisible = loading
    }

    fun updatePlayIcon(playing: Boolean) {
        showLoading(false)
        val toId = if (playing) R.drawable.ic_pause_circle else R.drawable.ic_play_circle
        // The tag keeps the drawable id last chosen for the button.
        binding.btnPlayPause.tag = toId
        binding.btnPlayPause.setImageResource(if (playing) R.drawable.ic_pause_circle else R.drawable.ic_play_circle)
    }

    /**
     * Keeps the waveform and the plain seek bar at the same value.
     */
    internal fun setWaveProgress(progress: Int) {
        (binding.extra as WaveformSeekBar).setProgress(progress)
        (binding.slotThree as SeekBar).progress = progress
    }

    fun onPlayerStateChanged(state: PlayerState) {
        when (state) {
            is PlayerState.Paused -> updatePlayIcon(false)
            is PlayerState.Playing -> {
                showLoading(false)
                updatePlayIcon(true)
            }

            is PlayerState.Error -> {
                showLoading(false)
                binding.btnPlayPause.setImageResource(R.drawable.ic_error)
            }

            PlayerState.Idle -> showLoading(true)
            PlayerState.Completed -> {
                showLoading(false)
                // Completion rewinds both bars to 0 and shows the play icon.
                setWaveProgress(0)
                binding.btnPlayPause.setImageResource(R.drawable.ic_play_circle)
            }
        }
    }

    /**
     * Holds the holder so it can flip seeking and save through its player; progress changes only
     * on user drags.
     */
    class SeekListener(private val binding: MultiSlotBinding, private val holder: AudioAttachmentViewHolder) : SeekBar.OnSeekBarChangeListener {

        var progress = 0

        override fun onProgressChanged(seekBar: SeekBar, it: Int, fromUser: Boolean) {
            if (fromUser) {
                progress = it
                (binding.extra as WaveformSeekBar).setProgress(it)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            holder.seeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Saves the last dragged value for the holder's current audioFile, then lets player
            // updates move the bars again.
            holder.player?.saveProgress(progress, holder.audioFile)
            holder.seeking = false
        }
    }

}
