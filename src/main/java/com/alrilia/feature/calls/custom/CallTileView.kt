/*
 * Shows one call participant or one screen share as a card with a name, an avatar, microphone and
 * raised-hand indicators, a speaking highlight and a video renderer. bind sets the visible state
 * from the tile and then calls either setTrack or release, which keep three fields in step:
 * rendererInitialized, trackAttached and currentTrack. setTrack releases the previous track when
 * the new one differs, initializes the renderer if needed and adds it to the track as a renderer
 * or sink. release detaches the renderer, clears its image holder and resets all three fields, so
 * the next setTrack starts over. The aspect ratio follows the video size only for tracks that keep
 * their ratio.
 */
package com.alrilia.feature.calls.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import bindings.CallTileViewBinding
import com.google.android.material.card.MaterialCardView
import com.alrilia.R
import com.alrilia.feature.calls.custom.renderer.VideoRenderer
import formatting.formatRatio
import calls.group.ParticipantEventListener
import livekit.org.webrtc.RendererCommon
import ei.participant.Participant2
import ei.participant.ParticipantData
import ei.participant.ScreenShareData
import timber.log.Timber
import app.video.NoOpRendererEvents
import app.video.SizeChangeListener
import rendering.initRenderer
import livekit.org.webrtc.EglBase
import calls.group.ParticipantEvent
import com.alrilia.feature.calls.ui.group.TalvoZoData
import calls.MediaTrack
import calls.isKeepRatio
import calls.isMirror
import app.ui.dpToPx
import app.ui.loadRoundedImage
import app.ui.show

class CallTileView(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    /**
     * Built once in init from the inflated layout; internal, so code in the same module can reach
     * the child views.
     */
    internal val binding: CallTileViewBinding
    /**
     * 4 dp converted to pixels on first use, used as the card stroke while highlighted.
     */
    private val highlightStrokeWidth by lazy { dpToPx(4) }
    /**
     * The track the renderer is attached to; setTrack compares against it to decide whether to
     * release first.
     */
    private var currentTrack: MediaTrack? = null
    /**
     * Set after a successful renderer init and cleared by release, so a released tile initializes
     * again on the next setTrack.
     */
    private var rendererInitialized: Boolean = false
    /**
     * While true, setTrack skips the attach step; only release clears it.
     */
    private var trackAttached: Boolean = false

    init {
        // Inflated without attaching and then added, so the layout root becomes a child of the
        // card before binding.
        val view = LayoutInflater.from(context).inflate(R.layout.call_tile_view, this, false)
        addView(view)
        binding = bindViews(view)
    }

    fun updateAspectRatio(width: Int, height: Int) {
        val layoutParams = binding.renderer.layoutParams as ConstraintLayout.LayoutParams
        // The prefix is H when height exceeds width, else V, and the ratio is height over width.
        // For example, 1280x720 gives V with 0.5625 passed to formatRatio, while 720x1280 gives H
        // with about 1.778.
        layoutParams.dimensionRatio = ('H'.takeIf { height > width } ?: 'V').toString() + "," + formatRatio(aspectRatio(width, height))
        binding.renderer.layoutParams = layoutParams
    }

    private fun aspectRatio(width: Int, height: Int): Float {
        val defaultRatio = 16f / 9
        return when (width) {
            // A zero width would divide by zero, so 16/9 is returned instead.
            0 -> defaultRatio
            else -> height / width.toFloat()
        }
    }

    // Resolves each child view in order; the first missing one is reported by its resource name.
    private fun bindViews(rootView: View): CallTileViewBinding {
        // missingId is advanced before each lookup, so it names whichever view failed; isSpeaking
        // is only checked, not passed to the binding.
        var missingId = R.id.isSpeaking
        if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.isSpeaking) != null) {
            missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivAvatar)
            if (ivAvatar != null) {
                missingId = R.id.ivHandRaisedIndicator
                val ivHandRaisedIndicator = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivHandRaisedIndicator)
                if (ivHandRaisedIndicator != null) {
                    missingId = R.id.ivMicrophoneIndicator
                    val ivMicrophoneIndicator = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivMicrophoneIndicator)
                    if (ivMicrophoneIndicator != null) {
                        missingId = R.id.loading
                        if (ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.loading) != null) {
                            missingId = R.id.renderer
                            val renderer = ViewBindings.findChildViewById<VideoRenderer>(rootView, R.id.renderer)
                            if (renderer != null) {
                                missingId = R.id.tvName
                                val tvName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvName)
                                if (tvName != null) {
                                    return CallTileViewBinding(rootView as ConstraintLayout, ivAvatar, ivHandRaisedIndicator, ivMicrophoneIndicator, renderer, tvName)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }

    fun bind(tile: Participant2, listener: ParticipantEventListener?) {
        // Each bind makes the tile shown and fully opaque, whatever its earlier state.
        show()
        alpha = 1f
        when (tile) {
            is ParticipantData -> {
                binding.tvName.text = when (tile.isLocalParticipant) {
                    true -> context.getString(R.string.you)
                    else -> tile.name
                }
                val videoTrack = tile.videoTrack
                val isVideoTrackAvailable = videoTrack != null
                val isAudioTrackAvailable = tile.isMicrophoneEnabled
                // The microphone icon appears when the microphone is off, not when it is on.
                binding.ivMicrophoneIndicator.visibility = if (!isAudioTrackAvailable) VISIBLE else GONE
                binding.ivHandRaisedIndicator.visibility = if (tile.isHandRaised) VISIBLE else GONE
                // INVISIBLE rather than GONE keeps the renderer's layout space while the avatar
                // shows instead.
                binding.renderer.visibility = if (isVideoTrackAvailable) VISIBLE else INVISIBLE
                binding.ivAvatar.visibility = if (isVideoTrackAvailable) GONE else VISIBLE
                binding.ivAvatar.loadRoundedImage(tile.avatar.orEmpty())
                // Speaking only highlights when the microphone is enabled, so a muted speaker is
                // never outlined.
                val isSpeaking = tile.isSpeaking && isAudioTrackAvailable
                setHighlighted(isSpeaking)
                if (videoTrack != null) {
                    setTrack(videoTrack)
                } else {
                    // Without video, any earlier track is detached and the renderer state is
                    // reset.
                    release()
                }
            }

            is ScreenShareData -> {
                binding.tvName.text = context.getString(R.string.is_sharing_screen, tile.name)
                binding.ivHandRaisedIndicator.visibility = GONE
                binding.ivMicrophoneIndicator.visibility = GONE
                binding.ivAvatar.visibility = GONE
                binding.renderer.visibility = VISIBLE
                setHighlighted(false)
                setTrack(tile.videoTrack)
            }
        }
        binding.root.run {
            // Listeners are replaced on every bind, so they always act on the latest tile.
            setOnLongClickListener {
                // Not consumed for tiles that are not ParticipantData and for the local participant;
                // the last argument is true when the microphone is off.
                if (tile !is ParticipantData || tile.isLocalParticipant) return@setOnLongClickListener false
                listener?.onEvent(ParticipantEvent.TalvoZoEvent(TalvoZoData(tile.id, tile.name, tile.avatar, tile.isPinned, !tile.isMicrophoneEnabled)))
                true
            }
            // A plain click sends the unpin event for every tile kind.
            setOnClickListener { listener?.onEvent(ParticipantEvent.UnpinParticipantEvent) }
        }
    }

    /**
     * Initializes the renderer once. A failure is only logged and leaves rendererInitialized
     * false, which setTrack checks right after calling this.
     */
    fun attachRenderer(eglContext: EglBase.Context) {
        try {
            if (!rendererInitialized) {
                binding.renderer.run {
                    initRenderer(eglContext, null)
                    // Frames are fitted inside the view while keeping their proportions.
                    setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                    setEnableHardwareScaler(false)
                }
                rendererInitialized = true
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun release() {
        val renderer = binding.renderer
        try {
            when (val track = currentTrack) {
                is MediaTrack.LiveKitTrack -> {
                    // Detaches through the call that matches how setTrack attached: removeRenderer
                    // for LiveKit tracks and removeSink for WebRTC tracks.
                    track.track?.removeRenderer(renderer)
                }

                is MediaTrack.WebRtcTrack -> {
                    track.track?.removeSink(renderer)
                }

                else -> {}
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Each cleanup call is wrapped separately, so one failing does not skip the other or the
        // resets below.
        runCatching { renderer.imageHolder.clearImage() }
        runCatching { renderer.imageHolder.release() }
        trackAttached = false
        currentTrack = null
        renderer.shouldMirror = false
        renderer.resolutionListener = null
        // Resetting this forces the next setTrack to initialize the renderer again.
        rendererInitialized = false
    }

    fun setTrack(track: MediaTrack) {
        // For the same track there is no release, and because trackAttached is still true, the
        // attach step below is skipped; only mirroring and ratio are refreshed.
        if (currentTrack != track) {
            release()
        }
        val renderer = binding.renderer
        when (track) {
            is MediaTrack.LiveKitTrack -> renderer.setMirror(track.isMirror)
            is MediaTrack.WebRtcTrack -> renderer.shouldMirror = track.isMirror
        }
        // Ratio-keeping tracks resize the tile on each reported frame size; other tracks are fixed
        // to a square through updateAspectRatio(1, 1).
        if (track.isKeepRatio) {
            renderer.resolutionListener = object : SizeChangeListener {
                override fun onSizeChanged(width: Int, height: Int) {
                    updateAspectRatio(width, height)
                }
            }
        } else {
            updateAspectRatio(1, 1)
        }

        try {
            if (!trackAttached) {
                when (track) {
                    is MediaTrack.LiveKitTrack -> {
                        track.track?.let { videoTrack ->
                            attachRenderer(track.config)
                            // Because let is inline, this return leaves setTrack itself, so
                            // trackAttached and currentTrack stay unchanged after a failed init.
                            if (!rendererInitialized) return
                            videoTrack.addRenderer(renderer)
                            videoTrack.rtcTrack.setEnabled(true)
                        }
                    }

                    is MediaTrack.WebRtcTrack -> {
                        track.track?.let { videoTrack ->
                            try {
                                if (!rendererInitialized) {
                                    renderer.isWebRtc = true
                                    renderer.initRenderer(track.config, NoOpRendererEvents())
                                    rendererInitialized = true
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                                // Returns from setTrack with the fields unset, so a later call can
                                // retry the init.
                                return
                            }
                            videoTrack.addSink(renderer)
                        }
                    }
                }
            }
            trackAttached = true
            currentTrack = track
        } catch (e: Exception) {
            // If adding the renderer or sink throws, the error is only logged and trackAttached
            // and currentTrack are not updated.
            Timber.e(e)
        }
    }

    fun setHighlighted(isHighlighted: Boolean) {
        val newBorderWidth = when (isHighlighted) {
            true -> highlightStrokeWidth
            else -> 0
        }
        // The off state uses zero stroke width and the background colour, so the border
        // disappears.
        setStrokeWidth(newBorderWidth)
        val color = when (isHighlighted) {
            true -> R.color.colorPrimaryLight
            else -> R.color.call_screen_background
        }
        setStrokeColor(ContextCompat.getColor(context, color))
    }

    companion object {
        const val defaultPosition = 0
    }
}
