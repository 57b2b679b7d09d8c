/*
 * Tells ListAdapter how to match rows between the old and new lists. areItemsTheSame pairs any
 * header with any header, sections by type and channels by channelId. areContentsTheSame falls
 * back to equals, so a matched row is rebound only when its item is no longer equal.
 */
package app.home.landing

import androidx.recyclerview.widget.DiffUtil

object HomeItemDiffCallback : DiffUtil.ItemCallback<HomeItem>() {

    override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
        return when (oldItem) {
            is UiHomeHeader -> {
                newItem is UiHomeHeader
            }

            is UiSectionHeader -> {
                // Sections match on their type string, not on an id.
                newItem is UiSectionHeader && oldItem.type == newItem.type
            }

            is UiRegularChannel -> {
                newItem is UiRegularChannel && oldItem.channelId == newItem.channelId
            }

            is UiDirectChannel -> {
                newItem is UiDirectChannel && oldItem.channelId == newItem.channelId
            }
        }
    }
}
