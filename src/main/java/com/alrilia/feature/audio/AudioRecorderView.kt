/*
 * Shows a recording panel with accept and cancel buttons, a duration label and a waveform, and
 * reacts to recorder callbacks as a RecordingListener. Construction reads the recorderDuration
 * attribute, builds the binding and resets the waveform to 35 empty samples at full progress. Each
 * amplitude update replaces the samples and lowers the waveform progress by one step, while state
 * events enable cancel only on ticks. Hiding the view drops the listener and restores the initial
 * waveform and duration, so the listener must be set again after each hide.
 */
package com.alrilia.feature.audio

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.masoudss.lib.WaveformSeekBar
import com.alrilia.R
import com.alrilia.databinding.ItemAudioRecorderBinding
import app.chat.listeners.AudioRecorderTouchListener
import app.audio.recorder.RecordingEvent
import app.audio.recorder.RecordingListener

@SuppressLint("ClickableViewAccessibility")
class AudioRecorderView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), RecordingListener {
    val binding: ItemAudioRecorderBinding

    var listener: AudioRecorderViewListener? = null

    /**
     * This is obtained in a property initializer, which runs before init. It is recycled at the
     * end of init, so it must not be read afterwards.
     */
    val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView)
    val samples = IntArray(SAMPLES_COUNT)
    /**
     * Counts amplitude updates since the last reset and is subtracted from the waveform's
     * maxProgress.
     */
    var progress = DEFAULT_FLOAT

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.item_audio_recorder, this, false)
        addView(v)
        binding = run {
            val root = v as ConstraintLayout
            // Id of the view that is looked up, reported if it is missing
            var missingId = R.id.ivAcceptRecording
            val acceptButton = ViewBindings.findChildViewById<ImageButton>(v, R.id.ivAcceptRecording)
            if (acceptButton != null) {
                missingId = R.id.ivAudioRecorder
                // Some views are only checked for presence; the binding keeps the root and four of
                // the seven looked-up views.
                if (ViewBindings.findChildViewById<ImageView>(v, R.id.ivAudioRecorder) != null) {
                    missingId = R.id.ivCancelRecording
                    val cancelButton = ViewBindings.findChildViewById<ImageButton>(v, R.id.ivCancelRecording)
                    if (cancelButton != null) {
                        missingId = R.id.recordingLayout
                        if (ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.recordingLayout) != null) {
                            missingId = R.id.tvRecordingDuration
                            val duration = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.tvRecordingDuration)
                            if (duration != null) {
                                missingId = R.id.tvTitleRecordMessage
                                if (ViewBindings.findChildViewById<TextView>(v, R.id.tvTitleRecordMessage) != null) {
                                    missingId = R.id.waveSeekbar
                                    val waveform = ViewBindings.findChildViewById<WaveformSeekBar>(v, R.id.waveSeekbar)
                                    if (waveform != null) {
                                        return@run ItemAudioRecorderBinding(root, acceptButton, cancelButton, duration, waveform)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = v.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        binding.duration.text = styledAttributes.getString(R.styleable.AudioRecorderView_recorderDuration)
        // Cancel stays disabled until a TickEvent arrives in onStateChanged.
        binding.cancelButton.isEnabled = false

        binding.acceptButton.setOnClickListener { listener?.onAccept() }
        binding.cancelButton.setOnClickListener { listener?.onCancel() }
        binding.waveform.apply {
            // The qualified name reaches this view's counter from inside the seek bar's receiver
            // scope.
            this@AudioRecorderView.progress = DEFAULT_FLOAT
            setSample(samples)
            setProgress(maxProgress)
            setOnTouchListener(AudioRecorderTouchListener())
        }
        styledAttributes.recycle()
    }

    override fun onStateChanged(state: RecordingEvent) {
        // Any state other than TickEvent, errors included, disables cancel again.
        binding.cancelButton.isEnabled = state == RecordingEvent.TickEvent
        if (state == RecordingEvent.ErrorEvent) {
            Toast.makeText(context, context.getString(R.string.generic_error), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The progress parameter holds the new samples, not a progress value; the field of the same
     * name is reached through this.
     */
    override fun onAmplitudesUpdated(duration: String?, progress: IntArray) {
        binding.duration.text = duration

        this.progress++

        binding.waveform.apply {
            setSample(progress)
            // Progress falls by one per update: if maxProgress were 100, the third update would
            // leave it at 97.
            setProgress(maxProgress - this@AudioRecorderView.progress)
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        if (!isVisible) {
            // Because the listener is cleared on hide, button clicks after the view is shown again
            // do nothing until setAudioRecorderViewListener is called.
            listener = null
            progress = DEFAULT_FLOAT
            binding.waveform.apply {
                setSample(samples)
                setProgress(maxProgress)
            }
            binding.duration.text = context.getString(R.string.timer_duration_default)
        }

        super.onVisibilityAggregated(isVisible)
    }

    fun setAudioRecorderViewListener(audioRecorderViewListener: AudioRecorderViewListener) {
        listener = audioRecorderViewListener
    }

    interface AudioRecorderViewListener {
        fun onAccept()
        fun onCancel()
    }

    companion object {
        private const val SAMPLES_COUNT = 35
        private const val DEFAULT_FLOAT = 0F
    }
}
