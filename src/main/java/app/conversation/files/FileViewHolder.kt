/*
 * Card for a generic file. It shows the name, a secondary line of size and extension, and a
 * progress bar while uploading. Long clicks go to an optional handler, and plain clicks are
 * handled by the base holder.
 */
package app.conversation.files

import android.view.View
import app.attachment.FileUtils
import app.binding.UnsupportedItemBinding
import app.messages.listeners.CallHandler
import com.alrilia.feature.conversation.FileItem
import java.util.Locale

internal class FileViewHolder(
    val binding: UnsupportedItemBinding,
    onItemLongClick: CallHandler?,
    onItemClick: ((FileItem) -> Unit)?
) : BaseFileViewHolder(binding.root, onItemClick) {
    
    init {
        // Returns true even when no handler is given, so the long click is always consumed.
        binding.root.setOnLongClickListener { onItemLongClick?.invoke(it); true }
    }
    
    override fun bind(item: FileItem) {
        // Runs first so that data and the upload alpha are set before the views are filled.
        super.bind(item)
        
        binding.apply {
            name.text = item.name
            
            val parts = mutableListOf<String>()
            // A size of zero or less is left out, so the line then holds only the extension, e.g.
            // "PDF".
            if (item.size > 0) {
                parts.add(FileUtils.formatFileSize(item.size))
            }
            // Locale.ROOT keeps the uppercasing independent of the device language.
            parts.add(item.fileExtension.uppercase(Locale.ROOT))
            secondaryText.text = parts.joinToString(" ")
            
            pbUploading.apply { visibility = if (item.isUploading) View.VISIBLE else View.GONE }
        }
    }
}
