package search

sealed interface SearchChannelItem : SearchItem {

    /**
     * Header row; its count is passed in, not computed from the elements.
     */
    data class SearchChannelHeader(
        val count: Int,
        val showCreateChannel: Boolean
    ) : SearchChannelItem {
        companion object {
            /** The same header, built with the argument names the search manager passes. */
            operator fun invoke(totalChannelsFound: Int, canCreateChannel: Boolean) =
                SearchChannelHeader(totalChannelsFound, canCreateChannel)
        }
    }

    data class SearchChannelElement(
        val channelId: String,
        val channelName: String,
        val isPublic: Boolean,
        val isArchived: Boolean,
        val isMember: Boolean,
    ) : SearchChannelItem {
        companion object {
            /** The same element, built with the argument names the search manager passes. */
            operator fun invoke(id: String, name: String, public: Boolean, isArchived: Boolean, isMember: Boolean) =
                SearchChannelElement(id, name, public, isArchived, isMember)
        }
    }
}
