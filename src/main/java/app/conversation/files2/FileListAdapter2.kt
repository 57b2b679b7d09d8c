/*
 * Shows a list of FileItem rows in a RecyclerView and picks one of five row layouts for each item
 * from its file type. getItemViewType maps each item to a number from 0 to 4. onCreateViewHolder
 * inflates the matching layout, checks that the required child views exist and wraps them in a
 * holder. onBindViewHolder then hands the item to that holder. The optional audio player, progress
 * listener and click callback given to the constructor are passed on to the holders, and
 * FileItemDiffCallback decides how items in a submitted list are matched to existing rows.
 */
package app.conversation.files2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.launchers.FileUtils
import app.activity.launchers.MimeType
import app.conversation.files.mimeType
import app.conversation.fileviewholder.AudioFileViewHolder
import app.conversation.fileviewholder.DocumentFileViewHolder
import app.conversation.fileviewholder.ImageFileViewHolder
import app.conversation.fileviewholder.PreviewFileViewHolder
import app.conversation.fileviewholder.VideoFileViewHolder
import app.ui.binding.CardBinding
import app.ui.binding.DocumentFileBinding
import app.ui.binding.ImageFileBinding
import app.ui.binding.PreviewFileBinding
import app.ui.binding.VideoFileBinding
import app.audio3.AudioPlayer
import call.queue.CallEventListener
import com.google.android.material.card.MaterialCardView
import com.masoudss.lib.WaveformSeekBar
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem

/**
 * All three dependencies default to null. The progress listener and the click callback go to every
 * holder, while actionHandler reaches only the audio holder.
 */
class FileListAdapter2(
    private val actionHandler: AudioPlayer? = null,
    private val progressProvider: CallEventListener? = null,
    private val onItemClick: ((FileItem) -> Unit)? = null
) : ListAdapter<FileItem, RecyclerView.ViewHolder>(FileItemDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // The checks run in this order and the first match wins, so an item that passes both the
        // image test and a later test becomes type 0. Each test also accepts item.mimeType, so
        // either the raw fileType string or that value can select the layout, and anything
        // matching none becomes 4.
        return if (FileUtils.isImageMimeType(item.fileType) || item.mimeType is MimeType.ImageType) {
            0
        } else if (resolveMimeType(item.fileType) is MimeType.AudioType || item.mimeType is MimeType.AudioType) {
            1
        } else if (FileUtils.isVideoMimeType(item.fileType) || item.mimeType is MimeType.VideoType) {
            2
        } else if (resolveMimeType(item.fileType) is MimeType.DocumentType || item.mimeType is MimeType.DocumentType) {
            3
        } else {
            4
        }
    }

    // Treats the type as a MIME type if known, otherwise as a file extension
    private fun resolveMimeType(type: String): MimeType? {
        // hasMimeType is true only for a full MIME type such as "audio/mpeg". A bare extension
        // such as "mp3" fails it and is looked up in the next branch, where MimeTypeMap turns it
        // into "audio/mpeg". An unknown extension yields null, so the caller's is-checks come out
        // false.
        return if (MimeTypeMap.getSingleton().hasMimeType(type)) {
            MimeType.fromMimeType(type)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)?.let { MimeType.fromMimeType(it) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // No else branch is needed, because onCreateViewHolder only ever returns these five holder
        // types.
        when (holder) {
            is AudioFileViewHolder -> {
                holder.bind(item)
            }

            is ImageFileViewHolder -> {
                holder.bind(item)
            }

            is VideoFileViewHolder -> {
                holder.bind(item)
            }

            is PreviewFileViewHolder -> {
                holder.bind(item)
            }

            is DocumentFileViewHolder -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the number from getItemViewType. Type 3 builds a PreviewFileViewHolder, and
        // every other unmatched value, including 4, builds a DocumentFileViewHolder.
        return when (viewType) {
            0 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_file_image_item, parent, false)
                // Each lookup throws a NullPointerException naming the missing id, so a layout
                // without the view fails when the holder is created rather than when it binds.
                val imageContainer = ViewBindings.findChildViewById<FrameLayout>(root, R.id.imageContainer)
                    ?: throw missingViewException(root, R.id.imageContainer)
                val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.imageView)
                    ?: throw missingViewException(root, R.id.imageView)
                val pbUploading = ViewBindings.findChildViewById<ProgressBar>(root, R.id.pbUploading)
                    ?: throw missingViewException(root, R.id.pbUploading)
                // The cast throws ClassCastException unless the layout's root is a
                // MaterialCardView. parent.measuredWidth is read here, so the holder receives the
                // parent's width as measured at the moment the holder is created.
                ImageFileViewHolder(
                    ImageFileBinding(root as MaterialCardView, imageContainer, imageView, pbUploading),
                    onItemClick, progressProvider, parent.measuredWidth
                )
            }

            1 -> {
                createAudioHolder(parent)
            }

            2 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_video_file_item, parent, false)
                val imageContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.imageContainer)
                    ?: throw missingViewException(root, R.id.imageContainer)
                val pbUploading = ViewBindings.findChildViewById<ProgressBar>(root, R.id.pbUploading)
                    ?: throw missingViewException(root, R.id.pbUploading)
                val textViewName = ViewBindings.findChildViewById<TextView>(root, R.id.textViewName)
                    ?: throw missingViewException(root, R.id.textViewName)
                val videoImageView = ViewBindings.findChildViewById<ImageView>(root, R.id.videoImageView)
                    ?: throw missingViewException(root, R.id.videoImageView)
                // Unlike the image holder's constructor, this one takes the progress listener
                // before the click callback.
                VideoFileViewHolder(
                    VideoFileBinding(root as MaterialCardView, imageContainer, pbUploading, textViewName, videoImageView),
                    progressProvider, onItemClick, parent.measuredWidth
                )
            }

            3 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_document_file_item, parent, false)
                // The divider and topContainer lookups discard their result; they only confirm
                // that the views exist, so a mismatched layout throws here.
                ViewBindings.findChildViewById<View>(root, R.id.divider)
                    ?: throw missingViewException(root, R.id.divider)
                val imageContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.imageContainer)
                    ?: throw missingViewException(root, R.id.imageContainer)
                val ivFileIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.ivFileIcon)
                    ?: throw missingViewException(root, R.id.ivFileIcon)
                val ivPreview = ViewBindings.findChildViewById<ImageView>(root, R.id.ivPreview)
                    ?: throw missingViewException(root, R.id.ivPreview)
                val pbUploading = ViewBindings.findChildViewById<ProgressBar>(root, R.id.pbUploading)
                    ?: throw missingViewException(root, R.id.pbUploading)
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.topContainer)
                    ?: throw missingViewException(root, R.id.topContainer)
                val tvFileMetadata = ViewBindings.findChildViewById<TextView>(root, R.id.tvFileMetadata)
                    ?: throw missingViewException(root, R.id.tvFileMetadata)
                val tvFileName = ViewBindings.findChildViewById<TextView>(root, R.id.tvFileName)
                    ?: throw missingViewException(root, R.id.tvFileName)
                PreviewFileViewHolder(
                    PreviewFileBinding(
                        root as MaterialCardView, imageContainer, ivFileIcon, ivPreview,
                        pbUploading, tvFileMetadata, tvFileName
                    ), progressProvider, onItemClick, parent.measuredWidth
                )
            }

            else -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.remote_unsuppported_file_item, parent, false)
                ViewBindings.findChildViewById<ImageView>(root, R.id.ivFileIcon)
                    ?: throw missingViewException(root, R.id.ivFileIcon)
                val pbUploading = ViewBindings.findChildViewById<ProgressBar>(root, R.id.pbUploading)
                    ?: throw missingViewException(root, R.id.pbUploading)
                ViewBindings.findChildViewById<LinearLayout>(root, R.id.topContainer)
                    ?: throw missingViewException(root, R.id.topContainer)
                val tvFileExtension = ViewBindings.findChildViewById<TextView>(root, R.id.tvFileExtension)
                    ?: throw missingViewException(root, R.id.tvFileExtension)
                val tvFileName = ViewBindings.findChildViewById<TextView>(root, R.id.tvFileName)
                    ?: throw missingViewException(root, R.id.tvFileName)
                // This holder gets no width argument, unlike the image, video and preview holders.
                DocumentFileViewHolder(
                    DocumentFileBinding(root as MaterialCardView, pbUploading, tvFileExtension, tvFileName),
                    progressProvider, onItemClick
                )
            }
        }
    }

    private fun createAudioHolder(parent: ViewGroup): AudioFileViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_audio, parent, false)
        // These seven lookups only check that the audio layout contains its controls; the holder's
        // binding is built from the root card alone.
        ViewBindings.findChildViewById<FrameLayout>(root, R.id.btnContainer)
            ?: throw missingViewException(root, R.id.btnContainer)
        ViewBindings.findChildViewById<ImageView>(root, R.id.btnPlayPause)
            ?: throw missingViewException(root, R.id.btnPlayPause)
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.btnPlaybackSpeed)
            ?: throw missingViewException(root, R.id.btnPlaybackSpeed)
        ViewBindings.findChildViewById<ProgressBar>(root, R.id.ivAudioLoading)
            ?: throw missingViewException(root, R.id.ivAudioLoading)
        ViewBindings.findChildViewById<AppCompatSeekBar>(root, R.id.seekbar)
            ?: throw missingViewException(root, R.id.seekbar)
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvAudioDuration)
            ?: throw missingViewException(root, R.id.tvAudioDuration)
        ViewBindings.findChildViewById<WaveformSeekBar>(root, R.id.waveSeekbar)
            ?: throw missingViewException(root, R.id.waveSeekbar)
        // The last argument is passed as null. This is the only holder that receives
        // actionHandler.
        return AudioFileViewHolder(
            CardBinding(root as MaterialCardView), actionHandler, progressProvider, onItemClick, null
        )
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes "?: throw
     * missingViewException(...)" and the throw stays at the lookup that failed.
     */
    private fun missingViewException(root: View, id: Int): NullPointerException {
        // getResourceName gives the full "package:type/entry" form, e.g.
        // "com.alrilia:id/pbUploading".
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }


    /**
     * ListAdapter uses this to match rows between the old list and each newly submitted list.
     */
    object FileItemDiffCallback : DiffUtil.ItemCallback<FileItem>() {
        override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
            // Special case for uploading state
            return oldItem.id == newItem.id || (oldItem.isUploading && !newItem.isUploading && oldItem.name == newItem.name)
        }

        override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
            // Relies on FileItem's equals. When it returns false, the row is rebound with the new
            // item.
            return oldItem == newItem
        }
    }
}
