/*
 * Tells DiffUtil which list rows are the same entry and whether their data changed; contents
 * compare by full equality.
 */
package app.list

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<UiItem>() {
    override fun areContentsTheSame(oldItem: UiItem, newItem: UiItem) =
        oldItem == newItem

    /**
     * The home header matches any home header, section headers match by type, and channel rows
     * match by channel id.
     */
    override fun areItemsTheSame(oldItem: UiItem, newItem: UiItem): Boolean =
        when (oldItem) {
            is UiHomeHeader -> newItem is UiHomeHeader
            is UiSectionHeader -> newItem is UiSectionHeader && oldItem.type == newItem.type
            is UiRegularChannel -> newItem is UiRegularChannel && oldItem.channelId == newItem.channelId
            is UiDirectChannel -> newItem is UiDirectChannel && oldItem.channelId == newItem.channelId
        }
}
