package com.alrilia.feature.home.search.channels

/**
 * Clicks raised by both channel adapters and handled in SearchChannelsFragment.
 */
sealed class SearchChannelsEvent {
    data object OnCreateAChannelClick : SearchChannelsEvent()
    data class OnChannelClick(val channelId: String) : SearchChannelsEvent()

    companion object {
        /** The create-channel click, as the channel adapters name it. */
        val CreateChannelClick: SearchChannelsEvent
            get() = OnCreateAChannelClick

        /** A click on the channel [channelId], for callers naming the event through SearchChannelEvent. */
        fun OnChannelClick(channelId: String): SearchChannelsEvent = SearchChannelsEvent.OnChannelClick(channelId)
    }
}
