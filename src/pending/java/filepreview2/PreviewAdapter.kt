/*
 * Paged RecyclerView adapter that shows file previews, diffing pages with PreviewItemDiffCallback.
 * getItemViewType turns each item's concrete kind into a type code. onCreateViewHolder turns that
 * code into a binding and a holder. onBindViewHolder casts the holder back and fills it from the
 * item. All three must stay in step, because a holder of the wrong class fails the cast at bind
 * time. Video holders share the host playback controller, audio holders share audioController, and
 * every holder receives the same listener.
 */
package filepreview2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachment.FileUtils
import app.attachment.getExtension
import app.auth.clear
import app.auth.loadWithNullablePlaceholder
import app.audio3.AudioPlayer
import app.binding.FilePreviewAudioListItemBinding
import app.binding.FilePreviewDocumentListItemBinding
import app.ui.binding.FilePreviewUnsupportedListItemBinding
import app.binding.FilePreviewVideoListItemBinding
import app.binding.ImagePreviewItemBinding
import app.conversation.files.AudioFileViewHolder
import app.filepreview.jobs.FilePreviewCallbacks
import app.preview.AudioFilePreviewItem
import app.preview.DocumentFilePreviewItem
import app.preview.FilePreviewItem
import app.preview.ImageFilePreviewItem
import app.preview.UnsupportedFilePreviewItem
import app.preview.VideoFilePreviewItem
import app.text.links.ViewClickListener
import app.video.player.PlaybackController
import fenvaro.adapter.FileItemViewHolder
import fenvaro.adapter.GenericFileViewHolder
import fenvaro.adapter.ImagePreviewViewHolder
import fenvaro.adapter.VideoPreviewViewHolder

internal class PreviewAdapter(
    val host: PlaybackController,
    val audioController: AudioPlayer,
    listener: FilePreviewCallbacks
) : PagingDataAdapter<FilePreviewItem, RecyclerView.ViewHolder>(PreviewItemDiffCallback()) {

    /**
     * Assigned from the FilePreviewCallbacks constructor argument, so that type is a
     * PreviewListener.
     */
    val listener: PreviewListener

    /**
     * These codes only need to be distinct. getItemViewType produces them and onCreateViewHolder
     * switches on them.
     */
    companion object {
        private const val TYPE_VIDEO: Int = 1
        private const val TYPE_IMAGE: Int = 2
        private const val TYPE_AUDIO: Int = 3
        private const val TYPE_DOCUMENT: Int = 4
        private const val TYPE_UNSUPPORTED_TYPE: Int = 5
    }

    init {
        this.listener = listener
    }

    /**
     * A null item, meaning a position not loaded yet, maps to the unsupported type. Its holder is
     * created, but onBindViewHolder returns early and does not fill it.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is VideoFilePreviewItem -> TYPE_VIDEO
            is ImageFilePreviewItem -> TYPE_IMAGE
            is AudioFilePreviewItem -> TYPE_AUDIO
            is DocumentFilePreviewItem -> TYPE_DOCUMENT
            is UnsupportedFilePreviewItem, null -> TYPE_UNSUPPORTED_TYPE
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return

        // Each cast below relies on onCreateViewHolder having built the matching holder class for
        // this item's type code; otherwise a ClassCastException is thrown.
        when (item) {
            is VideoFilePreviewItem -> {
                (holder as VideoPreviewViewHolder).videoPreviewItem = item
                val playerBinding = holder.binding
                // With no thumbnail, the image view is left untouched rather than cleared.
                item.thumbnail?.let {
                    playerBinding.imageViewPreview.loadWithNullablePlaceholder(it, 0)
                }
                val playerView = playerBinding.videoView
                // The player view's own playback controls are turned off on every bind.
                playerView.setUseController(false)
            }

            is ImageFilePreviewItem -> {
                val imgHolder = holder as ImagePreviewViewHolder
                val imgBinding = imgHolder.binding
                // Holders are reused, so the previous item's images and GIF are released before
                // the new one loads.
                imgBinding.imagePreview.recycle()
                imgBinding.imagePreviewThumbnail.recycle()
                imgBinding.gifPreview.clear()

                // The main image stays hidden and the progress bar stays visible until
                // ImagePreviewViewHolder.bind changes them.
                imgBinding.imagePreview.isVisible = false
                imgBinding.progressBar.isVisible = true

                imgHolder.bind(item)
            }

            is AudioFilePreviewItem -> {
                (holder as AudioFileViewHolder).bind(item.toFileItem())
            }

            is DocumentFilePreviewItem -> {
                val vh = holder as FileItemViewHolder
                val handleBinding = vh.binding
                // Size 2048 with a pdf file type gives the formatted size, a space, then "PDF". A
                // size of 0 or less gives only "PDF".
                handleBinding.textViewMetadata.text = buildString {
                    if (item.size > 0) {
                        append(FileUtils.formatFileSize(item.size))
                        append(" ")
                    }
                    append(item.fileType.getExtension().uppercase())
                }

                item.thumbnail?.let {
                    handleBinding.imageViewPreview.loadWithNullablePlaceholder(it, 0)
                }

                // The click listener is replaced on every bind, so a recycled row reports its
                // current item and not an earlier one.
                handleBinding.buttonOpenFile.setOnClickListener(
                    ViewClickListener { listener.onDocumentClick(item) }
                )
            }

            is UnsupportedFilePreviewItem -> {
                val vh = holder as GenericFileViewHolder

                val unsupportedBinding = vh.binding
                // This builds the same size-plus-extension text as the document branch.
                unsupportedBinding.textViewMetadata.text = buildString {
                    if (item.size > 0) {
                        append(FileUtils.formatFileSize(item.size))
                        append(" ")
                    }
                    append(item.fileType.getExtension().uppercase())
                }

                unsupportedBinding.btnDownloadFile.apply {
                    setOnClickListener { listener.onUnsupportedFileClick(item) }
                    // The button is made visible on every bind, whatever state the reused view was
                    // left in.
                    isVisible = true
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType. Any code not listed here reaches the else branch,
        // which throws IllegalStateException.
        return when (viewType) {
            TYPE_VIDEO -> {
                val binding = FilePreviewVideoListItemBinding.inflate(inflater, parent, false)
                // Each video holder receives the adapter's shared host controller.
                VideoPreviewViewHolder(
                    binding = binding,
                    videoPlayer = host,
                    filePreviewListener = listener
                )
            }

            TYPE_IMAGE -> {
                val binding = ImagePreviewItemBinding.inflate(inflater, parent)
                ImagePreviewViewHolder(
                    binding = binding,
                    listener = listener
                )
            }

            TYPE_AUDIO -> {
                val binding = FilePreviewAudioListItemBinding.inflate(inflater, parent, false)
                // Layout changes inside the item should not animate its parent views.
                (binding.root as ViewGroup).layoutTransition.setAnimateParentHierarchy(false)
                AudioFileViewHolder(
                    binding,
                    audioController,
                    null,
                    null,
                    listener
                )
            }

            TYPE_DOCUMENT -> {
                val binding = FilePreviewDocumentListItemBinding.inflate(inflater, parent, false)
                // Document and unsupported holders get the listener here as well, while the
                // adapter also sets their button clicks during bind.
                FileItemViewHolder(
                    binding = binding,
                    listener = listener
                )
            }

            TYPE_UNSUPPORTED_TYPE -> {
                val binding = FilePreviewUnsupportedListItemBinding.inflate(inflater, parent, false)
                GenericFileViewHolder(
                    binding = binding,
                    listener = listener
                )
            }

            else -> error("Unknown view type.")
        }
    }
}
