/*
 * Holds one channel as a selectable option in the search filters.
 */
package search

data class ChannelFilter(
    val channelId: String,
    val channelName: String,
    val iconResId: Int?,
    val isSelected: Boolean,
) : SelectableFilter(id = channelId, name = channelName, selected = isSelected)
