/*
 * Binds a document row: file icon, name, a size-and-extension label and an upload spinner, plus an
 * optional image preview. When the item has a thumbnail and non-zero width and height, bind picks
 * a preview box from maxWidth and the image's proportions, and loadThumbnail sizes the container
 * and loads the image with Glide.
 */
package app.conversation.files

import android.webkit.URLUtil

import androidx.core.view.isVisible

import com.bumptech.glide.Glide

import app.binding.DocumentItemBinding
import app.attachment.FileUtils
import app.messages.listeners.CallHandler
import app.auth.clear

import com.alrilia.R
import com.alrilia.feature.conversation.FileItem

import java.util.Locale

import kotlin.math.roundToInt

class FileCardViewHolder(
    private val binding: DocumentItemBinding,
    actions: CallHandler?,
    itemClickListener: ((FileItem) -> Unit)?,
    private val maxWidth: Int
) : BaseFileViewHolder(binding.root, itemClickListener) {

    init {
        binding.root.setOnLongClickListener(FileLongClickListener(actions))
    }

    override fun bind(item: FileItem) {
        super.bind(item)
        binding.apply {
            ivPreview.clear()
            // The preview is cleared and hidden first, so a recycled row that returns early below
            // shows no image from an earlier item.
            previewContainer?.isVisible = false
            val locale = Locale.ROOT
            fileIcon.setImageResource(item.fileIcon)
            nameView.text = item.name
            val text = buildString {
                // Size is left out when zero or less: a PDF of size 0 reads just PDF. Locale.ROOT
                // keeps the uppercasing free of language-specific rules.
                if (item.size > 0) append(FileUtils.formatFileSize(item.size)).append(" ")
                append(item.fileExtension.uppercase(locale))
            }
            extensionView.text = text
            pbUploading.isVisible = item.isUploading
            val thumbnail = item.thumbnail ?: return
            val imgWidth = item.width
            val imgHeight = item.height
            // Missing or zero sizes end here, which also keeps ratio from dividing by zero.
            if (imgWidth == null || imgHeight == null || imgWidth == 0 || imgHeight == 0) return
            val ratio = (imgWidth.toFloat() / imgHeight.toFloat())
            when {
                imgWidth.toFloat() > imgHeight.toFloat() -> {
                    // Landscape keeps the full width: 1600x900 at maxWidth 800 gives 800x450.
                    loadThumbnail(maxWidth, (maxWidth / ratio).roundToInt(), thumbnail)
                }

                // An image more than twice as tall as wide is capped at twice maxWidth in height:
                // 100x300 at maxWidth 800 gives 800x1600.
                imgWidth.toFloat() * 2 < imgHeight.toFloat() -> {
                    val height = maxWidth * 2
                    loadThumbnail(maxWidth, height, thumbnail)
                }

                else -> {
                    val width = maxWidth
                    // Square up to twice as tall scales by width: 100x150 at maxWidth 800 gives
                    // 800x1200.
                    val height = (width / imgWidth.toFloat() * imgHeight.toFloat()).roundToInt()
                    loadThumbnail(width, height, thumbnail)
                }
            }
        }
    }

    private fun loadThumbnail(width: Int, height: Int, preview: String) {
        // previewContainer is asserted non-null, so the layout must include it whenever a preview
        // gets sized.
        val view = binding.previewContainer!!
        // The container shows only for a non-empty https preview; its size is still set and Glide
        // still loads either way.
        view.isVisible = preview.isNotEmpty() && URLUtil.isHttpsUrl(preview)
        view.layoutParams.width = width
        view.layoutParams.height = height
        val targetView = binding.ivPreview
        Glide.with(targetView)
            .load(preview)
            .override(width, height)
            .placeholder(R.drawable.image_loading_placeholder)
            .into(targetView)
    }

}
