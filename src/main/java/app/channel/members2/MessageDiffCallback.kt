/*
 * Decides row identity and content equality when diffing message lists.
 */
package app.channel.members2

import androidx.recyclerview.widget.DiffUtil
import app.conversation.actions.UiMessageItem

class MessageDiffCallback : DiffUtil.ItemCallback<UiMessageItem>() {
    override fun areContentsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem) = oldItem == newItem
    /**
     * Same row if ids match, or a non-empty localId matches, or a positive updateMessageFlag
     * matches; e.g. ids "a" and "b" sharing localId "x" count as one row.
     */
    override fun areItemsTheSame(oldItem: UiMessageItem, newItem: UiMessageItem) =
        oldItem.id == newItem.id ||
                (!oldItem.localId.isNullOrEmpty() && oldItem.localId == newItem.localId) ||
                (oldItem.updateMessageFlag > 0 && oldItem.updateMessageFlag == newItem.updateMessageFlag)
}
