/*
 * Shows pending attachments in a RecyclerView, choosing one of three row layouts per item: a
 * visual thumbnail row, a voice-recording row or a plain file row. Row taps and delete taps go to
 * the shared FileActionListener along with the holder and its current adapter position.
 * ListAdapter diffs new lists with AttachmentDiffCallback, where an item's identity is its name.
 */
package app.conversation.files2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.activity.launchers.FileUtils.isVideoMimeType
import app.conversation.fileviewholder.VoiceMessageViewHolder
import app.conversation.files.TempFileItem
import app.ui.binding.TempFileAudioRecordingItemBinding
import app.ui.binding.TempFileFileItemBinding
import app.ui.binding.TempFileImageAndVideoItemBinding
import app.ui.loadRoundedImage
import app.audio3.AudioPlayer
import com.alrilia.R

class AttachmentsAdapter(
    private val listener: FileActionListener,
    private val showDeleteButton: Boolean,
    private val audioCallback: AudioPlayer
) : ListAdapter<TempFileItem, RecyclerView.ViewHolder>(AttachmentDiffCallback) {

    /**
     * Order matters: a thumbnail or a video type is checked first, so an item with a thumbnail and
     * audioRecording true still gets the visual row. Only an exact true selects the recording row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.thumbnail != null || isVideoMimeType(item.fileType) -> VIEW_TYPE_VISUAL
            item.audioRecording == true -> VIEW_TYPE_RECORDING
            else -> VIEW_TYPE_FILE
        }
    }

    /**
     * viewType comes from getItemViewType, and any value other than 1 or 2 falls to the file row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_VISUAL -> {
                // attachToRoot is false because RecyclerView adds the row itself; passing parent
                // still supplies layout params.
                val view = inflater.inflate(R.layout.temp_file_image_and_video_item, parent, false)
                ImageViewHolder(TempFileImageAndVideoItemBinding.bind(view), listener, showDeleteButton)
            }

            VIEW_TYPE_RECORDING -> {
                val view = inflater.inflate(R.layout.temp_file_audio_recording_item, parent, false)
                val audioBinding = TempFileAudioRecordingItemBinding.bind(view)
                // Only the recording row receives audioCallback, the AudioPlayer passed to the
                // adapter.
                VoiceMessageViewHolder(
                    audioBinding,
                    listener,
                    showDeleteButton,
                    audioCallback
                )
            }

            else -> {
                val view = inflater.inflate(R.layout.temp_file_file_item, parent, false)
                FileViewHolder(TempFileFileItemBinding.bind(view), listener, showDeleteButton)
            }
        }
    }

    /**
     * The cast requires every holder created above to be a BaseViewHolder; any other type throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        (holder as BaseViewHolder).apply {
            item?.let {
                bind(it)
            }
        }
    }

    open class BaseViewHolder(
        itemView: ConstraintLayout,
        listener: FileActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reading item before the first bind throws UninitializedPropertyAccessException.
         */
        lateinit var item: TempFileItem

        init {
            itemView.setOnClickListener {
                // The position is read when the tap happens, so it reflects moves since binding;
                // it can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
                listener.onItemChosen(this, absoluteAdapterPosition)
            }
        }

        open fun bind(item: TempFileItem) {
            this.item = item
        }
    }

    class ImageViewHolder(
        private val binding: TempFileImageAndVideoItemBinding,
        listener: FileActionListener,
        showDeleteButton: Boolean
    ) : BaseViewHolder(binding.root, listener) {

        init {
            // Visibility is set once per holder, because showDeleteButton is fixed for the
            // adapter's lifetime.
            binding.ivDelete.visibility = if (showDeleteButton) View.VISIBLE else View.GONE
            binding.ivDelete.setOnClickListener {
                // The holder is passed along with its position, so the listener can act on
                // holder.item.
                listener.onItemDeleted(this, absoluteAdapterPosition)
            }
        }

        override fun bind(item: TempFileItem) {
            super.bind(item)
            binding.ivPlay.visibility =
                if (isVideoMimeType(item.fileType)) View.VISIBLE else View.GONE
            val radius = binding.root.resources.getDimensionPixelSize(R.dimen.corner_radius)
            // A video item with no thumbnail reaches this row and loads an empty string.
            binding.image.loadRoundedImage(item.thumbnail.orEmpty(), radius)
        }
    }

    class FileViewHolder(
        private val binding: TempFileFileItemBinding,
        listener: FileActionListener,
        showDeleteButton: Boolean
    ) : BaseViewHolder(binding.root, listener) {

        init {
            binding.ivDelete.visibility = if (showDeleteButton) View.VISIBLE else View.GONE
            binding.ivDelete.setOnClickListener {
                listener.onItemDeleted(this, absoluteAdapterPosition)
            }
        }

        override fun bind(item: TempFileItem) {
            super.bind(item)
            binding.fileName.text = item.name
            // The raw fileType string is shown as the extension label, with no reformatting.
            binding.fileExtension.text = item.fileType
            // Upload progress is shown only while the delete button is hidden
            binding.pbUploading.visibility =
                if (item.isUploading && !binding.ivDelete.isVisible) View.VISIBLE else View.GONE
        }

        companion object {
            /**
             * Holds 0, the same value as VIEW_TYPE_FILE.
             */
            const val TYPE_FILE = 0
        }
    }

    /**
     * These values are the view types shared by getItemViewType and onCreateViewHolder; 0 is also
     * the default for any unknown type.
     */
    internal companion object {
        const val VIEW_TYPE_VISUAL = 1
        const val VIEW_TYPE_FILE = 0
        const val VIEW_TYPE_RECORDING = 2
    }

    /**
     * Because identity is the name, renaming an item is diffed as a removal plus an insertion. Two
     * items with the same name are treated as one row.
     */
    object AttachmentDiffCallback : DiffUtil.ItemCallback<TempFileItem>() {
        override fun areItemsTheSame(
            oldItem: TempFileItem,
            newItem: TempFileItem
        ): Boolean =
            oldItem.name == newItem.name

        /**
         * This is called only when the names match; when equals returns false, the existing row is
         * rebound in place.
         */
        override fun areContentsTheSame(
            oldItem: TempFileItem,
            newItem: TempFileItem
        ): Boolean =
            oldItem == newItem
    }
}
