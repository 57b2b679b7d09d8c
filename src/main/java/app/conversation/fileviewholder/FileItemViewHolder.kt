package app.conversation.fileviewholder

import androidx.recyclerview.widget.RecyclerView
import app.insets.setDebouncedClickListener
import com.google.android.material.card.MaterialCardView
import com.alrilia.feature.conversation.FileItem

/**
 * Make sure that any subclass supports [FileItem.thumbnail] == null
 */
open class FileItemViewHolder(
    view: MaterialCardView,
    onClick: ((FileItem) -> Unit)?,
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by bind; the click action reads it, so a click before the first bind throws because
     * lateinit is uninitialised.
     */
    lateinit var data: FileItem

    init {
        // wrap onClick to block clicking when in the "uploading" state
        onClick?.let {
            view.setDebouncedClickListener(UploadingClickAction(this, it))
        }
    }

    open fun bind(item: FileItem) {
        this.data = item
        // Reset on every bind, since recycled holders would otherwise keep the dimmed 0.6 alpha
        // from an earlier uploading item.
        val uploadingAlpha = if (item.isUploading) 0.6f else 1f
        itemView.alpha = uploadingAlpha
    }
}
