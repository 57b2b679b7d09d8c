/*
 * Binds a video file row with a fixed-height frame and a duration label or generic ribbon text. It
 * also shows an upload progress bar and a center-cropped thumbnail, which falls back to the file
 * path when the item has none.
 */
package app.conversation.fileviewholder

import android.view.View
import app.calls.scope.DateTimeUtils
import app.ui.binding.VideoFileBinding
import app.ui.clearImage
import app.ui.loadCenterCropImage
import call.queue.CallEventListener
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import kotlin.math.roundToInt

class VideoFileViewHolder(
    private val binding: VideoFileBinding,
    callEventListener: CallEventListener?,
    onClick: ((FileItem) -> Unit)?,
    private val thumbnailWidth: Int,
) : FileItemViewHolder(binding.root, onClick) {

    init {
        binding.root.setOnLongClickListener(ConfirmLongClickListener(callEventListener))
    }

    override fun bind(item: FileItem) {
        super.bind(item)

        val thumbnail = item.thumbnail
            ?: item.path

        binding.videoImageView.clearImage()

        // The height ignores the item's own dimensions and is always 0.56 of thumbnailWidth, e.g.
        // 300 gives 168.
        binding.imageContainer.layoutParams.height = (thumbnailWidth * 0.56).roundToInt()
        // A duration of zero or less shows the ribbon string instead of a formatted time.
        binding.textViewName.text = if (item.duration > 0) {
            DateTimeUtils.formatDuration(item.duration)
        } else {
            itemView.context.getString(R.string.file_preview_video_ribbon)
        }

        binding.pbUploading.visibility = if (item.isUploading) View.VISIBLE else View.GONE
        binding.videoImageView.loadCenterCropImage(thumbnail, R.drawable.placeholder_image)
    }
}
