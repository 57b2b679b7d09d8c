/*
 * Diffs thread list items. Two items are the same thread when their root message ids match, and
 * they are unchanged only when the whole items are equal.
 */
package app.threads.ui

import androidx.recyclerview.widget.DiffUtil

import threads.ThreadListItem

class ThreadDiffCallback : DiffUtil.ItemCallback<ThreadListItem>() {
    override fun areContentsTheSame(oldItem: ThreadListItem, newItem: ThreadListItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ThreadListItem, newItem: ThreadListItem): Boolean {
        return oldItem.rootMessage.id == newItem.rootMessage.id
    }
}
