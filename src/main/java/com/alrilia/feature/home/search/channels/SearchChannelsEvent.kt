package com.alrilia.feature.home.search.channels

/**
 * Clicks raised by both channel adapters and handled in SearchChannelsFragment.
 */
sealed class SearchChannelsEvent {
    data object OnCreateAChannelClick : SearchChannelsEvent()
    data class OnChannelClick(val channelId: String) : SearchChannelsEvent()
}
