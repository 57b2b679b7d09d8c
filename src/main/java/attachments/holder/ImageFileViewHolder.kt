/*
 * Holds an ItemCallNotificationExternalParticipantRequestBinding and a NotificationItem click
 * callback, with no bind logic of its own.
 */
package attachments.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCallNotificationExternalParticipantRequestBinding
import callui.NotificationItem

class ImageFileViewHolder(
        val binding: ItemCallNotificationExternalParticipantRequestBinding,
        val onItemClick: (NotificationItem) -> Unit) : RecyclerView.ViewHolder(binding.root)
