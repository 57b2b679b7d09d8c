/*
 * Binds an image or animated media tile: bind picks a display box from maxWidth and the item's
 * size, and loadMediaThumbnail shrinks it for Gif items, sizes imageContainer and loads the
 * picture with Glide, centre-cropped with rounded corners. While an item uploads, its
 * thumbnailPreview is the main image; afterwards the path or thumbnail is the main image and
 * thumbnailPreview loads as a Glide thumbnail request. Animated items get a day-based cache
 * signature on whichever request loads thumbnailPreview.
 */
package app.conversation.files

import android.annotation.SuppressLint

import androidx.core.view.isVisible

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import app.ui.binding.ImageFileBinding
import app.attachment.MediaType
import app.messages.listeners.CallHandler
import app.auth.clear
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.request.RequestOptions

import com.alrilia.R
import com.alrilia.feature.conversation.FileItem

import java.time.LocalDate
import java.time.ZoneId

import kotlin.math.roundToInt

@SuppressLint("ClickableViewAccessibility")
class MediaViewHolder(
    private val binding: ImageFileBinding,
    itemClickListener: ((FileItem) -> Unit)?,
    actions: CallHandler?,
    private val maxWidth: Int
) : BaseFileViewHolder(binding.root, itemClickListener) {

    companion object Flags {
        const val DEFAULT_FLAG = 0
    }

    init {
        binding.root.setOnLongClickListener {
            actions?.onFileLongClick(item)
            true
        }
    }

    override fun bind(item: FileItem) {
        super.bind(item)
        binding.apply {
            imageView.clear()
            pbUploading.isVisible = item.isUploading
            // With no usable maxWidth nothing is loaded; the image was already cleared above.
            if (maxWidth <= 0) return
            val thumbnail = item.thumbnail
            // A null or blank thumbnail falls back to the item path.
            val path = if (thumbnail.isNullOrBlank()) item.path else thumbnail
            val width = item.width?.takeIf { it > 0 }?.toFloat() ?: maxWidth.toFloat()
            // Missing or non-positive sizes default to maxWidth wide and 0.56 of it high: at
            // maxWidth 800 that is 800x448, which takes the landscape branch.
            val height = item.height?.takeIf { it > 0 }?.toFloat() ?: (maxWidth * 0.56f)
            if (width > height) {
                var wide = maxWidth
                // Landscape fills maxWidth: 1600x900 at 800 gives 800x450.
                var high = (wide / (width / height)).roundToInt()
                loadMediaThumbnail(wide, high, path)
                return
            }
            // Images taller than about 5/3 of their width get a fixed width of 480: 100x200
            // passes, since 200 < 240, and gives 480x960.
            if (width * 2 < height * 1.2) {
                var wide = 480
                var high = (wide / (width / height)).roundToInt()
                loadMediaThumbnail(wide, high, path)
                return
            }
            val wide = maxWidth
            // Everything else scales by width: 100x150 at 800 gives 800x1200.
            val high = (wide / width * height).roundToInt()
            loadMediaThumbnail(wide, high, path)
        }
    }

    private fun loadMediaThumbnail(
        width: Int,
        height: Int,
        path: String?
    ) {
        // Gif boxes are reduced by 1.5 on each side: 800x450 becomes 533x300.
        val imgWidth = if (item.mediaType is MediaType.Gif)
            (width / 1.5).toInt() else width
        val imgHeight = if (item.mediaType is MediaType.Gif)
            (height / 1.5).toInt() else height
        // While uploading there is no thumbnail source, and the main load shows thumbnailPreview
        // instead of the path.
        val preview = if (item.isUploading) item.thumbnailPreview else path
        val thumbnailPreview = if (item.isUploading) null else item.thumbnailPreview
        // Animated media is keyed by the current day so it is refreshed once a day
        val defaultSignature = if (item.mediaType is MediaType.Gif) {
            val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toString()
            ObjectKey(today)
        } else null
        binding.apply {
            imageContainer.layoutParams.width = imgWidth
            imageContainer.layoutParams.height = imgHeight
            val view = imageView
            val uploadSignature = if (item.isUploading) defaultSignature else null
            // At most one of uploadSignature and signature is set, and only for Gif items: the day
            // key always goes on the request that loads thumbnailPreview.
            val signature = defaultSignature.takeIf { !item.isUploading }
            val radius = view.resources.getDimensionPixelSize(R.dimen.space_8)
            val requestOptions = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(radius))
                .placeholder(R.drawable.image_loading_placeholder)
                .override(imgWidth, imgHeight)
            val thumbnailOptions = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(radius))
                .override(imgWidth, imgHeight)
            val mainOptions = if (uploadSignature != null) requestOptions.signature(uploadSignature) else requestOptions
            val previewOptions = if (signature != null) thumbnailOptions.signature(signature) else thumbnailOptions
            Glide.with(view)
                .load(preview)
                .apply(mainOptions)
                .thumbnail(Glide.with(view).load(thumbnailPreview).apply(previewOptions))
                .into(view)
        }
    }
}
