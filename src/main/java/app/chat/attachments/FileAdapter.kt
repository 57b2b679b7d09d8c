/*
 * Shows chat file attachments in a RecyclerView, picking one of five card layouts for each item.
 * getItemViewType sorts each FileItem into image, audio, video, document or fallback by testing
 * predicates in that order. onCreateViewHolder inflates the matching layout, checks that its
 * required child views exist, and wraps them in a binding and a view holder. onBindViewHolder then
 * hands the item to that holder. List updates go through ListAdapter with FileDiffCallback, which
 * also keeps an item's identity once its upload ends.
 */
package app.chat.attachments

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.audio3.AudioPlayer
import app.ui.binding.VideoFileBinding
import app.ui.binding.ImageFileBinding
import app.binding.CardViewBinding
import app.binding.DocumentItemBinding
import app.binding.UnsupportedItemBinding
import app.conversation.files.AudioFileViewHolder
import app.conversation.files.FileCardViewHolder
import app.conversation.files.FileViewHolder
import app.conversation.files.MediaViewHolder
import app.conversation.files.VideoViewHolder
import app.conversation.files.isAudio
import app.conversation.files.isDocument
import app.conversation.files.isImageOrGif
import app.conversation.files.isVideo
import app.messages.listeners.CallHandler

import com.google.android.material.card.MaterialCardView
import com.masoudss.lib.WaveformSeekBar
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem

/**
 * All three callbacks default to null and are only passed on, never called here. audioListener
 * reaches only the audio holder, while actionHandler and clickListener reach every holder.
 */
class FileAdapter(
    private val audioListener: AudioPlayer? = null,
    private val actionHandler: CallHandler? = null,
    private val clickListener: ((FileItem) -> Unit)? = null
) : ListAdapter<FileItem, RecyclerView.ViewHolder>(FileDiffCallback) {

    /**
     * These codes are only keys passed from getItemViewType to onCreateViewHolder, so they just
     * need to be distinct from each other. VIEW_TYPE_UNKNOWN has no branch of its own and lands in
     * the else branch.
     */
    companion object {
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_AUDIO = 1
        private const val VIEW_TYPE_VIDEO = 2
        private const val VIEW_TYPE_DOCUMENT = 3
        private const val VIEW_TYPE_UNKNOWN = 4
    }

    /**
     * The first predicate that matches wins, so an item for which both isImageOrGif and isVideo
     * held would get the image layout. An item matching none of them gets VIEW_TYPE_UNKNOWN and
     * the fallback card.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.isImageOrGif() -> VIEW_TYPE_IMAGE
            item.isAudio() -> VIEW_TYPE_AUDIO
            item.isVideo() -> VIEW_TYPE_VIDEO
            item.isDocument() -> VIEW_TYPE_DOCUMENT
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    // Each layout is inflated and its required views looked up in order;
    // the first one that is missing is reported by its resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than the four named codes also takes the else branch.
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                // Inflating with attachToRoot false applies the parent's layout params but leaves
                // attaching the card to RecyclerView.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_file_image_item, parent, false)
                // Each lookup casts to the expected widget class, so a view with the right ID but
                // another type throws ClassCastException instead of the NullPointerException
                // below.
                val imageContainer = ViewBindings.findChildViewById<View>(view, R.id.imageContainer) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageContainer))
                val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
                // pbUploading is required in every layout except the audio one.
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.pbUploading) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbUploading))
                // The layout root must be a MaterialCardView, or this cast throws.
                val binding = ImageFileBinding(view as MaterialCardView, imageContainer, imageView, progressBar)
                // parent.measuredWidth is read once, when the holder is created; if the
                // RecyclerView has not been measured yet, it is 0.
                MediaViewHolder(
                    binding,
                    clickListener,
                    actionHandler,
                    parent.measuredWidth
                )
            }

            VIEW_TYPE_AUDIO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_audio, parent, false)
                // The audio views are only checked for presence here. CardViewBinding receives
                // just the root card, so none of these views is handed on from this method.
                if (ViewBindings.findChildViewById<View>(view, R.id.btnContainer) as FrameLayout? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnContainer))
                }
                if (ViewBindings.findChildViewById<View>(view, R.id.btnPlayPause) as ImageView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnPlayPause))
                }
                if (ViewBindings.findChildViewById<View>(view, R.id.btnPlaybackSpeed) as AppCompatTextView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnPlaybackSpeed))
                }
                if (ViewBindings.findChildViewById<View>(view, R.id.ivAudioLoading) as ProgressBar? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivAudioLoading))
                }
                if (ViewBindings.findChildViewById<View>(view, R.id.seekbar) as AppCompatSeekBar? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.seekbar))
                }
                if (ViewBindings.findChildViewById<View>(view, R.id.tvAudioDuration) as AppCompatTextView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvAudioDuration))
                }
                if (ViewBindings.findChildViewById<View>(view, R.id.waveSeekbar) as WaveformSeekBar? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.waveSeekbar))
                }
                val binding = CardViewBinding(view as MaterialCardView)
                // Kotlin accepts the trailing positional null only because the named arguments
                // before it sit in their own positions.
                AudioFileViewHolder(
                    binding,
                    audioListener = audioListener,
                    delegate = actionHandler,
                    clickListener = clickListener,
                    null
                )
            }

            VIEW_TYPE_VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_video_file_item, parent, false)
                // Unlike in the image layout, imageContainer here must be a ConstraintLayout.
                val imageContainer = ViewBindings.findChildViewById<View>(view, R.id.imageContainer) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageContainer))
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.pbUploading) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbUploading))
                val nameView = ViewBindings.findChildViewById<View>(view, R.id.textViewName) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewName))
                val videoImageView = ViewBindings.findChildViewById<View>(view, R.id.videoImageView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.videoImageView))
                val binding = VideoFileBinding(view as MaterialCardView, imageContainer, progressBar, nameView, videoImageView)
                VideoViewHolder(
                    binding,
                    actionHandler,
                    clickListener,
                    parent.measuredWidth
                )
            }

            VIEW_TYPE_DOCUMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_document_file_item, parent, false)
                // divider and topContainer are checked but not kept; DocumentItemBinding takes
                // only the root and the six views stored below.
                if (ViewBindings.findChildViewById<View>(view, R.id.divider) == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider))
                }
                val imageContainer = ViewBindings.findChildViewById<View>(view, R.id.imageContainer) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageContainer))
                val fileIcon = ViewBindings.findChildViewById<View>(view, R.id.ivFileIcon) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivFileIcon))
                val preview = ViewBindings.findChildViewById<View>(view, R.id.ivPreview) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivPreview))
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.pbUploading) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbUploading))
                if (ViewBindings.findChildViewById<View>(view, R.id.topContainer) as LinearLayout? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topContainer))
                }
                val fileMetadata = ViewBindings.findChildViewById<View>(view, R.id.tvFileMetadata) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvFileMetadata))
                val fileName = ViewBindings.findChildViewById<View>(view, R.id.tvFileName) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvFileName))
                val binding = DocumentItemBinding(
                    view as MaterialCardView,
                    imageContainer,
                    fileIcon,
                    preview,
                    progressBar,
                    fileMetadata,
                    fileName
                )
                FileCardViewHolder(
                    binding,
                    actionHandler,
                    clickListener,
                    parent.measuredWidth
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_unsuppported_file_item, parent, false)
                // ivFileIcon and topContainer only have to exist; UnsupportedItemBinding gets the
                // root, the progress bar, and the extension and name views.
                if (ViewBindings.findChildViewById<View>(view, R.id.ivFileIcon) as ImageView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivFileIcon))
                }
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.pbUploading) as ProgressBar?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pbUploading))
                if (ViewBindings.findChildViewById<View>(view, R.id.topContainer) as LinearLayout? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.topContainer))
                }
                val fileExtension = ViewBindings.findChildViewById<View>(view, R.id.tvFileExtension) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvFileExtension))
                val fileName = ViewBindings.findChildViewById<View>(view, R.id.tvFileName) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvFileName))
                val binding = UnsupportedItemBinding(view as MaterialCardView, progressBar, fileExtension, fileName)
                FileViewHolder(binding, actionHandler, clickListener)
            }
        }
    }

    /**
     * Dispatch goes by holder class, not by viewType, and the first matching branch is used. A
     * holder of none of these classes is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is AudioFileViewHolder -> holder.bind(item)
            is MediaViewHolder -> holder.bind(item)
            is VideoViewHolder -> holder.bind(item)
            is FileCardViewHolder -> holder.bind(item)
            is FileViewHolder -> holder.bind(item)
        }
    }

    /**
     * ListAdapter runs these checks off the main thread to work out the changes between the old
     * and new lists. areItemsTheSame decides which rows are the same entry. areContentsTheSame is
     * asked only for those pairs and decides whether the row must be rebound.
     */
    object FileDiffCallback : DiffUtil.ItemCallback<FileItem>() {
        override fun areContentsTheSame(
            oldItem: FileItem,
            newItem: FileItem
        ): Boolean {
            // Relies on FileItem's equals; any difference it reports makes the row rebind through
            // onBindViewHolder.
            return oldItem == newItem
        }

        // A file that has just finished uploading counts as the same item.
        override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
            // Example: take an old entry with a temporary id, isUploading true and the name
            // "report.pdf", and a new entry with id "42", isUploading false and the same name.
            // They match through the second clause, so the row is updated in place instead of
            // being removed and reinserted. Two uploading entries with the same name but different
            // ids do not match, and neither does an entry that goes from not uploading to
            // uploading.
            return oldItem.id == newItem.id ||
                    (oldItem.isUploading && !newItem.isUploading && oldItem.name == newItem.name)
        }
    }
}
