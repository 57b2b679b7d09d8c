/*
 * Binds an image file row. It takes the thumbnail as the source, or the full path when there is
 * none, and works out a display height from the item's dimensions against a fixed thumbnailWidth.
 * It then sizes the container to that box and loads the image into it with Glide, center-cropped
 * with rounded corners. There are three height cases: landscape images scale by aspect ratio, very
 * tall ones are capped at twice the width, and the rest keep their ratio.
 */
package app.conversation.fileviewholder

import android.annotation.SuppressLint
import android.view.View
import app.ui.binding.ImageFileBinding
import app.ui.clearImage
import call.queue.CallEventListener
import com.bumptech.glide.Glide
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import kotlin.math.roundToInt
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@SuppressLint("ClickableViewAccessibility")
class ImageFileViewHolder(
    private val binding: ImageFileBinding,
    onClick: ((FileItem) -> Unit)?,
    callEventListener: CallEventListener?,
    private val thumbnailWidth: Int,
) : FileItemViewHolder(binding.root, onClick) {

    init {
        binding.root.setOnLongClickListener(NullSafeLongClickListener(callEventListener))
    }

    override fun bind(item: FileItem) {
        super.bind(item)
        // Clearing first keeps a recycled view from showing the previous item's image while the
        // new one loads.
        binding.imageView.clearImage()

        // some items have null thumbnail, only use it instead of the original image if
        // it's available
        val thumbnail = item.thumbnail ?: item.path

        // default dimensions suitable for landscape images
        val thumbnailWidth = thumbnailWidth.toFloat()
        // A null or zero dimension falls back to a landscape default, which also avoids dividing
        // by zero. A missing width and height give 300 by 168 at thumbnailWidth 300, which then
        // takes the landscape branch.
        val width = item.width?.takeIf { it != 0 }?.toFloat() ?: thumbnailWidth
        val height = item.height?.takeIf { it != 0 }?.toFloat() ?: (thumbnailWidth * 0.56f)

        binding.pbUploading.visibility = if (item.isUploading) View.VISIBLE else View.GONE
        when {
            width > height -> {
                // For example, 1600x900 at thumbnailWidth 300 gives 300 / 1.78 ≈ 169.
                val thumbnailHeight = (thumbnailWidth / (width / height)).roundToInt()
                loadThumbnail(this.thumbnailWidth, thumbnailHeight, thumbnail)
            }

            // Tall images take thumbnailWidth and twice it as height, e.g. 100x300 at thumbnailWidth 300 loads at 300x600.
            width * 2 < height -> {
                val thumbnailHeight = (thumbnailWidth * 2).roundToInt()
                loadThumbnail(this.thumbnailWidth, thumbnailHeight, thumbnail)
            }

            else -> {
                // Square and moderately tall images keep their ratio, e.g. 600x900 at 300 gives
                // 300 / 600 * 900 = 450.
                val thumbnailHeight = (thumbnailWidth / width * height).roundToInt()
                loadThumbnail(this.thumbnailWidth, thumbnailHeight, thumbnail)
            }
        }
    }

    private fun loadThumbnail(width: Int, height: Int, path: String) {
        with(binding.imageContainer) {
            layoutParams.width = width
            layoutParams.height = height
        }

        with(binding.imageView) {
            val radius = resources.getDimensionPixelSize(R.dimen.space_8)
            Glide.with(this)
                .load(path)
                .override(width, height)
                .placeholder(R.drawable.image_loading_placeholder)
                .transform(CenterCrop(), RoundedCorners(radius))
                .into(this)
        }
    }
}
