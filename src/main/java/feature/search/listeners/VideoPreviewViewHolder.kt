package feature.search.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.di.PlaybackControl
import app.common.di.PlaybackState
import app.common.di.PlaybackStateListener
import app.common.di.VideoFile
import app.ui.binding.VideoPreviewBinding
import app.ui.fadeOut
import app.ui.lifecycleScopeOf
import files.preview.VideoFilePreviewItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import preview.adapter.PreviewAdapterCallbacks

class VideoPreviewViewHolder(
    val binding: VideoPreviewBinding,
    val playbackControl: PlaybackControl,
    val listener: PreviewAdapterCallbacks,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Read when the error icon is tapped after playback fails; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoPreviewItem: VideoFilePreviewItem
    /**
     * Stops repeated buffering events from re-showing the thumbnail. The error branch clears it so
     * the next buffering shows it again.
     */
    private var isPreviewShown = false

    init {
        binding.playerView.setOnClickListener { listener.onRetryRequested() }
    }

    /**
     * The delayed spinner. It is cancelled before a new one starts and when the player is ready or
     * fails, so at most one is pending.
     */
    var progressJob: Job? = null

    /** Whether the thumbnail is shown over the player; the pager clears it when the page is left. */
    var previewVisible: Boolean
        get() = isPreviewShown
        set(value) {
            isPreviewShown = value
        }

    private val playerListener = object : PlaybackStateListener {
        override fun onStateChanged(state: PlaybackState) {
            if (state == PlaybackState.BufferingState) {
                if (state != PlaybackState.EndedState) {
                    progressJob?.cancel()
                    // When no lifecycle scope is found this is null, so no spinner is scheduled.
                    progressJob = binding.root.lifecycleScopeOf()?.launch {
                        runVideoShowProgress(this@VideoPreviewViewHolder)
                    }
                }
                if (!isPreviewShown) {
                    isPreviewShown = true
                    with(binding) {
                        imageViewPreview.visibility = View.VISIBLE
                        transparentOverlay.visibility = View.VISIBLE
                    }
                }
            } else if (state == PlaybackState.ReadyState) {
                progressJob?.cancel()
                setProgressVisible(true)
                binding.imageViewError.visibility = View.GONE
            } else if (state == PlaybackState.PlayingState) {
                with(binding) {
                    // Once playback starts, the thumbnail and overlay are hidden and controls are
                    // enabled without next or previous buttons.
                    imageViewPreview.visibility = View.GONE
                    transparentOverlay.visibility = View.GONE
                    playerView.apply {
                        useController = true
                        setShowNextButton(false)
                        setShowPreviousButton(false)
                    }
                }
                binding.imageViewError.visibility = View.GONE
                return
            } else if (state == PlaybackState.EndedState) {
                val p1 = binding.playerView.player
                // Rewinds to the start when playback ends.
                p1?.seekTo(0L)
                val p2 = binding.playerView.player
                p2?.pause()
                return
            } else if (state == PlaybackState.ErrorState) {
                // Shows the error icon; tapping it retries with the same item. The retry does
                // nothing while the shared player reports playing.
                isPreviewShown = false
                progressJob?.cancel()
                setProgressVisible(false)
                binding.imageViewError.visibility = View.VISIBLE
                binding.imageViewError.setOnClickListener { startPlayback(videoPreviewItem) }
            }
        }
    }

    fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.progressBar.fadeOut()
        } else {
            with(binding.progressBar) { visibility = View.GONE }
        }
    }

    // Binds a new source only when the shared player is not already playing.
    fun startPlayback(item: VideoFilePreviewItem) {
        // A null player counts as not playing.
        val player = playbackControl.getPlayer()
        val isPlaying = when {
            !(player != null && player.isPlaying) -> false
            else -> true
        }
        if (!isPlaying) {
            playbackControl.loadVideo(
                VideoFile(
                    item.id,
                    item.name,
                    item.path,
                    item.duration,
                    item.fileType.mimeType,
                    0,
                    item.messageId
                ),
                playerListener
            )
            // Read after play() so the view gets the player that play() prepared.
            binding.playerView.player = playbackControl.getPlayer()
            binding.imageViewError.visibility = View.GONE
        }
    }
}
