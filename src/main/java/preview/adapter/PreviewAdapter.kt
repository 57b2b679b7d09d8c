/*
 * Shows a paged list of file previews and picks one of five layouts for each item by its subclass.
 * getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching binding
 * and holder, and onBindViewHolder casts the holder back by the item's subclass, so the three must
 * stay in step. Every holder gets the same callbacks object; video holders also get mediaLoader,
 * and audio holders get fileListener. PreviewItemDiffCallback decides which rows changed between
 * paging updates.
 */
package preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.activity.launchers.FileUtils.formatFileSize
import app.common.di.PlaybackControl
import app.conversation.fileviewholder.AudioFileViewHolder
import app.filepreview3.FilePreviewListener
import app.insets.setDebouncedClickListener
import app.ui.binding.FileItemBinding
import app.ui.binding.FilePreviewAudioListItemBinding
import app.ui.binding.FilePreviewImageItemBinding
import app.ui.binding.FilePreviewUnsupportedListItemBinding
import app.ui.binding.VideoPreviewBinding
import app.ui.loadImageWithPlaceholder
import app.audio3.AudioPlayer
import feature.search.listeners.FileItemViewHolder
import feature.search.listeners.GenericFileViewHolder
import feature.search.listeners.ImagePreviewViewHolder
import feature.search.listeners.VideoPreviewViewHolder
import files.preview.AudioFilePreviewItem
import files.preview.DocumentFilePreviewItem
import files.preview.FilePreviewItem
import files.preview.ImageFilePreviewItem
import files.preview.UnsupportedFilePreviewItem
import files.preview.VideoFilePreviewItem
import androidx.paging.PagingDataAdapter
import app.attachment.getExtension
import app.attachment.MediaType

class PreviewAdapter(
  private val mediaLoader: PlaybackControl,
  private val fileListener: AudioPlayer,
  listener: FilePreviewListener
) : PagingDataAdapter<FilePreviewItem, RecyclerView.ViewHolder>(PreviewItemDiffCallback()) {
  /**
   * The FilePreviewListener is used here as PreviewAdapterCallbacks, so it must implement that
   * interface; this one instance is shared by every holder created below.
   */
  private val callbacks: PreviewAdapterCallbacks = listener

  companion object {
    const val VIEW_TYPE_VIDEO = 1
    const val VIEW_TYPE_IMAGE = 2
    const val VIEW_TYPE_AUDIO = 3
    const val VIEW_TYPE_DOCUMENT = 4
    const val VIEW_TYPE_UNSUPPORTED = 5
  }

  /**
   * getItem returns null for a paging placeholder that isn't loaded yet. The when has no else
   * branch, so a new item subclass won't compile until it gets a view type here.
   */
  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is VideoFilePreviewItem -> VIEW_TYPE_VIDEO
      is ImageFilePreviewItem -> VIEW_TYPE_IMAGE
      is AudioFilePreviewItem -> VIEW_TYPE_AUDIO
      is DocumentFilePreviewItem -> VIEW_TYPE_DOCUMENT
      // A missing item is shown with the unsupported-file layout
      is UnsupportedFilePreviewItem, null -> VIEW_TYPE_UNSUPPORTED
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // A null entry clears a reused unsupported-layout holder and binds nothing else.
    val item = getItem(position) ?: run {
      (holder as? GenericFileViewHolder)?.binding?.let {
        it.textViewMetadata.text = ""
        it.btnDownloadFile.setOnClickListener(null)
      }
      return
    }

    // Each cast relies on getItemViewType having given this position the matching holder type; a
    // mismatch throws ClassCastException.
    when (item) {
      is VideoFilePreviewItem -> {
        holder as VideoPreviewViewHolder
        with(holder.binding) {
          holder.videoPreviewItem = item
          item.thumbnail?.let {
            imageViewPreview.loadImageWithPlaceholder(it, 0)
          }
          videoView.useController = false
        }
      }

      is ImageFilePreviewItem -> {
        holder as ImagePreviewViewHolder
        with(holder.binding) {
          // The image views are reset to the loading state before bind, so a recycled holder shows
          // the progress bar rather than the previous item's image or failure view.
          imagePreview.getSSIV()?.recycle()
          imagePreview.isGone = true
          progressBar.isVisible = true
          imageFailure.isGone = true
        }
        holder.bind(item)
        // The listener is set again on every bind so it captures this item and not one from an
        // earlier binding of the same holder.
        holder.binding.imageFailure.setOnClickListener {
          holder.listenerDispatchLambda(item)
        }
      }

      is AudioFilePreviewItem -> {
        holder as AudioFileViewHolder
        holder.bindItem(item.toFileItem())
      }

      is DocumentFilePreviewItem -> {
        holder as FileItemViewHolder
        with(holder.binding)
        {
          // The text is the formatted size, a space, then the upper-cased extension for the MIME
          // type; a size of 0 or less skips the size and the space and leaves only the extension.
          textViewMetadata.text = buildString {
            when {
              item.size > 0 -> {
                append(formatFileSize(item.size))
                append(" ")
              }
            }
            append(MediaType.MediaTypeFactory.fromMimeType(item.fileType.mimeType).getExtension().uppercase())
          }

          item.thumbnail?.let {
            imageViewPreview.loadImageWithPlaceholder(it, 0)
          }
          buttonOpenFile.setDebouncedClickListener {
            holder.listenerDispatchLambda(item)
          }
        }
      }

      is UnsupportedFilePreviewItem -> {
        holder as GenericFileViewHolder
        with(holder.binding) {
          textViewMetadata.text = buildString {
            when {
              item.size > 0 -> {
                append(formatFileSize(item.size))
                append(" ")
              }
            }
            append(MediaType.MediaTypeFactory.fromMimeType(item.fileType.mimeType).getExtension().uppercase())
          }

          // Attached again on every bind so that a reused holder dispatches the current item, not
          // one it showed before.
          btnDownloadFile.setOnClickListener {
            holder.listenerDispatchLambda(item)
          }

          btnDownloadFile.isVisible = true
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      VIEW_TYPE_VIDEO -> {
        val binding =
          VideoPreviewBinding.inflate(inflater, parent, false)
        VideoPreviewViewHolder(binding, mediaLoader, listener = callbacks)
      }

      VIEW_TYPE_IMAGE -> {
        val binding =
          FilePreviewImageItemBinding.inflate(inflater, parent)
        ImagePreviewViewHolder(binding, listener = callbacks)
      }

      VIEW_TYPE_AUDIO -> {
        val binding = FilePreviewAudioListItemBinding.inflate(inflater, parent, false)
        (binding.root as ViewGroup).layoutTransition.setAnimateParentHierarchy(false)
        AudioFileViewHolder(
          binding,
          fileListener,
          null,
          null,
          callbacks
        )
      }

      VIEW_TYPE_DOCUMENT -> {
        val binding = FileItemBinding.inflate(inflater, parent, false)
        FileItemViewHolder(binding, listener = callbacks)
      }

      VIEW_TYPE_UNSUPPORTED -> {
        val binding = FilePreviewUnsupportedListItemBinding.inflate(inflater, parent, false)
        GenericFileViewHolder(
          binding,
          callbacks
        )
      }

      else -> {
        // Reached only for a view type that getItemViewType never returns; error throws
        // IllegalStateException.
        error("Unknown view type.")
      }
    }
  }
}
