/*
 * Click events from the recents list. The companion functions turn a clicked RecentItem row into
 * the matching event, keeping only the id or query that event needs.
 */
package com.alrilia.feature.home.search.recents_and_messages

sealed class RecentsItemClick {
    data class MostRecentQueryClick(val query: String) : RecentsItemClick()
    data class ChannelClick(val channelId: String) : RecentsItemClick()
    data class DirectChannelClick(val userId: String) : RecentsItemClick()
    data class GroupDmClick(val groupId: String) : RecentsItemClick()

    companion object {
        /** Clicks on a recent row, named after the row that was clicked. */
        fun OnRegularChannelClick(item: RecentItem.RegularChannel): RecentsItemClick = ChannelClick(item.channelId)

        fun OnMostRecentQueryClick(item: RecentItem.MostRecentQuery): RecentsItemClick = MostRecentQueryClick(item.query)

        fun OnDirectChannelClick(item: RecentItem.DirectChannel): RecentsItemClick = DirectChannelClick(item.userId)

        /**
         * A group channel row becomes GroupDmClick, keyed by its groupId.
         */
        fun OnGroupChannelClick(item: RecentItem.GroupChannel): RecentsItemClick = GroupDmClick(item.groupId)
    }
}
