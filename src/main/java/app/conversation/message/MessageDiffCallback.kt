package app.conversation.message

import androidx.recyclerview.widget.DiffUtil
import app.conversation.actions.UiMessageItem

class MessageDiffCallback : DiffUtil.ItemCallback<UiMessageItem>() {
    override fun areContentsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Rows match by id, by the same non-empty localId, or by the same positive
     * updateMessageFlag. A flag of 0 or less never matches.
     */
    override fun areItemsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem): Boolean {
        if (oldItem.id == newItem.id) {
            return true
        }
        return if (!oldItem.localId.isNullOrEmpty() && oldItem.localId == newItem.localId) {
            true
        } else (oldItem.updateMessageFlag > 0 && oldItem.updateMessageFlag == newItem.updateMessageFlag)
    }
}
