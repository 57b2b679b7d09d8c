/*
 * Shows a list of TempFileItem attachments in a RecyclerView, choosing one of three row layouts
 * per item: media with a thumbnail, audio recording, or generic file. getItemViewType classifies
 * each item, onCreateViewHolder inflates the matching layout and builds a binding from views found
 * by ID, and onBindViewHolder hands the item to the holder's bind. Every holder reports clicks to
 * the shared FileEventListener and passes itself, so the listener can read the holder's data. The
 * deletable flag and the AudioPlayer are fixed at construction and passed to the holders it
 * creates, and list updates are diffed through DiffCallback.
 */
package app.chat.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attachment.FileUtils
import app.attachment.MediaType
import app.attachments.SyncStatus
import app.attachments.TempFileItem
import app.auth.loadWithPlaceholders
import app.binding.ChannelItemBinding
import app.binding.EmojiSuggestionBinding
import app.binding.MultiSlotBinding
import app.audio3.AudioPlayer
import app.conversation.files.AudioAttachmentViewHolder
import app.search.callbacks.appLabel
import app.search.callbacks.channelData
import app.search.callbacks.channelName
import com.masoudss.lib.WaveformSeekBar
import com.alrilia.R
import java.time.LocalDate
import java.time.ZoneId
import com.bumptech.glide.signature.ObjectKey

/**
 * All three constructor values are read-only properties, so changing whether rows are deletable
 * means creating a new adapter rather than rebinding.
 */
class AttachmentAdapter(
    private val listener: FileEventListener,
    private val deletable: Boolean,
    private val audioPlayer: AudioPlayer
) : ListAdapter<TempFileItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder treats any code other than 1
     * or 2 as a file row, so FILE_ITEM_TYPE is also the fallback.
     */
    companion object {
        const val IMAGE_AND_VIDEO_ITEM_TYPE = 1
        const val FILE_ITEM_TYPE = 0
        const val AUDIO_ITEM_TYPE = 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read into a nullable local, and the holder is bound only when it is present.
        // A null item therefore leaves the row showing whatever it last bound.
        val item: TempFileItem? = getItem(position)
        // The cast assumes every holder returned by onCreateViewHolder, including
        // AudioAttachmentViewHolder, is an AttachmentViewHolder. Any holder that is not throws
        // ClassCastException here.
        val viewHolder = holder as AttachmentViewHolder
        if (item != null) {
            viewHolder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val isVideo = FileUtils.isVideoType(item.fileType)

        // Order matters: a thumbnail or a video type wins before the audio check, so an audio
        // recording that has a thumbnail is shown as media. Example: thumbnail null, non-video
        // type and isAudioRecording true gives 2; the same item with a thumbnail gives 1.
        if(item.thumbnail != null || isVideo) {
            return IMAGE_AND_VIDEO_ITEM_TYPE
        }

       // Only a flag equal to true selects the audio row. Anything else falls through to
       // FILE_ITEM_TYPE.
       if(item.isAudioRecording == true)
           return AUDIO_ITEM_TYPE

        return FILE_ITEM_TYPE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch inflates without attaching to parent, then looks up its required child views
        // one at a time. The layout root must be a ConstraintLayout for the later cast to succeed.
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            IMAGE_AND_VIDEO_ITEM_TYPE -> {
                val view = inflater.inflate(R.layout.temp_file_image_and_video_item, parent, false)
                // missingId always holds the ID of the lookup being tried. When a lookup returns
                // null, the nesting falls through to the throw with that exact ID.
                var missingId = R.id.image
                val image = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                if (image != null) {
                    missingId = R.id.ivDelete
                    val ivDelete = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                    if (ivDelete != null) {
                        missingId = R.id.ivPlay
                        val ivPlay = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                        if (ivPlay != null) {
                            missingId = R.id.pbUploading
                            val pbUploading = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar?
                            if (pbUploading != null) {
                                return MediaViewHolder(
                                    EmojiSuggestionBinding(view as ConstraintLayout, image, ivDelete, ivPlay, pbUploading),
                                    listener,
                                    deletable
                                )
                            }
                        }
                    }
                }
                // Reached only when some lookup failed. getResourceName turns the stored ID into
                // its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            AUDIO_ITEM_TYPE -> {
                // Audio rows are the only ones given the adapter's AudioPlayer. The seven lookups
                // run in the order background, btnPlayPause, ivAudioLoading, ivDelete, seekbar,
                // tvRecordingDuration, waveSeekbar, and the first missing one is named in the
                // exception.
                val view = inflater.inflate(R.layout.temp_file_audio_recording_item, parent, false)
                var missingId = R.id.background
                val background = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                if (background != null) {
                    missingId = R.id.btnPlayPause
                    val btnPlayPause = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                    if (btnPlayPause != null) {
                        missingId = R.id.ivAudioLoading
                        val ivAudioLoading = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar?
                        if (ivAudioLoading != null) {
                            missingId = R.id.ivDelete
                            val ivDelete = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                            if (ivDelete != null) {
                                missingId = R.id.seekbar
                                val seekbar = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatSeekBar?
                                if (seekbar != null) {
                                    missingId = R.id.tvRecordingDuration
                                    val tvRecordingDuration = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView?
                                    if (tvRecordingDuration != null) {
                                        missingId = R.id.waveSeekbar
                                        val waveSeekbar = ViewBindings.findChildViewById<View>(view, missingId) as WaveformSeekBar?
                                        if (waveSeekbar != null) {
                                            return AudioAttachmentViewHolder(
                                                // Shared binding class; the last argument selects the audio layout variant
                                                MultiSlotBinding(
                                                    view as ConstraintLayout,
                                                    background,
                                                    btnPlayPause,
                                                    ivAudioLoading,
                                                    ivDelete,
                                                    seekbar,
                                                    tvRecordingDuration,
                                                    waveSeekbar,
                                                    2
                                                ),
                                                listener,
                                                deletable,
                                                audioPlayer
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // Fallback branch for FILE_ITEM_TYPE and any other view type. It needs six child
                // views before it builds a FileViewHolder.
                val view = inflater.inflate(R.layout.temp_file_file_item, parent, false)
                var missingId = R.id.background
                val background = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                if (background != null) {
                    missingId = R.id.file_extension
                    val fileExtension = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (fileExtension != null) {
                        missingId = R.id.file_name
                        val fileName = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                        if (fileName != null) {
                            missingId = R.id.ivDelete
                            val ivDelete = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                            if (ivDelete != null) {
                                missingId = R.id.ivFileIcon
                                val ivFileIcon = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                                if (ivFileIcon != null) {
                                    missingId = R.id.pbUploading
                                    val pbUploading = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar?
                                    if (pbUploading != null) {
                                        return FileViewHolder(
                                            ChannelItemBinding(
                                                view as ConstraintLayout,
                                                background,
                                                fileExtension,
                                                fileName,
                                                ivDelete,
                                                ivFileIcon,
                                                pbUploading
                                            ),
                                            listener,
                                            deletable
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Identity is the file name alone, so two items with equal names count as the same row, and a
     * rename shows as a removal plus an insertion. Contents are compared with TempFileItem
     * equality, and only a difference it detects causes a rebind.
     */
    object DiffCallback : DiffUtil.ItemCallback<TempFileItem>() {
        override fun areItemsTheSame(
            oldItem: TempFileItem,
            newItem: TempFileItem
        ): Boolean {
            return oldItem.name  == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: TempFileItem,
            newItem: TempFileItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Base holder: it stores the bound item and sends clicks on the whole row layout to the
     * listener, with this holder as the argument.
     */
    open class AttachmentViewHolder(
        layout: ConstraintLayout,
        observer: FileEventListener)
        : RecyclerView.ViewHolder(layout) {
        /**
         * Set only by bind, so reading it from a holder that has never been bound throws
         * UninitializedPropertyAccessException.
         */
        lateinit var data: TempFileItem

        init {
            layout.setOnClickListener {
                observer.onItemClick(this)
            }
        }
        /**
         * Subclasses call super.bind first, so data is set before they read the item.
         */
        open fun bind(item: TempFileItem) {
            this.data = item
        }
    }

    class MediaViewHolder(
        private val binding: EmojiSuggestionBinding,
        observer: FileEventListener,
        deletable: Boolean
    ) : AttachmentViewHolder(binding.root, observer) {

       /**
        * barrier is shown only in deletable adapters. Its clicks go to the same onItemClick as the
        * row, with this same holder, so the listener receives identical arguments for both.
        */
       init {
            binding.barrier.apply {
                visibility = if (deletable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                setOnClickListener {
                    observer.onItemClick(this@MediaViewHolder)
                }
            }
        }

        override fun bind(item: TempFileItem) {
            super.bind(item)

            // alias is visible only for video types, matching the video check in getItemViewType.
            binding.alias.isVisible = FileUtils.isVideoType(item.fileType)

            val type = MediaType.determineMediaType(item.fileType)

            // While pending, thumbnailPreview is the main image and there is no placeholder;
            // afterwards, thumbnail is the main image and thumbnailPreview becomes the
            // placeholder. Example: with preview p and thumbnail t, a pending item loads p alone,
            // and once no longer pending it loads t over p.
            val thumbnailUri: String? = if(item.isPending) {
                item.thumbnailPreview
            } else {
                item.thumbnail
            }

            val placeholderUri: String? = if(item.isPending) {
                null
            } else {
                item.thumbnailPreview
            }

            // Both Gif branches build the same key: an ObjectKey from the start of the current day
            // in the system time zone. It stays equal across binds on one day and changes after
            // midnight. For non-Gif types it is null.
            val gifPreview = if(item.isPending && type is MediaType.Gif) {
                ObjectKey(LocalDate.now()
                    .atStartOfDay(ZoneId.systemDefault()).toString())
            } else if(!item.isPending && type is MediaType.Gif) {
                ObjectKey(LocalDate.now()
                    .atStartOfDay(ZoneId.systemDefault()).toString())
            } else {
                null
            }

            // gifPreview goes to mediaProgressIndicator while pending and to mediaPlaceholder
            // otherwise, so at most one of the two is non-null. The corner radius comes from
            // R.dimen.corner_radius in pixels.
            binding.emojiImage.loadWithPlaceholders(
                url = thumbnailUri,
                placeholderUrl = placeholderUri,
                cornerRadius = binding.root.resources.getDimensionPixelSize(R.dimen.corner_radius),
                mediaProgressIndicator = if(item.isPending) gifPreview else null,
                mediaPlaceholder = if(!item.isPending) gifPreview else null
            )

            // This depends on barrier visibility, which init sets from deletable. With deletable
            // true the barrier is visible and emojiValue never shows. With deletable false, a
            // pending item shows it and a finished one hides it.
            val isProgressShowing = item.isPending && !binding.barrier.isVisible

            binding.emojiValue.isVisible = isProgressShowing

            // Both outcomes set the background and the icon, so a recycled holder never keeps the
            // failed look from an earlier item. The casts require barrier to be an ImageView.
            if(item.uploadingStatus == SyncStatus.FAILED) {
                binding.emojiImage.setBackgroundResource(R.drawable.file_icon_background_failed_upload)
                (binding.barrier as ImageView).setImageResource(R.drawable.ic_cancel_18_error)
            } else {
                binding.emojiImage.setBackgroundResource(R.drawable.file_icon_background)
                (binding.barrier as ImageView).setImageResource(R.drawable.ic_cancel_18)
            }
        }
    }

    class FileViewHolder(
        private val binding: ChannelItemBinding,
        observer: FileEventListener,
        deletable: Boolean
    ) : AttachmentViewHolder(binding.root, observer) {

        /**
         * avatar appears only when deletable is true, and its clicks report this holder just like
         * a click on the row.
         */
        init {
            binding.avatar.apply {
                visibility = if (deletable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setOnClickListener {
                    observer.onItemClick(this@FileViewHolder)
                }
            }
        }

        override fun bind(item: TempFileItem) {
            super.bind(item)

            // The name and the fileType are shown as plain text without formatting.
            binding.channelName.text = item.name
            binding.appLabel.text = item.fileType
            // Same rule as media rows: shown only for pending items in adapters that are not
            // deletable.
            binding.channelData.isVisible = item.isPending && !binding.avatar.isVisible


            // Both branches set both images, so rebinding a recycled row always replaces any
            // earlier failed state.
            if(item.uploadingStatus == SyncStatus.FAILED) {
                binding.checkBox.setImageResource(R.drawable.file_icon_background_failed_upload)
                binding.avatar.setImageResource(R.drawable.ic_cancel_18_error)
            } else {
                binding.checkBox.setImageResource(R.drawable.file_icon_background)
                binding.avatar.setImageResource(R.drawable.ic_cancel_18)
            }
        }
    }
}
