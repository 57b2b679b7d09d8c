/*
 * Shows a draft voice recording among pending attachments, with play/pause, a waveform, a seek bar
 * and an optional delete button. bind turns a TempFileItem into a draft AudioFile. An item with no
 * waveform shows only a spinner. Otherwise the waveform and duration are drawn, and the holder
 * either attaches playerListener and mirrors the player's state, when the player's current item
 * equals this file, or shows saved progress. Player events reach the views only while isListening
 * is true, and drags go through ProgressListener, which uses seeking to hold off player progress.
 */
package app.conversation.fileviewholder

import android.view.View
import android.widget.SeekBar
import app.calls.scope.DateTimeUtils
import audio.AudioFile
import app.conversation.files.TempFileItem
import app.conversation.files2.AttachmentsAdapter
import app.conversation.files2.FileActionListener
import app.ui.binding.TempFileAudioRecordingItemBinding
import app.audio3.AudioPlayer
import app.audio3.PlaybackListener
import app.audio3.PlayerState
import com.alrilia.R

/**
 * showDeleteButton is read only in init, so delete visibility stays fixed across rebinds of this
 * holder.
 */
class VoiceMessageViewHolder(
    private val binding: TempFileAudioRecordingItemBinding,
    private val formatter: FileActionListener,
    showDeleteButton: Boolean,
    private val player: AudioPlayer?
) : AttachmentsAdapter.BaseViewHolder(binding.root, formatter) {

    lateinit var audioFile: AudioFile

    /**
     * Public so ProgressListener can set it; while true, player progress updates are not applied
     * to the bars.
     */
    var seeking = false

    /**
     * Gate for playerListener: a tap on play or a bind of the current item opens it, and each bind
     * closes it first, so a recycled holder does not react to the player until one of those
     * happens.
     */
    private var isListening = false

    init {

        binding.ivDelete.visibility = if (showDeleteButton) View.VISIBLE else View.GONE

        binding.btnPlayPause.setOnClickListener {
            // With no player nothing happens; before the first bind audioFile is unset and this throws.
            isListening = true
            player?.togglePlayback(audioFile, playerListener)
        }

        // The seek listener holds this holder so it can reach audioFile, player and seeking.
        binding.seekbar.setOnSeekBarChangeListener(ProgressListener(binding, this))
    }

    override fun bind(item: TempFileItem) {
        this.item = item
        isListening = false

        // Missing fields fall back to "", 0 and false. messageId is always "" and isDraftItem is
        // true.
        audioFile =
            AudioFile(
                id = item.remoteFileId ?: "",
                name = item.name,
                sourceUrl = item.path ?: "",
                durationMs = item.duration ?: DEFAULT_VALUE.toLong(),
                fileType = item.fileType,
                playbackPercent = 0,
                messageId = "",
                audioRecording = item.audioRecording ?: false,
                waveform = item.waveform,
                isDraftItem = true
            )

        // Set again on every bind so the click acts on the item now bound; onItemLongClick runs
        // before any stop.
        binding.ivDelete.setOnClickListener {
            formatter.onItemLongClick(item)
            // Stop playback if the item is currently playing; the playing state is read from the
            // icon's tag.
            if (binding.btnPlayPause.tag == R.drawable.ic_pause_circle) {
                player?.stop()
            }
        }

        if (item.waveform.isEmpty()) {
            showLoading(isLoading = true)
            binding.tvAudioDuration.text = DateTimeUtils.formatDuration(0L)

        } else {
            // Without a player the method returns here, before the samples and duration text are
            // set.
            val p = player ?: return
            val sampleArray = item.waveform.toIntArray()

            binding.waveSeekbar.setSample(sampleArray)

            // A null duration yields null text, which leaves the duration label empty.
            val name = item.duration?.let { DateTimeUtils.formatDuration(it) }

            binding.tvAudioDuration.text = name

            if (p.getCurrentItem() == audioFile) {
                setProgress(progress = p.getProgressPercent())

                // Opening isListening and re-registering playerListener let later player events
                // reach this holder; onStateChanged then matches the icons to the player's present
                // state.
                isListening = true
                p.setListener(playerListener)
                onStateChanged(p.getState())

            } else {
                setProgress(progress = p.getSavedProgress(audioFile))
                updatePlayIcon(isPlaying = false)
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.btnPlayPause.visibility = if (!isLoading) View.VISIBLE else View.GONE
        binding.ivAudioLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun updatePlayIcon(isPlaying: Boolean) {
        showLoading(isLoading = false)
        // The tag records which icon is shown, and the delete click reads it; the Error and Idle
        // branches set the image without changing the tag.
        binding.btnPlayPause.tag = if (isPlaying) R.drawable.ic_pause_circle else R.drawable.ic_play_circle
        binding.btnPlayPause.setImageResource(if (isPlaying.not()) R.drawable.ic_play_circle else R.drawable.ic_pause_circle)
    }

    /**
     * Keeps the waveform and the plain seek bar at the same value.
     */
    private fun setProgress(progress: Int) {
        binding.waveSeekbar.setProgress(progress)
        binding.seekbar.setProgress(progress)
    }

    private fun onStateChanged(state: PlayerState) {
        when (state) {
            is PlayerState.Paused -> {
                updatePlayIcon(isPlaying = false)
            }
            is PlayerState.Playing -> {
                showLoading(isLoading = false)
                updatePlayIcon(isPlaying = true)
            }
            is PlayerState.Error -> {
                showLoading(isLoading = false)
                binding.btnPlayPause.setImageResource(R.drawable.ic_error)
            }
            // Completed leaves the controls as the last state set them.
            PlayerState.Completed -> Unit
            PlayerState.Idle -> {
                showLoading(false)
                setProgress(progress = 0)
                binding.btnPlayPause.setImageResource(R.drawable.ic_play_circle)
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Filters player events only by isListening and, for progress, by seeking; it does not compare
     * the player's current item with audioFile.
     */
    private val playerListener = object : PlaybackListener {
        override fun onStateChanged(state: PlayerState) {
            if (!isListening) return
            this@VoiceMessageViewHolder.onStateChanged(state)
        }

        override fun onProgressChanged(position: Int) {
            if (isListening && !seeking) {
                setProgress(progress = position)
            }
        }
    }

    /**
     * Mirrors user drags to the waveform and hands the final value to the player when the touch
     * ends.
     */
    internal class ProgressListener(
        private val binding: TempFileAudioRecordingItemBinding,
        private val holder: VoiceMessageViewHolder
    ): SeekBar.OnSeekBarChangeListener {

        /**
         * The bar's position when a touch starts, then the user-dragged values.
         */
        var progress = DEFAULT_VALUE

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                this.progress = progress
                binding.waveSeekbar.setProgress(this.progress)
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Reading the position at touch start means a tap with no drag saves the thumb's
            // existing position.
            progress = seekBar.progress
            holder.seeking = true
        }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val player = holder.player
            if (player != null) {
                // The value is saved for the holder's audioFile, which throws if no bind has run
                // yet.
                player.saveProgress(progress, holder.audioFile)
            }
            holder.seeking = false
        }

    }
}
