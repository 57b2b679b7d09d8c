package com.alrilia.feature.home.search.recents_and_messages

/**
 * Clicks on recent entries. DirectChannelClick carries a user ID, not a channel ID.
 */
sealed class RecentsItemClick {
    data class MostRecentQueryClick(val query: String) : RecentsItemClick()
    data class ChannelClick(val channelId: String) : RecentsItemClick()
    data class DirectChannelClick(val userId: String) : RecentsItemClick()
    data class GroupDmClick(val groupId: String) : RecentsItemClick()
}
