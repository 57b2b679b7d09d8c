/*
 * Card for a video file. Its preview height follows the width given by the caller. A ribbon shows
 * the duration or a generic label, a progress bar shows while uploading, and a centre-cropped
 * thumbnail is loaded. The long-click wiring mirrors the generic file card.
 */
package app.conversation.files

import android.view.View
import app.auth.clear
import app.auth.loadCenterCrop
import app.ui.binding.VideoFileBinding
import app.calls.scope.DateTimeUtils
import app.messages.listeners.CallHandler
import com.google.android.material.card.MaterialCardView
import com.alrilia.R
import com.alrilia.feature.conversation.FileItem
import kotlin.math.roundToInt

internal class VideoViewHolder(
    val binding: VideoFileBinding,
    onItemLongClick: CallHandler?,
    onItemClick: ((FileItem) -> Unit)?,
    val width: Int
) : BaseFileViewHolder(binding.root as MaterialCardView, onItemClick) {
    
    init {
        (binding.root as MaterialCardView).setOnLongClickListener { onItemLongClick?.invoke(it); true }
    }
    
    override fun bind(item: FileItem) {
        super.bind(item)
        
        // Prefers the thumbnail and falls back to the file path when there is none.
        val imageUrl = item.thumbnail ?: item.path
        
        binding.apply {
            // Cleared before the new load, so a recycled card does not keep its earlier image.
            videoImageView.clear()
            // Height is 0.56 of the width, roughly 16:9; e.g. width 400 gives 224.
            imageContainer.layoutParams.height = (width * 0.56).roundToInt()
            // A positive duration is formatted; zero or unknown shows the generic video label
            // instead.
            textViewName.text = if (item.durationMs > 0) DateTimeUtils.formatDuration(item.durationMs)
            else root.context.getString(R.string.file_preview_video_ribbon)
            pbUploading.apply { visibility = if (item.isUploading) View.VISIBLE else View.GONE }
            videoImageView.loadCenterCrop(imageUrl, R.drawable.placeholder_image)
        }
    }
}
