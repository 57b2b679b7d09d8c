/*
 * Matches ThreadGroupItem rows by root message id, then treats a matched row as unchanged only
 * when the two items are equal under equals.
 */
package threads.adapter

import androidx.recyclerview.widget.DiffUtil
import app.threads.model.ThreadGroupItem

class ThreadGroupDiffCallback : DiffUtil.ItemCallback<ThreadGroupItem>() {

    override fun areItemsTheSame(
        oldItem: ThreadGroupItem,
        newItem: ThreadGroupItem
    ): Boolean = oldItem.root.id == newItem.root.id

    override fun areContentsTheSame(
        oldItem: ThreadGroupItem,
        newItem: ThreadGroupItem
    ): Boolean = oldItem == newItem
}
