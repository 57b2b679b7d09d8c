package attachments.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCallFramedCardBinding as FramedCardBinding
import callui.NotificationItem

/**
 * Holds the framed card binding and the click callback its creator supplies.
 */
class DocumentViewHolder(
        val binding: FramedCardBinding,
        val onItemClick: (NotificationItem) -> Unit) : RecyclerView.ViewHolder(binding.root)
