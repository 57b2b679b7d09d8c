/*
 * Base holder for file cards. It keeps the last bound item and dims the card while that item
 * uploads. It wires an optional click callback once, and that callback receives whichever item is
 * bound at click time.
 */
package app.conversation.files

import androidx.recyclerview.widget.RecyclerView
import app.text.links.setDebouncedClickListener
import com.google.android.material.card.MaterialCardView
import com.alrilia.feature.conversation.FileItem

open class BaseFileViewHolder(
    view: MaterialCardView,
    onItemClick: ((FileItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {
    
    lateinit var data: FileItem
        private set

    /**
     * The item bound last; the same value as [data].
     */
    val item: FileItem get() = data
    
    init {
        onItemClick?.let { onClick ->
            view.setDebouncedClickListener {
                // Reads data when the click happens, not when the listener is made, so a recycled
                // holder reports its current item.
                onClick(data)
            }
        }
    }
    
    open fun bind(item: FileItem) {
        this.data = item
        // 0.6 alpha marks an item that is still uploading; 1.0 restores it.
        itemView.alpha = if (item.isUploading) 0.6f else 1.0f
    }
}
