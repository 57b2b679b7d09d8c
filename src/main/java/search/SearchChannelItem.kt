package search

sealed interface SearchChannelItem : SearchItem {

    /**
     * Header row; its count is passed in, not computed from the elements.
     */
    data class SearchChannelHeader(
        val count: Int,
        val showCreateChannel: Boolean
    ) : SearchChannelItem

    data class SearchChannelElement(
        val channelId: String,
        val channelName: String,
        val isPublic: Boolean,
        val isArchived: Boolean,
        val isMember: Boolean,
    ) : SearchChannelItem
}
