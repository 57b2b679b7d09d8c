/*
 * Holds an ItemCallFramedCardBinding and a NotificationItem click callback; it has no bind logic
 * of its own.
 */
package attachments.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCallFramedCardBinding
import callui.NotificationItem

class DocumentViewHolder(
        val binding: ItemCallFramedCardBinding,
        val onItemClick: (NotificationItem) -> Unit) : RecyclerView.ViewHolder(binding.root)
