/*
 * Plays one video preview row. playVideo hands the item's file to the shared controller along with
 * this holder's listener. That listener then switches the row's views as the playback state
 * changes: Buffering schedules a delayed progress bar and shows the preview image once, Ready
 * cancels the pending bar, and Playing swaps the preview for the player controls. The listener's
 * branches share previewShown and loadJob.
 */
package fenvaro.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coroutine.launch
import app.binding.FilePreviewVideoListItemBinding as ViewSwitcherBinding
import app.ui.fadeOut
import app.auth.findLifecycleOwner
import filepreview2.PreviewListener
import kotlinx.coroutines.Job
import app.video.player.PlaybackController
import app.video.player.PlaybackListener
import app.video.player.PlaybackState
import app.video.player.VideoFile
import app.preview.VideoFilePreviewItem

class VideoPreviewViewHolder(
    val binding: ViewSwitcherBinding,
    val videoPlayer: PlaybackController,
    val filePreviewListener: PreviewListener,
): RecyclerView.ViewHolder(binding.root) {

    /**
     * This must be assigned before playback can fail, because the Error branch reads it and an
     * unset lateinit throws.
     */
    lateinit var videoPreviewItem: VideoFilePreviewItem

    var previewShown = false

    /**
     * This is the pending delayed progress-bar job. Each Buffering cancels the previous job before
     * replacing it, so at most one is waiting.
     */
    var loadJob: Job? = null

    init {
        binding.badgeView.setOnClickListener { filePreviewListener.onPreviewClicked() }
    }

    private val playbackListener = object: PlaybackListener {
        override fun onStateChanged(state: PlaybackState) {
            when {
                (state == PlaybackState.Buffering) -> {
                    if(state != PlaybackState.Ended){
                        loadJob?.cancel()
                        // If the root view has no lifecycle owner, loadJob becomes null and no
                        // progress bar is scheduled.
                        loadJob = binding.root.findLifecycleOwner()?.launch {
                            ShowProgressCoroutine(this@VideoPreviewViewHolder)
                        }
                    }
                    // previewShown makes this run once per load; only the Error branch resets it.
                    if(!previewShown){
                        previewShown = true
                        binding.imageViewPreview.visibility = View.VISIBLE
                        binding.transparentOverlay.visibility = View.VISIBLE
                    }
                }
                (state == PlaybackState.Ready) -> {
                    // Cancelling here keeps the progress bar hidden when buffering ends within 500
                    // ms.
                    loadJob?.cancel()
                    setLoading(isLoading = true)
                    hideError()
                }
                (state == PlaybackState.Playing) -> {
                    binding.imageViewPreview.visibility = View.GONE
                    binding.transparentOverlay.visibility = View.GONE
                    binding.badgeView.apply {
                        useController = true
                        setShowNextButton(false)
                        setShowPreviousButton(false)
                    }
                    hideError()
                }
                (state == PlaybackState.Ended) -> {
                    // On end, the player is moved back to position 0 and paused.
                    binding.badgeView.player?.seekTo(0)
                    binding.badgeView.player?.pause()
                }
                (state == PlaybackState.Error) -> {
                    // Error shows the error image, then reloads the same item through playVideo,
                    // which hides the image again if the player is not playing.
                    previewShown = false
                    setLoading(isLoading = false)
                    binding.imageViewError.visibility = View.VISIBLE
                    playVideo(videoPreviewItem)
                }
            }
        }
    }

    fun hideError(){
        binding.imageViewError.visibility = View.GONE
    }

    fun setLoading(isLoading: Boolean){
        when {
            isLoading -> binding.progressBar.fadeOut()
            else -> binding.progressBar.visibility = View.GONE
        }
    }

    fun playVideo(videoPreviewItem: VideoFilePreviewItem){
        // A null player counts as not playing, so the video is loaded; while a video is playing,
        // the call does nothing.
        val isPlaying = videoPlayer.getPlayer()?.isPlaying ?: false
        if(!isPlaying) {
            val video = VideoFile(
                mediaUri = videoPreviewItem.id,
                mediaName = videoPreviewItem.name,
                filePath = videoPreviewItem.path,
                timeStamp = videoPreviewItem.durationMs,
                mimeType = videoPreviewItem.fileType.getMimeType(),
                0,
                messageId = videoPreviewItem.messageId
            )
            videoPlayer.loadVideo(
                video = video,
                listener = playbackListener
            )
            // badgeView is given the controller's player only after loadVideo has received this
            // video.
            binding.badgeView.player = videoPlayer.getPlayer()
            hideError()
        }
    }

}
