/*
 * Binds a generic file row with an icon, a name and a size-plus-extension line, and optionally a
 * preview image above them. The preview container starts hidden on each bind. It reappears only
 * when the item has a thumbnail, a non-zero width and height, and a non-empty https thumbnail
 * path. Sizing follows the same three cases as the image holder: landscape by ratio, very tall
 * capped at twice the width, and otherwise by ratio.
 */
package app.conversation.fileviewholder

import android.view.View
import android.webkit.URLUtil
import app.activity.launchers.FileUtils
import app.ui.binding.PreviewFileBinding
import app.ui.clearImage
import call.queue.CallEventListener
import com.bumptech.glide.Glide
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import kotlin.math.roundToInt

class PreviewFileViewHolder(
    private val binding: PreviewFileBinding,
    callEventListener: CallEventListener?,
    onClick: ((FileItem) -> Unit)?,
    private val thumbnailWidth: Int,
) : FileItemViewHolder(binding.root, onClick) {

    init {
        binding.root.setOnLongClickListener(DirectLongClickListener(callEventListener))
    }

    override fun bind(item: FileItem) {
        super.bind(item)

        binding.ivPreview.clearImage()
        binding.ivFileIcon.setImageResource(item.getFileIcon())
        binding.tvFileName.text = item.name

        // Size is shown only when positive, so a size of 0 leaves just the extension, e.g. "PDF".
        binding.tvFileMetadata.text = buildString {
            if (item.size > 0) {
                append(FileUtils.formatFileSize(item.size))
                append(" ")
            }
            append(item.getFileExtension().uppercase())
        }

        binding.pbUploading.visibility = if (item.isUploading) View.VISIBLE else View.GONE

        // Hidden up front so that every early return below leaves no stale preview from a recycled
        // row.
        binding.imageContainer.visibility = View.GONE
        val thumbnail = item.thumbnail
            ?: return

        val width = item.width
        val height = item.height
        if (width == null || height == null || width == 0 || height == 0) return

        val thumbnailWidth = thumbnailWidth
        when {
            width > height -> {
                // height.toFloat() avoids integer division; 1600x900 at thumbnailWidth 300 gives
                // 300 / 1.78 ≈ 169.
                val thumbnailHeight = (thumbnailWidth / (width / height.toFloat())).roundToInt()
                loadThumbnail(thumbnailWidth, thumbnailHeight, thumbnail)
            }

            // Taller than twice the width: the height is capped at twice thumbnailWidth, e.g.
            // 100x300 at thumbnailWidth 300 gives 600.
            width * 2 < height -> {
                val thumbnailHeight = thumbnailWidth * 2
                loadThumbnail(thumbnailWidth, thumbnailHeight, thumbnail)
            }

            else -> {
                // For example, 600x900 at 300 gives 300 / 600.0 * 900 = 450.
                val thumbnailHeight = (thumbnailWidth / width.toFloat() * height).roundToInt()
                loadThumbnail(thumbnailWidth, thumbnailHeight, thumbnail)
            }
        }
    }

    private fun loadThumbnail(width: Int, height: Int, path: String) {
        with(binding.imageContainer) {
            // The container shows only for non-empty https paths; the Glide load below runs either
            // way.
            visibility = if (path.isNotEmpty() && URLUtil.isHttpsUrl(path)) View.VISIBLE else View.GONE
            layoutParams.width = width
            layoutParams.height = height
        }

        with(binding.ivPreview) {
            Glide.with(this)
                .load(path)
                .override(width, height)
                .placeholder(R.drawable.image_loading_placeholder)
                .into(this)
        }
    }
}
